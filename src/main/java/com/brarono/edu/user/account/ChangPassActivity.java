/*
 * Lets a signed-in user change the login password. The old, new and repeated new inputs are
 * trimmed and checked locally, then sent to ChangePasswordPresenter as MD5 hex digests together
 * with the member id. Results come back through the IObjModeView callbacks, and showData treats
 * code "0" as success: it stores the digest of the new password in the active SignInfo and closes
 * the screen. A loading dialog opens before each request, and both showData and
 * loadDataFailureWithCode dismiss it.
 */
package com.brarono.edu.user.account;

import android.content.Context;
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

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.presenter.ChangePasswordPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangPassActivity extends TranSlucentActivity implements IObjModeView {

    /**
     * Set to the activity itself in onCreate and not read anywhere else in this class.
     */
    Context context;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_card)
    TextView tvCard;
    /**
     * Input for the current password, which onClick reads as old_pass.
     */
    @BindView(R.id.edt_usrname)
    EditText edtUsrname;
    @BindView(R.id.tv_change_password)
    TextView tvChangePassword;
    /**
     * Input for the new password; showData reads it again to store its digest.
     */
    @BindView(R.id.edt_with_pass)
    EditText edtWithPass;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.confirm_new_pass)
    EditText confirmNewPass;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private ChangePasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_pass__layout);
        // Must follow setContentView, because the views are looked up in the inflated layout;
        // every bound field is null until this call.
        ButterKnife.bind(this);
        context = this;
        commonTitleText.setText("修改登录密码");
        // The presenter takes this activity as its IObjModeView, so results reach the callback
        // methods below.
        presenter = new ChangePasswordPresenter(this);
        initData();
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean mode) {

    }

    @Override
    public void showData(ObjModeBean mode) {
        // Dismissed before the null check, so a null result still clears the loading dialog.
        DialogUtil.getInstance().dismissLoadingDialog();
        if (mode == null) {
            return;
        }
        // Only code "0" counts as success. Any other code shows the server message, or a default
        // text when that message is empty.
        if (mode.getCode().equals("0")) {
            AppUtils.showToast(ChangPassActivity.this, "修改密码成功");
            SignInfo signInfo = AppUtils.getActiveSignInfo();
            // Stores the same MD5 hex form that was sent as newPassword, so the saved credential
            // matches what the request changed.
            signInfo.setPassword(AppUtils.md5Hex(edtWithPass.getText().toString().trim()));
            signInfo.save();
            finish();
            // Called after finish to apply the back transition.
            AppUtils.overrideTransitionBack(this);
        } else {
            AppUtils.showToast(ChangPassActivity.this, TextUtils.isEmpty(mode.getMsg()) ? "修改密码失败" : mode.getMsg());
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String message) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(ChangPassActivity.this, message);
    }

    @OnClick({R.id.btn_confirm, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.btn_confirm:
                // Checks run in this order: old, new, repeat, mismatch, then network, and the
                // first failure decides which hint appears. Values are trimmed, so a repeat of "
                // abc" matches "abc", while "abc" against "abd" shows hint_different_password.
                String old_pass = edtUsrname.getText().toString().trim();
                String new_pass = edtWithPass.getText().toString().trim();
                String reNew_pass = confirmNewPass.getText().toString().trim();
                if (TextUtils.isEmpty(old_pass)) {
                    AppUtils.showToastResId(this, R.string.hint_oldpassword);
                    return;
                } else if (TextUtils.isEmpty(new_pass)) {
                    AppUtils.showToastResId(this, R.string.hint_newpassword);
                    return;
                } else if (TextUtils.isEmpty(reNew_pass)) {
                    AppUtils.showToastResId(this, R.string.hint_renewpassword);
                    return;
                } else if (!new_pass.equals(reNew_pass)) {
                    AppUtils.showToastResId(this, R.string.hint_different_password);
                    return;
                } else if (!NetworkUtil.isNetworkAvailable(this)) {
                    return;
                }
                SignInfo signInfo = AppUtils.getActiveSignInfo();
                if (signInfo == null) {
                    return;
                }
                // Shown only after every check has passed, so an early return never leaves a
                // dialog open.
                DialogUtil.getInstance().showLoadingDialog(this);
                Map<String, Object> param = new HashMap<>();
                // Passwords are sent only as MD5 hex digests, and memberId comes from the active
                // sign info.
                param.put("oldPassword", AppUtils.md5Hex(old_pass)); // 老密码
                param.put("newPassword", AppUtils.md5Hex(new_pass)); // 新密码
                param.put("memberId", signInfo.getUserid()); // 用户id

                presenter.resetPassword(param);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens this screen with a plain Intent that carries no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ChangPassActivity.class));
    }

    private void initData() {
    }
}
