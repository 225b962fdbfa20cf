/*
 * Resets a forgotten password in two requests through ForgetPassPresenter. First it asks for a
 * verification code for a username and mobile number; then it submits the code, username, mobile
 * and an MD5 hex digest of the new password. loadDataOKWithCode handles request code 1 by starting
 * a 120-second countdown on the send label and detaching its listener until the countdown ends.
 * showData treats code "0" as success and returns the username to the caller with RESULT_OK. Each
 * request first shows the loading dialog, and all three callbacks dismiss it.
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
import com.brarono.edu.presenter.ForgetPassPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgetPassActivity extends TranSlucentActivity implements View.OnClickListener, IObjModeView {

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
    @BindView(R.id.iv_pswd_eye)
    ImageView ivPswdEye;

    /**
     * Starts false and flips on each eye click; the eye icon and both password fields follow it.
     */
    private boolean passwordVisible = false; // 密码是否可见

    /*验证码倒计时*/
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 120, 1000) {
        // Shows the whole seconds left through integer division: 119500 ms left displays "119".
        @Override
        public void onTick(long millisUntilFinished) {
            tvAuthCode.setText(millisUntilFinished / 1000 + "");
        }

        // Attaches the activity as the listener directly, bypassing the binder's debouncing
        // wrapper, and resets the label to the resend text.
        @Override
        public void onFinish() {
            tvAuthCode.setOnClickListener(ForgetPassActivity.this);
            tvAuthCode.setText(R.string.resend_auth_code);
        }
    };
    /**
     * Both requests require the username, and it is returned to the caller on success.
     */
    @BindView(R.id.et_username)
    EditText et_username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        ButterKnife.bind(this);
        setScreamColor("#ffffff");
        // Stored in the inherited iPresenter field, so the calls in onClick cast it back to
        // ForgetPassPresenter.
        iPresenter = new ForgetPassPresenter(this);
    }

    @Override
    public void showData(ObjModeBean mode) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (mode == null) {
            return;
        }
        // Only code "0" counts as success, and the caller receives the trimmed username as the
        // "username" extra.
        if (mode.getCode().equals("0")) {

            AppUtils.showToast(ForgetPassActivity.this, "修改成功！");
            Intent intent = new Intent();
            intent.putExtra("username", et_username.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
            AppUtils.overrideTransitionBack(this);
        } else {
            AppUtils.showToast(ForgetPassActivity.this, TextUtils.isEmpty(mode.getMsg()) ? "修改失败!" : mode.getMsg());
        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean mode) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (mode == null) {
            return;
        }
        // Only request code 1 is handled; any other code just closes the dialog.
        if (requestCode == 1) {
            if (mode.getCode().equals("0")) {
                // The countdown starts and the listener is removed only on success, so a failed
                // send can be retried at once.
                countDownTimer.start();
                tvAuthCode.setOnClickListener(null);
                AppUtils.showToast(ForgetPassActivity.this, "验证码已发送，5分钟内有效");
            } else {
                AppUtils.showToast(ForgetPassActivity.this, TextUtils.isEmpty(mode.getMsg()) ? "获取验证码失败" : mode.getMsg());
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String message) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(ForgetPassActivity.this, message);
    }

    @Override
    @OnClick({R.id.iv_close, R.id.iv_delete_phone, R.id.iv_pswd_eye, R.id.tv_auth_code, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.iv_delete_phone:
                edtMob.setText("");
                break;
            case R.id.iv_pswd_eye:
                // Switching the transformation method changes how the text is shown, not what it
                // contains; the setSelection calls below move the cursor after the last character
                // in each field.
                if (passwordVisible) {
                    newPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPswdEye.setImageResource(R.drawable.password_eye);
                } else {
                    newPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPswdEye.setImageResource(R.drawable.password_eye_v);
                }
                passwordVisible = !passwordVisible;
                newPass.setSelection(newPass.getText().length());
                confirmNewPass.setSelection(confirmNewPass.getText().length());
                break;
            case R.id.tv_auth_code:
                // The code request checks the username and then the mobile number, and skips the
                // network check that confirm performs.
                AppUtils.hideKeyboard(this);
                String user=et_username.getText().toString().trim();
                if (TextUtils.isEmpty(user)) {
                    AppUtils.showToast(this,"请输入用户名");
                    return;
                }
                String edtNumber = edtMob.getText().toString().trim();
                if (TextUtils.isEmpty(edtNumber)) {
                    AppUtils.showToastResId(ForgetPassActivity.this, R.string.hint_mobile);
                    return;
                }
                DialogUtil.getInstance().showLoadingDialog(ForgetPassActivity.this);
                Map<String, String> requestMap = new HashMap<>();
                requestMap.put("mobile", edtNumber);
                requestMap.put("username",user);
                ((ForgetPassPresenter) iPresenter).sendVerifyCode(requestMap);
                break;
            case R.id.btn_confirm:
                // Checks run in this order: username, mobile, code, new, repeat, match, network.
                // The first failure shows its hint and returns before any dialog opens, and
                // trimming makes "a1 " match "a1".
                String mobile = edtMob.getText().toString().trim();
                String authCode = edtAuthCode.getText().toString().trim();
                String pass = newPass.getText().toString().trim();
                String renewPass = confirmNewPass.getText().toString().trim();
                String username=et_username.getText().toString().trim();
                if (TextUtils.isEmpty(username)){
                    AppUtils.showToast(this,"请输入用户名");
                    return;

                }else if (TextUtils.isEmpty(mobile)) {
                    AppUtils.showToastResId(ForgetPassActivity.this, R.string.hint_mobile);
                    return;
                } else if (TextUtils.isEmpty(authCode)) {
                    AppUtils.showToastResId(ForgetPassActivity.this, R.string.hint_auth_code);
                    return;
                } else if (TextUtils.isEmpty(pass)) {
                    AppUtils.showToastResId(ForgetPassActivity.this, R.string.hint_newpassword);
                    return;
                } else if (TextUtils.isEmpty(renewPass)) {
                    AppUtils.showToastResId(ForgetPassActivity.this, R.string.hint_renewpassword);
                    return;
                } else if (!pass.equals(renewPass)) {
                    AppUtils.showToastResId(ForgetPassActivity.this, R.string.hint_different_password);
                    return;
                } else if (!NetworkUtil.isNetworkAvailable(this)) {
                    AppUtils.showToast(ForgetPassActivity.this, "当前没有网络");
                    return;
                }
                DialogUtil.getInstance().showLoadingDialog(ForgetPassActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("code", authCode);
                map.put("username", username);
                // Only the password is hashed; mobile, code and username are sent as typed, after
                // trimming.
                map.put("password", AppUtils.md5Hex(pass));

                ((ForgetPassPresenter) iPresenter).resetPassword(map);
                break;
        }
    }

    /**
     * This plain start delivers no result, so a caller that needs the returned username must start
     * the screen for a result instead.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ForgetPassActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise write to tvAuthCode after the screen
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
