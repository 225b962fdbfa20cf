/*
 * Drives the photo flows of the feedback screen and the my-info avatar row under Robolectric:
 * picking several photos, picking one, cancelling, and taking a photo through the camera intent. A
 * content provider registered under the "media" authority stands in for the media store and serves
 * rows from the static IMAGES list, which setUp refills before each test with files written into a
 * DCIM folder under the app's files dir. The helpers chain: openMeTab signs up a fresh user and
 * reaches the main screen through the splash, openFeedback opens the feedback screen from it,
 * choose taps the add-picture button and a sheet row and returns the intent started for result,
 * picker builds SelectPhotoActivity from that intent, and tap clicks grid positions. Results go
 * back to the calling screen with receiveResult, and its counter text is then checked.
 */
package com.brarono.edu.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.SplashActivity;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.user.FeedBackActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.PrefsUtil;
import com.brarono.edu.util.SelectPhotoActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** I1 pick photos (SelectPhotoActivity) and I2 take a photo, from the feedback screen of the me tab. */
@RunWith(RobolectricTestRunner.class)
public class MediaPhotoTest {
    /**
     * The application of the current test, set in setUp and used for permissions, the files dir
     * and the file-provider uri.
     */
    private Application app;
    /**
     * Static because Robolectric creates the provider itself, so the provider reads rows from
     * here; each row is id, path, bucket name and date modified, in the column order of the cursor
     * built in query.
     */
    private static final List<Object[]> IMAGES = new ArrayList<>();

