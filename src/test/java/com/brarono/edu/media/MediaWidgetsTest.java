/*
 * Exercises custom views and one popup under Robolectric: each test builds a widget, hosts it in a
 * throwaway activity through host, drives it with clicks, direct touches or a canvas draw, then
 * asserts on saved files, toasts, started intents or drawn text. setUp takes the application,
 * calls Backend.server() before any test uses the backend, and turns ButterKnife's static
 * debouncing flag back on so clicks are not swallowed. The popup test needs a signed-in
 * MainActivity, which signedInMain gets by registering an account, saving it as the active
 * SignInfo and letting the splash screen start Main.
 */
package com.brarono.edu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.SplashActivity;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.qrcode.CaptureActivity;
import com.brarono.edu.user.classmanger.CreatClassActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.PrefsUtil;
import com.brarono.edu.util.image.ImagePagerActivity;
import com.brarono.edu.util.widget.PaintView;
import com.brarono.edu.widget.AnswerChoiceView;
import com.brarono.edu.widget.CircleProgressBar;
import com.brarono.edu.widget.convenientbanner.BannerHolder;
import com.brarono.edu.widget.convenientbanner.ConvenientBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The views and popups the screens use: PaintView, ActionPopupWindow, AnswerChoiceView, the banner, CircleProgressBar. */
@RunWith(RobolectricTestRunner.class)
public class MediaWidgetsTest {
    /**
     * Robolectric's application, fetched again in setUp for each test; used for permissions,
     * preferences and the latest shown popup.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Backend.server();
        // DebouncingOnClickListener holds a static enabled flag; a click in an earlier test can
        // leave it false with its re-enable lost, so every test starts with clicks allowed.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Attaches the view at an exact width and height inside a FrameLayout of a freshly set-up
     * activity, then idles the main looper so layout runs; for example 400x300 gives PaintView the
     * canvas size its saved PNGs are checked against, and the returned activity is where intents
     * started from the view are recorded.
     */
    private Activity host(View view, int width, int height) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        host.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /**
     * Calls onTouchEvent directly, skipping dispatch and any parent interception; down time and
     * event time are the same uptime and meta state is 0.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Native graphics so bitmaps hold real pixels and compress to non-empty PNG files that
     * BitmapFactory can decode back at their size.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void handWrittenMarkIsSavedAsTheTwoPngs() {
        PaintView paint = new PaintView(RuntimeEnvironment.getApplication());
        host(paint, 400, 300);
        assertTrue(paint.saveImg(100).isEmpty()); // nothing drawn yet

        // Opaque red stroke from (20,20) through (120,90) to (200,150), all inside the 400x300
        // view.
        paint.setPaintColor(0xFFFF0000);
        touch(paint, MotionEvent.ACTION_DOWN, 20, 20);
        touch(paint, MotionEvent.ACTION_MOVE, 120, 90);
        touch(paint, MotionEvent.ACTION_MOVE, 200, 150);
        touch(paint, MotionEvent.ACTION_UP, 200, 150);
        List<String> saved = paint.saveImg(100);
        // One stroke yields two files, each named DRAW_*.png, non-empty and at the view's full
        // 400x300 size, with different paths.
        assertEquals(2, saved.size());
        for (String path : saved) {
            File f = new File(path);
            assertTrue(f.getName(), f.getName().startsWith("DRAW_") && f.getName().endsWith(".png") && f.length() > 0);
            Bitmap b = BitmapFactory.decodeFile(path);
            assertEquals(400, b.getWidth());
            assertEquals(300, b.getHeight());
        }
        assertFalse(saved.get(0).equals(saved.get(1)));

        // Clearing and then redrawing from the second saved file must still give two files on the
        // next save.
        paint.clearPaint();
        paint.reDrawPaint(saved.get(1));
        assertEquals(2, paint.saveImg(100).size());
        // the marking screen reloads a cleared board by an empty path: the board stays usable
        paint.reDrawPaint("");
        assertEquals(2, paint.saveImg(100).size());
    }

    /**
     * Builds a unique name from nanoTime in base 36 and an 11-digit mobile of 136 plus eight
     * digits of microseconds, so runs do not collide with earlier registrations; e.g. 12345678
     * gives 13612345678. The saved SignInfo with isuse 1 and the md5 password, plus the
     * read-agreement preference, let the splash finish on its own, and the intent it started
     * builds MainActivity.
     */
    private MainActivity signedInMain() {
        String name = "pop" + Long.toString(System.nanoTime() % 100000000L, 36);
        long id = Backend.register(name, "136" + String.format("%08d", System.nanoTime() / 1000 % 100000000L), AppUtils.md5Hex("pw"))
                .getAsJsonObject("data").get("userid").getAsLong();
        SignInfo info = new SignInfo();
        info.setUsername(name);
        info.setPassword(AppUtils.md5Hex("pw"));
        info.setUserid(id);
        info.setIsuse(1);
        info.save();
        PrefsUtil.put(app, SplashActivity.isRead, "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(splash::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void homeworkTitlePopupScansOrCreatesAClass() {
        // Storage and camera are granted before Main is built, for the screens the two popup
        // entries lead to.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = signedInMain();
        View right = main.findViewById(R.id.img_right);
        // Each pass reopens the popup from the right title image, since choosing an entry
        // dismisses it; the create entry must start CreatClassActivity and the other
        // CaptureActivity.
        for (int entry : new int[]{R.id.ll_creat, R.id.ll_chat}) {
            shadowOf(Looper.getMainLooper()).idle();
            right.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getLatestPopupWindow returns the popup shown most recently, so each pass checks the
            // one it just opened.
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(entry).performClick();
            assertFalse(popup.isShowing());
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals((entry == R.id.ll_creat ? CreatClassActivity.class : CaptureActivity.class).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void answerChoicesKeepTheirLimitAndShowTheKey() {
        AnswerChoiceView view = new AnswerChoiceView(RuntimeEnvironment.getApplication());
        List<String> told = new ArrayList<>();
        // Question id 7 in double-choice mode; the listener records every callback as
        // id:selection, so the last entry is the current selection.
        view.initChoiceData(7, AnswerChoiceView.CHECK_DOUBLE, (id, selected) -> told.add(id + ":" + selected));
        view.setClick(true);
        view.setItemValue(Arrays.asList("A", "B", "C", "D"));
        host(view, 400, 100);
        assertEquals(7, view.getChildCount()); // four boxes, three dividers
        // With a divider between boxes, boxes sit at even indexes: 0 is A, 4 is C and 6 is D.
        view.getChildAt(0).performClick();
        view.getChildAt(4).performClick();
        view.getChildAt(6).performClick(); // a third pick is undone
        // The two-choice limit is reported as a toast and the third box is unchecked again, so the
        // last callback still holds only A and C.
        assertEquals("最多只能选择2项", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) view.getChildAt(6)).isChecked());
        assertEquals("7:[A, C]", told.get(told.size() - 1));

        // the answer key on a read-only row: checked and coloured, taps do nothing
        AnswerChoiceView key = new AnswerChoiceView(RuntimeEnvironment.getApplication());
        key.setClick(false);
        // The true flags build a read-only key row; B sits at index 2 after A and a divider and
        // must be checked, while A is not clickable.
        key.setItemValue(Arrays.asList("A", "B", "C"), true);
        key.setCheckValue(Arrays.asList("B"), true);
        host(key, 300, 100);
        assertTrue(((CheckBox) key.getChildAt(2)).isChecked());
        assertFalse(key.getChildAt(0).isClickable());
    }

    @Test
    public void bannerPageTapOpensThePictureFullScreen() {
        // Two pages, so selecting item 1 moves the banner off its first page.
        final List<Uri> uris = new ArrayList<>(Arrays.asList(Uri.parse("http://127.0.0.1/q1.png"), Uri.parse("http://127.0.0.1/q2.png")));
        ConvenientBanner banner = new ConvenientBanner(RuntimeEnvironment.getApplication());
        final Activity host = host(banner, 600, 300);
        // The holder makes one ImageView per page and binds that page's URI into it; the page
        // indicator is aligned to the right.
        banner.setPages(() -> new BannerHolder<Uri>() {
            private ImageView image;

            @Override
            public View createView(Context context) {
                return image = new ImageView(context);
            }

            @Override
            public void bindData(Context context, int position, Uri data) {
                image.setImageURI(data);
            }
        }, uris).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // A page tap opens ImagePagerActivity on the host with the tapped position, which the test
        // reads back from the index extra.
        banner.setOnItemClickListener(position -> ImagePagerActivity.startActivity(host, "题目", position, new ArrayList<>(uris)));
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is searched among the banner's direct children.
        ViewPager pages = findPager(banner);
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager keeps neighbouring pages as children, so only the child whose LayoutParams
        // position field equals 1 is the selected page; that field is read by reflection because
        // it is not public.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == 1) page.performClick();
        }
        Intent full = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), full.getComponent().getClassName());
        // Index 1 shows the tapped position, not the first page, reached the intent.
        assertEquals(1, full.getIntExtra("index", -1));
    }

    /**
     * Searches direct children only and fails the test when none is a ViewPager.
     */
    private static ViewPager findPager(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewPager) return (ViewPager) group.getChildAt(i);
        }
        throw new AssertionError("no pager");
    }

    /**
     * Draws the view onto a fresh 200x200 canvas and expects exactly one text draw, returning its
     * text; a new canvas per call keeps earlier draws out of the history.
     */
    private static String drawnText(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        assertEquals(1, shadowOf(canvas).getTextHistoryCount());
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    @Test
    public void progressCircleShowsPercentOrTheGivenValue() {
        CircleProgressBar bar = new CircleProgressBar(RuntimeEnvironment.getApplication());
        host(bar, 200, 200);
        bar.setMax(100);
        // 40 of a maximum of 100 is drawn as 40%.
        bar.setProgress(40);
        assertEquals("40%", drawnText(bar));
        // An explicit value replaces the percentage and is drawn with one decimal: 33.333 becomes
        // 33.3%.
        bar.setProgressText(33.333);
        assertEquals("33.3%", drawnText(bar));
    }
}
