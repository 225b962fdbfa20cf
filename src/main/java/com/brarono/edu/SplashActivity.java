/*
 * Splash screen that picks the launch path. Without a network it only shows an error toast.
 * Otherwise it shows a one-time service agreement dialog, unless the agreement was accepted
 * earlier, and then requests the first required permission. Once that permission is granted,
 * autoLogin either sends the stored active account's credentials to SplashPresenter or goes
 * straight on. The presenter answers through showData or loadDataFailureWithCode, which update the
 * account stored with LitePal. The success, expired and failure paths all end in goToMain, which
 * opens MainActivity and finishes this screen.
 */
package com.brarono.edu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.brarono.edu.constant.PermissionConstants;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.bean.RoleInfo;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.presenter.SplashPresenter;
import com.brarono.edu.user.WebContentActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.NetworkUtil;
import com.brarono.edu.util.PrefsUtil;
import com.brarono.edu.util.StatusBarUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teyou.commonlib.Update.ObjModeBean;
import com.teyou.commonlib.Update.UpdateAgent;
import com.teyou.commonlib.Update.UpdateListener;
import com.teyou.commonlib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 闪屏页面
 *
 */

public class SplashActivity extends TranSlucentActivity implements IObjModeView {
    private static final String TAG = "SplashActivity";
    private static final int SPLASH_DELAY = 1000;
    /**
     * Preference key; any non-empty stored value counts as the agreement having been accepted.
     */
    public static final String isRead = "isRead";

    private int from;

    private Context activityContext;
    private final int defaultFrom = 1;
    private AlertDialog readDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        View view = View.inflate(this, R.layout.activity_splash, null);
        setContentView(view);
        activityContext = this;
        iPresenter = new SplashPresenter(this);
        from = getIntent().getIntExtra("from", 0);
        // The intent extra is replaced by defaultFrom, so from is 1 from here on.
        from = defaultFrom;

