package com.brarono.edu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.SplashActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.PrefsUtil;
import com.flyco.tablayout.CommonTabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support of the account tests: the app from its start to the me tab, screens opened as a user opens them, unique users. */
final class AccountSupport {
    private static int serial;

    private AccountSupport() {
    }

    /** Starts the backend stand-in, waiting while another test JVM holds its port. */
    static void backend() {
        long end = System.currentTimeMillis() + 600_000;
        while (true) {
            try {
                Backend.server();
                return;
            } catch (IllegalStateException busy) {
                if (System.currentTimeMillis() > end) throw busy;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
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
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrefsUtil.put(app, SplashActivity.isRead, "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(splash::isFinishing);
        MainActivity main = open(splash, MainActivity.class);
        CommonTabLayout tabs = main.findViewById(R.id.tablayout);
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
