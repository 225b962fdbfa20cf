/*
 * Walks each account job end to end as a user reaches it. Each test creates users in the backend,
 * opens MainActivity on the me tab, and goes through Login, register, forgotten password, change
 * password, the account list, logout, the agreement page or the server picker. It then checks the
 * app's local records (sign-in info, roles, preferences, events) as well as the backend store.
 * Asynchronous steps wait through Backend.await for a finishing activity, a toast or a view's
 * visibility. Results between activities are handed over by hand: the request intent is peeked
 * before open, and receiveResult is called with the child's result.
 */
package com.brarono.edu.account;

import static com.brarono.edu.account.AccountSupport.backend;
import static com.brarono.edu.account.AccountSupport.click;
import static com.brarono.edu.account.AccountSupport.idle;
import static com.brarono.edu.account.AccountSupport.newUser;
import static com.brarono.edu.account.AccountSupport.open;
import static com.brarono.edu.account.AccountSupport.register;
import static com.brarono.edu.account.AccountSupport.startToMeTab;
import static com.brarono.edu.account.AccountSupport.startToMeTabController;
import static com.brarono.edu.account.AccountSupport.tab;
import static com.brarono.edu.account.AccountSupport.text;
import static com.brarono.edu.account.AccountSupport.type;
import static com.brarono.edu.account.AccountSupport.confirm;
import static com.brarono.edu.account.AccountSupport.openController;
import static com.brarono.edu.account.AccountSupport.rows;
import static com.brarono.edu.account.AccountSupport.signIn;
import static com.brarono.edu.account.AccountSupport.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.SplashActivity;
import com.brarono.edu.api.ApiHost;
import com.brarono.edu.server.Store;
import com.brarono.edu.user.AcountManagerActivity;
import com.brarono.edu.user.WebContentActivity;
import com.brarono.edu.user.account.ChangPassActivity;
import com.brarono.edu.user.account.ForgetPassActivity;
import com.brarono.edu.user.account.RegisActivity;
import com.brarono.edu.util.PrefsUtil;
import com.brarono.edu.bean.RoleInfo;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.homework.HomeWorkFragment;
import com.brarono.edu.user.UserFragment;
import com.brarono.edu.user.account.LoginActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.EventTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Properties;

