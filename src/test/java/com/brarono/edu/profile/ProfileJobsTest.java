/*
 * Exercises the me tab and the screens it opens, each against the test Backend's server, under
 * Robolectric. Static helpers create server state through Backend.post (classes, joined students,
 * homework), start MainActivity signed in or out, and step through screens with ProfileSupport's
 * click, follow and nextStarted. Results are read both from the views and straight from the
 * server's store, e.g. a user's headpic or a saved suggestion. Robolectric does not run started
 * activities, so edit() and the photo helpers build the target or feed its result back through
 * receiveResult. Waits use Backend.await because server answers arrive asynchronously.
 */
package com.brarono.edu.profile;

import static com.brarono.edu.profile.ProfileSupport.click;
import static com.brarono.edu.profile.ProfileSupport.follow;
import static com.brarono.edu.profile.ProfileSupport.idle;
import static com.brarono.edu.profile.ProfileSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.user.AcountManagerActivity;
import com.brarono.edu.user.FeedBackActivity;
import com.brarono.edu.user.HisWorkListActivity;
import com.brarono.edu.user.MyInfoActivity;
import com.brarono.edu.user.MyKadouActivity;
import com.brarono.edu.user.UserFragment;
import com.brarono.edu.user.Message.MyMessageActivity;
import com.brarono.edu.user.WebContentActivity;
import com.brarono.edu.user.account.ChangPassActivity;
import com.brarono.edu.user.account.LoginActivity;
import com.brarono.edu.classgroup.CalssGroupDetailActivity;
import com.brarono.edu.server.Store;
import com.brarono.edu.user.EditNameActiivty;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.SelectPhotoActivity;
import com.google.gson.JsonArray;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The profile jobs from the program's start: the me tab (H1), my info (H2), points (H3), feedback (H4), my QR (B8), homework record (C8). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** A new class of the teacher; answers its id. */
    static long newClass(long teacherId, String name) {
        // The new class is taken as the last element of classgroup/mine, so this relies on the
        // server listing the newest class last.
        Backend.post("classgroup/create", "name", name, "memberId", teacherId);
        JsonArray groups = Backend.post("classgroup/mine", "memberId", teacherId).getAsJsonArray("data");
        return groups.get(groups.size() - 1).getAsJsonObject().get("groupId").getAsLong();
    }

    /** A teacher's class with one student joined (a message to the teacher); answers {groupId, studentId}. */
    static long[] classWithStudent(long teacherId, String prefix) {
        long groupId = newClass(teacherId, prefix + "班");
        // ProfileSupport.register answers the new user's id; the student gets a generated name
        // with the prefix.
        long student = ProfileSupport.register(ProfileSupport.name(prefix + "s"));
        Backend.post("classgroup/join/student", "groupId", groupId, "mid", student, "nickName", prefix + "学生");
        return new long[]{groupId, student};
    }

    static Store.User user(long id) {
        // Reads the server's store directly, so tests can check what the app saved without going
        // through the app.
        return Backend.server().store().users.get(id);
    }

    /** Opens my info from the me tab and waits for its first answer. */
    static MyInfoActivity myInfo(MainActivity main) {
        UserFragment me = ProfileSupport.meTab(main);
        click(row(me, R.id.tv_username));
        MyInfoActivity info = follow(main, MyInfoActivity.class);
        // A null latest dialog means none was ever shown, which also counts as loaded.
        Backend.await(() -> ShadowProgressDialog.getLatestDialog() == null || !ShadowProgressDialog.getLatestDialog().isShowing());
        return info;
    }

    static void homework(long teacherId, long groupId, long studentId, String name) {
        // One question of type 1; the deadline is far in the future, so the homework stays open.
        Map<String, Object> q = new HashMap<>();
        q.put("questionType", 1);
        q.put("title", "1+1=?");
        Backend.post("homework/create", "memberId", teacherId, "groupId", groupId, "workName", name,
                "submiteLine", "2099-01-01 10:00", "studentsIds", Collections.singletonList(studentId),
                "questions", Collections.singletonList(q));
    }

    private static View row(UserFragment f, int id) {
        return f.getView().findViewById(id);
    }

    @Test
    public void meTabSignedOutSendsRowsToLoginAndSignedInShowsAccount() {
        // Starting with a null name and id 0 leaves the app signed out.
        MainActivity main = ProfileSupport.start(null, 0);
        UserFragment me = ProfileSupport.meTab(main);
        assertEquals("未登录", ((TextView) row(me, R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, row(me, R.id.tv_homework_record).getVisibility());
        assertEquals(View.GONE, row(me, R.id.tv_logout).getVisibility());
        // Each of these six rows sends a signed-out user to LoginActivity; nextStarted takes the
        // next started intent, so each pass checks the intent from its own click.
        for (int id : new int[]{R.id.fl_message, R.id.rel_kadou, R.id.tv_feedback, R.id.tv_change_pswd, R.id.sdv_pic, R.id.tv_username}) {
            click(row(me, id));
            assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        }
        // About is the only row checked here that opens its page without signing in.
        click(row(me, R.id.tv_about));
        assertEquals(WebContentActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void meTabSignedInShowsAccountUnreadCountAndRows() {
        String teacher = ProfileSupport.name("h1t");
        long tid = ProfileSupport.register(teacher);
        long[] gs = classWithStudent(tid, "h1");
        homework(tid, gs[0], gs[1], "h1作业");

        MainActivity main = ProfileSupport.start(teacher, tid);
        UserFragment me = ProfileSupport.meTab(main);
        TextView msg = (TextView) row(me, R.id.tv_msg);
        // The unread badge is filled after a server answer, so the test waits for "1" before
        // reading the other rows.
        Backend.await(() -> "1".equals(msg.getText().toString()));
        assertEquals(teacher, ((TextView) row(me, R.id.tv_username)).getText().toString());
        assertEquals(teacher, ((TextView) row(me, R.id.tv_acount_name)).getText().toString());
        // The QR icon is hidden for this teacher while the homework record is shown; the QR test
        // shows the reverse for a student.
        assertEquals(View.GONE, row(me, R.id.iv_qr).getVisibility());
        assertEquals(View.VISIBLE, row(me, R.id.tv_homework_record).getVisibility());

        // Pairs of row id and the activity its click must start when signed in.
        Object[][] rows = {{R.id.fl_message, MyMessageActivity.class}, {R.id.rel_acount, AcountManagerActivity.class},
                {R.id.rel_kadou, MyKadouActivity.class}, {R.id.tv_username, MyInfoActivity.class}, {R.id.sdv_pic, MyInfoActivity.class},
                {R.id.tv_homework_record, HisWorkListActivity.class}, {R.id.tv_feedback, FeedBackActivity.class},
                {R.id.tv_change_pswd, ChangPassActivity.class}};
        for (Object[] r : rows) {
            click(row(me, (Integer) r[0]));
            assertEquals(((Class<?>) r[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
        // Logout only raises a confirmation dialog; it is not confirmed here.
        click(row(me, R.id.tv_logout));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void myInfoAvatarFromAlbumThenCameraIsUploadedAndSaved() throws Exception {
        String me = ProfileSupport.name("h2a");
        long uid = ProfileSupport.register(me);
        MyInfoActivity info = myInfo(ProfileSupport.start(me, uid));

        click(info.findViewById(R.id.tv_head));
        click(ProfileSupport.popupView(R.id.tv_album));
        Intent pick = nextStarted(info);
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // Type 0 asks SelectPhotoActivity for one picture, returned as a single string path in
        // "drr"; the feedback screen uses type 1 with a list.
        assertEquals(0, pick.getIntExtra("type", -1));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("drr", ProfileSupport.picture("h2album").getAbsolutePath()));
        // The upload and save happen asynchronously; the store's headpic becomes a url under the
        // server's /files/ path.
        Backend.await(() -> user(uid).headpic != null);
        String first = user(uid).headpic;
        assertTrue(first, first.startsWith(Backend.server().base() + "/files/"));
        Backend.await(() -> "头像更新成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The cached signed-in info held by AppUtils is updated to the same url as the store.
        assertEquals(first, AppUtils.getActiveSignInfo().getHeadpic());

        click(info.findViewById(R.id.tv_head));
        click(ProfileSupport.popupView(R.id.tv_camera));
        Intent camera = nextStarted(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // cameraTakes writes a picture to the EXTRA_OUTPUT uri first; the result carries null data
        // because the picture comes from that uri.
        ProfileSupport.cameraTakes(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "h2camera");
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // Both the store and the cached sign-in info must move to a new url that differs from the
        // album one.
        Backend.await(() -> !first.equals(user(uid).headpic) && user(uid).headpic.equals(AppUtils.getActiveSignInfo().getHeadpic()));
    }

    @Test
    public void myInfoEditsNameAndIdUnbindsParentAndChildAndOpensClass() {
        String me = ProfileSupport.name("h2u");
        long uid = ProfileSupport.register(me);
        long tid = ProfileSupport.register(ProfileSupport.name("h2t"));
        long parent = ProfileSupport.register(ProfileSupport.name("h2p"));
        long child = ProfileSupport.register(ProfileSupport.name("h2c"));
        long groupId = newClass(tid, "h2信息班");
        // uid joins as a student and gets a parent under the relation name used in the unbind
        // prompt; uid is also bound as parent of child, so each of the three my-info lists has one
        // row.
        Backend.post("classgroup/join/student", "groupId", groupId, "mid", uid, "nickName", "小明");
        Backend.post("classgroup/join/parent", "groupId", groupId, "mid", parent, "stuIds", Collections.singletonList(uid));
        Backend.post("classgroup/member/relation", "groupId", groupId, "parentId", parent, "childId", uid, "relationName", "爸爸");
        Backend.post("user/child/bind", "stuId", child, "parentId", uid);

        MyInfoActivity info = myInfo(ProfileSupport.start(me, uid));
        // Row id picks which field EditNameActiivty edits; the name goes to realName and the card
        // row to idCard in the store.
        edit(info, R.id.tv_name, "王小明");
        assertEquals("王小明", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("王小明", user(uid).realName);
        edit(info, R.id.tv_card, "110101200001011234");
        assertEquals("110101200001011234", user(uid).idCard);

        // Row 0 of the parents list; its prompt names the relation given above.
        click(ProfileSupport.rowOf(info.findViewById(R.id.rcy_view), 0).findViewById(R.id.tv_open));
        confirm("确定解绑爸爸吗？");
        Backend.await(() -> info.findViewById(R.id.tv_p_empty).getVisibility() == View.VISIBLE);
        assertEquals("解除成功！", ShadowToast.getTextOfLatestToast());
        // Once unbound, the store has no link between parent and uid.
        assertNull(Backend.server().store().link(parent, uid));

        click(ProfileSupport.rowOf(info.findViewById(R.id.rcy_view_chil), 0).findViewById(R.id.tv_open));
        // For a child, the prompt names the child's username rather than a relation.
        confirm("确定解绑" + user(child).username + "吗？");
        Backend.await(() -> info.findViewById(R.id.tv_c_empty).getVisibility() == View.VISIBLE);
        assertNull(Backend.server().store().link(uid, child));

        click(ProfileSupport.rowOf(info.findViewById(R.id.rcy_view_group), 0).findViewById(R.id.tv_open));
        Intent detail = nextStarted(info);
        assertEquals(CalssGroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        // groupId goes as an int extra; assertEquals widens it to long for the comparison.
        assertEquals(groupId, detail.getIntExtra("groupId", -1));
    }

    /** Taps a my-info row, types the value in EditNameActiivty, saves, and hands its result back as Android does. */
    static void edit(MyInfoActivity info, int rowId, String value) {
        click(info.findViewById(rowId));
        Intent intent = nextStarted(info);
        // Built here because Robolectric only records startActivity; the result is handed back to
        // MyInfoActivity below.
        EditNameActiivty edit = org.robolectric.Robolectric.buildActivity(EditNameActiivty.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.edt_value)).setText(value);
        // btn_delete is the button that saves the value and finishes the edit screen.
        click(edit.findViewById(R.id.btn_delete));
        Backend.await(edit::isFinishing);
        // Forwards the edit screen's result code and intent to MyInfoActivity's onActivityResult
        // for the same request intent.
        shadowOf(info).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    static void confirm(String message) {
        // The latest alert must be showing with exactly this message; its positive button then
        // confirms.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(message, shadowOf(d).getMessage().toString());
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void pointsHistoryListsTheSignedInUsersPointsNewestFirst() {
        long tid = ProfileSupport.register(ProfileSupport.name("h3t"));
        String student = ProfileSupport.name("h3s");
        long sid = ProfileSupport.register(student);
        long groupId = newClass(tid, "h3班");
        Backend.post("classgroup/join/student", "groupId", groupId, "mid", sid, "nickName", "小红");
        homework(tid, groupId, sid, "h3作业");
        // The student's first homework record and its only question are fetched so that an answer
        // can be submitted for them.
        long stuWorkId = Backend.post("homework/mine", "memberId", sid).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("stuWorkId").getAsLong();
        long qid = Backend.post("homework/student/detail", "stuWorkId", stuWorkId).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("questionId").getAsLong();
        Map<String, Object> answer = new HashMap<>();
        answer.put("stuWorkId", stuWorkId);
        answer.put("questionId", qid);
        answer.put("myAnswer", "A");
        // Submitting the answer is what earns the homework points checked below.
        Backend.post("homework/answer/submit", "answers", Collections.singletonList(answer));

        MainActivity main = ProfileSupport.start(student, sid);
        click(row(ProfileSupport.meTab(main), R.id.rel_kadou));
        MyKadouActivity points = follow(main, MyKadouActivity.class);
        // The empty view hides once the points list has loaded.
        Backend.await(() -> points.findViewById(R.id.rl_empty).getVisibility() == View.GONE);
        RecyclerView list = points.findViewById(R.id.rcy_view);
        // Two entries, newest first: +2.0 for the homework, then the +10.0 registration reward.
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = ProfileSupport.rowOf(list, 0);
        assertEquals("完成作业：h3作业", ((TextView) newest.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("+2.0", ((TextView) newest.findViewById(R.id.tv_price)).getText().toString());
        View first = ProfileSupport.rowOf(list, 1);
        assertEquals("注册奖励", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("+10.0", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
    }

    /** Opens feedback from the me tab and waits for the server's type list. */
    static FeedBackActivity feedback(MainActivity main) {
        click(row(ProfileSupport.meTab(main), R.id.tv_feedback));
        FeedBackActivity fb = follow(main, FeedBackActivity.class);
        RecyclerView types = fb.findViewById(R.id.rcy_view);
        // The screen is ready when the server's three feedback types are in the list.
        Backend.await(() -> types.getAdapter().getItemCount() == 3);
        return fb;
    }

    /** Picks pictures in the album (SelectPhotoActivity type 1 answers "drr" with their paths). */
    static void albumPicks(FeedBackActivity fb, String... names) {
        click(fb.findViewById(R.id.iv_logo));
        click(ProfileSupport.popupView(R.id.tv_album));
        Intent pick = nextStarted(fb);
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // Type 1 asks for several pictures, answered as a string ArrayList under "drr".
        assertEquals(1, pick.getIntExtra("type", -1));
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        for (String n : names) {
            paths.add(ProfileSupport.picture(n).getAbsolutePath());
        }
        shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("drr", paths));
    }

    @Test
    public void feedbackWithTypeTextAndPicturesIsUploadedAndSubmitted() {
        String me = ProfileSupport.name("h4u");
        long uid = ProfileSupport.register(me);
        FeedBackActivity fb = feedback(ProfileSupport.start(me, uid));
        RecyclerView types = fb.findViewById(R.id.rcy_view);
        // Row 1 is the second type; it is sent as sugType "2" below.
        TextView type = ProfileSupport.rowOf(types, 1).findViewById(R.id.suggest_type_title);
        assertEquals("使用问题", type.getText().toString());
        click(type);
        ((EditText) fb.findViewById(R.id.edt_mark)).setText("作业图片打不开");

        albumPicks(fb, "h4a", "h4b");
        click(fb.findViewById(R.id.iv_logo));
        click(ProfileSupport.popupView(R.id.tv_camera));
        Intent camera = nextStarted(fb);
        ProfileSupport.cameraTakes(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "h4c");
        shadowOf(fb).receiveResult(camera, Activity.RESULT_OK, null);
        // Two album pictures plus one camera picture make 3 of the 5 allowed.
        assertEquals("最多添加5张图片3/5", ((TextView) fb.findViewById(R.id.txt_pic)).getText().toString());

        // The new suggestion is appended, so its index equals the size before submitting.
        int before = Backend.server().store().suggestions.size();
        click(fb.findViewById(R.id.txt_add));
        Backend.await(fb::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> sent = Backend.server().store().suggestions.get(before);
        assertEquals(uid, ((Number) sent.get("memberId")).longValue());
        assertEquals("2", sent.get("sugType"));
        assertEquals("作业图片打不开", sent.get("content"));
        // pics is saved as a JSON array string; each entry is an uploaded file url.
        JsonArray pics = com.google.gson.JsonParser.parseString((String) sent.get("pics")).getAsJsonArray();
        assertEquals(3, pics.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(pics.get(i).getAsString().startsWith(Backend.server().base() + "/files/"));
        }
    }


    /** The text a QR bitmap holds, read as a scanner would. */
    static String qrText(android.graphics.Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Copies the ARGB pixels row by row, the stride being the width.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        com.google.zxing.BinaryBitmap bits = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
        Map<com.google.zxing.DecodeHintType, Object> hints = new HashMap<>();
        // PURE_BARCODE tells the reader the image holds only the code, with no surrounding scene
        // to search.
        hints.put(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        // Throws when no code can be read, hence the throws clause.
        return new com.google.zxing.qrcode.QRCodeReader().decode(bits, hints).getText();
    }

    static android.graphics.Bitmap shownBitmap(android.widget.ImageView v) {
        android.graphics.drawable.Drawable d = v.getDrawable();
        // Null while the view shows no bitmap drawable, which the awaits read as not shown yet.
        return d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void myQrIsShownToAStudentAndATapAsksForItAgain() throws Exception {
        long tid = ProfileSupport.register(ProfileSupport.name("b8t"));
        String student = ProfileSupport.name("b8s");
        long sid = ProfileSupport.register(student);
        Backend.post("classgroup/join/student", "groupId", newClass(tid, "b8班"), "mid", sid, "nickName", "小刚");

        MainActivity main = ProfileSupport.start(student, sid);
        UserFragment me = ProfileSupport.meTab(main);
        // A student sees the QR icon; the homework record row is hidden once loading ends.
        assertEquals(View.VISIBLE, row(me, R.id.iv_qr).getVisibility());
        Backend.await(() -> row(me, R.id.tv_homework_record).getVisibility() == View.GONE);
        click(row(me, R.id.iv_qr));
        com.brarono.edu.user.MyQrActivity qr = follow(main, com.brarono.edu.user.MyQrActivity.class);
        android.widget.ImageView image = qr.findViewById(R.id.iv_myqr);
        Backend.await(() -> shownBitmap(image) != null);
        android.graphics.Bitmap first = shownBitmap(image);
        // The same content is asked from the server with t 2 and the student's id as gid, to
        // compare with what the image holds.
        String expected = Backend.post("qr/content", "t", 2, "gid", sid).getAsJsonObject("data").get("qrcontent").getAsString();
        assertEquals(expected, qrText(first));
        assertTrue(expected.contains("t=2&gid=" + sid));

        click(image);
        // Compared by reference: the tap must put a new bitmap in place, while its decoded text
        // stays the same.
        Backend.await(() -> shownBitmap(image) != first);
        assertEquals(expected, qrText(shownBitmap(image)));
    }

    @Test
    public void homeworkRecordListsTheTeachersHomeworkAndOpensItsSettingsReadOnly() {
        String teacher = ProfileSupport.name("c8t");
        long tid = ProfileSupport.register(teacher);
        long[] gs = classWithStudent(tid, "c8");
        homework(tid, gs[0], gs[1], "c8第一次作业");
        homework(tid, gs[0], gs[1], "c8第二次作业");

        MainActivity main = ProfileSupport.start(teacher, tid);
        click(row(ProfileSupport.meTab(main), R.id.tv_homework_record));
        HisWorkListActivity his = follow(main, HisWorkListActivity.class);
        RecyclerView list = his.findViewById(R.id.rcy_view);
        // The teacher's two homework appear, newest first, each with its class name.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        View newest = ProfileSupport.rowOf(list, 0);
        assertEquals("c8第二次作业", ((TextView) newest.findViewById(R.id.name)).getText().toString());
        assertEquals("班级名称：c8班", ((TextView) newest.findViewById(R.id.txt_gourp_name)).getText().toString());

        click(newest);
        com.brarono.edu.homework.SetAnswerActivity settings = follow(his, com.brarono.edu.homework.SetAnswerActivity.class);
        // Waits for the settings screen's load to end before reading it.
        Backend.await(() -> ShadowProgressDialog.getLatestDialog() == null || !ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals("c8第二次作业", ((TextView) settings.findViewById(R.id.common_title_text)).getText().toString());
        // Read-only shows as a hidden add button and two disabled radio buttons.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_add).getVisibility());
        assertTrue(!settings.findViewById(R.id.rdb_tea).isEnabled() && !settings.findViewById(R.id.rdb_number).isEnabled());
    }
}
