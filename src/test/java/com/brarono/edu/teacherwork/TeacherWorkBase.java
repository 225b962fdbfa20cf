/*
 * Test base for the teacher homework flows: it builds a teacher, a class and its students on the
 * backend, saves the teacher as the signed-in user, and drives the real screens from the splash
 * screen down to one class's homework list. A test calls classWithStudents first, because the
 * fields it sets (prefix, teacherId, groupId, students) feed every later helper. The second half
 * makes homework, hand-ins and marking settings through direct API posts, then reads the resulting
 * ids back from the server's store. UI helpers always run the main looper before asserting, so
 * posted clicks, dialogs and adapter updates have landed.
 */
package com.brarono.edu.teacherwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import com.brarono.edu.homework.HomeWorkListFragmentOfTeacher;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.SplashActivity;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.homework.ClassListFragment;
import com.brarono.edu.homework.HomWorkListActivityOfTeacher;
import com.brarono.edu.homework.HomeWorkFragment;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.PrefsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test support of the teacher homework jobs: a teacher with a class and students, signed in from the start. */
public abstract class TeacherWorkBase {
    /**
     * Shared across tests and appended to the nanoTime part of each prefix, so two calls in the
     * same run never get the same prefix, even if their clock values collide.
     */
    private static int seq;
    /**
     * The Robolectric application, reset by setUpApp before each test.
     */
    protected Application app;
    protected long teacherId;
    protected long groupId;
    /**
     * Student user ids in the order of the names given to classWithStudents; index 0 is the first
     * student.
     */
    protected long[] students;
    /**
     * Unique per classWithStudents call and used in user names, the class name and the mobile
     * numbers, so data from earlier tests in the same server store does not clash.
     */
    protected String prefix;

    /**
     * Runs before every test: it takes the application and calls Backend.server(), then grants
     * storage, camera and audio permissions so the screens' permission checks pass without a
     * dialog.
     */
    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        Backend.server();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Runs every task queued on the main looper, such as posted clicks, fragment transactions and
     * adapter updates, before the caller asserts.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads data.userid from a register answer and throws if either level is absent.
     */
    protected static long userId(JsonObject answer) {
        return answer.getAsJsonObject("data").get("userid").getAsLong();
    }

    /** A teacher (the signed-in user) with a class on book 201 and the named students joined. */
    protected void classWithStudents(String... names) {
        // Example: a nanoTime remainder of 12345678 and seq 3 give prefix "tw123456783".
        prefix = "tw" + (System.nanoTime() % 100000000L) + (seq++);
        // The same hash goes to every registration and to SignInfo, so the auto-login in
        // openClassFromStart signs in with matching credentials.
        String pw = AppUtils.md5Hex("pw");
        teacherId = userId(Backend.register(prefix + "t", mobile(0), pw));
        JsonObject g = Backend.post("classgroup/create", "name", "三年级一班" + prefix, "memberId", teacherId, "nickName", "王老师");
        assertEquals("0", g.get("code").getAsString());
        // The group id is read from the store, not from the create answer, by taking the first
        // group whose teacherId matches; get() throws if the create did not store one.
        groupId = Backend.server().store().groups.values().stream().filter(x -> x.teacherId == teacherId).findFirst().get().id;
        Backend.post("classgroup/update", "groupId", groupId, "bookId", 201);
        students = new long[names.length];
        for (int i = 0; i < names.length; i++) {
            // The teacher has mobile(0) and each student mobile(i + 1), so the numbers in one
            // class all differ.
            students[i] = userId(Backend.register(prefix + "s" + i, mobile(i + 1), pw));
            JsonObject j = Backend.post("classgroup/join/student", "groupId", groupId, "mid", students[i], "nickName", names[i]);
            assertEquals("0", j.get("code").getAsString());
        }
        SignInfo info = new SignInfo();
        info.setUsername(prefix + "t");
        info.setPassword(pw);
        info.setUserid(teacherId);
        info.setIsuse(1);
        // A saved SignInfo with isuse 1, together with the isRead preference below, lets
        // SplashActivity go on to MainActivity, as openClassFromStart asserts.
        info.save();
        PrefsUtil.put(app, SplashActivity.isRead, "1");
    }

