/*
 * Screen that joins a class group after a QR scan, linking the signed-in user to the student
 * identified by the launching intent. onCreate reads the scan's type and id and asks
 * BindClassPresenter for the class details. showData fills the screen with the user's name and
 * avatar and the class avatar and name. Tapping join sends the student and parent ids. A tag-1
 * reply in loadDataOKWithCode closes the screen on success and posts a tracking event.
 */
package com.brarono.edu.user.classmanger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.presenter.BindClassPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.image.FrescoImageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码关系绑定加入班群
 */

public class BindByQrActivity extends TranSlucentActivity implements IObjModeView {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.sdv_pic)
    SimpleDraweeView sdvPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_conn)
    ImageView imgConn;
    @BindView(R.id.sdv_class)
    SimpleDraweeView sdvClass;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.btn_join)
    Button btnJoin;

    /**
     * Id taken from the intent's "uId" extra; it is sent as "gid" when loading the class and as
     * "stuId" when joining.
     */
    private String userId = "0";

    /**
     * Value of the "type" extra, sent as "t" with the class lookup.
     */
    private String type = "0";
    /**
     * Signed-in user read once in onCreate; null here makes joining impossible and leaves the user
     * name and avatar blank.
     */
    private SignInfo signInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_by_qr);
        ButterKnife.bind(this);
        commonTitleText.setText("关系绑定加入班群");
        // Assigned to the inherited iPresenter field, so later calls cast it back to
        // BindClassPresenter.
        iPresenter = new BindClassPresenter(this);
        signInfo = AppUtils.getActiveSignInfo();
        Intent i = getIntent();
        // The "0" defaults survive only when there is no intent; with an intent, each value is
        // whatever the extra holds.
        if (i != null) {
            type = i.getStringExtra("type");
            userId = i.getStringExtra("uId");
        }
        // The dialog opened here is closed by showData or by loadDataFailureWithCode when the
        // lookup answers.
        DialogUtil.getInstance().showLoadingDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("t", type);
        map.put("gid", userId);
        ((BindClassPresenter) iPresenter).loadClassInfo(map);
    }


    @Override
    public void showData(ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (bean == null) return;
        // A code of "0" means the reply data holds a ClassInfo; both avatars are requested at 80
        // dp square, converted to pixels for this screen.
        if (bean.getCode().equals("0")) {
            ClassInfo info = (ClassInfo) bean.getData();
            if (signInfo != null) {
                tvName.setText(signInfo.getUsername());
                FrescoImageUtil.loadResizedImage(sdvPic, signInfo.getHeadpic(),
                        ScreenUtil.getInstance().dpToPx(this, 80.0F),
                        ScreenUtil.getInstance().dpToPx(this, 80.0F));
            }
            FrescoImageUtil.loadResizedImage(sdvClass, info.getHeadpic(),
                    ScreenUtil.getInstance().dpToPx(this, 80.0F),
                    ScreenUtil.getInstance().dpToPx(this, 80.0F));
            tvClassName.setText(info.getName());
        } else {
            AppUtils.showToast(this, TextUtils.isEmpty(bean.getMsg()) ? "获取信息失败" : bean.getMsg());
        }
    }

    @Override
    public void loadDataOKWithCode(int tag, ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Tag 1 is the join reply; replies with any other tag only close the dialog.
        if (tag == 1) {
            if (bean.getCode().equals("0")) {
                // Posts "success" on the "login_event" channel so other screens watching it can
                // react to the new binding before this one closes.
                EventTracker.getInstance().with("login_event").postValue("success");
                AppUtils.showToast(this, "绑定成功！");
                finish();
                AppUtils.overrideTransitionBack(this);
            } else {
                AppUtils.showToast(this, TextUtils.isEmpty(bean.getMsg()) ? "获取信息失败" : bean.getMsg());
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int requestType, String message) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Falls back to a default text when the presenter gives no message.
        AppUtils.showToast(this, TextUtils.isEmpty(message) ? "获取信息失败" : message);
    }

    @OnClick({R.id.back_img, R.id.btn_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.btn_join:
                // Joining needs the signed-in user's id, so without sign-in info it only shows a
                // toast and skips the request.
                if (signInfo == null) {
                    AppUtils.showToast(this, "获取信息失败");
                    break;
                }
                DialogUtil.getInstance().showLoadingDialog(this);
                Map<String, String> map = new HashMap<>();
                map.put("stuId", userId);
                // The user id is turned into a string by concatenating it with an empty string,
                // because the request map holds only strings.
                map.put("parentId", "" + signInfo.getUserid());
                ((BindClassPresenter) iPresenter).bindClass(map);
                break;
        }
    }
}
