/*
 * Registration screen that collects a username, a mobile number, an SMS verification code and a
 * password entered twice, then submits them through RegisPresenter. The activity acts as both
 * click listener and presenter view. onClick validates input and starts requests, and the
 * presenter answers through loadDataOKWithCode for the code request and showData for the
 * registration. A two-minute CountDownTimer locks the code button after a successful code request
 * and shows the remaining seconds. A successful registration returns the new username to the
 * caller as the activity result.
 */
package com.brarono.edu.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.brarono.edu.presenter.RegisPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisActivity extends TranSlucentActivity implements View.OnClickListener, IObjModeView {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.edt_mob)
    EditText edtMob;
    @BindView(R.id.tv_auth_code)
    TextView tvAuthCode;
    @BindView(R.id.edt_auth_code)
    EditText edtAuthCode;
    @BindView(R.id.new_pass)
    EditText newPass;
    @BindView(R.id.confirm_new_pass)
    EditText confirmNewPass;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.et_username)
    EditText et_username;

    @BindView(R.id.iv_pswd_eye)
    ImageView ivPswdEye;

    /**
     * Created in onCreate after the views are bound; it takes this activity as its view and calls
     * back into showData and the loadData methods.
     */
    RegisPresenter presenter;

    /**
     * Runs for 120000 ms and ticks every 1000 ms, so the code button counts down from about 119 to
     * 0 while it has no click listener.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 120, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, e.g. 45300 ms remaining shows "45".
            tvAuthCode.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Restores the listener that loadDataOKWithCode removed, making the code button
            // tappable again; the activity itself becomes the listener.
            tvAuthCode.setOnClickListener(RegisActivity.this);
            tvAuthCode.setText(R.string.resend_auth_code);
        }
    };

    /**
     * Launches the screen with a plain intent and no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RegisActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        setScreamColor("#ffffff");
        presenter = new RegisPresenter(this);

    }

    /**
     * Serves both as the View.OnClickListener the timer reattaches and as the ButterKnife handler
     * for the six listed ids, so every case must be keyed by view id.
     */
    @Override
    @OnClick({R.id.iv_delete_phone, R.id.tv_auth_code, R.id.iv_close,
            R.id.btn_confirm, R.id.btn_login, R.id.iv_pswd_eye})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pswd_eye:
                // pswdVisible records the current state: when it is true both password fields
                // become masked again, otherwise both are shown as plain text, and the eye icon
                // changes to match.
                if (pswdVisible) {
                    newPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPswdEye.setImageResource(R.drawable.password_eye);
                } else {
                    newPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPswdEye.setImageResource(R.drawable.password_eye_v);
                }
                pswdVisible = !pswdVisible;
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of each field.
                newPass.setSelection(newPass.getText().length());
                confirmNewPass.setSelection(confirmNewPass.getText().length());
                break;
            case R.id.btn_login:
                onBackPressed();
                break;
            case R.id.iv_delete_phone:
                edtMob.setText("");
                break;
            // A code request needs a username and a mobile number; the first empty one shows a
            // toast and stops before any dialog or request.
            case R.id.tv_auth_code:
                AppUtils.hideKeyboard(this);
                String name = et_username.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    AppUtils.showToast(this, "请输入用户名");
                    return;
                }
                String mob = edtMob.getText().toString().trim();
                if (TextUtils.isEmpty(mob)) {
                    AppUtils.showToastResId(this, R.string.hint_mobile);
                    return;
                }
                DialogUtil.getInstance().showLoadingDialog(this);
                Map<String, String> codeParam = new HashMap<>();
                codeParam.put("mobile", mob);
                codeParam.put("username", name);
                // The loading dialog stays up until the presenter answers; a reply with tag 1 is
                // handled as this request in loadDataOKWithCode.
                presenter.sendVerifyCode(codeParam);
                break;
            case R.id.iv_close:
                // Both this and btn_login go back, but only the close icon also applies the back
                // transition animation.
                onBackPressed();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.btn_confirm:
                String mobile = edtMob.getText().toString().trim();
                String authCode = edtAuthCode.getText().toString().trim();
                String newPassword = newPass.getText().toString().trim();
                String confirmNewPassword = confirmNewPass.getText().toString().trim();
                String username = et_username.getText().toString().trim();

                // Checks run in a fixed order: username, mobile, code, password, confirmation,
                // match, then network. Only the first failing check is reported.
                if (TextUtils.isEmpty(username)) {
                    AppUtils.showToast(this, "请输入用户名");
                    return;
                }

                if (TextUtils.isEmpty(mobile)) {
                    AppUtils.showToastResId(this, R.string.hint_mobile);
                    return;
                }

                if (TextUtils.isEmpty(authCode)) {
                    AppUtils.showToastResId(this, R.string.hint_auth_code);
                    return;
                }

                if (TextUtils.isEmpty(newPassword)) {
                    AppUtils.showToastResId(this, R.string.hint_password);
                    return;
                }

                if (TextUtils.isEmpty(confirmNewPassword)) {
                    AppUtils.showToastResId(this, R.string.hint_password);
                    return;
                }

                // Comparison uses the trimmed values, so a password differing only in leading or
                // trailing spaces counts as a match.
                if (!newPassword.equals(confirmNewPassword)) {
                    AppUtils.showToastResId(this, R.string.hint_different_password);

                    return;
                }

                boolean isNetWorkConnect = NetworkUtil.isNetworkAvailable(this);
                if (!isNetWorkConnect) {
                    AppUtils.showToast(this, "当前没有网络");
                    return;
                }

                DialogUtil.getInstance().showLoadingDialog(this);

                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("code", authCode);
                params.put("username", username);
                // Only the MD5 hex of the password goes into the request map; the plain text stays
                // in the field.
                params.put("password", AppUtils.md5Hex(newPassword));

                presenter.register(params);

                break;
        }
    }

    @Override
    public void loadDataFailureWithCode(int tag, String msg) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, msg);
    }

    @Override
    public void loadDataOKWithCode(int tag, ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (bean == null) return;
        // Only tag 1 is handled; replies with any other tag just close the dialog.
        if (tag == 1) {
            if (bean.getCode().equals("0")) {
                // On success the countdown starts and the button's listener is removed, so no
                // second code request can be made until onFinish reattaches it.
                countDownTimer.start();
                tvAuthCode.setOnClickListener(null);
                AppUtils.showToast(this, "验证码已发送，5分钟内有效");
            } else {
                AppUtils.showToast(this, TextUtils.isEmpty(bean.getMsg()) ? "获取验证码失败" : bean.getMsg());
            }
        }
    }

    @Override
    public void showData(ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (bean == null) return;
        if (bean.getCode().equals("0")) {
            AppUtils.showToast(this, "注册成功！");
            // The reply data is cast to SignInfo, and its username goes back to the caller with
            // RESULT_OK.
            SignInfo info = (SignInfo) bean.getData();
            Intent i = new Intent();
            i.putExtra("username", info.getUsername());
            setResult(RESULT_OK, i);
            finish();
            AppUtils.overrideTransitionBack(this);
        } else {
            AppUtils.showToast(this, TextUtils.isEmpty(bean.getMsg()) ? "注册失败!" : bean.getMsg());
        }
    }

    /**
     * Starts false and is flipped by every tap on the eye icon.
     */
    private boolean pswdVisible = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views after the activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