    /** The media store as the picker queries it: no thumbnails, and the images added by the test, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any uri whose path contains "thumbnails" gets a cursor with the thumbnail columns
            // and zero rows.
            if (uri.getPath().contains("thumbnails")) {
                return new MatrixCursor(new String[]{MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA});
            }
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED});
            // Rows come back in list order whatever the projection, selection or sort order asked
            // for, so the order set up in setUp is the order the picker sees.
            for (Object[] row : IMAGES) c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // One type for every uri.
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File dir;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        Backend.server();
        // Granted up front so the storage and camera permission checks of the screens pass without
        // a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registered under "media", the authority of MediaStore content uris, so the picker's
        // queries reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // ButterKnife's one-click-per-frame flag is static; its re-enable is posted to a main looper
        // that Robolectric discards at the end of each test.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Backend.forgetFileProviderRoots();
        dir = new File(app.getFilesDir(), "DCIM");
        dir.mkdirs();
        // Rows from the previous test are dropped before the nine rows below are added.
        IMAGES.clear();
        // newest first, as the picker asks (DATE_MODIFIED DESC)
        image(1, "c1.jpg", "Camera");
        image(2, "s1.png", "Screenshots");
        image(3, "anim.gif", "Camera");
        image(4, "c2.JPEG", "Camera");
        image(5, "s2.png", "Screenshots");
        // Added by hand with date 94, the value image would give id 6 (100 - 6), but no file is
        // written, so this row names a path that does not exist.
        IMAGES.add(new Object[]{6, new File(dir, "gone.jpg").getPath(), "Camera", 94});
        image(7, "c3.jpg", "Camera");
        image(8, "c4.jpg", "Camera");
        image(9, "s3.png", "Screenshots");
    }

    /**
     * Writes four bytes to the named file, then adds a row whose date modified is 100 - id: id 1
     * gets 99 and id 9 gets 91, so adding ids in rising order keeps the list newest first.
     */
    private void image(int id, String name, String bucket) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        IMAGES.add(new Object[]{id, f.getPath(), bucket, 100 - id});
    }

    private String path(String name) {
        return "file://" + new File(dir, name).getPath();
    }

    /** The me tab of a signed-in user. */
    private MainActivity openMeTab() {
        // A name from the clock: nanoTime modulo 10^8 in base 36 is at most six digits, since 36^5
        // is about 6.0 * 10^7 and 36^6 is above 10^8.
        String name = "photo" + Long.toString(System.nanoTime() % 100000000L, 36);
        // The phone number is "137" and eight zero-padded digits from the microsecond clock,
        // eleven characters; the new id is read from data.userid of the register response.
        long id = Backend.register(name, "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000L), AppUtils.md5Hex("pw"))
                .getAsJsonObject("data").get("userid").getAsLong();
        SignInfo info = new SignInfo();
        info.setUsername(name);
        info.setPassword(AppUtils.md5Hex("pw"));
        info.setUserid(id);
        info.setIsuse(1);
        // The signed-in record is saved locally with isuse 1 and the splash's isRead flag is set;
        // the splash is then awaited until it finishes, and the activity it started is built as
        // MainActivity.
        info.save();
        PrefsUtil.put(app, SplashActivity.isRead, "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(splash::isFinishing);
        // Child 3 of the tab layout is the me tab, opened by the click below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((CommonTabLayout) main.findViewById(R.id.tablayout)).getChildAt(3).performClick();
        return main;
    }

    /** The feedback row of the me tab. */
    private FeedBackActivity openFeedback() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.tv_feedback).performClick();
        // The feedback row click starts an activity; its intent is used to build FeedBackActivity.
        return Robolectric.buildActivity(FeedBackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The add-picture button (the bound one: the type rows of the same screen reuse the id iv_logo). */
    private static android.view.View addPicture(FeedBackActivity feedback) {
        // Reads the private field by name, so renaming ivLogo breaks this lookup.
        return ReflectionHelpers.getField(feedback, "ivLogo");
    }

    /** The add-picture sheet of the feedback screen, then one of its rows (tv_album or tv_camera). */
    private Intent choose(FeedBackActivity feedback, int row) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        // The idle before this click runs any posted re-enable from an earlier click, so the click
        // is not swallowed.
        addPicture(feedback).performClick();
        // popWindow holds the sheet the click just opened; its content view holds the tv_album and
        // tv_camera rows.
        PopupWindow sheet = ReflectionHelpers.getField(feedback, "popWindow");
        sheet.getContentView().findViewById(row).performClick();
        // Runs work posted by the row click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(feedback).getNextStartedActivityForResult().intent;
    }

    private SelectPhotoActivity picker(Intent intent) {
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gridview);
        // The grid adapter is set later than setup, so the helper waits for it before any tap.
        Backend.await(() -> grid.getAdapter() != null);
        return picker;
    }

    private static void tap(SelectPhotoActivity picker, int... positions) {
        GridView grid = picker.findViewById(R.id.gridview);
        // Clicks with a null view and id equal to the position; positions index the adapter shown
        // at that moment, so after an album switch they index that album.
        for (int p : positions) grid.performItemClick(null, p, p);
    }

    @Test
    public void severalPhotosUpToTheFreeSlotsWithAlbumSwitch() {
        FeedBackActivity feedback = openFeedback();
        Intent ask = choose(feedback, R.id.tv_album);
        assertEquals(SelectPhotoActivity.class.getName(), ask.getComponent().getClassName());
        // Five free slots on a screen with no pictures yet.
        assertEquals(5, ask.getIntExtra("max", 0));
        SelectPhotoActivity picker = picker(ask);
        GridView grid = picker.findViewById(R.id.gridview);
        assertEquals(7, grid.getAdapter().getCount()); // no gif, no missing file

        // the album switch in the title: the screenshots album
        TextView title = picker.findViewById(R.id.tv_title);
        title.performClick();
        PopupWindow albums = ReflectionHelpers.getField(picker, "albumPopup");
        ListView rows = (ListView) albums.getContentView();
        // Three album rows, of which row 2 is the screenshots album.
        assertEquals(3, rows.getAdapter().getCount());
        rows.performItemClick(null, 2, 2);
        assertEquals("Screenshots", title.getText().toString());
        assertEquals(3, grid.getAdapter().getCount());
        // The screenshots album lists s1, s2, s3 at positions 0, 1, 2 (ids 2, 5, 9, newest first);
        // taps 0, 1, 2, 1 leave s1 and s3 selected.
        tap(picker, 0, 1, 2, 1); // the second tap on s2 unselects it
        picker.findViewById(R.id.btn_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> chosen = shadowOf(picker).getResultIntent().getStringArrayListExtra("drr");
        // The list keeps the order in which the photos were selected.
        assertEquals("[" + path("s1.png") + ", " + path("s3.png") + "]", chosen.toString());
        shadowOf(feedback).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TextView count = feedback.findViewById(R.id.txt_pic);
        // The counter now reads the limit of 5 followed by 2/5.
        assertEquals("最多添加5张图片2/5", count.getText().toString());

        // a tapped thumbnail opens the full-screen pager at that picture
        android.view.ViewGroup thumbs = feedback.findViewById(R.id.fl_logo_img);
        // Child 1 is the second thumbnail, so the pager opens at page 2 of 2.
        thumbs.getChildAt(1).findViewById(R.id.iv_img).performClick();
        Intent full = shadowOf(feedback).getNextStartedActivity();
        com.brarono.edu.util.image.ImagePagerActivity pager = Robolectric.buildActivity(com.brarono.edu.util.image.ImagePagerActivity.class, full).setup().get();
        assertEquals("反馈图片", ((TextView) pager.findViewById(R.id.common_title_text)).getText().toString());
        TextView page = pager.findViewById(R.id.tv_page_index);
        assertEquals("2/2", page.getText().toString());
        android.support.v4.view.ViewPager images = pager.findViewById(R.id.vp_images);
        images.setCurrentItem(0);
        assertEquals("1/2", page.getText().toString());
        // A click on a page closes the pager.
        images.getChildAt(0).performClick();
        assertTrue(pager.isFinishing());

        // three slots are left: a fourth photo is refused with the limit toast
        Intent again = choose(feedback, R.id.tv_album);
        // 5 - 2 = 3 slots are left, passed as max.
        assertEquals(3, again.getIntExtra("max", 0));
        SelectPhotoActivity second = picker(again);
        // Four taps on the full list of seven photos; the fourth exceeds max 3 and only the first
        // three stay selected.
        tap(second, 0, 1, 2, 3);
        assertEquals("最多选择3张图片！", ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.btn_right).performClick();
        assertEquals(3, shadowOf(second).getResultIntent().getStringArrayListExtra("drr").size());
        shadowOf(feedback).receiveResult(again, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        assertEquals("最多添加5张图片5/5", count.getText().toString());
        // With 5/5 the add-picture click shows the limit toast instead of the sheet; the idle
        // first lets that click through.
        shadowOf(Looper.getMainLooper()).idle();
        addPicture(feedback).performClick();
        assertEquals("最多选择5张图片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onePhotoIsReturnedInDrrAndBackCancels() {
        // my info (the avatar of the me tab), its head row, the album
        MainActivity main = openMeTab();
        main.findViewById(R.id.sdv_pic).performClick();
        com.brarono.edu.user.MyInfoActivity info = Robolectric.buildActivity(com.brarono.edu.user.MyInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Idle so the click on the head row below is not swallowed after the avatar click.
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.tv_head).performClick();
        PopupWindow sheet = ReflectionHelpers.getField(info, "popupWindow");
        sheet.getContentView().findViewById(R.id.tv_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent one = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(SelectPhotoActivity.class.getName(), one.getComponent().getClassName());
        // Type 0 is the single-photo mode: the confirm button is hidden and one tap ends the
        // picker.
        assertEquals(0, one.getIntExtra("type", -1));
        SelectPhotoActivity picker = picker(one);
        assertEquals(android.view.View.GONE, picker.findViewById(R.id.btn_right).getVisibility());
        // Position 1 of the full list is s1.png (id 2), the second newest.
        tap(picker, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // In single mode "drr" holds a plain string path, not a list.
        assertEquals(path("s1.png"), shadowOf(picker).getResultIntent().getStringExtra("drr"));

        // The same intent builds a fresh picker for each cancel path: the back key and the back
        // row.
        SelectPhotoActivity back = picker(one);
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        SelectPhotoActivity backButton = picker(one);
        backButton.findViewById(R.id.ll_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backButton).getResultCode());
    }

    @Test
    public void cameraWritesThroughTheFileProviderUriAndTheShotIsAdded() throws IOException {
        FeedBackActivity feedback = openFeedback();
        Intent shoot = choose(feedback, R.id.tv_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // EXTRA_OUTPUT carries a content uri of the app's file provider, checked below.
        Uri target = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", target.getScheme());
        assertEquals("com.brarono.edu.fileprovider", target.getAuthority());
        // the Uri names the file the screen reads back; the camera app writes the shot there
        File shot = ReflectionHelpers.getField(feedback, "cameraFile");
        // The uri equals the one FileProvider gives for the screen's cameraFile, so the file
        // written here is the file the screen reads back.
        assertEquals(android.support.v4.content.FileProvider.getUriForFile(app, "com.brarono.edu.fileprovider", shot), target);
        // The parent folder is made here because the test writes the shot in place of a camera
        // app.
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8});
        }
        // The result carries no data intent; the screen counts the shot from cameraFile alone,
        // giving 1/5.
        shadowOf(feedback).receiveResult(shoot, Activity.RESULT_OK, null);
        assertEquals("最多添加5张图片1/5", ((TextView) feedback.findViewById(R.id.txt_pic)).getText().toString());
    }
}