        if (NetworkUtil.isNetworkAvailable(this)) {
            // TextUtils.isEmpty treats null as empty, so a missing preference also leads to the
            // dialog.
            if (!TextUtils.isEmpty(PrefsUtil.get(this, isRead))) {
                requestPermissions();
            } else {
                showAgreementDialog();
            }

        } else {
            AppUtils.showToast(this, getString(R.string.neterror));
        }
    }

    /**
     * Only the first required permission is requested. autoLogin runs only when it is granted; a
     * denial is just logged and the splash screen stays up.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(PermissionConstants.PERMISSIONS_REQUIRED[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Log.i(TAG, "testRxPermission CallBack onPermissionsGranted() : " + permission.name
                                    + " request granted , to do something...");
                            if (permission.name.equals(PermissionConstants.PERMISSIONS_REQUIRED[0])) {
                                autoLogin();
                            }
                        } else if (permission.shouldShowRationale) {
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied");
                        } else {
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name +
                                    " is denied and never ask again");
                        }
                    }
                });

    }

    /**
     * 检查更新
     */
    private void checkForUpdate() {
        UpdateAgent updateAgent = new UpdateAgent();
        updateAgent.setPackageName(getPackageName());
        updateAgent.setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdateReturned(int result, ObjModeBean updateInfo) {
                switch (result) {
                    case 1:
                        autoLogin();
                        break;
                    case 2:
                        autoLogin();
                        break;
                    case 3:
                        autoLogin();
                        break;
                    case 4:
                        autoLogin();
                        break;
                    default:
                        break;
                }
            }
        });
        updateAgent.update(SplashActivity.this);
    }

    private boolean backPressDisabled = false;

    @Override
    public void onBackPressed() {
        if (backPressDisabled) return;
        super.onBackPressed();
    }

    /**
     * The saved username and password go to the presenter's loadSignInfo, and its reply arrives in
     * showData or loadDataFailureWithCode. With no active account, the server call is skipped.
     */
    private void autoLogin() {
        if (AppUtils.hasActiveSignInfo()) {
            // 调用自动登录接口
            Map<String, String> params = new HashMap<>();
            params.put("username", AppUtils.getActiveSignInfo().getUsername());
            params.put("password", AppUtils.getActiveSignInfo().getPassword());
            ((SplashPresenter) iPresenter).loadSignInfo(this, params);
        } else {
            goToMain();
        }
    }

    private void goToMain() {
        // With from equal to 1 this branch runs. CLEAR_TOP closes any activities that sit above an
        // existing MainActivity in the task.
        if (from == 1) {
            Intent intent = new Intent(activityContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int type = getIntent().getIntExtra("type", 0);
            startActivity(intent);
        } else if (from == 0) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
        }
        // Finishing means back from the main screen does not return here; the transition is
        // applied right after.
        finish();
        AppUtils.overrideTransitionForward(this);
    }

    @Override
    public void showData(com.brarono.edu.api.bean.ObjModeBean data) {
        // Code "0" with a SignInfo payload is a successful login and code "5" an expired one. Null
        // data or any other code leaves this screen showing.
        if (data != null && data.getCode().equals("0")
                && data.getData() instanceof SignInfo) {
            SignInfo signInfo = (SignInfo) data.getData();
            LogUtil.getInstance().e("自动登录返回的数据=" + signInfo.toString());
            // Reusing the stored row for this user id saves the fresh fields onto it instead of
            // adding a second record. For example, a local record for userid 42 is updated in
            // place; with none found, the server object itself is saved.
            SignInfo oldSignInfo = AppUtils.findSignInfoByMemberId("" + signInfo.getUserid());//查询数据库该用户登录信息
            SignInfo newSignInfo = oldSignInfo == null ? signInfo : oldSignInfo;
            newSignInfo.setPassword(signInfo.getPassword());
            newSignInfo.setHeadpic(signInfo.getHeadpic());
            newSignInfo.setMobile(signInfo.getMobile());
            newSignInfo.setUserid(signInfo.getUserid());
            newSignInfo.setHeadpic(signInfo.getHeadpic());
            newSignInfo.setSex(signInfo.getSex());
            newSignInfo.setIsEnable(signInfo.getIsEnable());
            newSignInfo.setNumber(signInfo.getNumber());
            newSignInfo.setEmail(signInfo.getEmail());
            newSignInfo.setIdCard(signInfo.getIdCard());
            newSignInfo.setRealname(signInfo.getRealname());
            newSignInfo.setNickname(signInfo.getNickname());

            // Roles are replaced wholesale: the old ones are deleted by member id, then each new
            // role is tagged with that id and all are saved in one batch.
            AppUtils.deleteRolesByMemberId("" + signInfo.getUserid());//删除该用户角色并保存最新
            List<RoleInfo> userRoles = signInfo.getRoles();
            for (RoleInfo roleInfo : userRoles) {
                roleInfo.setMemberId(signInfo.getUserid());
            }
            DataSupport.saveAll(userRoles);
            // isuse 1 marks this account as the active one; the expired and failure paths set it
            // back to 0.
            newSignInfo.setIsuse(1);// 标注激活用户
            newSignInfo.save();
            goToMain();
        } else if (data != null && data.getCode().equals("5")) {
            AppUtils.showToast(this, "有效期已过，请重新登录");
            SignInfo activeSignInfo = AppUtils.getActiveSignInfo();
            if (activeSignInfo != null) {
                // The account stays stored but loses its active flag before the app continues to
                // the main screen.
                activeSignInfo.setIsuse(0);
                activeSignInfo.save();
            }
            goToMain();
        }

    }

    @Override
    public void loadDataOKWithCode(int code, com.brarono.edu.api.bean.ObjModeBean data) {

    }

    /**
     * A failed request shows its message and clears the active flag, then the app still opens the
     * main screen, now with no active account.
     */
    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        AppUtils.showToast(this, msg);
        SignInfo activeSignInfo = AppUtils.getActiveSignInfo();
        if (activeSignInfo != null) {
            activeSignInfo.setIsuse(0);
            activeSignInfo.save();
        }
        goToMain();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity is destroyed so that its window is not
        // leaked.
        if (readDialog != null && readDialog.isShowing()) {
            readDialog.dismiss();
        }
        super.onDestroy();
    }

    public int dip2px(Context mContext, float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5f rounds positive results to the nearest pixel: 290 dp at density 1.75 is
        // 507.5, which becomes 508.
        return (int) (dpValue * scale + 0.5f);
    }

    private void showAgreementDialog() {
        // The dialog has two actions: confirm records acceptance and goes on to the permission
        // request, while the agreement link opens the service agreement page.
        readDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.spla_read, null);
        TextView tvTip = view.findViewById(R.id.tv_tip);

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing "1" makes later launches skip this dialog.
                PrefsUtil.put(context, isRead, "1");
                readDialog.dismiss();
                requestPermissions();
            }
        });

        view.findViewById(R.id.lin_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebContentActivity.startActivity((Activity) context, "服务协议及隐私政策", "2", "18", null);
            }
        });


        // An AlertDialog installs its own content when it is first shown, so the custom view is
        // set after show() to avoid being replaced.
        readDialog.show();
        readDialog.setContentView(view);
        // Neither outside taps nor the back key close it, which leaves the confirm button as the
        // only way forward.
        readDialog.setCanceledOnTouchOutside(false);
        readDialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = readDialog.getWindow().getAttributes();
        // The width is fixed at 290 dp; the changed attributes take effect only once they are
        // passed back through setAttributes.
        layoutParams.width = dip2px(context, 290);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        readDialog.getWindow().setAttributes(layoutParams);
        // A transparent window background lets only the inflated layout's own background show.
        readDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

}
