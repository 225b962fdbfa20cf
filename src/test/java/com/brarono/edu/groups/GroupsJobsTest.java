/*
 * Drives the app's class-group screens end to end under Robolectric against the in-process Backend
 * server, then checks both what the screens show and what landed in that server's store. Each test
 * seeds users and groups straight through Backend.register and Backend.post, signs one user in by
 * saving a SignInfo, builds a first activity, and walks on by popping each started intent and
 * building the activity it names. Results between screens are handed back by hand with
 * receiveResult, since each activity is built on its own. Server answers arrive asynchronously and
 * are awaited with Backend.await, while the click helper idles the main looper so posted work runs
 * before the next step. Static helpers hold the shared steps, and the static teacherList field
 * carries the last opened teacher list into later assertions.
 */
package com.brarono.edu.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.homework.HomWorkListActivity;
import com.brarono.edu.homework.HomWorkListActivityOfTeacher;
import com.brarono.edu.homework.HomeWorkFragment;
import com.brarono.edu.server.Store;
import com.brarono.edu.user.classmanger.ClassQrActivity;
import com.brarono.edu.user.classmanger.CreatClassActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.PrefsUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.JsonObject;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Section B: class groups, from the homework tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupsJobsTest {
    /**
     * Seeds the counter from the clock so the names and phone numbers that user() derives differ
     * between runs, and counts up so they differ within one run; the modulo keeps the seed under
     * 100000, well inside the eight digit padding of the phone.
     */
    static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));
    Application app;

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so it is read again here rather than
        // kept across tests.
        app = RuntimeEnvironment.getApplication();
        // Called only for its side effect; the returned server is not used here.
        Backend.server();
        // Grants storage and camera permissions before any screen starts, so permission checks in
        // the screens under test pass without a request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        PrefsUtil.put(app, SplashActivity.isRead, "1");
        Backend.forgetFileProviderRoots();
    }

    /** Registers a user on the stand-in and returns its id. */
    static long user(String name) {
        // Each call takes a fresh number n; for example n = 4213 with the name "b1t" gives the
        // account name "b1t4213" and the phone "13900004213" (n zero padded to eight digits after
        // 139), so tests that reuse a prefix still register distinct accounts. The password is
        // sent as the MD5 hex of "pw", and the id is read from data.userid of the JSON answer.
        int n = SEQ.incrementAndGet();
        return Backend.register(name + n, "139" + String.format("%08d", n), AppUtils.md5Hex("pw"))
                .getAsJsonObject("data").get("userid").getAsLong();
    }

    /** Stores the signed-in account the way LoginActivity.showData does. */
    static void signIn(long id) {
        // Any earlier signed-in record is deactivated before the new one is saved; the real name
        // is copied from the username the server stored for this id.
        AppUtils.deactivateSignInfo();
        SignInfo info = new SignInfo();
        info.setUsername("u" + id);
        info.setUserid(id);
        info.setRealname(Backend.server().store().users.get(id).username);
        info.setIsuse(1);
        info.save();
    }

    /**
     * Creates the group through classgroup/create, then finds its id by scanning the store for a
     * group with this teacher and this name; the last match in iteration order wins and 0 comes
     * back if none matched, so names must be unique per teacher within a test.
     */
    static long group(long teacher, String name) {
        Backend.post("classgroup/create", "name", name, "memberId", "" + teacher);
        long gid = 0;
        for (Store.Group g : Backend.server().store().groups.values()) if (g.teacherId == teacher && g.name.equals(name)) gid = g.id;
        return gid;
    }

    static void idle() {
        // Runs the tasks queued on the main looper, where posted UI work and listener callbacks
        // wait until the test lets them run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the next started intent, so each started activity can be taken only once; it must
        // target the expected class, and that class is then built with the same intent and taken
        // through setup (create, start, resume) so its extras reach it as in the app.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextIntent(Activity from, Class<?> type) {
        // Same check as next() but returns the popped intent unbuilt, for screens a test builds
        // itself later or only inspects, and for keeping the request intent that receiveResult
        // needs.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap; ButterKnife's debouncing listener takes the next tap only after the looper ran. */
    static void click(View v) {
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        // Looks the id up in the activity's views; a missing id makes click fail with a
        // NullPointerException.
        click(a.findViewById(id));
    }

    /**
     * Sets the text without idling, since setText needs no looper turn; the cast fails if the id
     * is not an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The cast fails if the id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Reads the latest toast of the current test; if the step under check showed none this is
        // an older toast, which is why some steps wait for an exact text instead of reading once.
        return ShadowToast.getTextOfLatestToast();
    }

    MainActivity main() {
        // Builds and resumes the main screen, then idles so work posted during startup runs before
        // the test looks at it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static HomeWorkFragment homework(MainActivity main) {
        // Takes the first fragment of the main screen's fragment manager as the homework fragment;
        // the cast fails if another fragment comes first.
        return (HomeWorkFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void myClassesPerRoleOnHomeworkTab() {
        // The teacher owns one group and also joins it as a student, so the homework tab must show
        // both a teacher tab and a student tab and hide the empty view.
        long teacher = user("b1t");
        long gid = group(teacher, "B1一班");
        Backend.post("classgroup/join/student", "groupId", "" + gid, "mid", "" + teacher, "nickName", "自己", "idCard", "1");
        signIn(teacher);
        MainActivity main = main();
        HomeWorkFragment hw = homework(main);
        // Waits for the tab layout to become visible before counting tabs, since the classes come
        // from the server asynchronously.
        Backend.await(() -> hw.getView().findViewById(R.id.tab_layout).getVisibility() == View.VISIBLE);
        SegmentTabLayout tabs = hw.getView().findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("教师", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("学生", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, hw.getView().findViewById(R.id.group_empty).getVisibility());

        // Page 0 is the teacher page: its first class opens the teacher homework list with the
        // group name as an extra.
        Intent open = tapFirstClass(hw, 0);
        assertEquals(HomWorkListActivityOfTeacher.class.getName(), open.getComponent().getClassName());
        assertEquals("B1一班", open.getStringExtra("groupName"));
        // The tab is switched by a direct performClick plus idle; the student page's first class
        // must then open the student homework list.
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(HomWorkListActivity.class.getName(), tapFirstClass(hw, 1).getComponent().getClassName());

        // a new class of the signed-in user (create_group) adds it to the teacher tab
        group(teacher, "B1二班");
        // Creating the second group on the server does not change the screen by itself; posting
        // success on the create_group event is what makes the teacher page reload, after which it
        // lists two classes.
        com.brarono.edu.util.EventTracker.getInstance().with("create_group").postValue("success");
        // classList gives null until the page fragment has a view, hence the null check inside the
        // wait.
        Backend.await(() -> classList(hw, 0) != null && classList(hw, 0).getAdapter().getItemCount() == 2);
        // logout hides the tabs and shows the empty view
        com.brarono.edu.util.EventTracker.getInstance().with("logout_event").postValue("success");
        // The logout event is handled on the main looper, so one idle is enough before checking
        // visibility.
        idle();
        assertEquals(View.VISIBLE, hw.getView().findViewById(R.id.group_empty).getVisibility());
        assertEquals(View.GONE, tabs.getVisibility());
    }

    static String decodeQr(android.graphics.Bitmap b) throws Exception {
        // Copies the bitmap's pixels row by row into one array, with the stride equal to the
        // width, for ZXing's luminance source.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // PURE_BARCODE tells the reader the image holds just the code, as qrPicture draws it;
        // decode throws when no code is found, which fails the test.
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** A PNG picture of a QR code with text, for the camera stand-in. */
    static java.io.File qrPicture(String text) throws Exception {
        // Encodes at 300 by 300 pixels and copies the matrix one to one: a set module becomes a
        // black pixel and every other pixel white.
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        // Written to a temporary PNG so a screen can load it by path; the file is left in place
        // after the test.
        java.io.File f = java.io.File.createTempFile("qrpic", ".png");
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void createClassWithLogoThenItsQr() throws Exception {
        long teacher = user("b2t");
        signIn(teacher);
        MainActivity main = main();
        HomeWorkFragment hw = homework(main);
        // A new teacher has no groups, so the test waits for the empty view before using its
        // buttons.
        Backend.await(() -> hw.getView().findViewById(R.id.group_empty).getVisibility() == View.VISIBLE);
        // the title popup's 创建 (shown once the camera is allowed) and the empty state's button both open the form
        click(hw.getView().findViewById(R.id.img_right));
        // First path to the form: the title popup's create entry; its intent is only checked and
        // popped, so the next started activity comes from the second path.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_creat));
        nextIntent(main, CreatClassActivity.class);
        // Second path: the empty view's teacher button, whose form is built and used below.
        click(hw.getView().findViewById(R.id.iv_teacher));
        CreatClassActivity create = next(main, CreatClassActivity.class);
        assertEquals("创建班群", text(create, R.id.common_title_text));
        // A name of only spaces counts as empty and is refused with the class name hint before
        // anything is sent.
        type(create, R.id.edt_usrname, "  ");
        click(create.findViewById(R.id.btn_confirm));
        assertEquals(app.getString(R.string.hint_class_name), toast());

        // logo from the album (SelectPhotoActivity type 0), uploaded before the class is created
        click(create.findViewById(R.id.sdv_pic));
        // The photo source popup is held in a private field and read by reflection, as a popup
        // window's content is not part of the activity's own views.
        View pop = org.robolectric.util.ReflectionHelpers.getField(create, "popupView");
        click(pop.findViewById(R.id.tv_album));
        idle();
        Intent album = nextIntent(create, com.brarono.edu.util.SelectPhotoActivity.class);
        assertEquals(0, album.getIntExtra("type", -1));
        // Answers the picker with the picked file path under the drr extra; the file only has to
        // be a readable image, so a QR picture serves.
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("drr", qrPicture("logo").getAbsolutePath()));
        type(create, R.id.edt_usrname, "B2 三年级一班");
        click(create.findViewById(R.id.btn_confirm));
        // Creating sends the logo and the class to the server asynchronously, so the test waits
        // until the form closes.
        Backend.await(create::isFinishing);
        assertEquals("创建成功", toast());
        Store.Group g = null;
        // The teacher has no other group, so the loop finds the one just created.
        for (Store.Group x : Backend.server().store().groups.values()) if (x.teacherId == teacher) g = x;
        assertEquals("B2 三年级一班", g.name);
        // The stored logo name ends in .jpg even though a PNG was picked.
        assertTrue(g.logo, g.logo.endsWith(".jpg"));
        // the homework tab reloads on create_group
        Backend.await(() -> hw.getView().findViewById(R.id.tab_layout).getVisibility() == View.VISIBLE);

        // The form starts the class QR screen as it finishes; it is taken from the form's started
        // intents.
        ClassQrActivity qr = next(create, ClassQrActivity.class);
        assertTrue(text(qr, R.id.tv_name).endsWith("邀请您加入B2 三年级一班"));
        // The QR image view holds a BitmapDrawable whose bitmap is decoded back to text.
        String content = decodeQr(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) qr.findViewById(R.id.iv_myqr)).getDrawable()).getBitmap());
        // Only t=1, the new group id and the start of the s value are checked, as the s value
        // itself is not known here.
        assertTrue(content, content.contains("t=1&gid=" + g.id + "&s="));
    }

    /** A logo from the camera, which writes through the FileProvider Uri of a file in the app's own folder. */
    @Test
    public void createClassWithLogoFromTheCamera() throws Exception {
        long teacher = user("b2c");
        signIn(teacher);
        // Built directly, without the main screen, since only the form is under test.
        CreatClassActivity create = Robolectric.buildActivity(CreatClassActivity.class).setup().get();
        click(create.findViewById(R.id.sdv_pic));
        View pop = org.robolectric.util.ReflectionHelpers.getField(create, "popupView");
        click(pop.findViewById(R.id.tv_camera));
        // Read raw rather than through nextIntent, because the camera intent names no app activity
        // to check.
        Intent camera = shadowOf(create).getNextStartedActivity();
        // The camera is asked to write its picture to this content Uri, which the FileProvider
        // maps to a file in the app's own folder.
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The test acts as the camera: it writes a small 64 by 48 JPEG through the content
        // resolver to that Uri.
        try (java.io.OutputStream o = app.getContentResolver().openOutputStream(out)) {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", o);
        }
        // The result carries no data, as the picture already sits at the output Uri; the form has
        // to read it from there.
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        type(create, R.id.edt_usrname, "B2C班");
        click(create.findViewById(R.id.btn_confirm));
        Backend.await(create::isFinishing);
        // Each group of this teacher must have a logo name ending in .jpg.
        for (Store.Group g : Backend.server().store().groups.values()) if (g.teacherId == teacher) assertTrue(g.logo, g.logo.endsWith(".jpg"));
    }

    /** The teacher's homework list of a group (as the teacher tab opens it), then its tv_right: the class detail. */
    static HomWorkListActivityOfTeacher teacherList;

    /**
     * Opens a group's teacher homework list with the group id as an int extra, taps its right
     * title button and builds the detail screen it starts, then waits until the group name and the
     * private qrContent field are both loaded. The list is kept in teacherList, replacing any
     * earlier one, so tests can check its title or hand it a result.
     */
    static com.brarono.edu.classgroup.CalssGroupDetailActivity teacherDetail(long gid, String name) {
        // The id is cast to int because the list reads groupId as an int extra.
        HomWorkListActivityOfTeacher list = teacherList = Robolectric.buildActivity(HomWorkListActivityOfTeacher.class,
                new Intent().putExtra("groupId", (int) gid).putExtra("groupName", name)).setup().get();
        click(list, R.id.tv_right);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = next(list, com.brarono.edu.classgroup.CalssGroupDetailActivity.class);
        Backend.await(() -> text(d, R.id.tv_gname).length() > 0 && org.robolectric.util.ReflectionHelpers.getField(d, "qrContent") != null);
        return d;
    }

    @Test
    public void classQrFromDetailIsShownAndSaved() throws Exception {
        long teacher = user("b3t");
        long gid = group(teacher, "B3班");
        signIn(teacher);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = teacherDetail(gid, "B3班");
        // The QR row of the detail screen opens the class QR screen.
        click(d, R.id.ll_qr);
        ClassQrActivity qr = next(d, ClassQrActivity.class);
        assertEquals("B3班", text(qr, R.id.tv_nickname));
        String content = decodeQr(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) qr.findViewById(R.id.iv_myqr)).getDrawable()).getBitmap());
        // The decoded code must equal what qr/content returns for t=1 and this group, so the
        // screen shows the server's text unchanged.
        assertEquals(Backend.post("qr/content", "t", "1", "gid", "" + gid).getAsJsonObject("data").get("qrcontent").getAsString(), content);
        // 保存: a snapshot of the card to the device's /sdcard/kala/classqr.jpg
        org.junit.Assume.assumeTrue("a writable /sdcard", new java.io.File("/sdcard").isDirectory() || new java.io.File("/sdcard").mkdirs());
        // The test is skipped, not failed, when /sdcard is not usable; the old file is removed
        // first so the length check below proves this save wrote it.
        java.io.File saved = new java.io.File("/sdcard/kala/classqr.jpg");
        saved.delete();
        // tv_right is the save button on this screen, and its toast names the saved path.
        click(qr, R.id.tv_right);
        assertEquals("保存成功 /sdcard/kala/classqr.jpg", toast());
        assertTrue(saved.length() > 0);
        // Removed again so later runs start without it.
        saved.delete();
    }

    @org.junit.After
    public void tearDown() {
        // Clears the picture that scan() sets, so no test starts with one left from an earlier
        // test.
        com.brarono.edu.stubs.camera.CameraStandIn.setPicture(null);
    }

    static String qrText(int t, long gid) {
        // t picks the kind of code and gid its subject: these tests use 1 for a class invitation,
        // 2 with a child's user id for a parent binding, and 3, 4 and 5 for the copy, transfer and
        // promote codes of a group.
        return Backend.post("qr/content", "t", "" + t, "gid", "" + gid).getAsJsonObject("data").get("qrcontent").getAsString();
    }

    /** Scans a picture of text with the scanner the intent starts; answers the scanner. */
    static com.brarono.edu.qrcode.CaptureActivity scan(Intent capture, String text) throws Exception {
        // Sets the picture the scanner gets from the camera, then builds CaptureActivity with the
        // given intent; the decoded text decides what it starts next, so callers take that with
        // next or nextIntent.
        com.brarono.edu.stubs.camera.CameraStandIn.setPicture(qrPicture(text));
        return Robolectric.buildActivity(com.brarono.edu.qrcode.CaptureActivity.class, capture).setup().get();
    }

    @Test
    public void scanFromHomeworkTabOpensTheScreenTheQrNames() throws Exception {
        long teacher = user("b4t");
        long gid = group(teacher, "B4班");
        long student = user("b4s");
        signIn(student);
        MainActivity main = main();
        HomeWorkFragment hw = homework(main);
        // empty state 扫一扫 → a class code → SelRoleActivity
        click(hw.getView().findViewById(R.id.iv_stu));
        // The empty view's student button starts the scanner, and its intent is handed to scan()
        // so the activity is built from it.
        com.brarono.edu.qrcode.CaptureActivity cap = scan(nextIntent(main, com.brarono.edu.qrcode.CaptureActivity.class), qrText(1, gid));
        // An invitation code leads to the role choice with type "1", the group id as uId and the
        // code's s value as s.
        Intent role = nextIntent(cap, com.brarono.edu.user.classmanger.SelRoleActivity.class);
        assertEquals("1", role.getStringExtra("type"));
        assertEquals("" + gid, role.getStringExtra("uId"));
        // For example, a code ending in &s=abc must give the role intent an s extra of "abc".
        assertTrue(qrText(1, gid).endsWith("&s=" + role.getStringExtra("s")));
        // The scanner closes itself after handing on.
        assertTrue(cap.isFinishing());

        // title popup 扫一扫 → a copy code → CopyClassActivity
        click(hw.getView().findViewById(R.id.img_right));
        // Read after the tap, because tapping img_right is what creates the popup.
        android.widget.PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.ll_chat));
        cap = scan(nextIntent(main, com.brarono.edu.qrcode.CaptureActivity.class), qrText(3, gid));
        assertEquals("3", nextIntent(cap, com.brarono.edu.classgroup.CopyClassActivity.class).getStringExtra("type"));

        // a code that names no screen
        cap = scan(new Intent(), "hello");
        // Text that matches no known code gives the unrecognised-code toast and closes the scanner
        // without starting anything.
        assertEquals("无法识别的二维码", toast());
        assertTrue(cap.isFinishing());
    }

    /** A scan of a class's invitation code, as CaptureActivity hands it to SelRoleActivity, loaded. */
    static com.brarono.edu.user.classmanger.SelRoleActivity selRole(long gid) throws Exception {
        // Builds the scanner with an empty intent, as only the decoded text matters, then waits
        // until the role screen has loaded the group name into its welcome line.
        com.brarono.edu.qrcode.CaptureActivity cap = scan(new Intent(), qrText(1, gid));
        com.brarono.edu.user.classmanger.SelRoleActivity role = next(cap, com.brarono.edu.user.classmanger.SelRoleActivity.class);
        Backend.await(() -> text(role, R.id.tv_class).startsWith("欢迎加入"));
        return role;
    }

    @Test
    public void joinAsStudent() throws Exception {
        long teacher = user("b5t");
        long gid = group(teacher, "B5班");
        long student = user("b5s");
        signIn(student);
        com.brarono.edu.user.classmanger.SelRoleActivity role = selRole(gid);
        assertEquals("欢迎加入B5班", text(role, R.id.tv_class));
        // Student is the role chosen by default, so next goes straight to the student form.
        click(role, R.id.btn_next);
        com.brarono.edu.user.classmanger.JoinClassTwoActivity two = next(role, com.brarono.edu.user.classmanger.JoinClassTwoActivity.class);
        // The name is checked before the number, each failing with its own toast and sending
        // nothing.
        click(two, R.id.btn_join);
        assertEquals("请输入姓名！", toast());
        type(two, R.id.edt_usrname, "小明");
        click(two, R.id.btn_join);
        assertEquals(app.getString(R.string.hit_user_num), toast());
        type(two, R.id.edt_password, "2024001");
        click(two, R.id.btn_join);
        // Both screens close: the form itself, and the role screen through login_event.
        Backend.await(two::isFinishing);
        assertTrue(role.isFinishing()); // login_event closes the role screen
        com.brarono.edu.user.classmanger.JoinClassStuActivity done = next(two, com.brarono.edu.user.classmanger.JoinClassStuActivity.class);
        assertEquals("欢迎加入B5班", text(done, R.id.tv_class));
        // Role 1 is the value these tests use for students, with 2 for parents and 3 for the
        // teacher.
        Store.Member m = Backend.server().store().member(gid, student, 1);
        assertEquals("小明", m.nickName);
        assertEquals("2024001", m.number);
        // The welcome screen's button just closes it.
        click(done, R.id.btn_join);
        assertTrue(done.isFinishing());

        // a second join is refused with the stand-in's message
        role = selRole(gid);
        // The second join reaches the server, which refuses it; the refusal arrives
        // asynchronously, so the test waits for its exact text instead of reading the toast once.
        click(role, R.id.btn_next);
        two = next(role, com.brarono.edu.user.classmanger.JoinClassTwoActivity.class);
        type(two, R.id.edt_usrname, "小明");
        type(two, R.id.edt_password, "1");
        click(two, R.id.btn_join);
        Backend.await(() -> "您已经是该班群的学生".equals(toast()));
    }

    @Test
    public void joinAsParentPickingChildren() throws Exception {
        long teacher = user("b6t");
        long gid = group(teacher, "B6班");
        long kid1 = user("b6a");
        long kid2 = user("b6b");
        // Two children join under names that share the prefix searched below, so the search finds
        // both.
        Backend.post("classgroup/join/student", "groupId", "" + gid, "mid", "" + kid1, "nickName", "王小红", "idCard", "1");
        Backend.post("classgroup/join/student", "groupId", "" + gid, "mid", "" + kid2, "nickName", "王小刚", "idCard", "2");
        long parent = user("b6p");
        signIn(parent);
        com.brarono.edu.user.classmanger.SelRoleActivity role = selRole(gid);
        // Switches the role to parent before going on.
        click(role, R.id.lin_parent);
        click(role, R.id.btn_next);
        com.brarono.edu.user.classmanger.JoinClassParentActivity join = next(role, com.brarono.edu.user.classmanger.JoinClassParentActivity.class);
        // Joining with no child chosen is refused on the screen.
        click(join, R.id.btn_join);
        assertEquals("还没有选择学生！", toast());
        click(join, R.id.img_search); // a blank search does nothing
        type(join, R.id.edit_search, "王小");
        click(join, R.id.img_search);
        SuperRecyclerView list = join.findViewById(R.id.rcy_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // tapping a child leaves it out
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 1000 by 1500 makes the RecyclerView create its row views so
        // they can be tapped.
        list.layout(0, 0, 1000, 1500);
        // Tapping the second child removes it from the chosen list, leaving one.
        click(list.getChildAt(1));
        assertEquals(1, list.getAdapter().getItemCount());
        click(join, R.id.btn_join);
        Backend.await(join::isFinishing);
        assertEquals("加入班群成功！", toast());
        assertTrue(role.isFinishing());
        // The parent joins with role 2 and is linked only to the child still listed.
        assertNotNull(Backend.server().store().member(gid, parent, 2));
        assertNotNull(Backend.server().store().link(parent, kid1));
        assertEquals(null, Backend.server().store().link(parent, kid2));
    }

    @Test
    public void parentBindsToChildByTheChildsQr() throws Exception {
        long child = user("b7c");
        long parent = user("b7p");
        signIn(parent);
        // A binding code holds the child's user id where a class code holds a group id.
        com.brarono.edu.qrcode.CaptureActivity cap = scan(new Intent(), qrText(2, child));
        com.brarono.edu.user.classmanger.BindByQrActivity bind = next(cap, com.brarono.edu.user.classmanger.BindByQrActivity.class);
        assertEquals("关系绑定加入班群", text(bind, R.id.common_title_text));
        String childName = Backend.server().store().users.get(child).username;
        // Waits until the child's name, fetched from the server, is shown.
        Backend.await(() -> text(bind, R.id.tv_class_name).equals(childName));
        click(bind, R.id.btn_join);
        Backend.await(bind::isFinishing);
        assertEquals("绑定成功！", toast());
        assertNotNull(Backend.server().store().link(parent, child));

        // binding twice: the stand-in's refusal is shown and the screen stays
        com.brarono.edu.user.classmanger.BindByQrActivity again = next(scan(new Intent(), qrText(2, child)), com.brarono.edu.user.classmanger.BindByQrActivity.class);
        // A second binding of the same pair is refused by the server; the screen shows the message
        // and stays open.
        Backend.await(() -> text(again, R.id.tv_class_name).equals(childName));
        click(again, R.id.btn_join);
        Backend.await(() -> "已经绑定过了".equals(toast()));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void bindingToTwoChildrenJoinsTheParentToTheirClasses() throws Exception {
        long teacher = user("b7t");
        // Each child is the only student of its own class under the same teacher: kids[0] in B7一班
        // and kids[1] in B7二班.
        long[] kids = {students(group(teacher, "B7一班"), "b7k", "林晓东")[0], students(group(teacher, "B7二班"), "b7k", "韩梅梅")[0]};
        // A new user with no groups, so the homework tab starts empty.
        signIn(user("b7q"));
        // The main screen is up before binding so its homework tab can react to the events the
        // bindings post.
        HomeWorkFragment hw = homework(main());
        Backend.await(() -> hw.getView().findViewById(R.id.group_empty).getVisibility() == View.VISIBLE);
        // Binds to each child in turn, waiting for each bind screen to close on success.
        for (long kid : kids) {
            com.brarono.edu.user.classmanger.BindByQrActivity bind = next(scan(new Intent(), qrText(2, kid)), com.brarono.edu.user.classmanger.BindByQrActivity.class);
            Backend.await(() -> text(bind, R.id.tv_class_name).length() > 0);
            click(bind, R.id.btn_join);
            Backend.await(bind::isFinishing);
        }
        // login_event reloads the homework tab: a 家长 tab with both classes
        Backend.await(() -> classList(hw, 0) != null && classList(hw, 0).getAdapter().getItemCount() == 2);
        // Only a parent page exists, so the tab layout has a single tab and page 0 holds both
        // children's classes.
        SegmentTabLayout tabs = hw.getView().findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("家长", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The first class opens the parent homework list for B7一班.
        Intent open = tapFirstClass(hw, 0);
        assertEquals(com.brarono.edu.homework.HomWorkListActivityOfParent.class.getName(), open.getComponent().getClassName());
        assertEquals("B7一班", open.getStringExtra("groupName"));
    }

    /** Saves the edit form (EditGroupDetailActiivty) and hands its result back to the detail screen. */
    static void edit(com.brarono.edu.classgroup.CalssGroupDetailActivity d, int row, String value) {
        // Taps the row and builds the edit screen from the intent it starts, whose save button is
        // btn_delete. With an empty value the toast is checked and the helper stops, leaving the
        // edit screen open and the detail unchanged; otherwise it waits for the edit screen to
        // close and hands its result code and intent back to the detail screen so that screen can
        // update.
        click(d, row);
        Intent i = shadowOf(d).getNextStartedActivity();
        com.brarono.edu.classgroup.EditGroupDetailActiivty e = Robolectric.buildActivity(com.brarono.edu.classgroup.EditGroupDetailActiivty.class, i).setup().get();
        type(e, R.id.edt_value, value);
        click(e, R.id.btn_delete);
        if (value.isEmpty()) {
            assertEquals("请填写要修改的名称！", toast());
            return;
        }
        Backend.await(e::isFinishing);
        shadowOf(d).receiveResult(i, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
    }

    @Test
    public void teacherRenamesClassAndSetsNickname() {
        long teacher = user("b9t");
        long gid = group(teacher, "B9班");
        signIn(teacher);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = teacherDetail(gid, "B9班");
        // An empty name is refused first; a real rename then updates the detail, the store and the
        // list title.
        edit(d, R.id._name, "");
        edit(d, R.id._name, "B9 二班");
        assertEquals("B9 二班", text(d, R.id.tv_gname));
        assertEquals("B9 二班", Backend.server().store().groups.get(gid).name);
        // The list title follows the rename, checked through teacherList.
        assertEquals("B9 二班", text(teacherList, R.id.common_title_text));
        // The nickname row uses the same form, and the teacher's own membership (role 3) stores
        // it.
        edit(d, R.id.ll_nickname, "张老师");
        assertEquals("张老师", text(d, R.id.tv_nickname));
        assertEquals("张老师", Backend.server().store().member(gid, teacher, 3).nickName);
    }

    @Test
    public void teacherChangesLogoAndPublicSwitchThenDeletesClass() throws Exception {
        long teacher = user("b9l");
        long gid = group(teacher, "B9L班");
        signIn(teacher);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = teacherDetail(gid, "B9L班");
        android.widget.Switch sw = d.findViewById(R.id.sw_control);
        // A newly created group starts public, with the switch on.
        assertTrue(sw.isChecked());
        // Turning it off reaches the server without any save button; the wait ends when the
        // store's isPub is 0.
        sw.setChecked(false);
        Backend.await(() -> Backend.server().store().groups.get(gid).isPub == 0);

        // The picked PNG becomes the logo, stored under a .jpg name.
        logoFromAlbum(d, qrPicture("logo").getAbsolutePath());
        Backend.await(() -> Backend.server().store().groups.get(gid).logo != null);
        assertTrue(Backend.server().store().groups.get(gid).logo.endsWith(".jpg"));

        // btn_delete on the detail screen deletes the whole group.
        click(d, R.id.btn_delete);
        Backend.await(d::isFinishing);
        assertEquals("成功删除班群！", toast());
        assertEquals(null, Backend.server().store().groups.get(gid));
        // The detail's result goes to the list with an intent built to match the one the list
        // started, so Robolectric can find its request code; the list closes on it.
        shadowOf(teacherList).receiveResult(new Intent(app, com.brarono.edu.classgroup.CalssGroupDetailActivity.class), shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        assertTrue(teacherList.isFinishing());
    }

    /** 班群头像 → album on the class details; the picker answers drr. */
    static void logoFromAlbum(com.brarono.edu.classgroup.CalssGroupDetailActivity d, String drr) {
        // Same source popup as the create form, read from the private popupView field; drr is a
        // path or a file Uri, as the caller passes.
        click(d, R.id.iv_logo);
        View pop = org.robolectric.util.ReflectionHelpers.getField(d, "popupView");
        click(pop.findViewById(R.id.tv_album));
        Intent album = nextIntent(d, com.brarono.edu.util.SelectPhotoActivity.class);
        shadowOf(d).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("drr", drr));
    }

    /** A large album photo is resized in Java for the logo's preview (Robolectric has no native transcoder). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void largeLogoFromTheAlbumIsPreviewed() throws Exception {
        long teacher = user("b9p");
        long gid = group(teacher, "B9P班");
        signIn(teacher);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = teacherDetail(gid, "B9P班");
        // A 1200 by 900 JPEG serves as a large album photo.
        java.io.File photo = java.io.File.createTempFile("album", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1200, 900, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        logoFromAlbum(d, "file://" + photo.getAbsolutePath());
        com.facebook.drawee.view.SimpleDraweeView logo = d.findViewById(R.id.iv_logo);
        // Waits until AnsweringJobsTest.shown yields a result for the logo view, then requires its
        // width to be under the photo's 1200.
        Backend.await(() -> com.brarono.edu.answering.AnsweringJobsTest.shown(logo) != null);
        assertTrue(com.brarono.edu.answering.AnsweringJobsTest.shown(logo).getWidth() < 1200);
    }

    /** Taps the named entry of the latest list dialog (the area picker stand-in shows one per level). */
    static void pick(String name) {
        // Reads the list of the latest AlertDialog and taps the first entry whose text equals the
        // name, then idles so the next dialog can open; a name that is not listed fails with "no "
        // followed by the name.
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListAdapter items = d.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (name.equals(items.getItem(i).toString())) {
                shadowOf(d).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void chooseAnAreasSchoolOrAddOne() {
        long teacher = user("b10t");
        long gid = group(teacher, "B10班");
        signIn(teacher);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = teacherDetail(gid, "B10班");
        // The school row opens the chooser, which is built from the popped intent so its result
        // can be handed back.
        click(d, R.id.ll_school);
        Intent i = shadowOf(d).getNextStartedActivity();
        com.brarono.edu.classgroup.ChooseShcoolActivity c = Robolectric.buildActivity(com.brarono.edu.classgroup.ChooseShcoolActivity.class, i).setup().get();
        // Confirming with no school chosen is refused.
        click(c, R.id.tv_right);
        assertEquals("请选择学校机构！", toast());
        // The chooser's own list is a private field; climbing from it through its parents to the
        // top view lets findViewById search the header views as well.
        android.widget.ListView mine = org.robolectric.util.ReflectionHelpers.getField(c, "mySchoolListView");
        View header = mine;
        while (header.getParent() instanceof View) header = (View) header.getParent();

        // adding a school: name, then its area
        click(header.findViewById(R.id.btn_create));
        // The add dialog checks the name before the area, each refusal shown as a toast.
        android.app.Dialog add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(add.findViewById(R.id.btn1));
        assertEquals("请输入学校机构名称！", toast());
        ((EditText) add.findViewById(R.id.edt_name)).setText("B10 新学校");
        click(add.findViewById(R.id.btn1));
        assertEquals("请选择学校所在区域！", toast());
        // The first dialog is left through btn2; the area is set in the header next.
        click(add.findViewById(R.id.btn2));

        // The area container opens one list dialog per level, picked here as province, city and
        // district.
        click(header.findViewById(R.id.container));
        pick("广东省");
        pick("深圳市");
        pick("福田区");
        // The header shows the three picked names joined.
        assertEquals("广东省深圳市福田区", ((TextView) header.findViewById(R.id.tv_area_value)).getText().toString());
        SuperRecyclerView list = c.findViewById(R.id.shcool_rcy);
        Backend.await(() -> list.getAdapter().getItemCount() == 2); // the header and 福田区第一中学
        // With the area set, a school of the same name is added, after which the list of own
        // schools holds one entry.
        click(header.findViewById(R.id.btn_create));
        add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edt_name)).setText("B10 新学校");
        click(add.findViewById(R.id.btn1));
        Backend.await(() -> mine.getAdapter().getCount() == 1);
        // Selects it; the confirm then closes the chooser and its result is handed to the detail
        // screen.
        mine.performItemClick(null, 0, 0);
        click(c, R.id.tv_right);
        Backend.await(c::isFinishing);
        shadowOf(d).receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("B10 新学校", text(d, R.id.tv_school));
        Store.Group g = Backend.server().store().groups.get(gid);
        assertEquals("B10 新学校", g.schoolName);
        // The school record linked to the group carries the area id of the picked district.
        assertEquals("440304", Backend.server().store().schools.stream().filter(x -> x.id == g.schoolId).findFirst().get().areaId);
    }

    /** Checks the named entry of the latest titled selector (DialogUtil) and confirms it. */
    static void choose(String name) {
        // Checking an entry alone leaves the selector open; its positive button confirms the
        // choice.
        pick(name);
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        click(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** Waits for the subject selector that the answer of loadSubjects opens. */
    static void awaitSubjects() {
        // The subjects come from the server and the selector opens only with that answer, so the
        // wait needs a showing dialog with the subject title.
        Backend.await(() -> {
            android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && "选择科目".equals(String.valueOf(shadowOf(d).getTitle()));
        });
    }

    static void layout(android.view.View v) {
        // Gives the view a fixed 1000 by 1500 size and lays it out, so list and grid views create
        // their children before getChildAt is used.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 1500);
    }

    @Test
    public void setGradeClassSubjectAndBookWithItsChecks() {
        long teacher = user("b11t");
        long gid = group(teacher, "B11班");
        signIn(teacher);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = teacherDetail(gid, "B11班");
        click(d, R.id.ll_grade);
        Intent i = shadowOf(d).getNextStartedActivity();
        com.brarono.edu.classgroup.SelectGradeActivity g = Robolectric.buildActivity(com.brarono.edu.classgroup.SelectGradeActivity.class, i).setup().get();
        assertEquals("年级选择", text(g, R.id.common_title_text));
        // The grade screen checks in order: no class on confirm, no entry year before subjects, no
        // subject before parts, no part before books; each refusal is a toast.
        click(g, R.id.tv_right);
        assertEquals("请选择班级", toast());
        click(g, R.id.up_kemu);
        assertEquals("请选择入学年份", toast());
        ((android.widget.RadioButton) g.findViewById(R.id.rdb_1)).setChecked(true);
        // The entry year is two years back, listed as plain text in the year selector.
        click(g, R.id.up_time);
        choose("" + (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2));
        click(g, R.id.up_ceshu);
        assertEquals("请先选择科目", toast());
        click(g, R.id.up_kemu);
        // Subjects load only after the year is set, hence the wait.
        awaitSubjects();
        choose("数学");
        click(g, R.id.up_jiaoc);
        assertEquals("请先选选择册数", toast());
        click(g, R.id.up_ceshu);
        choose("下册");
        click(g, R.id.up_jiaoc);
        choose("人教版 数学 三年级下册");
        // The class grid's child at index 2 is picked; index k gives class "(k+1)班", so this
        // yields "(3)班", as index 4 yields "(5)班" and index 0 "(1)班" in the promote tests.
        SuperRecyclerView grid = g.findViewById(R.id.rcy_view);
        layout(grid);
        ((android.widget.RadioButton) grid.getChildAt(2).findViewById(R.id.rdb)).setChecked(true);
        click(g, R.id.tv_right);
        Backend.await(g::isFinishing);
        // The grade screen saved its choice itself before closing; its result only refreshes the
        // detail screen.
        shadowOf(d).receiveResult(i, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // Only the ends of the grade text are checked: the entry year with the level at the start
        // and the class at the end.
        assertTrue(text(d, R.id.tv_grade), text(d, R.id.tv_grade).startsWith((year - 2) + "级小学") && text(d, R.id.tv_grade).endsWith("年级(3)班"));
        assertEquals("人教版 数学 三年级下册", text(d, R.id.tv_bookname));
        Store.Group sg = Backend.server().store().groups.get(gid);
        assertEquals("小学", sg.levelName);
        assertEquals("(3)班", sg.className);
        // The 下册 book is stored as bookId 202, while the 上册 book shows up as 201 in the promote
        // test.
        assertEquals(202, sg.bookId);
        assertEquals("下册", sg.partName);
    }

    @Test
    public void textbookRowOpensBookChoiceAndSavesIt() {
        long teacher = user("b9b");
        long gid = group(teacher, "B9B班");
        signIn(teacher);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = teacherDetail(gid, "B9B班");
        click(d, R.id.ll_book);
        Intent i = nextIntent(d, com.brarono.edu.classgroup.ChooseClassBookActivity.class);
        com.brarono.edu.classgroup.ChooseClassBookActivity c = Robolectric.buildActivity(com.brarono.edu.classgroup.ChooseClassBookActivity.class, i).setup().get();
        android.support.v7.widget.RecyclerView books = c.findViewById(R.id.right_rcy);
        // Books load from the server, so the test waits for rows.
        Backend.await(() -> books.getAdapter().getItemCount() > 0);
        // Confirming before a book is picked is refused.
        click(c, R.id.tv_right);
        assertEquals("请选择教材!", toast());
        layout(books);
        // Takes the row whose texts include the grade and part; the last match wins, and with no
        // match row stays null and the click fails.
        View row = null;
        for (int k = 0; k < books.getChildCount(); k++) {
            View v = books.getChildAt(k);
            if (viewTexts(v).toString().contains("三年级下册")) row = v;
        }
        click(row);
        click(c, R.id.tv_right);
        Backend.await(c::isFinishing);
        shadowOf(d).receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("人教版 数学 三年级下册", text(d, R.id.tv_bookname));
        assertEquals(202, Backend.server().store().groups.get(gid).bookId);
        // The grade screen then opens with the chosen book's id and name as extras.
        click(d, R.id.ll_grade);
        Intent grade = nextIntent(d, com.brarono.edu.classgroup.SelectGradeActivity.class);
        assertEquals(202, grade.getIntExtra("bookId", -1));
        assertEquals("人教版 数学 三年级下册", grade.getStringExtra("bookName"));
    }

    static StringBuilder viewTexts(View v) {
        // Collects texts depth first: a TextView adds its text and a '|', a ViewGroup adds its
        // children's texts in order. A tile whose only TextView reads 乙的家长 gives "乙的家长|".
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) b.append(viewTexts(((android.view.ViewGroup) v).getChildAt(k)));
        }
        return b;
    }

    static long[] students(long gid, String prefix, String... names) {
        // Makes one new user per name with the same prefix and joins each to the group as a
        // student under that name, with idCard set to its index as text; ids come back in the
        // order of the names.
        long[] ids = new long[names.length];
        for (int k = 0; k < names.length; k++) {
            ids[k] = user(prefix);
            Backend.post("classgroup/join/student", "groupId", "" + gid, "mid", "" + ids[k], "nickName", names[k], "idCard", "" + k);
        }
        return ids;
    }

    @Test
    public void teacherRemovesStudentsWithTheirParents() {
        long teacher = user("b9r");
        long gid = group(teacher, "B9R班");
        long[] kids = students(gid, "b9rs", "甲", "乙", "丙");
        long[] parents = new long[3];
        // Each parent joins linked to the child of the same index, so a removed child can be
        // checked against its parent.
        for (int k = 0; k < 3; k++) {
            parents[k] = user("b9rp");
            Backend.post("classgroup/join/parent", "groupId", "" + gid, "mid", "" + parents[k], "stuIds", new long[]{kids[k]});
        }
        signIn(teacher);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = teacherDetail(gid, "B9R班");
        // Three students and three parents before the removal.
        assertEquals("3人", text(d, R.id.tv_stu_num));
        assertEquals("3人", text(d, R.id.tv_fal_num));
        android.widget.GridView grid = d.findViewById(R.id.stu_flow);
        grid.performItemClick(null, 3, 3); // the 删除 tile after the three students
        idle();
        Intent i = nextIntent(d, com.brarono.edu.classgroup.AddOrDelMemberActivity.class);
        // MODE 0 is what the delete tile sends.
        assertEquals(0, i.getIntExtra("MODE", -1));
        com.brarono.edu.classgroup.AddOrDelMemberActivity del = Robolectric.buildActivity(com.brarono.edu.classgroup.AddOrDelMemberActivity.class, i).setup().get();
        SuperRecyclerView list = del.findViewById(R.id.rcy_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        // Deleting with no student selected is refused.
        click(del, R.id.btn_delete);
        assertEquals("请先选则要删除的学生！", toast());
        layout(list);
        // Selects the first and third students, 甲 and 丙, so the confirm dialog counts two.
        click(list.getChildAt(0));
        click(list.getChildAt(2));
        click(del, R.id.btn_delete);
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("您确定要删除这2名学生吗？"));
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Backend.await(del::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(del).getResultCode());
        assertEquals(null, Backend.server().store().member(gid, kids[0], 1));
        assertNotNull(Backend.server().store().member(gid, kids[1], 1));
        assertEquals(null, Backend.server().store().member(gid, kids[2], 1));
        // the parents of 甲 and 丙 went with them
        assertEquals(null, Backend.server().store().member(gid, parents[0], 2));
        assertEquals(null, Backend.server().store().member(gid, parents[2], 2));
        // Reopening the detail, which also replaces teacherList, shows one student and one parent,
        // the parent tile being that of 乙.
        com.brarono.edu.classgroup.CalssGroupDetailActivity again = teacherDetail(gid, "B9R班");
        assertEquals("1人", text(again, R.id.tv_stu_num));
        assertEquals("1人", text(again, R.id.tv_fal_num));
        android.widget.GridView parentGrid = again.findViewById(R.id.prant_flow);
        assertEquals("乙的家长|", viewTexts(parentGrid.getAdapter().getView(0, null, parentGrid)).toString());
    }

    @Test
    public void chooseWhoMayAssignHomework() {
        long teacher = user("b12t");
        long gid = group(teacher, "B12班");
        long[] kids = students(gid, "b12s", "甲", "乙", "丙");
        signIn(teacher);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = teacherDetail(gid, "B12班");
        // With no student allowed yet, the row invites the teacher to set it.
        assertEquals("去设置", text(d, R.id.tv_able_stud));
        click(d, R.id.ll_able);
        Intent i = nextIntent(d, com.brarono.edu.classgroup.SetStuPubrActivity.class);
        com.brarono.edu.classgroup.SetStuPubrActivity set = Robolectric.buildActivity(com.brarono.edu.classgroup.SetStuPubrActivity.class, i).setup().get();
        SuperRecyclerView list = set.findViewById(R.id.rcy_view);
        layout(list);
        // Each tap reaches the server at once, so the test waits for each change before the next
        // tap.
        click(list.getChildAt(1));
        Backend.await(() -> Backend.server().store().member(gid, kids[1], 1).canPubWork == 1);
        click(list.getChildAt(2));
        Backend.await(() -> Backend.server().store().member(gid, kids[2], 1).canPubWork == 1);
        // btn_delete closes this screen; its result lets the detail screen sum up the allowed
        // students as the first name and a count.
        click(set, R.id.btn_delete);
        shadowOf(d).receiveResult(i, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        assertEquals("乙等2人", text(d, R.id.tv_able_stud));
        // The untapped student keeps canPubWork 0.
        assertEquals(0, Backend.server().store().member(gid, kids[0], 1).canPubWork);
    }

    /** Picks a 小学 class two years back with the book named, in SelectGradeActivity, and confirms. */
    static void fillGrade(com.brarono.edu.classgroup.SelectGradeActivity g, String part, String book, int classIndex) {
        ((android.widget.RadioButton) g.findViewById(R.id.rdb_1)).setChecked(true);
        // Runs the grade screen's choices in the order the screen demands (year two back, 数学,
        // part, book, class tile) with no checks between, then confirms; whether the screen saves
        // or only returns its choice depends on how the caller opened it.
        click(g, R.id.up_time);
        choose("" + (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2));
        click(g, R.id.up_kemu);
        awaitSubjects();
        choose("数学");
        click(g, R.id.up_ceshu);
        choose(part);
        click(g, R.id.up_jiaoc);
        choose(book);
        SuperRecyclerView grid = g.findViewById(R.id.rcy_view);
        layout(grid);
        ((android.widget.RadioButton) grid.getChildAt(classIndex).findViewById(R.id.rdb)).setChecked(true);
        click(g, R.id.tv_right);
    }

    static void menu(com.brarono.edu.classgroup.CalssGroupDetailActivity d, int item) {
        // The right title button opens a PopupMenu held in a private field;
        // performIdentifierAction runs the item as if tapped, and the idle lets its work run.
        click(d, R.id.tv_right);
        android.support.v7.widget.PopupMenu pm = org.robolectric.util.ReflectionHelpers.getField(d, "popupMenu");
        pm.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void promoteClassToANewGrade() {
        long teacher = user("b13t");
        long gid = group(teacher, "B13班");
        signIn(teacher);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = teacherDetail(gid, "B13班");
        // action_up opens the promote screen.
        menu(d, R.id.action_up);
        Intent i = nextIntent(d, com.brarono.edu.classgroup.UpgradeActivity.class);
        com.brarono.edu.classgroup.UpgradeActivity up = Robolectric.buildActivity(com.brarono.edu.classgroup.UpgradeActivity.class, i).setup().get();
        assertEquals("直接升学", text(up, R.id.common_title_text));
        // Promoting with no book is refused with the book hint.
        click(up, R.id.btn_up);
        assertEquals(app.getString(R.string.choose_book_hint), toast());
        click(up, R.id.tv_grade);
        Intent gi = nextIntent(up, com.brarono.edu.classgroup.SelectGradeActivity.class);
        // The promote screen opens the grade screen with type 2.
        assertEquals(2, gi.getIntExtra("type", -1));
        com.brarono.edu.classgroup.SelectGradeActivity g = Robolectric.buildActivity(com.brarono.edu.classgroup.SelectGradeActivity.class, gi).setup().get();
        fillGrade(g, "上册", "人教版 数学 三年级上册", 4);
        // The grade screen closes after confirming even though in type 2 it saves nothing.
        assertTrue(g.isFinishing());
        assertEquals(null, Backend.server().store().groups.get(gid).className); // type 2 only returns the choice
        shadowOf(up).receiveResult(gi, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        assertEquals("人教版 数学 三年级上册", text(up, R.id.tv_bookname));
        // Promoting saves class "(5)班" from index 4 and the 上册 book 201.
        click(up, R.id.btn_up);
        Backend.await(up::isFinishing);
        assertEquals("升学成功！", toast());
        Store.Group sg = Backend.server().store().groups.get(gid);
        assertEquals("(5)班", sg.className);
        assertEquals(201, sg.bookId);
        // The promote result is handed back without data, and the detail screen closes on it.
        shadowOf(d).receiveResult(i, shadowOf(up).getResultCode(), null);
        assertTrue(d.isFinishing());
    }

    @Test
    public void promoteWithoutANewPickKeepsTheDetailsLevel() {
        long teacher = user("b13k");
        long gid = group(teacher, "B13K班");
        // Seeds level, year, class and book 203 so the promote screen has saved details to start
        // from.
        Backend.post("classgroup/update", "groupId", "" + gid, "levelId", "0", "levelName", "小学", "classYear", "2024", "className", "(1)班", "bookId", "203");
        signIn(teacher);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = teacherDetail(gid, "B13K班");
        menu(d, R.id.action_up);
        com.brarono.edu.classgroup.UpgradeActivity up = next(d, com.brarono.edu.classgroup.UpgradeActivity.class);
        // The book shown comes from the group's saved book 203.
        assertEquals("部编版 语文 三年级上册", text(up, R.id.tv_bookname));
        click(up, R.id.btn_up);
        Backend.await(up::isFinishing);
        assertEquals("升学成功！", toast());
        // After a promote with no new pick the level name stays as seeded.
        assertEquals("小学", Backend.server().store().groups.get(gid).levelName);
    }

    static String qrOf(Activity a) throws Exception {
        // Returns null while the QR image view has no drawable, so callers can wait; otherwise
        // decodes it.
        android.graphics.drawable.Drawable dr = ((android.widget.ImageView) a.findViewById(R.id.iv_myqr)).getDrawable();
        return dr == null ? null : decodeQr(((android.graphics.drawable.BitmapDrawable) dr).getBitmap());
    }

    @Test
    public void copyTransferAndPromoteQrs() throws Exception {
        long teacher = user("b14t");
        long gid = group(teacher, "B14班");
        signIn(teacher);
        com.brarono.edu.classgroup.CalssGroupDetailActivity d = teacherDetail(gid, "B14班");
        // Menu items in the order of their titles and of the code types they must show: copy gives
        // t=3, transfer t=4 and promote t=5, matching qrText(k + 3, gid).
        int[] items = {R.id.action_copy, R.id.action_out, R.id.action_up_change};
        String[] titles = {"复制班群信息", "转移班群", app.getString(R.string.up_group)};
        for (int k = 0; k < 3; k++) {
            menu(d, items[k]);
            com.brarono.edu.classgroup.CopyGroupQrActivity q = next(d, com.brarono.edu.classgroup.CopyGroupQrActivity.class);
            assertEquals(titles[k], text(q, R.id.common_title_text));
            assertEquals("B14班", text(q, R.id.txt3));
            // The QR bitmap is set after the server answers, so the test waits for a drawable.
            Backend.await(() -> ((android.widget.ImageView) q.findViewById(R.id.iv_myqr)).getDrawable() != null);
            assertEquals(qrText(k + 3, gid), qrOf(q));
        }
    }

    static com.brarono.edu.classgroup.CopyClassActivity copyScreen(int t, long gid) throws Exception {
        // Scans a code of type t for the group with an empty intent, takes the CopyClassActivity
        // it starts and waits for the group name to load.
        com.brarono.edu.classgroup.CopyClassActivity c = next(scan(new Intent(), qrText(t, gid)), com.brarono.edu.classgroup.CopyClassActivity.class);
        Backend.await(() -> text(c, R.id.name).length() > 0);
        return c;
    }

    static long gradedGroup(long teacher, String name) {
        // Creates a group and sets primary level, year 2024, class "(2)班" and book 201 through
        // classgroup/update, so the copy and transfer screens find a book.
        long gid = group(teacher, name);
        Backend.post("classgroup/update", "groupId", "" + gid, "levelId", "0", "levelName", "小学", "classYear", "2024", "className", "(2)班", "bookId", "201");
        return gid;
    }

    @Test
    public void copyAClassByScanningItsCopyQr() throws Exception {
        long owner = user("b15o");
        long gid = gradedGroup(owner, "B15班");
        // One student and no parents, which the copy screen counts.
        long[] kids = students(gid, "b15s", "小红");
        long bare = group(owner, "B15无教材");
        long me = user("b15m");
        signIn(me);
        // t=3 opens the copy screen.
        com.brarono.edu.classgroup.CopyClassActivity c = copyScreen(3, gid);
        assertEquals("复制班群", text(c, R.id.common_title_text));
        assertEquals("学生1人，家长0人", text(c, R.id.tv_nums));
        assertEquals("人教版 数学 三年级上册", text(c, R.id.tv_bookname));
        // The copy screen checks the name before the nickname.
        click(c, R.id.btn_confirm);
        assertEquals(app.getString(R.string.hint_class_name), toast());
        type(c, R.id.edt_usrname, "B15 副本");
        click(c, R.id.btn_confirm);
        assertEquals(app.getString(R.string.my_nickname_hint), toast());
        type(c, R.id.edt_nick, "李老师");
        click(c, R.id.btn_confirm);
        Backend.await(c::isFinishing);
        assertEquals("复制成功", toast());
        Store.Group copy = null;
        // The copy is the only group whose teacher is the signed-in user.
        for (Store.Group g : Backend.server().store().groups.values()) if (g.teacherId == me) copy = g;
        assertEquals("B15 副本", copy.name);
        assertEquals(201, copy.bookId);
        assertEquals("李老师", Backend.server().store().member(copy.id, me, 3).nickName);
        // The copy takes over the original's students.
        assertNotNull(Backend.server().store().member(copy.id, kids[0], 1));

        // a class without a textbook cannot be copied until one is chosen
        com.brarono.edu.classgroup.CopyClassActivity b = copyScreen(3, bare);
        type(b, R.id.edt_usrname, "x");
        type(b, R.id.edt_nick, "y");
        // With name and nickname filled, the missing book is the only thing refused.
        click(b, R.id.btn_confirm);
        assertEquals(app.getString(R.string.choose_book_hint), toast());
    }

    @Test
    public void becomeTheTeacherByScanningTheTransferQr() throws Exception {
        long owner = user("b15x");
        long gid = gradedGroup(owner, "B15转移班");
        long me = user("b15y");
        signIn(me);
        // t=4 opens the same screen for a transfer.
        com.brarono.edu.classgroup.CopyClassActivity c = copyScreen(4, gid);
        assertEquals("更换老师", text(c, R.id.common_title_text));
        // Only a nickname is asked for, so an empty one is the first refusal.
        click(c, R.id.btn_confirm);
        assertEquals(app.getString(R.string.my_nickname_hint), toast());
        type(c, R.id.edt_nick, "新老师");
        click(c, R.id.btn_confirm);
        Backend.await(c::isFinishing);
        assertEquals("您已成为班群的新老师！", toast());
        assertEquals(me, Backend.server().store().groups.get(gid).teacherId);
        // The old owner loses the teacher membership (role 3).
        assertEquals(null, Backend.server().store().member(gid, owner, 3));
    }

    @Test
    public void promoteAndTransferByScanningThePromoteQr() throws Exception {
        long owner = user("b15u");
        long gid = gradedGroup(owner, "B15升学班");
        long me = user("b15v");
        signIn(me);
        // t=5 opens the screen that promotes and transfers together, needing a name, a nickname
        // and a new grade.
        com.brarono.edu.classgroup.CopyClassActivity c = copyScreen(5, gid);
        assertEquals("升学&转班", text(c, R.id.common_title_text));
        type(c, R.id.edt_usrname, "B15 四年级");
        type(c, R.id.edt_nick, "王老师");
        click(c, R.id.tv_grade);
        // The grade pick is done on a grade screen built from the popped intent, and its result is
        // handed back to the copy screen.
        Intent gi = nextIntent(c, com.brarono.edu.classgroup.SelectGradeActivity.class);
        com.brarono.edu.classgroup.SelectGradeActivity g = Robolectric.buildActivity(com.brarono.edu.classgroup.SelectGradeActivity.class, gi).setup().get();
        fillGrade(g, "下册", "人教版 数学 三年级下册", 0);
        shadowOf(c).receiveResult(gi, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        click(c, R.id.btn_confirm);
        Backend.await(c::isFinishing);
        assertEquals("您已成为班群的新老师！", toast());
        Store.Group sg = Backend.server().store().groups.get(gid);
        assertEquals(me, sg.teacherId);
        assertEquals("B15 四年级", sg.name);
        assertEquals(202, sg.bookId);
        // The store shows the new teacher, the new name, book 202 from 下册 and class "(1)班" from
        // index 0.
        assertEquals("(1)班", sg.className);
    }

    static void confirmLatest() {
        // Checks the latest dialog is the leave confirmation by its exact message before tapping
        // its positive button.
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出此班群吗？", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void studentSetsNicknameThenLeaves() {
        long teacher = user("b16t");
        long gid = group(teacher, "B16班");
        // Joined as the student 小刚, so the detail shows that nickname.
        long me = students(gid, "b16s", "小刚")[0];
        signIn(me);
        HomWorkListActivity list = Robolectric.buildActivity(HomWorkListActivity.class,
                new Intent().putExtra("groupId", (int) gid).putExtra("groupName", "B16班")).setup().get();
        click(list, R.id.tv_right);
        // Popped as an intent and built by hand, so di remains for handing the result back to the
        // list.
        Intent di = nextIntent(list, com.brarono.edu.classgroup.GroupDetailOfStuActivity.class);
        com.brarono.edu.classgroup.GroupDetailOfStuActivity d = Robolectric.buildActivity(com.brarono.edu.classgroup.GroupDetailOfStuActivity.class, di).setup().get();
        Backend.await(() -> text(d, R.id.tv_gname).equals("B16班"));
        assertEquals("小刚", text(d, R.id.tv_nickname));
        click(d, R.id.ll_nickname);
        Intent ei = shadowOf(d).getNextStartedActivity();
        com.brarono.edu.classgroup.EditGroupDetailActiivty e = Robolectric.buildActivity(com.brarono.edu.classgroup.EditGroupDetailActiivty.class, ei).setup().get();
        type(e, R.id.edt_value, "刚刚");
        // btn_delete is again the edit screen's save button.
        click(e, R.id.btn_delete);
        Backend.await(e::isFinishing);
        shadowOf(d).receiveResult(ei, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        assertEquals("刚刚", text(d, R.id.tv_nickname));
        assertEquals("刚刚", Backend.server().store().member(gid, me, 1).nickName);

        // btn_delete on the student's detail leaves the group once the confirmation is accepted.
        click(d, R.id.btn_delete);
        confirmLatest();
        Backend.await(d::isFinishing);
        assertEquals("成功退出班群！", toast());
        assertEquals(null, Backend.server().store().member(gid, me, 1));
        // The list closes once it gets the detail's result after the leave.
        shadowOf(list).receiveResult(di, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        assertTrue(list.isFinishing());
    }

    @Test
    public void parentSetsRelationToAChildThenLeaves() {
        long teacher = user("b17t");
        long gid = group(teacher, "B17班");
        long kid = students(gid, "b17s", "小兰")[0];
        long dad = user("b17d");
        long me = user("b17m");
        // The father joins first and names his relation, so the child's relation list already has
        // one entry when this parent opens the screen.
        Backend.post("classgroup/join/parent", "groupId", "" + gid, "mid", "" + dad, "stuIds", new long[]{kid});
        Backend.post("classgroup/member/relation", "groupId", "" + gid, "parentId", "" + dad, "childId", "" + kid, "relationName", "爸爸");
        Backend.post("classgroup/join/parent", "groupId", "" + gid, "mid", "" + me, "stuIds", new long[]{kid});
        signIn(me);
        com.brarono.edu.homework.HomWorkListActivityOfParent list = Robolectric.buildActivity(com.brarono.edu.homework.HomWorkListActivityOfParent.class,
                new Intent().putExtra("groupId", (int) gid).putExtra("groupName", "B17班")).setup().get();
        click(list, R.id.tv_right);
        com.brarono.edu.classgroup.GroupDetailOfParActivity d = next(list, com.brarono.edu.classgroup.GroupDetailOfParActivity.class);
        SuperRecyclerView kids = d.findViewById(R.id.rcy_view);
        Backend.await(() -> kids.getAdapter().getItemCount() == 1);
        // Saving with no child chosen is refused.
        click(d, R.id.btn_add);
        assertEquals("请选择一个小孩！", toast());
        layout(kids);
        // Choosing the child fills the header and the list of that child's existing relations.
        click(kids.getChildAt(0));
        assertEquals("您是小兰", text(d, R.id.tv_name));
        assertEquals(1, ((SuperRecyclerView) d.findViewById(R.id.rcy_view_par)).getAdapter().getItemCount()); // 爸爸
        // With a child chosen, an empty role name is refused next.
        click(d, R.id.btn_add);
        assertEquals("请输入角色名字！", toast());
        type(d, R.id.tv_role, "妈妈");
        click(d, R.id.btn_add);
        // The server's answer comes back asynchronously, so the toast is awaited.
        Backend.await(() -> "设置成功！".equals(toast()));
        assertEquals("妈妈", Backend.server().store().link(me, kid).relationName);

        click(d, R.id.btn_delete);
        confirmLatest();
        Backend.await(d::isFinishing);
        assertEquals("成功退出班群！", toast());
        assertEquals(null, Backend.server().store().member(gid, me, 2));
    }

    @Test
    public void sendANoticeToChosenMembers() {
        long teacher = user("b18t");
        long gid = group(teacher, "B18班");
        long[] kids = students(gid, "b18s", "一号", "二号");
        long parent = user("b18p");
        // One parent is linked to the first child so the parent grid has an entry.
        Backend.post("classgroup/join/parent", "groupId", "" + gid, "mid", "" + parent, "stuIds", new long[]{kids[0]});
        signIn(teacher);
        HomWorkListActivityOfTeacher list = Robolectric.buildActivity(HomWorkListActivityOfTeacher.class,
                new Intent().putExtra("groupId", (int) gid).putExtra("groupName", "B18班")).setup().get();
        // iv_right on the teacher list opens the notice form.
        click(list, R.id.iv_right);
        com.brarono.edu.classgroup.SendNoticeActivity send = next(list, com.brarono.edu.classgroup.SendNoticeActivity.class);
        assertEquals("发通知", text(send, R.id.common_title_text));
        // The form checks the title, then the content, then the recipients.
        click(send, R.id.btn_send);
        assertEquals("请输入通知标题！", toast());
        type(send, R.id.edt_title, "家长会");
        click(send, R.id.btn_send);
        assertEquals("请输入通知内容！", toast());
        type(send, R.id.edt_content, "周五下午三点");
        click(send, R.id.btn_send);
        assertEquals("请选择发送对象！", toast());

        click(send, R.id.ll_obj);
        Intent si = nextIntent(send, com.brarono.edu.classgroup.SelNoticeMemberActivity.class);
        com.brarono.edu.classgroup.SelNoticeMemberActivity sel = Robolectric.buildActivity(com.brarono.edu.classgroup.SelNoticeMemberActivity.class, si).setup().get();
        android.widget.GridView stu = sel.findViewById(R.id.stu_grid);
        // The grids get their adapters after the members load.
        Backend.await(() -> stu.getAdapter() != null);
        // Selects everyone, then taps student position 1 to unselect it and parent position 0.
        click(sel, R.id.tv_selall);
        stu.performItemClick(null, 1, 1); // leaves 二号 out again
        ((android.widget.GridView) sel.findViewById(R.id.par_grid)).performItemClick(null, 0, 0);
        click(sel, R.id.tv_right);
        // The chosen members go back to the form through its result.
        shadowOf(send).receiveResult(si, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        click(send, R.id.btn_send);
        Backend.await(send::isFinishing);
        assertEquals("发送成功！", toast());
        Store.Message m = null;
        for (Store.Message x : Backend.server().store().messages) if (x.groupId == gid && "家长会".equals(x.title)) m = x;
        assertEquals("周五下午三点", m.content);
        // Recipients are compared as a set: the first student and the parent, in any order.
        assertEquals(new java.util.LinkedHashSet<>(java.util.Arrays.asList(kids[0], parent)), m.to);
    }

    /** JoinClassActivity: nothing starts it, and btn_next opens SelRoleActivity without the typed code. */
    @Test
    public void joinClassEntryGoesToRoleChoiceWithoutTheCode() {
        signIn(user("b19s"));
        com.brarono.edu.user.classmanger.JoinClassActivity join = Robolectric.buildActivity(com.brarono.edu.user.classmanger.JoinClassActivity.class).setup().get();
        assertEquals(app.getString(R.string.join_class), text(join, R.id.common_title_text));
        // The typed code is not passed on: the role screen gets no uId.
        type(join, R.id.ed_code, "123456");
        click(join, R.id.btn_next);
        Intent i = nextIntent(join, com.brarono.edu.user.classmanger.SelRoleActivity.class);
        assertEquals(null, i.getStringExtra("uId"));
        com.brarono.edu.user.classmanger.SelRoleActivity role = Robolectric.buildActivity(com.brarono.edu.user.classmanger.SelRoleActivity.class, i).setup().get();
        // With no t in its intent, the role screen shows its missing-parameter toast and no
        // welcome line.
        Backend.await(() -> "缺少参数t".equals(toast()));
        assertTrue(!text(role, R.id.tv_class).startsWith("欢迎加入"));
    }

    @Test
    public void aRevokedOrForgedClassCodeIsRefused() throws Exception {
        long gid = group(user("b5x"), "B5X班");
        signIn(user("b5y"));
        // Replaces the s value of a real invitation code, keeping t and gid; for example
        // "...&s=abc" becomes "...&s=forged".
        com.brarono.edu.qrcode.CaptureActivity cap = scan(new Intent(), qrText(1, gid).replaceAll("s=\\w+", "s=forged"));
        com.brarono.edu.user.classmanger.SelRoleActivity role = next(cap, com.brarono.edu.user.classmanger.SelRoleActivity.class);
        // The server refuses the altered code, and no welcome line is shown.
        Backend.await(() -> "二维码无效或已过期".equals(toast()));
        assertTrue(!text(role, R.id.tv_class).startsWith("欢迎加入"));
    }

    static SuperRecyclerView classList(HomeWorkFragment hw, int page) {
        // Asks the pager's adapter for the fragment of the page; its view stays null until that
        // fragment is created, and callers wait on the null.
        android.support.v4.view.ViewPager pager = hw.getView().findViewById(R.id.pager);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return f.getView() == null ? null : (SuperRecyclerView) f.getView().findViewById(R.id.rcy_view);
    }

    /** Taps the first class of a role page and answers the activity it starts. */
    static Intent tapFirstClass(HomeWorkFragment hw, int page) {
        // Lays the page's list out at a fixed size so its rows exist, taps row 0 without idling,
        // and returns the intent that started, or null if none did.
        SuperRecyclerView list = classList(hw, page);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1500);
        list.getChildAt(0).performClick();
        return shadowOf(hw.getActivity()).getNextStartedActivity();
    }
}
