/*
 * Tests the refusal paths of the account screens in Robolectric. Each test registers a fresh user,
 * reaches the screen from the me tab, and clicks the code or submit button while the fields are
 * filled in one at a time, checking the toast each step gives. toastOf reads a toast shown
 * straight from the click by a local check. answerOf waits through Backend.await for a toast that
 * appears only after the backend's reply is handled. noNetwork removes the active network, so the
 * next click takes the offline path. Each test ends by checking that no sign-in, stored password,
 * account or account row changed.
 */
package com.brarono.edu.account;

import static com.brarono.edu.account.AccountSupport.backend;
import static com.brarono.edu.account.AccountSupport.click;
import static com.brarono.edu.account.AccountSupport.confirm;
import static com.brarono.edu.account.AccountSupport.newUser;
import static com.brarono.edu.account.AccountSupport.open;
import static com.brarono.edu.account.AccountSupport.openController;
import static com.brarono.edu.account.AccountSupport.register;
import static com.brarono.edu.account.AccountSupport.rows;
import static com.brarono.edu.account.AccountSupport.signIn;
import static com.brarono.edu.account.AccountSupport.startToMeTab;
import static com.brarono.edu.account.AccountSupport.str;
import static com.brarono.edu.account.AccountSupport.tab;
import static com.brarono.edu.account.AccountSupport.text;
import static com.brarono.edu.account.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brarono.edu.account.AccountSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.user.AcountManagerActivity;
import com.brarono.edu.user.account.ChangPassActivity;
import com.brarono.edu.user.account.ForgetPassActivity;
import com.brarono.edu.user.account.LoginActivity;
import com.brarono.edu.user.account.RegisActivity;
import com.brarono.edu.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The checks and error paths of the account screens: input checks, the stand-in's refusals, no network, cancelled confirms. */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest {
    @Before
    public void setUp() {
        // Runs before every test. The fresh user from newUser is what keeps each test's accounts
        // apart in the backend store.
        backend();
    }

    /** Clicks and answers the toast the click showed at once (null: none). */
    private static String toastOf(Activity a, int id) {
        // Clears earlier toasts, so a toast left from a previous click is never read as this
        // click's answer. getTextOfLatestToast then gives null if the click showed none.
        ShadowToast.reset();
        click(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and answers the toast shown when the stand-in's answer has been handled. */
    private static String answerOf(Activity a, int id) {
        ShadowToast.reset();
        click(a, id);
        // The reply is handled after click returns, so the toast is read only once one has
        // appeared.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * With the active network info set to null, the app sees no connection for the rest of the
     * test; nothing here restores it.
     */
    private static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Tab 3 is the me tab. While signed out, clicking its user name opens LoginActivity, which
     * open returns.
     */
    private static LoginActivity login(MainActivity main) {
        click(tab(main, 3).getView().findViewById(R.id.tv_username));
        return open(main, LoginActivity.class);
    }

    @Test
    public void loginByPasswordChecksNameAndPasswordAndShowsRefusal() {
        String[] u = newUser("chk3_");
        register(u[0], u[1], "right3");
        LoginActivity login = login(startToMeTab());

        // The name is checked before the password. With both empty, the toast names the user name;
        // after typing the name, it names the password.
        assertEquals(str(R.string.hint_user_name), toastOf(login, R.id.btn_login));
        type(login, R.id.edt_usrname, u[0]);
        assertEquals(str(R.string.hint_password), toastOf(login, R.id.btn_login));
        type(login, R.id.edt_password, "wrong3");
        // Both fields pass the local checks, so this refusal is the backend's answer, and it
        // arrives asynchronously.
        assertEquals("用户名或密码错误", answerOf(login, R.id.btn_login));
        assertFalse(login.isFinishing());
        assertNull(AppUtils.getActiveSignInfo());
        // the eye shows the password and hides it again
        EditText password = login.findViewById(R.id.edt_password);
        click(login, R.id.iv_pswd_eye);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.iv_pswd_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // without a network the login returns without a message or a request
        type(login, R.id.edt_password, "right3");
        noNetwork();
        // The offline path shows no toast, so the test idles the looper afterwards. That way a
        // request sent anyway would have had its chance to finish the screen or sign someone in.
        assertNull(toastOf(login, R.id.btn_login));
        idle();
        assertFalse(login.isFinishing());
        assertNull(AppUtils.getActiveSignInfo());
    }

    @Test
    public void loginBySmsChecksMobileAndCodeAndShowsRefusals() {
        String[] u = newUser("chk4_");
        register(u[0], u[1], "pass4c");
        LoginActivity login = login(startToMeTab());
        // tv_mob switches Login to code mode, in which the mobile and code fields replace the
        // password field.
        click(login, R.id.tv_mob);

        assertEquals(str(R.string.hint_mobile), toastOf(login, R.id.tv_auth_code));
        // the user name is required in this mode too
        assertEquals(str(R.string.hint_user_name), toastOf(login, R.id.btn_login));
        type(login, R.id.edt_usrname, u[0]);
        assertEquals(str(R.string.hint_mobile), toastOf(login, R.id.btn_login));
        // This number is not the mobile the user was registered with, so the backend's
        // name-and-mobile check fails on it.
        type(login, R.id.edt_mob, "13900000000");
        assertEquals(str(R.string.hint_auth_code), toastOf(login, R.id.btn_login));
        // a mobile that is not the user's gets no code, and the button does not count down
        assertEquals("手机号与用户名不匹配", answerOf(login, R.id.tv_auth_code));
        // The button text is unchanged, so no countdown started after the refusal.
        assertEquals("获取验证码", text(login.findViewById(R.id.tv_auth_code)));
        type(login, R.id.edt_mob, u[1]);
        // The answer is not checked; the click only serves to have a code stored for u[1].
        answerOf(login, R.id.tv_auth_code);
        String code = Backend.server().store().codes.get(u[1]).code;
        // Types a code that surely differs from the issued one: if the issued code is 000000 the
        // test types 111111, otherwise 000000.
        type(login, R.id.edt_auth_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", answerOf(login, R.id.btn_login));
        assertNull(AppUtils.getActiveSignInfo());
    }

    @Test
    public void registerChecksEveryFieldTheMatchAndTheNetwork() {
        String[] taken = newUser("chk5t_");
        // Registered first so that its name is already taken when the check below runs.
        register(taken[0], taken[1], "pass5t");
        String[] u = newUser("chk5_");
        LoginActivity login = login(startToMeTab());
        click(login, R.id.btn_reg);
        RegisActivity reg = open(login, RegisActivity.class);

        // With the name empty, the code button and the confirm button give the same message.
        assertEquals("请输入用户名", toastOf(reg, R.id.tv_auth_code));
        assertEquals("请输入用户名", toastOf(reg, R.id.btn_confirm));
        type(reg, R.id.et_username, taken[0]);
        assertEquals(str(R.string.hint_mobile), toastOf(reg, R.id.tv_auth_code));
        assertEquals(str(R.string.hint_mobile), toastOf(reg, R.id.btn_confirm));
        type(reg, R.id.edt_mob, u[1]);
        // A code request with a taken name is refused, so no code is recorded for u[1] at this
        // point.
        assertEquals("用户名已存在", answerOf(reg, R.id.tv_auth_code));
        // The name is switched to the fresh user's without asking for a new code, so the confirm
        // below has no code on record to match.
        type(reg, R.id.et_username, u[0]);
        assertEquals(str(R.string.hint_auth_code), toastOf(reg, R.id.btn_confirm));
        type(reg, R.id.edt_auth_code, "123456");
        assertEquals(str(R.string.hint_password), toastOf(reg, R.id.btn_confirm));
        type(reg, R.id.new_pass, "pass5c");
        // A filled password with an empty repeat still gives the password hint, not the mismatch
        // message.
        assertEquals(str(R.string.hint_password), toastOf(reg, R.id.btn_confirm));
        type(reg, R.id.confirm_new_pass, "pass5d");
        assertEquals(str(R.string.hint_different_password), toastOf(reg, R.id.btn_confirm));
        type(reg, R.id.confirm_new_pass, "pass5c");
        // no code was sent to this mobile: the stand-in refuses and the screen stays
        assertEquals("验证码错误", answerOf(reg, R.id.btn_confirm));
        assertFalse(reg.isFinishing());
        noNetwork();
        // Unlike Login and change password, this screen shows a toast when offline.
        assertEquals("当前没有网络", toastOf(reg, R.id.btn_confirm));
        // No account exists under the fresh name, neither from the refused try nor from the
        // offline one.
        assertNull(Backend.server().store().userByName(u[0]));
    }

    @Test
    public void forgottenPasswordChecksEveryFieldTheMatchAndTheNetwork() {
        String[] u = newUser("chk6_");
        register(u[0], u[1], "old6cc");
        LoginActivity login = login(startToMeTab());
        click(login, R.id.tv_forget);
        ForgetPassActivity forget = open(login, ForgetPassActivity.class);

        assertEquals("请输入用户名", toastOf(forget, R.id.tv_auth_code));
        assertEquals("请输入用户名", toastOf(forget, R.id.btn_confirm));
        type(forget, R.id.et_username, u[0]);
        assertEquals(str(R.string.hint_mobile), toastOf(forget, R.id.tv_auth_code));
        assertEquals(str(R.string.hint_mobile), toastOf(forget, R.id.btn_confirm));
        type(forget, R.id.edt_mob, "13900000000");
        // The mobile does not belong to u[0], so the code request is refused and no code is sent.
        assertEquals("手机号与用户名不匹配", answerOf(forget, R.id.tv_auth_code));
        type(forget, R.id.edt_mob, u[1]);
        assertEquals(str(R.string.hint_auth_code), toastOf(forget, R.id.btn_confirm));
        // The typed code is not one the test read from the store.
        type(forget, R.id.edt_auth_code, "123456");
        assertEquals(str(R.string.hint_newpassword), toastOf(forget, R.id.btn_confirm));
        type(forget, R.id.new_pass, "new6cc");
        assertEquals(str(R.string.hint_renewpassword), toastOf(forget, R.id.btn_confirm));
        type(forget, R.id.confirm_new_pass, "new6cd");
        assertEquals(str(R.string.hint_different_password), toastOf(forget, R.id.btn_confirm));
        type(forget, R.id.confirm_new_pass, "new6cc");
        // All local checks pass, so this refusal comes from the backend, and the screen stays
        // open.
        assertEquals("验证码错误", answerOf(forget, R.id.btn_confirm));
        assertFalse(forget.isFinishing());
        noNetwork();
        assertEquals("当前没有网络", toastOf(forget, R.id.btn_confirm));
        // The backend stores passwords as MD5 hex, and u[0]'s hash still matches the password
        // given at registration.
        assertEquals(AppUtils.md5Hex("old6cc"), Backend.server().store().userByName(u[0]).password);
    }

    @Test
    public void changePasswordChecksFieldsAndRefusesWrongOldPassword() {
        String[] u = newUser("chk7_");
        register(u[0], u[1], "old7cc");
        MainActivity main = startToMeTab();
        // Change password is reached from the signed-in me tab, so the test signs in first.
        signIn(main, u[0], "old7cc");
        click(tab(main, 3).getView().findViewById(R.id.tv_change_pswd));
        ChangPassActivity change = open(main, ChangPassActivity.class);

        // On this screen edt_usrname takes the old password, as the hint checked here and the
        // value typed below show.
        assertEquals(str(R.string.hint_oldpassword), toastOf(change, R.id.btn_confirm));
        type(change, R.id.edt_usrname, "not7cc");
        assertEquals(str(R.string.hint_newpassword), toastOf(change, R.id.btn_confirm));
        type(change, R.id.edt_with_pass, "new7cc");
        assertEquals(str(R.string.hint_renewpassword), toastOf(change, R.id.btn_confirm));
        type(change, R.id.confirm_new_pass, "new7cd");
        assertEquals(str(R.string.hint_different_password), toastOf(change, R.id.btn_confirm));
        type(change, R.id.confirm_new_pass, "new7cc");
        // The old password typed does not match, so the backend refuses the change after all local
        // checks have passed.
        assertEquals("原密码错误", answerOf(change, R.id.btn_confirm));
        assertFalse(change.isFinishing());
        // without a network it returns without a message or a request
        type(change, R.id.edt_usrname, "old7cc");
        noNetwork();
        assertNull(toastOf(change, R.id.btn_confirm));
        idle();
        assertFalse(change.isFinishing());
        // Neither the locally stored hash nor the backend's changed after the refusal and the
        // offline try.
        assertEquals(AppUtils.md5Hex("old7cc"), AppUtils.getActiveSignInfo().getPassword());
        assertEquals(AppUtils.md5Hex("old7cc"), Backend.server().store().userByName(u[0]).password);
    }

    /** Signs in a from the me tab, opens the account list and adds b through its tv_bind; b is then active. */
    private static ActivityController<AcountManagerActivity> twoAccounts(MainActivity main, String a, String pwA, String b, String pwB) {
        signIn(main, a, pwA);
        click(tab(main, 3).getView().findViewById(R.id.rel_acount));
        ActivityController<AcountManagerActivity> controller = openController(main, AcountManagerActivity.class);
        click(controller.get(), R.id.tv_bind);
        LoginActivity login = open(controller.get(), LoginActivity.class);
        type(login, R.id.edt_usrname, b);
        type(login, R.id.edt_password, pwB);
        click(login, R.id.btn_login);
        // Login finishes once b's sign-in is handled. The manager is then paused and resumed, as
        // when returning from Login, so its list shows both accounts.
        Backend.await(login::isFinishing);
        return controller.pause().resume();
    }

    @Test
    public void switchingToAnAccountWhosePasswordChangedFails() {
        String[] a = newUser("chk8a_");
        String[] b = newUser("chk8b_");
        register(a[0], a[1], "pass8a");
        long idB = register(b[0], b[1], "pass8b");
        MainActivity main = startToMeTab();
        AcountManagerActivity manager = twoAccounts(main, a[0], "pass8a", b[0], "pass8b").get();
        // a's password is reset on another device
        Backend.post("user/password/code", "username", a[0], "mobile", a[1]);
        Backend.post("user/password/change", "username", a[0], "mobile", a[1], "password", AppUtils.md5Hex("else8a"),
                "code", Backend.server().store().codes.get(a[1]).code);

        RecyclerView list = manager.findViewById(R.id.rcy_view);
        View rowA = null;
        // Keeps the last row named a[0]. If there is none, rowA stays null and the click below
        // throws.
        for (View row : rows(list)) if (a[0].equals(text(row.findViewById(R.id.tv_name)))) rowA = row;
        ShadowToast.reset();
        // Tapping an inactive row signs in with that account's stored name and password, which the
        // backend now refuses.
        click(rowA.findViewById(R.id.lin_content));
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // The refused switch leaves b as the active account.
        assertEquals(idB, AppUtils.getActiveSignInfo().getUserid());
    }

    @Test
    public void cancelledConfirmsChangeNothing() {
        String[] a = newUser("chk9a_");
        String[] b = newUser("chk9b_");
        register(a[0], a[1], "pass9a");
        long idB = register(b[0], b[1], "pass9b");
        MainActivity main = startToMeTab();
        AcountManagerActivity manager = twoAccounts(main, a[0], "pass9a", b[0], "pass9b").get();

        // logout cancelled: still signed in, Login not opened
        click(tab(main, 3).getView().findViewById(R.id.tv_logout));
        AlertDialog dialog = confirm("确定退出吗？");
        // The negative button cancels the logout without signing out.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(idB, AppUtils.getActiveSignInfo().getUserid());
        // No activity was started, so the logout confirm did not go on to Login.
        assertNull(shadowOf(main).getNextStartedActivity());

        // delete cancelled: the account stays; the active account has no delete mark
        RecyclerView list = manager.findViewById(R.id.rcy_view);
        // tv_right turns the list into edit mode, where each account's delete mark is shown or
        // hidden.
        click(manager, R.id.tv_right);
        for (View row : rows(list)) {
            boolean active = b[0].equals(text(row.findViewById(R.id.tv_name)));
            assertEquals(active ? View.GONE : View.VISIBLE, row.findViewById(R.id.img_ck).getVisibility());
            // Only the inactive row's mark is clicked; this asks for the confirm checked below.
            if (!active) click(row.findViewById(R.id.img_ck));
        }
        dialog = confirm("确定删除" + a[0] + "吗？");
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Both the list rows and the stored SignInfo records are still two after the cancel.
        assertEquals(2, rows(list).size());
        assertEquals(2, DataSupport.count(SignInfo.class));
    }
}
