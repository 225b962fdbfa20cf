package com.brarono.edu.profile;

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

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.SplashActivity;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.user.UserFragment;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.PrefsUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/** Test support for the profile jobs: users on the backend stand-in, the program's start, and the me tab. */
final class ProfileSupport {
    static final String PASSWORD = AppUtils.md5Hex("pw123456");
    private static final AtomicInteger SEQ = new AtomicInteger();

    private ProfileSupport() {
    }

    /** A unique user name and a unique mobile for this JVM's backend. */
    static String name(String prefix) {
        return prefix + SEQ.incrementAndGet() + "_" + (System.nanoTime() % 100000);
    }

    static String mobile() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 100000000L);
    }

    /** Registers through the SMS-code flow and answers the new user's id. */
    static long register(String username) {
        JsonObject r = Backend.register(username, mobile(), PASSWORD);
        assertEquals(r.toString(), "0", r.get("code").getAsString());
        return r.getAsJsonObject("data").get("userid").getAsLong();
    }

    static void grantBasics() {
        Application app = RuntimeEnvironment.getApplication();
        Backend.server();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        PrefsUtil.put(app, SplashActivity.isRead, "1");
        Backend.forgetFileProviderRoots();
    }

    /**
     * The program's start for a user who signed in before: the stored account (as LoginActivity keeps it) is
     * signed in again by SplashActivity, which then opens MainActivity. Null username: nobody signed in.
     */
    static MainActivity start(String username, long userid) {
        grantBasics();
        if (username != null) {
            SignInfo info = new SignInfo();
            info.setUsername(username);
            info.setPassword(PASSWORD);
            info.setUserid(userid);
            info.setIsuse(1);
            info.save();
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** Taps the me tab (the fourth) and answers the UserFragment after its first answers arrived. */
    static UserFragment meTab(MainActivity main) {
        CommonTabLayout tabs = main.findViewById(R.id.tablayout);
        tabs.getChildAt(3).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return (UserFragment) f;
            }
        }
        throw new AssertionError("no UserFragment");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and lets the main looper run (ButterKnife's debounce is released on the looper). */
    static void click(View v) {
        v.performClick();
        idle();
    }

    /** The screen that `from` started last, which must be of the given class, set up as the user reaches it. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The row view at position, after a layout pass of the list. */
    static View rowOf(android.support.v7.widget.RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        android.support.v7.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** The latest popup window's view with the given id (the camera / album sheet). */
    static View popupView(int id) {
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", w);
        return w.getContentView().findViewById(id);
    }

    /**
     * What the camera app does with ACTION_IMAGE_CAPTURE: it writes the picture into the EXTRA_OUTPUT uri, here a
     * FileProvider uri.
     */
    static void cameraTakes(android.net.Uri out, String name) {
        assertEquals("com.brarono.edu.fileprovider", out.getAuthority());
        try (java.io.OutputStream o = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
            java.nio.file.Files.copy(picture(name).toPath(), o);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A small real PNG picture on the device's storage, as the album or the camera leave one. */
    static File picture(String name) {
        try {
            File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
            File f = new File(dir, name + ".png");
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
            img.setRGB(3, 4, 0xff0000);
            javax.imageio.ImageIO.write(img, "png", f);
            return f;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
