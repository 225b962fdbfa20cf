package com.brarono.edu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.SplashActivity;
import com.brarono.edu.user.account.LoginActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.PrefsUtil;
import com.flyco.tablayout.CommonTabLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test support of the account tests: the app from its start to the me tab, screens opened as a user opens them, unique users. */
final class AccountSupport {
    private static int serial;

    private AccountSupport() {
    }

    /** Starts the backend stand-in (once per JVM) and points the app's hosts at it. */
    static void backend() {
        Backend.server();
    }

    /** A user name and a mobile no other test of this JVM uses. */
    static String[] newUser(String prefix) {
        String digits = String.format("%08d", (System.nanoTime() / 1000 + serial++) % 100_000_000L);
        return new String[]{prefix + digits, "139" + digits};
    }

    /** Registers through the stand-in's SMS flow; answers the user id. */
    static long register(String username, String mobile, String password) {
        return Backend.register(username, mobile, AppUtils.md5Hex(password)).getAsJsonObject("data").get("userid").getAsLong();
    }

    /** The app from SplashActivity (agreement read, permission granted) to MainActivity showing the me tab. */
    static MainActivity startToMeTab() {
        return startToMeTabController().get();
    }

    static ActivityController<MainActivity> startToMeTabController() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrefsUtil.put(app, SplashActivity.isRead, "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(splash::isFinishing);
        ActivityController<MainActivity> main = openController(splash, MainActivity.class);
        CommonTabLayout tabs = main.get().findViewById(R.id.tablayout);
        tabs.getChildAt(3).performClick();
        idle();
        return main;
    }

    static Fragment tab(MainActivity main, int index) {
        return main.getSupportFragmentManager().getFragments().get(index);
    }

    /** Builds the activity the given one started last, checking its class. */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** As open, but answers the controller, for screens that are paused and resumed later. */
    static <T extends Activity> ActivityController<T> openController(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** From the me tab (signed out) through LoginActivity with name and password; waits until Login closes. */
    static void signIn(MainActivity main, String username, String password) {
        click(tab(main, 3).getView().findViewById(R.id.tv_username));
        LoginActivity login = open(main, LoginActivity.class);
        type(login, R.id.edt_usrname, username);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
        Backend.await(login::isFinishing);
    }

    /** The row views a RecyclerView shows after a layout pass. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    /** The latest two-button confirm, once its buttons are bound. */
    static AlertDialog confirm(String message) {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
