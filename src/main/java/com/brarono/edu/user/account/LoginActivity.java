/*
 * Login screen with two modes, chosen by loginMode and by which input rows are visible: account
 * with password, and mobile with SMS code. Every tap goes through onClick. It checks the inputs,
 * passes a map to LoginPresenter and opens a loading dialog. Each result callback (showData,
 * loadDataOKWithCode, loadDataFailureWithCode) closes that dialog first. When showData receives a
 * successful SignInfo, it merges it into the local record, replaces the stored roles, marks the
 * record in use and closes the screen. A long press on the logo opens a dialog that chooses and
 * stores the API host.
 */
package com.brarono.edu.user.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.ApiHost;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.RoleInfo;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.presenter.LoginPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.NetworkUtil;
import com.brarono.edu.util.PrefsUtil;
import com.brarono.edu.util.ScreenUtil;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The activity is itself a View.OnClickListener, so the countdown timer can put this same onClick
 * back onto tvAuthCode.
 */
public class LoginActivity extends TranSlucentActivity implements View.OnClickListener, IObjModeView {
    @BindView(R.id.edt_usrname)
    EditText edtUsrname;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_reg)
    TextView btnReg;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_pswd_eye)
    ImageView ivPswdEye;
    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_mob)
    TextView tvMob;
    @BindView(R.id.tv_phone_notice)
    TextView tvPhoneNotice;
    @BindView(R.id.iv_delete_phone)
    ImageView ivDeletePhone;
    @BindView(R.id.lin_name)
    LinearLayout linName;
    @BindView(R.id.lin_passowrd)
    LinearLayout linPassowrd;
    @BindView(R.id.edt_mob)
    EditText edtMob;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.lin_mob)
    LinearLayout linMob;
    @BindView(R.id.v_2)
    View v2;
    @BindView(R.id.edt_auth_code)
    EditText edtAuthCode;
    @BindView(R.id.tv_auth_code)
    TextView tvAuthCode;
    @BindView(R.id.lin_code)
    LinearLayout linCode;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    /**
     * 0 means account and password, 1 means mobile and SMS code. Tapping tvAccount or tvMob sets
     * it, and btn_login and showData read it.
     */
    private int loginMode = 0;
    @BindView(R.id.img_logo)
    ImageView imgLogo;

    /**
     * Runs for 2 * 60 * 1000 = 120000 ms and ticks every 1000 ms. It is private and started only
     * in loadDataOKWithCode.
     */
    private CountDownTimer authCodeTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; for example, 59999 ms becomes 59 by integer division.
            tvAuthCode.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Puts back the listener that loadDataOKWithCode removed, so a new code can be
            // requested only once the countdown ends or is ended by hand.
            tvAuthCode.setOnClickListener(LoginActivity.this);
            tvAuthCode.setText(R.string.resend_auth_code);
        }
    };

    /**
     * ButterKnife.bind must come after setContentView because it looks up views in the content
     * just set. The presenter is created after binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setScreamColor("#ffd41f");
        iPresenter = new LoginPresenter(this);
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    @OnLongClick(R.id.img_logo)
    boolean onViewLongClick(View view) {
        showHostSettingDialog();
        return false;
    }

    // Lets the user pick which API host environment the app talks to.
    private void showHostSettingDialog() {
        // show() runs before the window is sized and given the test_set layout, so the attributes
        // below apply to an already shown window.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Screen width less the pixel value of 60 dp, with centre gravity leaving an equal margin
        // on each side.
        layoutParams.width = ScreenUtil.getInstance().getScreenWidth(this) - ScreenUtil.getInstance().dpToPx(this, 60.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        window.setContentView(R.layout.test_set);
        final RadioButton devButton = window.findViewById(R.id.btn_dev);
        final RadioButton testButton = window.findViewById(R.id.btn_test);
        final RadioButton stageButton = window.findViewById(R.id.btn_stage);
        final RadioButton productButton = window.findViewById(R.id.btn_product);
        // An empty setting leaves no button checked. Any stored value other than dev, test or
        // stage checks product.
        String host = PrefsUtil.getString(LoginActivity.this, "host_setting");
        if (!TextUtils.isEmpty(host)) {
            if (host.equals("dev")) {
                devButton.setChecked(true);
            } else if (host.equals("test")) {
                testButton.setChecked(true);
            } else if (host.equals("stage")) {
                stageButton.setChecked(true);
            } else {
                productButton.setChecked(true);
            }
        }

        // Each button both stores its key under host_setting and passes it to ApiHost.setHost,
        // then closes the dialog.
        devButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devButton.setChecked(true);
                PrefsUtil.putString(LoginActivity.this.context, "host_setting", "dev");
                ApiHost.setHost("dev");
                dialog.dismiss();
            }
        });
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testButton.setChecked(true);
                PrefsUtil.putString(LoginActivity.this.context, "host_setting", "test");
                ApiHost.setHost("test");
                dialog.dismiss();
            }
        });
        stageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stageButton.setChecked(true);
                PrefsUtil.putString(LoginActivity.this.context, "host_setting", "stage");
                ApiHost.setHost("stage");
                dialog.dismiss();
            }
        });
        productButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productButton.setChecked(true);
                PrefsUtil.putString(LoginActivity.this.context, "host_setting", "product");
                ApiHost.setHost("product");
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to tvAuthCode after the activity is destroyed.
        if (authCodeTimer != null) {
            authCodeTimer.cancel();
        }
    }

    /**
     * One handler for the ten bound views and for the listener the timer restores. Request cases
     * open the loading dialog that the result callbacks close.
     */
    @OnClick({R.id.iv_delete_phone, R.id.tv_forget, R.id.iv_pswd_eye, R.id.btn_login, R.id.iv_delete,
            R.id.tv_account, R.id.tv_mob, R.id.tv_auth_code, R.id.iv_close, R.id.btn_reg})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                onBackPressed();
                break;
            }
            // Only the mobile is required to request a code. The username is sent as typed, even
            // when it is empty.
            case R.id.tv_auth_code: {
                AppUtils.hideKeyboard(this);
                String phone = edtMob.getText().toString().trim();
                String username = edtUsrname.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    AppUtils.showToastResId(this, R.string.hint_mobile);
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("username", username);
                map.put("mobile", phone);
                ((LoginPresenter) iPresenter).sendVerifyCode(map);
                // The dialog opens after the request is made. loadDataOKWithCode or
                // loadDataFailureWithCode closes it.
                DialogUtil.getInstance().showLoadingDialog(this);
                break;
            }
            case R.id.tv_forget: {
                AppUtils.hideKeyboard(this);
                // Request code 100 is shared with registration, so onActivityResult fills in the
                // username from either screen.
                startActivityForResult(new Intent(this, ForgetPassActivity.class), 100);
                AppUtils.overrideTransitionForward(this);
                break;
            }
            case R.id.iv_delete: {
                edtMob.setText("");
                break;
            }
            case R.id.iv_delete_phone: {
                edtUsrname.setText("");
                break;
            }
            case R.id.btn_reg: {
                AppUtils.hideKeyboard(this);
                startActivityForResult(new Intent(this, RegisActivity.class), 100);
                AppUtils.overrideTransitionForward(this);
                break;
            }

            // Switching back to password mode also stops any countdown in progress.
            case R.id.tv_account: {
                loginMode = 0;
                AppUtils.hideKeyboard(this);
                tvAccount.setTextColor(getResources().getColor(R.color.color_333230));
                tvMob.setTextColor(getResources().getColor(R.color.color_ffc0a01a));
                imgLeft.setVisibility(View.VISIBLE);
                imgRight.setVisibility(View.INVISIBLE);
                linPassowrd.setVisibility(View.VISIBLE);
                linMob.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                linCode.setVisibility(View.GONE);
                if (authCodeTimer != null) {
                    authCodeTimer.cancel();
                    // A tvAuthCode without a listener means a countdown was started. cancel() does
                    // not call onFinish, so it is called here to restore the listener and the
                    // resend label.
                    if (!tvAuthCode.hasOnClickListeners()) {
                        authCodeTimer.onFinish();
                    }
                }
                break;
            }
            // Mobile mode shows the mobile and code rows and hides the password row. linName stays
            // visible because login still needs the username.
            case R.id.tv_mob: {
                loginMode = 1;
                AppUtils.hideKeyboard(this);
                tvAccount.setTextColor(getResources().getColor(R.color.color_ffc0a01a));
                tvMob.setTextColor(getResources().getColor(R.color.color_333230));
                imgLeft.setVisibility(View.INVISIBLE);
                imgRight.setVisibility(View.VISIBLE);
                linMob.setVisibility(View.VISIBLE);
                v2.setVisibility(View.VISIBLE);
                linCode.setVisibility(View.VISIBLE);
                linPassowrd.setVisibility(View.GONE);
                break;
            }
            // The username is checked in both modes, then the fields for the current mode. For
            // example, in mode 1 an empty mobile is reported before an empty code.
            case R.id.btn_login: {
                String usrname = edtUsrname.getText().toString().trim();
                String password = edtPassword.getText().toString().trim();
                String mob = edtMob.getText().toString().trim();
                String authCode = edtAuthCode.getText().toString().trim();

                if (TextUtils.isEmpty(usrname)) {
                    AppUtils.showToastResId(this, R.string.hint_user_name);
                    return;
                } else if (loginMode == 0) {
                    if (TextUtils.isEmpty(password)) {
                        AppUtils.showToastResId(this, R.string.hint_password);
                        return;
                    }
                } else if (loginMode == 1) {
                    if (TextUtils.isEmpty(mob)) {
                        AppUtils.showToastResId(this, R.string.hint_mobile);
                        return;
                    } else if (TextUtils.isEmpty(authCode)) {
                        AppUtils.showToastResId(this, R.string.hint_auth_code);
                        return;
                    }
                }
                AppUtils.hideKeyboard(this);
                // With no network, no request is made and no loading dialog is opened.
                if(!NetworkUtil.isNetworkAvailable(this)){
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("username", usrname);
                if (loginMode == 0) {
                    // Only the MD5 hex of the password goes into the map. showData later stores
                    // the same hash on the saved record.
                    map.put("password", AppUtils.md5Hex(password));
                    ((LoginPresenter) iPresenter).login(map);
                } else if (loginMode == 1) {
                    map.put("mobile", mob);
                    map.put("code", authCode);
                    ((LoginPresenter) iPresenter).loginBySms(map);
                }
                DialogUtil.getInstance().showLoadingDialog(this);
                break;
            }
            case R.id.iv_pswd_eye: {
                // passwordVisible holds the state before this tap: true means plain text is
                // showing, so this tap masks it again.
                if (passwordVisible) {
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPswdEye.setImageResource(R.drawable.password_eye);
                } else {
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPswdEye.setImageResource(R.drawable.password_eye_v);
                }
                passwordVisible = !passwordVisible;
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                edtPassword.setSelection(edtPassword.getText().length());
                break;
            }
        }
    }

    /**
     * Starts false, so the first tap on the eye switches the password to plain text.
     */
    private boolean passwordVisible = false;

    /**
     * Any null bean, non-"0" code or non-SignInfo data falls through to the toast, which shows the
     * server message or a default message.
     */
    @Override
    public void showData(ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (bean != null && bean.getCode().equals("0") && bean.getData() instanceof SignInfo) {
            final SignInfo signInfoGet = (SignInfo) bean.getData();
            AppUtils.deactivateSignInfo();
            // A stored record for this user id is reused if one exists, so its fields not copied
            // below keep their stored values. Otherwise the server object itself is saved.
            SignInfo signInfo = AppUtils.findSignInfoByMemberId(signInfoGet.getUserid() + "");
            if (signInfo == null) {
                signInfo = signInfoGet;
            }
            // When signInfo is the server object these copies change nothing. When it is a stored
            // record, they update it in place from the server values.
            signInfo.setMobile(signInfoGet.getMobile());
            signInfo.setUserid(signInfoGet.getUserid());
            signInfo.setHeadpic(signInfoGet.getHeadpic());
            signInfo.setSex(signInfoGet.getSex());
            signInfo.setIsEnable(signInfoGet.getIsEnable());
            signInfo.setNumber(signInfoGet.getNumber());
            signInfo.setEmail(signInfoGet.getEmail());
            signInfo.setIdCard(signInfoGet.getIdCard());
            signInfo.setRealname(signInfoGet.getRealname());
            signInfo.setNickname(signInfoGet.getNickname());
            // Roles are replaced, not merged: rows for this member are deleted, then the server's
            // list is tagged with the user id and saved.
            AppUtils.deleteRolesByMemberId(signInfoGet.getUserid() + "");
            List<RoleInfo> roleInfos = signInfoGet.getRoles();
            for (RoleInfo roleInfo : roleInfos) {
                roleInfo.setMemberId(signInfoGet.getUserid());
            }
            DataSupport.saveAll(roleInfos);
            signInfo.setIsuse(1);
            // A password hash is stored only after an account login. An SMS login leaves any hash
            // already on the stored record unchanged.
            if (loginMode == 0) {
                signInfo.setPassword(AppUtils.md5Hex(edtPassword.getText().toString().trim()));
            }
            signInfo.save();
            // Posts success on login_event before the screen closes.
            EventTracker.getInstance().with("login_event").postValue("success");
            finish();
            AppUtils.overrideTransitionBack(this);
        } else {
            AppUtils.showToast(this, bean == null || TextUtils.isEmpty(bean.getMsg()) ? "登录失败" : bean.getMsg());
        }
    }


    /**
     * Code 1 is the verify-code result. On success the countdown starts and tvAuthCode loses its
     * listener, so no new code can be requested until onFinish restores it.
     */
    @Override
    public void loadDataOKWithCode(int code, ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (code == 1) {
            if (bean.getCode().equals("0")) {
                authCodeTimer.start();
                tvAuthCode.setOnClickListener(null);
                AppUtils.showToast(this, "验证码已发送，5分钟内有效");
            } else {
                AppUtils.showToast(this, TextUtils.isEmpty(bean.getMsg()) ? "获取验证码失败" : bean.getMsg());
            }
        } else if (code == 3) {
            if (TextUtils.isEmpty(edtUsrname.getText().toString().trim())) {
                AppUtils.showToastResId(this, R.string.hint_mobile);
                return;
            }
        }
    }

    /**
     * Every failure, including a failed code request, shows the error text or the default message.
     */
    @Override
    public void loadDataFailureWithCode(int code, String error) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, TextUtils.isEmpty(error) ? "登录失败" : error);
    }

    /**
     * The username is filled in only when the result is OK and carries data. A cancelled or empty
     * result leaves the field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String username = data.getStringExtra("username");
            edtUsrname.setText(username);
        }
    }

    /**
     * Opens this screen from any context, with no extras or flags.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }


}