/** The account jobs as a user reaches them from the program's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void setUp() {
        backend();
        // the events are app-wide and keep their last value between tests
        EventTracker.getInstance().with("login_event").setValue(null);
        EventTracker.getInstance().with("logout_event").setValue(null);
    }

    /** From the signed-out me tab to LoginActivity. */
    private static LoginActivity loginFromMeTab(MainActivity main) {
        // The cast needs tab 3 to be the UserFragment, or it throws ClassCastException.
        UserFragment me = (UserFragment) tab(main, 3);
        // Checks that the test really starts signed out before it clicks through to Login.
        assertEquals("未登录", text(me.getView().findViewById(R.id.tv_username)));
        click(me.getView().findViewById(R.id.tv_username));
        return open(main, LoginActivity.class);
    }

    /** The code button counts down the seconds of its 120 s wait. */
    static void assertCountdown(TextView codeButton) {
        int seconds = Integer.parseInt(text(codeButton));
        assertTrue(seconds > 110 && seconds <= 120);
    }

    @Test
    public void a3_logInWithNameAndPassword() {
        String[] u = newUser("acc3_");
        // register returns the backend's user id, which the checks below compare with the app's
        // records.
        long id = register(u[0], u[1], "pass3x");
        // Makes the new user a member of a class group. This gives exactly one role, checked after
        // login as role id 3.
        Backend.post("classgroup/create", "name", "三年级一班", "memberId", id);
        ActivityController<MainActivity> controller = startToMeTabController();
        MainActivity main = controller.get();
        LoginActivity login = loginFromMeTab(main);

        type(login, R.id.edt_usrname, u[0]);
        type(login, R.id.edt_password, "pass3x");
        click(login, R.id.btn_login);
        // Login finishing marks the sign-in as handled, so the local records can be read from here
        // on.
        Backend.await(login::isFinishing);

        SignInfo active = AppUtils.getActiveSignInfo();
        assertEquals(id, active.getUserid());
        assertEquals(u[0], active.getUsername());
        // The app keeps the MD5 hex of the typed password, not the password itself.
        assertEquals(AppUtils.md5Hex("pass3x"), active.getPassword());
        // Roles are looked up by member id as a string, built here by concatenation.
        List<RoleInfo> roles = AppUtils.findRolesByMemberId("" + id);
        assertEquals(1, roles.size());
        assertEquals(3, roles.get(0).getRoleId());
        assertEquals("success", EventTracker.getInstance().with("login_event").getValue());
        // the homework tab reloads on login_event and shows the teacher's group tab
        View pager = tab(main, 0).getView().findViewById(R.id.pager);
        Backend.await(() -> pager.getVisibility() == View.VISIBLE);
        // back on the me tab the account shows
        controller.pause().resume();
        View me = tab(main, 3).getView();
        assertEquals(u[0], text(me.findViewById(R.id.tv_username)));
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.rel_acount).getVisibility());
    }

    @Test
    public void a4_logInWithSmsCode() {
        String[] u = newUser("acc4_");
        long id = register(u[0], u[1], "pass4x");
        MainActivity main = startToMeTab();
        LoginActivity login = loginFromMeTab(main);

        click(login, R.id.tv_mob);
        assertEquals(View.VISIBLE, login.findViewById(R.id.lin_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.lin_passowrd).getVisibility());
        type(login, R.id.edt_usrname, u[0]);
        type(login, R.id.edt_mob, u[1]);
        click(login, R.id.tv_auth_code);
        Backend.await(() -> "验证码已发送，5分钟内有效".equals(ShadowToast.getTextOfLatestToast()));
        TextView codeButton = login.findViewById(R.id.tv_auth_code);
        assertCountdown(codeButton);
        // Advances 121 s, one second past the 120 s wait, so the countdown has ended and the
        // button offers a resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(str(R.string.resend_auth_code), text(codeButton));

        // The issued code is read from the backend store, where codes are kept by mobile number.
        type(login, R.id.edt_auth_code, Backend.server().store().codes.get(u[1]).code);
        click(login, R.id.btn_login);
        Backend.await(login::isFinishing);
        assertEquals(id, AppUtils.getActiveSignInfo().getUserid());
        assertEquals("success", EventTracker.getInstance().with("login_event").getValue());
    }

    @Test
    public void a5_registerWithSmsCode() {
        String[] u = newUser("acc5_");
        MainActivity main = startToMeTab();
        LoginActivity login = loginFromMeTab(main);
        click(login, R.id.btn_reg);
        // The request intent is peeked, not taken, so open can still start RegisActivity. It is
        // kept to pass the result back to Login below.
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        RegisActivity reg = open(login, RegisActivity.class);

        type(reg, R.id.et_username, u[0]);
        type(reg, R.id.edt_mob, u[1]);
        click(reg, R.id.tv_auth_code);
        Backend.await(() -> "验证码已发送，5分钟内有效".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.edt_auth_code, Backend.server().store().codes.get(u[1]).code);
        type(reg, R.id.new_pass, "pass5x");
        type(reg, R.id.confirm_new_pass, "pass5x");
        click(reg, R.id.btn_confirm);
        Backend.await(reg::isFinishing);
        // Read after the screen finished, so this is the toast of the successful registration.
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());

        Store.User user = Backend.server().store().userByName(u[0]);
        assertEquals(u[1], user.mobile);
        assertEquals(AppUtils.md5Hex("pass5x"), user.password);
        // the user name goes back to Login, where the new account signs in
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        // Robolectric does not return results by itself, so register's code and intent are handed
        // to Login here; they fill in the user name.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        assertEquals(u[0], text(login.findViewById(R.id.edt_usrname)));
        type(login, R.id.edt_password, "pass5x");
        click(login, R.id.btn_login);
        Backend.await(login::isFinishing);
        assertEquals(user.id, AppUtils.getActiveSignInfo().getUserid());
    }

    @Test
    public void a6_resetForgottenPassword() {
        String[] u = newUser("acc6_");
        register(u[0], u[1], "old6xx");
        MainActivity main = startToMeTab();
        LoginActivity login = loginFromMeTab(main);
        click(login, R.id.tv_forget);
        // Same hand-over as in registration: the request is kept to deliver the forgot-password
        // screen's result to Login.
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        ForgetPassActivity forget = open(login, ForgetPassActivity.class);

        type(forget, R.id.et_username, u[0]);
        type(forget, R.id.edt_mob, u[1]);
        click(forget, R.id.tv_auth_code);
        Backend.await(() -> "验证码已发送，5分钟内有效".equals(ShadowToast.getTextOfLatestToast()));
        assertCountdown(forget.findViewById(R.id.tv_auth_code));
        type(forget, R.id.edt_auth_code, Backend.server().store().codes.get(u[1]).code);
        type(forget, R.id.new_pass, "new6xx");
        type(forget, R.id.confirm_new_pass, "new6xx");
        click(forget, R.id.btn_confirm);
        Backend.await(forget::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(AppUtils.md5Hex("new6xx"), Backend.server().store().userByName(u[0]).password);

        // Passes on the forgot-password screen's own result code and intent, without assuming
        // RESULT_OK.
        shadowOf(login).receiveResult(request, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals(u[0], text(login.findViewById(R.id.edt_usrname)));
        type(login, R.id.edt_password, "new6xx");
        click(login, R.id.btn_login);
        Backend.await(login::isFinishing);
        assertEquals(u[0], AppUtils.getActiveSignInfo().getUsername());
    }

    @Test
    public void a7_changePasswordWhenSignedIn() {
        String[] u = newUser("acc7_");
        register(u[0], u[1], "old7xx");
        MainActivity main = startToMeTab();
        signIn(main, u[0], "old7xx");

        click(tab(main, 3).getView().findViewById(R.id.tv_change_pswd));
        ChangPassActivity change = open(main, ChangPassActivity.class);
        // On this screen edt_usrname takes the old password.
        type(change, R.id.edt_usrname, "old7xx");
        type(change, R.id.edt_with_pass, "new7xx");
        type(change, R.id.confirm_new_pass, "new7xx");
        click(change, R.id.btn_confirm);
        Backend.await(change::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AppUtils.md5Hex("new7xx"), AppUtils.getActiveSignInfo().getPassword());
        // The new hash is in both places: the app's sign-in record and the backend user.
        assertEquals(AppUtils.md5Hex("new7xx"), Backend.server().store().userByName(u[0]).password);
    }

    /**
     * Returns the first row whose name matches, and throws AssertionError if there is none, so a
     * missing account fails with its name instead of a NullPointerException.
     */
    private static View row(RecyclerView list, String username) {
        for (View row : rows(list)) {
            if (username.equals(text(row.findViewById(R.id.tv_name)))) return row;
        }
        throw new AssertionError("no row " + username);
    }

    @Test
    public void a8_switchAddAndDeleteStoredAccounts() {
        String[] a = newUser("acc8a_");
        String[] b = newUser("acc8b_");
        long idA = register(a[0], a[1], "pass8a");
        long idB = register(b[0], b[1], "pass8b");
        MainActivity main = startToMeTab();
        signIn(main, a[0], "pass8a");

        click(tab(main, 3).getView().findViewById(R.id.rel_acount));
        ActivityController<AcountManagerActivity> controller = openController(main, AcountManagerActivity.class);
        AcountManagerActivity manager = controller.get();
        RecyclerView list = manager.findViewById(R.id.rcy_view);
        // Only the signed-in account a is listed so far.
        assertEquals(1, rows(list).size());
        // add: tv_bind opens Login; back on the list both accounts show, the new one active
        click(manager, R.id.tv_bind);
        LoginActivity login = open(manager, LoginActivity.class);
        type(login, R.id.edt_usrname, b[0]);
        type(login, R.id.edt_password, "pass8b");
        click(login, R.id.btn_login);
        Backend.await(login::isFinishing);
        // Returning from Login is done by pausing and resuming the manager, which reloads its
        // list.
        controller.pause().resume();
        assertEquals(2, rows(list).size());
        assertEquals(idB, AppUtils.getActiveSignInfo().getUserid());
        // Outside edit mode the mark shows on the active account, here b.
        assertEquals(View.VISIBLE, row(list, b[0]).findViewById(R.id.img_ck).getVisibility());

        // switch: a tap on the inactive account signs in with its stored name and password
        EventTracker.getInstance().with("login_event").setValue(null);
        click(row(list, a[0]).findViewById(R.id.lin_content));
        Backend.await(() -> "切换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(idA, AppUtils.getActiveSignInfo().getUserid());
        assertEquals("success", EventTracker.getInstance().with("login_event").getValue());
        assertEquals(View.VISIBLE, row(list, a[0]).findViewById(R.id.img_ck).getVisibility());

        // delete: in edit mode the inactive account's mark asks, then the stored row goes
        click(manager, R.id.tv_right);
        // In edit mode tv_right shows a different label.
        assertEquals("确定", text(manager.findViewById(R.id.tv_right)));
        // a is now active, so it gets no delete mark, and only b can be deleted.
        assertEquals(View.GONE, row(list, a[0]).findViewById(R.id.img_ck).getVisibility());
        click(row(list, b[0]).findViewById(R.id.img_ck));
        AlertDialog dialog = confirm("确定删除" + b[0] + "吗？");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, rows(list).size());
        // The stored record goes along with the row, so b has no sign-in info left.
        assertEquals(1, DataSupport.count(SignInfo.class));
        assertNull(AppUtils.findSignInfoByMemberId("" + idB));
    }

    @Test
    public void a9_logOut() {
        String[] u = newUser("acc9_");
        long id = register(u[0], u[1], "pass9x");
        // A class group gives the user content, so the homework pager becomes visible after
        // sign-in.
        Backend.post("classgroup/create", "name", "四年级二班", "memberId", id);
        MainActivity main = startToMeTab();
        signIn(main, u[0], "pass9x");
        View homeworkPager = tab(main, 0).getView().findViewById(R.id.pager);
        // Waiting for the pager first makes its later GONE state the result of logging out, not of
        // a load that had not finished.
        Backend.await(() -> homeworkPager.getVisibility() == View.VISIBLE);

        click(tab(main, 3).getView().findViewById(R.id.tv_logout));
        AlertDialog dialog = confirm("确定退出吗？");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // Confirming the logout starts LoginActivity from MainActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(AppUtils.getActiveSignInfo());
        // The sign-in record is kept but marked unused (isuse 0), so it still shows in the account
        // list.
        assertEquals(0, AppUtils.findSignInfoByMemberId("" + id).getIsuse());
        Application app = RuntimeEnvironment.getApplication();
        // The preferences still hold the user's id and mobile after logout, while Reg holds an
        // empty string.
        assertEquals("" + id, PrefsUtil.get(app, "UserID"));
        assertEquals(u[1], PrefsUtil.get(app, "UserMob"));
        assertEquals("", PrefsUtil.get(app, "Reg"));
        // logout_event empties the homework and statistics tabs
        assertEquals(View.GONE, homeworkPager.getVisibility());
        assertEquals(View.VISIBLE, tab(main, 0).getView().findViewById(R.id.group_empty).getVisibility());
        assertEquals(View.VISIBLE, tab(main, 1).getView().findViewById(R.id.lin_empty).getVisibility());
        assertEquals(View.GONE, tab(main, 1).getView().findViewById(R.id.tab_layout).getVisibility());
    }

    private static void assertAgreementPage(WebContentActivity web) throws Exception {
        assertEquals("服务协议及隐私政策", text(web.findViewById(R.id.common_title_text)));
        // The WebView's shadow records the URL the page asked it to load.
        String url = shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl();
        assertEquals(ApiHost.WEB_HOST + "page?type=2&id=18", url);
        // Fetches the page from the web host over a real connection; the \A delimiter reads the
        // whole response as one token.
        try (java.util.Scanner in = new java.util.Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("本应用仅为教学用途"));
        }
    }

    @Test
    public void a10_readServiceAgreement() throws Exception {
        // from the splash dialog on the first start
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // lin_read in the first-start dialog opens the agreement page without confirming the
        // dialog.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.lin_read).performClick();
        assertAgreementPage(open(splash, WebContentActivity.class));

        // from the me tab, signed out
        MainActivity main = startToMeTab();
        click(tab(main, 3).getView().findViewById(R.id.tv_about));
        assertAgreementPage(open(main, WebContentActivity.class));
    }

    @Test
    public void a11_pickServerEnvironment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Properties hosts = new Properties();
        // The expected hosts come from the same assets file the app reads, with keys such as
        // test.api, dev.api and dev.web.
        hosts.load(app.getAssets().open("api_host.properties"));
        MainActivity main = startToMeTab();
        LoginActivity login = loginFromMeTab(main);

        // A long press on the logo opens the server picker. Picking an option stores it and
        // switches ApiHost at once.
        login.findViewById(R.id.img_logo).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.findViewById(R.id.btn_test));
        // Picking an option closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals("test", PrefsUtil.get(app, "host_setting"));
        assertEquals(hosts.getProperty("test.api"), ApiHost.API_HOST);

        login.findViewById(R.id.img_logo).performLongClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The reopened picker shows the stored choice checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.btn_test)).isChecked());
        click(dialog.findViewById(R.id.btn_dev));
        assertEquals("dev", PrefsUtil.get(app, "host_setting"));
        assertEquals(hosts.getProperty("dev.api"), ApiHost.API_HOST);
        // the next start of the app reads the stored choice
        ApiHost.setHost("product");
        ApiHost.loadHost(app);
        assertEquals(hosts.getProperty("dev.api"), ApiHost.API_HOST);
        assertEquals(hosts.getProperty("dev.web"), ApiHost.WEB_HOST);
    }
}