    /**
     * Builds "139", the last seven digits of the prefix padded to seven places, then i. Example:
     * prefix "tw123456783" gives digits "123456783", last seven "3456783", so i = 2 yields
     * "13934567832".
     */
    private String mobile(int i) {
        String digits = prefix.replaceAll("\\D", "");
        return "139" + String.format("%07d", Long.parseLong(digits.substring(Math.max(0, digits.length() - 7)))) + i;
    }

    /** SplashActivity (auto-login) → MainActivity → 作业 tab → 教师 → the class: the teacher's homework list. */
    protected HomWorkListActivityOfTeacher openClassFromStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes once auto-login completes; only then has it started its next
        // activity.
        Backend.await(splash::isFinishing);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Assumes the homework fragment is the first fragment MainActivity adds; otherwise the
        // cast throws.
        HomeWorkFragment home = (HomeWorkFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = home.getView().findViewById(R.id.pager);
        // The pager's tabs are filled asynchronously, so the child fragments exist only after the
        // adapter has pages and the looper has run.
        Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        idle();
        ClassListFragment teacherTab = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof ClassListFragment) {
                teacherTab = (ClassListFragment) f;
                break;
            }
        }
        assertNotNull(teacherTab);
        RecyclerView rows = teacherTab.getView().findViewById(R.id.rcy_view);
        // Row 0 is the class made by classWithStudents, the teacher's only class.
        row(rows, 0).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomWorkListActivityOfTeacher.class.getName(), list.getComponent().getClassName());
        HomWorkListActivityOfTeacher screen = Robolectric.buildActivity(HomWorkListActivityOfTeacher.class, list).setup().get();
        idle();
        return screen;
    }

    /** The list of a tab (0 进行中, 1 待批阅, 2 已完成) once it holds rows. */
    protected static RecyclerView tab(HomWorkListActivityOfTeacher screen, int index) {
        // Selecting the page and idling makes the pager create the tab's fragment before the
        // search below.
        ViewPager pager = screen.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Tabs are matched by their "status" argument rather than by fragment order, because
            // the pager keeps neighbouring pages alive too.
            if (f instanceof HomeWorkListFragmentOfTeacher && f.getArguments().getInt("status") == index) {
                RecyclerView rv = f.getView().findViewById(R.id.rcy_view);
                Backend.await(() -> rv.getAdapter().getItemCount() > 0);
                return rv;
            }
        }
        // Reached when no list fragment carries this status.
        throw new AssertionError("no tab " + index);
    }

    /** The row view at a position of a recycler view, laid out first. */
    protected static View row(RecyclerView rv, int position) {
        // Runs pending adapter updates before laying out, so the rows reflect the latest data.
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // Without a layout pass the recycler view binds no holders and
        // findViewHolderForAdapterPosition returns null; a 1080-wide frame at least 1920 tall lays
        // out every row up to that height.
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    /** Waits for a toast with this text; fails with the latest toast otherwise. */
    protected static void awaitToast(String text) {
        // Backend.await throws AssertionError on timeout; catching it turns the failure into a
        // comparison that names the latest toast's actual text.
        try {
            Backend.await(() -> org.robolectric.shadows.ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            assertEquals(text, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** A small picture file, as the album or camera would hand over. */
    protected static java.io.File png(String name) throws Exception {
        // The mkdirs result is not checked; if the folder cannot be made, the FileOutputStream
        // below throws.
        new java.io.File("/tmp/twimg").mkdirs();
        java.io.File f = new java.io.File("/tmp/twimg/" + name);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Every shown text under a view, in order. */
    protected static List<String> texts(View v) {
        // Example: a row holding a visible name TextView and a hidden badge yields just the name.
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Subclasses such as Button and EditText count as TextView too; a group's children are
        // visited depth-first in child order.
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Starts the activity that a screen started last, as the user goes on. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Takes and removes the next started intent from the shadow's queue, so each call consumes
        // one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity; the controller is returned so a test
        // can tear it down.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c;
    }

    // ---- setting: homework made through the API (for the jobs that are not about making it)

    protected static Map<String, Object> map(Object... kv) {
        // Reads keys and values in alternate positions; an odd count throws on kv[i + 1], a
        // non-String key throws ClassCastException, and a repeated key keeps its last value.
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A choice question (type 1, key given later) and an open question (type 5), due tomorrow. */
    protected long homework(String name) {
        // Sends the homework to every student of the class.
        return homework(name, students);
    }

    protected long homework(String name, long... receivers) {
        // Position 0 is the choice question and position 1 the computation question; handIn and
        // setCheck rely on this order through questionIds.
        List<Object> questions = Arrays.asList(
                map("questionType", 1, "questionNo", "一", "topicName", "选择题", "selectCnt", 4, "bigFlag", 1, "isCategory", 1),
                map("questionType", 4, "questionNo", "二", "topicName", "计算题", "bigFlag", 1, "isCategory", 1, "content", "计算"));
        String due = tomorrow();
        List<Long> ids = new ArrayList<>();
        for (long s : receivers) ids.add(s);
        // pubType 0 with a submiteLine one day ahead is what the detail tests later read as
        // published immediately, with no publish time.
        JsonObject r = Backend.post("homework/create", "memberId", teacherId, "groupId", groupId, "workName", name,
                "submiteLine", due, "pubType", 0, "questions", questions, "studentsIds", ids);
        assertEquals(r.toString(), "0", r.get("code").getAsString());
        // Found by name inside this class, so two homeworks with the same name in one class would
        // return whichever the stream meets first.
        return Backend.server().store().works.values().stream().filter(w -> w.name.equals(name) && w.groupId == groupId)
                .findFirst().get().id;
    }

    protected static String tomorrow() {
        // Adds exactly 24 hours to now and formats it in the default time zone, e.g. 10:30 today
        // becomes 10:30 tomorrow.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis() + 86400000L);
    }

    /**
     * Each receiver has a separate student copy of the homework; get() throws when the student is
     * not a receiver.
     */
    protected long stuWorkId(long workId, long student) {
        return Backend.server().store().stuWorks.values().stream().filter(s -> s.workId == workId && s.studentId == student)
                .findFirst().get().id;
    }

    /**
     * Returns ids in the order the work stores its questions, which matches the order given at
     * creation.
     */
    protected List<Long> questionIds(long workId) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : Backend.server().store().works.get(workId).questions) {
            out.add(e.getAsJsonObject().get("questionId").getAsLong());
        }
        return out;
    }

    /** The student hands in: a letter for the choice question and a picture url for the open one. */
    protected void handIn(long workId, long student, String letter) {
        // Both answers reference the same student copy; the second carries a picture address with
        // answerFormate 1, built from the student id so each student's picture differs.
        List<Long> q = questionIds(workId);
        long sw = stuWorkId(workId, student);
        List<Object> answers = Arrays.asList(
                map("stuWorkId", sw, "questionId", q.get(0), "myAnswer", letter, "answerFormate", 0),
                map("stuWorkId", sw, "questionId", q.get(1), "myAnswer", "http://127.0.0.1:18080/files/a" + student + ".jpg", "answerFormate", 1));
        JsonObject r = Backend.post("homework/answer/submit", "answers", answers);
        assertEquals(r.toString(), "0", r.get("code").getAsString());
    }

    /**
     * scoreType is 0 for a typed score and 1 for a hand-written mark in the correcting tests; each
     * question is worth 10.
     */
    protected void setCheck(long workId, int scoreType, String key) {
        List<Long> q = questionIds(workId);
        // An empty studentIds array; the choice question's key is given here so the backend can
        // score choice answers itself.
        JsonArray none = new JsonArray();
        JsonObject r = Backend.post("homework/check", "workId", workId, "checkType", 1, "scoreType", scoreType, "studentIds", none,
                "questions", Arrays.asList(map("questionId", q.get(0), "answer", key, "score", 10),
                        map("questionId", q.get(1), "score", 10)));
        assertEquals(r.toString(), "0", r.get("code").getAsString());
    }
}
