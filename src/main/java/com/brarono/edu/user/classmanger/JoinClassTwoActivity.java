/*
 * Handles the second step of joining a class. It shows the class passed in as "gId", collects a
 * name and a second value from edtPassword, and sends both with the group and signed-in user ids
 * through JoinClassTwoPresenter. The presenter answers through the IObjModeView callbacks, and
 * each callback closes the loading dialog opened on submit. On a "0" response the activity posts
 * to "login_event", opens JoinClassStuActivity with the class and trimmed name, and finishes.
 */
package com.brarono.edu.user.classmanger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.ClassInfo;
import com.brarono.edu.presenter.JoinClassTwoPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.image.FrescoImageUtil;

import java.util.HashMap;
import java.util.Map;

public class JoinClassTwoActivity extends TranSlucentActivity implements IObjModeView {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.sdv_pic)
    SimpleDraweeView sdvPic;
    @BindView(R.id.tv_class)
    TextView tvClass;

    @BindView(R.id.edt_usrname)
    EditText edtUsrname;
    @BindView(R.id.iv_delete_phone)
    ImageView ivDeletePhone;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_join)
    Button btnJoin;
    /**
     * Set only from the launching intent; it stays null when the extra is missing, in which case
     * the header is left blank and submission is refused.
     */
    private ClassInfo classInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_class_two);
        ButterKnife.bind(this);
        commonTitleText.setText(R.string.join_class);
        // Stored in the inherited iPresenter field; onViewClicked casts it back to
        // JoinClassTwoPresenter.
        iPresenter = new JoinClassTwoPresenter( this);
        Intent intent = getIntent();
        if (intent != null) {
            classInfo = intent.getParcelableExtra("gId");
        }
        if (classInfo != null) {
            tvClass.setText("欢迎加入" + classInfo.getGroupName());
            // Both sides are 80 dp converted to pixels for this screen, so the logo is requested
            // at its display size.
            FrescoImageUtil.loadResizedImage(sdvPic, classInfo.getGroupLogo(), ScreenUtil.getInstance().dpToPx(this ,80), ScreenUtil.getInstance().dpToPx(this ,80));
        }
    }

    @Override
    public void showData(ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Only code "0" counts as success; a null response just closes the dialog, and any other
        // code shows the server message.
        if (data == null || !data.getCode().equals("0")) {
            if (data != null) {
                AppUtils.showToast(this, data.getMsg());
            }
        } else {
            // SelRoleActivity observes this same key and finishes on any value, so the role screen
            // that launched this one closes as well.
            EventTracker.getInstance().with("login_event").postValue("success");
            Intent intent=new Intent( this, JoinClassStuActivity.class);
            intent.putExtra("gId",classInfo);
            intent.putExtra("name",edtUsrname.getText().toString().trim());
            startActivity(intent);
            finish();
            AppUtils.overrideTransitionForward(this);
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    /**
     * Failure leaves the activity open, so the user can correct the input and tap join again.
     */
    @Override
    public void loadDataFailureWithCode(int code, String errMsg) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, errMsg);
    }

    @OnClick({R.id.back_img, R.id.btn_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.btn_join:
            case R.id.btn_confirm:
                String name = edtUsrname.getText().toString().trim();
                String idCard = edtPassword.getText().toString().trim();
                // The name is checked first, so with both fields empty only the name prompt
                // appears; no request is sent until both are non-blank.
                if (TextUtils.isEmpty(name)) {
                    AppUtils.showToast(this,"请输入姓名！");
                    return;
                } else if (TextUtils.isEmpty(idCard)) {
                    AppUtils.showToastResId(JoinClassTwoActivity.this, R.string.hit_user_num);
                    return;
                }
                // Reached when SelRoleActivity opened this screen before its class info had
                // loaded; the tap is then ignored without a message.
                if (classInfo == null) {
                    return;
                }
                DialogUtil.getInstance().showLoadingDialog(JoinClassTwoActivity.this);
                Map<String, String> params = new HashMap<>();
                params.put("groupId", "" + classInfo.getGroupId());
                params.put("mid", "" + AppUtils.getActiveSignInfo().getUserid());
                params.put("roleType", "1");
                params.put("nickName", name);
                params.put("idCard", idCard);
                ((JoinClassTwoPresenter) iPresenter).joinClass(params);
                break;
        }
    }
}
