/*
 * Drives the app in Robolectric from the splash screen, through its agreement dialog, into
 * MainActivity, and then clicks each bottom tab in turn. For every screen reached it prints the
 * visible texts to standard output and saves a PNG rendering under target/tour. tour() prepares
 * the backend and the storage permission before building any activity, then takes each screen's
 * root view to show(). show() gathers the texts with the recursive collect(), then measures, lays
 * out and draws the view while advancing the main looper clock. The screens are named splash,
 * agreement, and then main-tab plus the tab index and its title.
 */
package com.brarono.edu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the backend stand-in, launches the
 * launcher activity as a user does, prints the texts of each screen reached and writes a PNG of each
 * to target/tour/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "xhdpi")
public class StartTour {
    /**
     * Output folder, relative to the working directory of the test run. It is shared by every call
     * to show(), so a screen name that repeats overwrites the earlier PNG.
     */
    private final File dir = new File("target/tour");

    @Test
    public void tour() throws Exception {
        // The result of mkdirs is ignored: an existing folder is kept as is, and a folder that
        // cannot be made only shows up later, when FileOutputStream fails in show().
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Called for its effect only, before any activity is built; the returned server is not
        // kept.
        Backend.server();
        // Granted before the splash is built, so any permission check made during its setup
        // already finds the permission held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // setup() runs the activity through create, start and resume, so its window has a decor
        // view and any dialog shown during startup is already recorded.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("splash", splash.getWindow().getDecorView());
        // The latest dialog Robolectric recorded is taken to be the agreement. If no dialog was
        // shown, this is null and the next line throws.
        Dialog agreement = ShadowAlertDialog.getLatestDialog();
        show("agreement", agreement.getWindow().getDecorView());
        // Confirming the agreement makes the splash start the next activity, which Robolectric
        // records instead of launching.
        agreement.findViewById(R.id.btn_confirm).performClick();

        // The recorded intent is built into MainActivity by hand, so any extras the splash put on
        // it arrive as they would on a device.
        Intent main = shadowOf(splash).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.tablayout);
        // Titles are indexed by tab position, so the array needs at least as many entries as the
        // layout has children, or titles[i] throws.
        String[] titles = app.getResources().getStringArray(R.array.tab_main_title);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            // Runs the work posted by the tab click, such as showing its fragment, so the picture
            // shows the new tab and not the previous one.
            shadowOf(Looper.getMainLooper()).idle();
            show("main-tab" + i + "-" + titles[i], activity.getWindow().getDecorView());
        }
    }

    /**
     * Prints the texts under a header line, then renders root at 1080 px wide into a PNG named
     * after name, and prints its path.
     */
    private void show(String name, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // Each collected text starts with a newline and an indent, so every text prints on its own
        // line under the header. A screen with no text prints only the header.
        System.out.println("== " + name + " ==" + texts);
        // Width is exactly 1080 px. Height is at most 1920 px, so a short screen keeps its own
        // height and a taller one is cut to 1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // The height is raised to at least 1, because Bitmap.createBitmap rejects a zero
        // dimension, for example for an empty dialog.
        root.layout(0, 0, root.getMeasuredWidth(), Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // A picture fades in from its first draw, on the clock, which Robolectric moves only when asked.
        for (int i = 0; i < 3; i++) {
            // Each pass draws onto a fresh Canvas over the same bitmap. Only the third draw is
            // saved, made after two seconds of looper time.
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not affect the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
    }

    /**
     * Depth-first and in child order. A view that is INVISIBLE or GONE is skipped together with
     * everything under it, and empty texts are left out.
     */
    private void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
