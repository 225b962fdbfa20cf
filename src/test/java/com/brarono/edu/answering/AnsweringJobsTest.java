/*
 * Drives the app's homework screens under Robolectric, as a student or a parent, against the
 * backend the Backend helper exposes. Each test first builds its data by posting to the backend:
 * it registers users, creates a class, assigns homework, and may hand it in and mark it. It then
 * signs in, goes from the splash screen to the role's homework list, and works the answer and
 * review screens through their views. Every screen is opened with start(), which records its
 * controller in the static screens list; tearDown destroys them all so no screen outlives its
 * test. Results are checked by reading the backend's Store directly.
 */
package com.brarono.edu.answering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.SplashActivity;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.homework.ClassListFragment;
import com.brarono.edu.homework.HomWorkListActivity;
import com.brarono.edu.homework.detail.AnswerActivity;
import com.brarono.edu.homework.detail.ReadHomeWorkActivity;
import com.brarono.edu.server.Store;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Section D: a student's and a parent's homework — the list, answering, saving, handing in and the review. */
@RunWith(RobolectricTestRunner.class)
public class AnsweringJobsTest {
    /**
     * One password for every registered user, stored in MD5 hex form both at registration and in
     * the saved SignInfo, so the splash auto-login matches.
     */
    private static final String PW = AppUtils.md5Hex("answer1");
    /** Choice (A–D, several may be picked, key AC), true/false (key 正确) and one open question. */
    static final String QUESTIONS = "["
            + "{\"questionType\":1,\"questionNo\":\"1\",\"content\":\"哪些是偶数？\",\"selectCnt\":4,\"bigFlag\":1,\"inputType\":0,\"score\":5,\"answer\":\"AC\"},"
            + "{\"questionType\":2,\"questionNo\":\"2\",\"content\":\"地球是圆的\",\"bigFlag\":1,\"inputType\":0,\"score\":5,\"answer\":\"正确\"},"
            + "{\"questionType\":3,\"questionNo\":\"3\",\"content\":\"写出解题过程\",\"bigFlag\":1,\"inputType\":0,\"score\":10}]";
    /**
     * Counter for unique mobile numbers; it is static, so it keeps counting across all tests in
     * the run.
     */
    private static int seq;

    private Application app;
    /** Screens opened in this test; a finished one is destroyed as the system would (EventBus and LiveData observers go). */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** A teacher's class with a student and the student's parent joined. */
    static class Setting {
        /**
         * User ids of the teacher, both students and the parent, and the class group id that
         * setting() finds after creating the class.
         */
        long teacher, student, student2, parent, group;
        /**
         * Unique per call, so these users and this class are not confused with those of other
         * calls.
         */
        String prefix;
    }

    /**
     * Runs before each test: fetches the Robolectric application and grants the storage, camera
     * and audio permissions that the photo, video and voice paths ask for.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Backend.server();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Destroys every screen the test opened, whether or not it was finished.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) destroy(c);
        screens.clear();
    }

    /**
     * Takes a controller through pause, stop and destroy; the exception is swallowed because a
     * screen start() has already destroyed may be passed again.
     */
    private static void destroy(ActivityController<?> c) {
        try {
            c.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // already gone
        }
    }

    /**
     * Before building a new screen, destroys and forgets any screen that has called finish(), as
     * the system would, so observers from closed screens stop firing. setup() then runs create,
     * start and resume, and the controller is recorded for tearDown.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Loops over a copy because the loop removes entries from screens.
        for (ActivityController<?> c : new ArrayList<>(screens)) {
            if (c.get().isFinishing()) {
                destroy(c);
                screens.remove(c);
            }
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The user comes back to a screen left open underneath (its onResume runs again). */
    static void comeBack(Activity a) {
        // Pausing and then resuming the matching controller runs onResume again, which is where a
        // list screen reloads. Idling the main looper then delivers what that reload posted.
        for (ActivityController<?> c : screens) if (c.get() == a) c.pause().resume();
        idle();
    }

    // ---- setting, through the stand-in's endpoints

    private static long register(String name) {
        seq++;
        // seq 1 gives an eleven-digit number ending in 0001, and each later call gives a different
        // one, so registration never sees a duplicate mobile.
        String mobile = String.format("1591414%04d", seq);
        // Returns the new user's id from data.userid of the registration reply.
        return Backend.register(name, mobile, PW).getAsJsonObject("data").get("userid").getAsLong();
    }

    static Setting setting() {
        Setting s = new Setting();
        // The last six digits of nanoTime make the prefix. Each user name and the class name are
        // built from it.
        s.prefix = "ans" + System.nanoTime() % 1000000 + "x";
        s.teacher = register(s.prefix + "t");
        s.student = register(s.prefix + "s");
        s.student2 = register(s.prefix + "r");
        s.parent = register(s.prefix + "p");
        Backend.post("classgroup/create", "name", s.prefix + "班", "memberId", s.teacher);
        // Finds the new class by its teacher. The teacher was just registered, so only this class
        // matches.
        for (Store.Group g : Backend.server().store().groups.values()) if (g.teacherId == s.teacher) s.group = g.id;
        Backend.post("classgroup/join/student", "groupId", s.group, "mid", s.student, "nickName", "小明");
        Backend.post("classgroup/join/student", "groupId", s.group, "mid", s.student2, "nickName", "小红");
        // The parent joins with a one-element student id array, so only the first student is the
        // parent's child. The parent tests rely on this.
        Backend.post("classgroup/join/parent", "groupId", s.group, "mid", s.parent, "stuIds", "[" + s.student + "]");
        return s;
    }

    /** Assigns a homework with QUESTIONS to the student; answers the student's copy id. */
    static long assign(Setting s, String name) {
        return assign(s, name, QUESTIONS);
    }

    /**
     * Creates a homework for both students with a far-off deadline and the given question JSON,
     * and requires reply code "0".
     */
    static long assign(Setting s, String name, String questions) {
        assertEquals("0", Backend.post("homework/create", "memberId", s.teacher, "groupId", s.group, "workName", name,
                "submiteLine", "2099-12-31 20:00", "pubType", 0, "studentsIds", "[" + s.student + "," + s.student2 + "]", "questions", questions)
                .get("code").getAsString());
        // Searches every copy for the one owned by s.student whose homework has this name. Names
        // must therefore be unique within a Setting, or an older copy could be returned.
        for (Store.StuWork w : Backend.server().store().stuWorks.values()) {
            if (w.studentId == s.student && Backend.server().store().works.get(w.workId).name.equals(name)) return w.id;
        }
        throw new AssertionError("no copy");
    }

    /**
     * The Store's record of one student's copy.
     */
    static Store.StuWork copy(long stuWorkId) {
        return Backend.server().store().stuWorks.get(stuWorkId);
    }

    /** Hands the copy in with every question answered, as the app's submit does. */
    static void handIn(long stuWorkId, String choice, String judge, String open) {
        // Question ids come back in stored order: index 0 is the choice question, 1 the true/false
        // question and 2 the open question. That holds for QUESTIONS.
        Store.StuWork c = copy(stuWorkId);
        List<Long> ids = questionIds(c.workId);
        // The open answer is sent with answerFormate 1, the photo format, as stored() and the
        // photo tests also expect.
        String answers = "[{\"stuWorkId\":" + stuWorkId + ",\"questionId\":" + ids.get(0) + ",\"myAnswer\":\"" + choice + "\"},"
                + "{\"stuWorkId\":" + stuWorkId + ",\"questionId\":" + ids.get(1) + ",\"myAnswer\":\"" + judge + "\"},"
                + "{\"stuWorkId\":" + stuWorkId + ",\"questionId\":" + ids.get(2) + ",\"myAnswer\":\"" + open + "\",\"answerFormate\":1}]";
        // Status 1 in the submit call hands the copy in. The draft save elsewhere uses status 0.
        assertEquals("0", Backend.post("homework/answer/submit", "answers", answers, "status", 1).get("code").getAsString());
    }

    /**
     * Reads the questionId of each question of the homework, in stored order.
     */
    static List<Long> questionIds(long workId) {
        List<Long> ids = new ArrayList<>();
        for (com.google.gson.JsonElement e : Backend.server().store().works.get(workId).questions) {
            ids.add(e.getAsJsonObject().get("questionId").getAsLong());
        }
        return ids;
    }

    /** Another student's copy of the same homework. */
    static long copyOf(long stuWorkId, long studentId) {
        // Matches on the homework of the given copy and on the other student's id.
        for (Store.StuWork w : Backend.server().store().stuWorks.values()) {
            if (w.workId == copy(stuWorkId).workId && w.studentId == studentId) return w.id;
        }
        throw new AssertionError("no copy");
    }

    /** The teacher gives each copy's open answer its score (copy, score, copy, score, ...) and ends the marking. */
    static void correct(Object... copiesAndScores) {
        // Builds one correcting entry per pair from the open question's stored answer id. Each
        // copy must already hold an answer to question 2, or the lookup fails.
        StringBuilder dtos = new StringBuilder("[");
        long workId = 0;
        // Pairs are copy id then score. For example, correct(a, 8f, b, 4f) makes two entries with
        // scores 8.0 and 4.0. A long argument autoboxes to Long, which the cast needs.
        for (int i = 0; i < copiesAndScores.length; i += 2) {
            Store.StuWork c = copy((Long) copiesAndScores[i]);
            workId = c.workId;
            // Only the open question is scored by hand. The choice and true/false scores are left
            // to the backend. Those scores show up in the tests as 5 or 0 against their keys.
            long answerId = c.answers.get(questionIds(c.workId).get(2)).id;
            dtos.append(i == 0 ? "" : ",").append("{\"stuAnswerId\":").append(answerId).append(",\"stuSore\":").append(copiesAndScores[i + 1]).append("}");
        }
        // workId is taken from the last pair, so every copy passed in must belong to one homework.
        // isOver 1 ends the marking, which turns the student's list row to 已批阅.
        assertEquals("0", Backend.post("homework/correct/save", "workId", workId, "memberId", 0, "isOver", 1,
                "correctingDTOS", dtos.append("]").toString()).get("code").getAsString());
    }

    // ---- the app, from its start

    private void signIn(long userId, String username) {
        // Saves a SignInfo marked in use with the shared password, which the splash screen uses to
        // sign in without input.
        SignInfo info = new SignInfo();
        info.setUsername(username);
        info.setPassword(PW);
        info.setUserid(userId);
        info.setIsuse(1);
        info.save();
        // Marks the splash's isRead preference as "1", so startup goes on to the main screen.
        PrefsUtil.put(app, SplashActivity.isRead, "1");
    }

    /**
     * Runs everything queued on the main looper. Clicks and results post work there, and the
     * checks after this call need it done.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRow(RecyclerView rv, int position) {
        // A RecyclerView binds rows only after layout. The condition measures it to 1080 by 1920
        // and lays it out on every check, until a holder for the position exists.
        Backend.await(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        // Clicks the bound row's item view, then idles so the click's posted effects, such as a
        // started activity, are recorded.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Splash (auto-login) → Main → 作业 tab → the only role tab → the class row: the role's homework list. */
    private <T extends Activity> T openClass(long userId, String username, Class<T> listClass) {
        // Sign-in data must be saved before the splash screen is built, because the splash screen
        // reads it when it starts.
        signIn(userId, username);
        SplashActivity splash = start(SplashActivity.class, null);
        // Waits for the splash screen to finish. Robolectric only records the intent it started,
        // so Main is then built by hand from that intent.
        Backend.await(splash::isFinishing);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        MainActivity main = start(MainActivity.class, toMain);
        // Takes the first fragment of Main as the homework tab. The class list is a child fragment
        // of that tab and appears later, hence the wait for both it and its view.
        Fragment homework = main.getSupportFragmentManager().getFragments().get(0);
        Backend.await(() -> classList(homework) != null && classList(homework).getView() != null);
        RecyclerView rows = classList(homework).getView().findViewById(R.id.rcy_view);
        // Row 0 is the only class here, because setting() joins each user to just one class.
        clickRow(rows, 0);
        Intent toList = shadowOf(main).getNextStartedActivity();
        // Fails early if the class row led to another role's list than the caller expects.
        assertEquals(listClass.getName(), toList.getComponent().getClassName());
        T list = start(listClass, toList);
        return list;
    }

    /**
     * Returns null until the tab has added its ClassListFragment. openClass retries on this null.
     */
    private static ClassListFragment classList(Fragment homework) {
        for (Fragment f : homework.getChildFragmentManager().getFragments()) if (f instanceof ClassListFragment) return (ClassListFragment) f;
        return null;
    }

    /**
     * Reads a TextView's text. It throws if the id is missing or is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects "name:status" for every adapter item, for example "语文一:未交". Each position is laid
     * out until bound, so rows below the first screenful are read as well.
     */
    static List<String> statuses(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            final int p = i;
            Backend.await(() -> {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                return rv.findViewHolderForAdapterPosition(p) != null;
            });
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            out.add(text(row, R.id.tv_name) + ":" + text(row, R.id.tv_statu));
        }
        return out;
    }

    /** Taps a row of the homework list and opens the AnswerActivity it starts, with its pages built. */
    static AnswerActivity openAnswer(Activity list, int row) {
        return openAnswer(list, row, 3);
    }

    /**
     * pages is the number of questions the homework has. The default of 3 matches QUESTIONS, and
     * handedInPhotoAnswerShowsNoMediaBar passes 1 for its one-question homework. The pager adapter
     * is filled only after the copy's data loads, which is why the count is awaited.
     */
    static AnswerActivity openAnswer(Activity list, int row, int pages) {
        clickRow((RecyclerView) list.findViewById(R.id.rcy_view), row);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
        AnswerActivity answer = start(AnswerActivity.class, intent);
        android.support.v4.view.ViewPager pager = answer.findViewById(R.id.vp_answer);
        Backend.await(() -> pager.getAdapter().getCount() == pages);
        idle();
        return answer;
    }

    /** The page fragment at a pager position (pages are created up to one beyond the current one). */
    static View page(AnswerActivity answer, int position) {
        // Moving the pager to the position makes it create and attach that page and its neighbour,
        // so the fragment has a view to return.
        android.support.v4.view.ViewPager pager = answer.findViewById(R.id.vp_answer);
        pager.setCurrentItem(position);
        idle();
        // Expects getItem to hand back the attached page fragment. A fragment that was never
        // attached would have no view, and callers would fail on null.
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return f.getView();
    }

    /** The option boxes of an AnswerChoiceView (dividers left out). */
    static List<android.widget.CheckBox> options(View page) {
        // AnswerChoiceView mixes option CheckBoxes with dividers. Keeping only CheckBoxes makes
        // index 0 option A, index 1 option B, and so on. For true/false, index 0 is 正确 and index 1
        // is 错误.
        ViewGroup view = page.findViewById(R.id.answer_view);
        List<android.widget.CheckBox> out = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof android.widget.CheckBox) out.add((android.widget.CheckBox) view.getChildAt(i));
        }
        return out;
    }

    /**
     * Returns null when the copy has no answer stored for that question, for instance before any
     * save.
     */
    static String myAnswer(long stuWorkId, int question) {
        Store.Answer a = copy(stuWorkId).answers.get(questionIds(copy(stuWorkId).workId).get(question));
        return a == null ? null : a.myAnswer;
    }


    /**
     * The student's list gives each state its label, with the newest homework first, and routes an
     * unfinished or handed-in copy to AnswerActivity and a marked one to ReadHomeWorkActivity.
     */
    @Test
    public void studentListShowsEachStateAndOpensAnswerOrReview() {
        Setting s = setting();
        // Three homeworks in three states: 语文一 is left untouched, 语文二 is handed in, and 语文三 is
        // handed in and then marked. They are assigned in that order, so the list shows them in
        // reverse.
        long open = assign(s, "语文一");
        long handed = assign(s, "语文二");
        handIn(handed, "A", "错误", "http://127.0.0.1:18080/files/x.jpg");
        long corrected = assign(s, "语文三");
        handIn(corrected, "AC", "正确", "http://127.0.0.1:18080/files/y.jpg");
        correct(corrected, 8f);

        HomWorkListActivity list = openClass(s.student, s.prefix + "s", HomWorkListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rcy_view);
        Backend.await(() -> rv.getAdapter().getItemCount() == 3);
        // The newest homework sits on top: 语文三 at row 0, 语文二 at row 1, 语文一 at row 2.
        assertEquals(java.util.Arrays.asList("语文三:已批阅", "语文二:已交", "语文一:未交"), statuses(rv));

        clickRow(rv, 2);
        Intent answer = shadowOf(list).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        // The int extra is widened to long for the compare. Status 0 opens an editable copy, while
        // the handed-in copy below is opened with status 1.
        assertEquals(open, answer.getIntExtra("stuWorkId", -1));
        assertEquals(0, answer.getIntExtra("status", -1));

        clickRow(rv, 1);
        answer = shadowOf(list).getNextStartedActivity();
        assertEquals(handed, answer.getIntExtra("stuWorkId", -1));
        assertEquals(1, answer.getIntExtra("status", -1));

        clickRow(rv, 0);
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(ReadHomeWorkActivity.class.getName(), review.getComponent().getClassName());
        // The review is started with the copy id under the key "workId" and with type 1, where the
        // parent's review below uses type 3.
        assertEquals(corrected, review.getIntExtra("workId", -1));
        assertEquals(1, review.getIntExtra("type", -1));
    }

    /**
     * Forces a measure and layout at a fixed 1080 by 1920 size, so rows at the current scroll
     * position get bound.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /**
     * The name on the topmost bound row. It throws if nothing is bound at position 0.
     */
    static String firstName(RecyclerView rv) {
        layout(rv);
        return text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name);
    }

    /**
     * An empty list shows the empty view. The list then loads 30 items per page, loads the rest
     * when scrolled to the end, and a pull-down goes back to the first page.
     */
    @Test
    public void studentListIsEmptyThenLoadsMoreByThirtyAndRefreshesFromTheFirstPage() {
        Setting s = setting();
        HomWorkListActivity list = openClass(s.student, s.prefix + "s", HomWorkListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rcy_view);
        Backend.await(() -> list.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());

        // 31 homeworks are one more than the 30-item first page, so exactly one is left for the
        // second page.
        for (int i = 1; i <= 31; i++) assign(s, "练习" + i);
        // The list was opened empty, so only a fresh onResume makes it fetch the new homework.
        comeBack(list);
        Backend.await(() -> rv.getAdapter().getItemCount() == 30);
        assertEquals(View.GONE, list.findViewById(R.id.rl_empty).getVisibility());
        // Newest first: 练习31 is at row 0.
        assertEquals("练习31", firstName(rv));

        // Scrolling to the last loaded row, laying out and then reporting the idle state is what
        // triggers loading more.
        rv.scrollToPosition(29);
        layout(rv);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The second page adds only the one remaining item, 练习1, making 31 rows.
        Backend.await(() -> rv.getAdapter().getItemCount() == 31);
        rv.scrollToPosition(30);
        layout(rv);
        assertEquals("练习1", text(rv.findViewHolderForAdapterPosition(30).itemView, R.id.tv_name));

        // A 32nd homework is added now, so the refresh can be told from the old data by its new
        // first row.
        assign(s, "练习32");
        rv.scrollToPosition(0);
        layout(rv);
        long t = android.os.SystemClock.uptimeMillis();
        // A downward drag from y 100 to y 1000 at the top of the list, sent as down, move and up,
        // is the pull-down that starts a refresh.
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 100, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 500, 1000, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 500, 1000, 0));
        // The refresh replaces the list with the first page again: 30 rows headed by 练习32.
        Backend.await(() -> rv.getAdapter().getItemCount() == 30 && "练习32".equals(firstName(rv)));
    }


    /**
     * Choice and true/false picks are saved as answer text and are checked again when the copy
     * reopens. A question whose stem is pictures shows a picture banner in place of its text.
     */
    @Test
    public void choiceAndTrueFalseAnswersAreSavedAndComeBackChecked() {
        Setting s = setting();
        long work = assign(s, "数学一");
        String pictures = "http://127.0.0.1:18080/files/q1.jpg,http://127.0.0.1:18080/files/q2.jpg";
        // 数学二 replaces the choice question's text with two comma-separated picture addresses, with
        // two options and inputType 1. The other questions are left as in QUESTIONS.
        assign(s, "数学二", QUESTIONS.replace("\"content\":\"哪些是偶数？\",\"selectCnt\":4,\"bigFlag\":1,\"inputType\":0",
                "\"content\":\"" + pictures + "\",\"selectCnt\":2,\"bigFlag\":1,\"inputType\":1"));
        HomWorkListActivity list = openClass(s.student, s.prefix + "s", HomWorkListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rcy_view);
        Backend.await(() -> rv.getAdapter().getItemCount() == 2);

        // 数学二 is newer, so it is row 0. The 数学一 copy, work, is row 1.
        AnswerActivity pictured = openAnswer(list, 0);
        View stem = page(pictured, 0);
        // A picture stem hides the text view, shows the banner, and offers only the two options
        // its selectCnt asks for.
        assertEquals(View.GONE, stem.findViewById(R.id.tv_content).getVisibility());
        assertEquals(2, options(stem).size());
        ViewGroup banner = stem.findViewById(R.id.home_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's own ViewPager is found by type because no id is used for it here.
        android.support.v4.view.ViewPager pages = find(banner, android.support.v4.view.ViewPager.class);
        pages.setCurrentItem(1);
        idle();
        // One child per picture, two in all. Clicking the second opens the full-screen viewer at
        // index 1 with both picture addresses.
        assertEquals(2, pages.getChildCount());
        pages.getChildAt(1).performClick();
        Intent viewer = shadowOf(pictured).getNextStartedActivity();
        assertEquals(com.brarono.edu.util.image.ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("index", -1));
        assertEquals(2, viewer.getParcelableArrayListExtra("uris").size());
        // Finished screens are destroyed by the next start(), so the 数学二 screen does not linger
        // under the next one.
        pictured.finish();

        // Opens 数学一, the homework whose answers are later read from the backend.
        AnswerActivity answer = openAnswer(list, 1);
        View choice = page(answer, 0);
        assertEquals("1、选择题(5.0)分", text(choice, R.id.tv_answer_title));
        assertEquals("哪些是偶数？", text(choice, R.id.tv_content));
        List<android.widget.CheckBox> abcd = options(choice);
        assertEquals(4, abcd.size());
        // Picking A and C matches the key AC, and the saved text is the letters in order.
        abcd.get(0).performClick();
        abcd.get(2).performClick();

        View judge = page(answer, 1);
        List<android.widget.CheckBox> tf = options(judge);
        assertEquals("正确", tf.get(0).getText().toString());
        // True/false allows one pick. With 正确 checked, tapping 错误 shows the limit toast and leaves
        // 错误 unchecked.
        tf.get(0).performClick();
        tf.get(1).performClick();
        assertEquals("最多只能选择1项", ShadowToast.getTextOfLatestToast());
        assertFalse(tf.get(1).isChecked());

        // Saving a draft closes the screen once the save succeeds. The stored answers are then
        // read directly from the backend.
        answer.findViewById(R.id.tv_save).performClick();
        Backend.await(answer::isFinishing);
        assertEquals("AC", myAnswer(work, 0));
        assertEquals("正确", myAnswer(work, 1));

        // Reopening the same row must restore the saved picks: A and C checked, B and D not, and
        // 正确 checked.
        AnswerActivity again = openAnswer(list, 1);
        List<android.widget.CheckBox> back = options(page(again, 0));
        assertTrue(back.get(0).isChecked() && back.get(2).isChecked());
        assertFalse(back.get(1).isChecked() || back.get(3).isChecked());
        assertTrue(options(page(again, 1)).get(0).isChecked());
    }


    /** A small real JPEG, as a photo in the album or from the camera. */
    static File jpeg(File file) {
        // Writes a real JPEG that the decode test checks by size: 64 by 48 pixels with one red
        // pixel. Missing parent folders are created first, and an I/O failure fails the test.
        try {
            file.getParentFile().mkdirs();
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
            img.setRGB(3, 4, 0xff0000);
            javax.imageio.ImageIO.write(img, "jpg", file);
            return file;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes n zero bytes. That is enough where only the file's size is checked, such as the
     * 2048-byte clip and the 1024-byte recording below.
     */
    static File bytes(File file, int n) {
        try {
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), new byte[n]);
            return file;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the photo popup of the open question (page 2) and taps one of its choices. */
    private void photoPopup(AnswerActivity answer, int choice) {
        // Tapping the image button shows a PopupWindow. Its latest instance is fetched from the
        // application's shadow, because the popup is not part of the activity's views.
        answer.findViewById(R.id.tv_img).performClick();
        idle();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The choice is a view id inside the popup, such as the album or camera entry, and it
        // usually starts a screen for a result.
        popup.getContentView().findViewById(choice).performClick();
        idle();
    }

    /** The upload's loading dialog shows its text until the upload's answer has come back. */
    static void awaitUpload(String text) {
        // The latest dialog must already be the upload's ProgressDialog when this runs, and its
        // text names the kind of upload. The condition passed to Backend.await then checks for it
        // to close.
        android.app.ProgressDialog loading = (android.app.ProgressDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(text, shadowOf(loading).getMessage().toString());
        Backend.await(() -> !loading.isShowing());
    }

    /**
     * Depth-first search that returns the first view of the type. The root view itself counts.
     */
    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Depth-first search for a Button whose text equals the label exactly. It returns null when
     * none matches.
     */
    static View button(View v, String label) {
        if (v instanceof android.widget.Button && label.equals(((android.widget.Button) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = button(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    static String[] stored(long stuWorkId, int question) {
        Store.Answer a = copy(stuWorkId).answers.get(questionIds(copy(stuWorkId).workId).get(question));
        // Returns answerFormate and the stored answer. The tests expect answerFormate 1 for
        // photos, 2 for video and 3 for voice.
        return new String[]{String.valueOf(a.answerFormate), a.myAnswer};
    }

    static boolean served(String url) {
        // A URL counts as served when its last path segment is a key of the backend's file map,
        // which holds uploaded files by name.
        return Backend.server().store().files.containsKey(url.substring(url.lastIndexOf('/') + 1));
    }

    /**
     * The open question takes up to three album photos and one camera photo. A shown photo can be
     * deleted, and saving stores only the photos that remain, each uploaded, as comma-separated
     * addresses.
     */
    @Test
    public void openQuestionTakesPhotosFromAlbumAndCamera() throws java.io.IOException {
        Setting s = setting();
        long work = assign(s, "作文一");
        HomWorkListActivity list = openClass(s.student, s.prefix + "s", HomWorkListActivity.class);
        Backend.await(() -> ((RecyclerView) list.findViewById(R.id.rcy_view)).getAdapter().getItemCount() == 1);
        AnswerActivity answer = openAnswer(list, 0);
        View open = page(answer, 2);
        assertEquals("写出解题过程", text(open, R.id.tv_content));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.ll_media).getVisibility());
        // The photo layout holds one child per photo plus one fixed last child, so its child count
        // is the number of photos plus one.
        ViewGroup photos = open.findViewById(R.id.flo_as_img);

        photoPopup(answer, R.id.tv_album);
        ShadowActivity.IntentForResult album = shadowOf(answer).getNextStartedActivityForResult();
        assertEquals(com.brarono.edu.util.SelectPhotoActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album is told a maximum of 3 photos.
        assertEquals(3, album.intent.getIntExtra("max", 0));
        ArrayList<String> picked = new ArrayList<>();
        // Real JPEG files are returned as the album's pick under the extra "drr", which is the key
        // the answer screen reads.
        for (int i = 0; i < 3; i++) picked.add(jpeg(new File(app.getCacheDir(), "album/p" + i + ".jpg")).getPath());
        shadowOf(answer).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("drr", picked));
        // Three photos plus the fixed child make four children.
        Backend.await(() -> photos.getChildCount() == 4); // the photos before the layout's last child

        // Backend.forgetFileProviderRoots is called before the camera step, whose output goes
        // through a content URI.
        Backend.forgetFileProviderRoots();
        photoPopup(answer, R.id.tv_camera);
        ShadowActivity.IntentForResult camera = shadowOf(answer).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is handed a content URI to write to. Writing a JPEG to it here stands in for
        // the capture, and the result carries no data intent, as with a real camera.
        android.net.Uri out = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream o = app.getContentResolver().openOutputStream(out)) {
            java.nio.file.Files.copy(jpeg(new File(app.getCacheDir(), "camera.jpg")).toPath(), o);
        }
        // The camera photo makes four photos, or five children.
        shadowOf(answer).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Backend.await(() -> photos.getChildCount() == 5);
        // Deleting the first photo leaves three photos, or four children.
        photos.getChildAt(0).findViewById(R.id.iv_del).performClick();
        assertEquals(4, photos.getChildCount());

        answer.findViewById(R.id.tv_save).performClick();
        Backend.await(answer::isFinishing);
        String[] a = stored(work, 2);
        assertEquals("1", a[0]);
        // The three remaining photos are saved as three comma-separated addresses, each already
        // uploaded.
        String[] urls = a[1].split(",");
        assertEquals(3, urls.length);
        for (String u : urls) assertTrue(u, served(u));
    }

    /** Three photos added one after another are shown in that order (each picture goes before the layout's last child). */
    @Test
    public void openQuestionShowsPhotosInTheOrderTheyWereAdded() {
        // The photos are added one at a time, and each upload is awaited before the next pick, so
        // the stored order follows the order of adding.
        Setting s = setting();
        long work = assign(s, "作文二");
        HomWorkListActivity list = openClass(s.student, s.prefix + "s", HomWorkListActivity.class);
        Backend.await(() -> ((RecyclerView) list.findViewById(R.id.rcy_view)).getAdapter().getItemCount() == 1);
        AnswerActivity answer = openAnswer(list, 0);
        ViewGroup photos = page(answer, 2).findViewById(R.id.flo_as_img);
        // Each round picks one file, so each upload has one photo and finishes before the next
        // popup.
        for (int i = 0; i < 3; i++) {
            photoPopup(answer, R.id.tv_album);
            Intent album = shadowOf(answer).getNextStartedActivityForResult().intent;
            ArrayList<String> one = new ArrayList<>();
            one.add(jpeg(new File(app.getCacheDir(), "album/order" + i + ".jpg")).getPath());
            shadowOf(answer).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("drr", one));
            awaitUpload("正在上传图片");
        }
        answer.findViewById(R.id.tv_save).performClick();
        Backend.await(answer::isFinishing);
        // The stored addresses give the reference order that each shown photo is compared with.
        String[] added = stored(work, 2)[1].split(",");
        assertEquals(3, added.length);
        for (int i = 0; i < 3; i++) {
            // the controller names its image request, whose uri is the uploaded picture's
            Object shown = ((com.facebook.drawee.view.SimpleDraweeView) photos.getChildAt(i).findViewById(R.id.iv_img)).getController();
            assertTrue(i + ": " + shown, String.valueOf(shown).contains(added[i]));
        }
    }

    /** A photo whose upload keeps failing closes the upload with a message, after a few tries. */
    @Test
    public void aPhotoThatKeepsFailingToUploadStops() {
        // One homework and one album photo, with every upload made to fail before the result is
        // delivered.
        Setting s = setting();
        assign(s, "作文三");
        HomWorkListActivity list = openClass(s.student, s.prefix + "s", HomWorkListActivity.class);
        Backend.await(() -> ((RecyclerView) list.findViewById(R.id.rcy_view)).getAdapter().getItemCount() == 1);
        AnswerActivity answer = openAnswer(list, 0);
        page(answer, 2);
        photoPopup(answer, R.id.tv_album);
        Intent album = shadowOf(answer).getNextStartedActivityForResult().intent;
        ArrayList<String> one = new ArrayList<>();
        one.add(jpeg(new File(app.getCacheDir(), "album/fails.jpg")).getPath());
        // From this point uploads fail, so the retries the screen makes all fail too.
        Backend.failUploads();
        shadowOf(answer).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("drr", one));
        // The loading dialog still closes, and the last toast tells the user the upload failed.
        awaitUpload("正在上传图片");
        assertEquals("上传失败，请重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * A recorded video becomes the open answer and is saved as format 2. A voice recording made
     * later replaces it as format 3, under a new address.
     */
    @Test
    public void openQuestionTakesARecordedVideoThenAVoiceAnswer() {
        Setting s = setting();
        long work = assign(s, "朗读一");
        HomWorkListActivity list = openClass(s.student, s.prefix + "s", HomWorkListActivity.class);
        Backend.await(() -> ((RecyclerView) list.findViewById(R.id.rcy_view)).getAdapter().getItemCount() == 1);

        AnswerActivity answer = openAnswer(list, 0);
        View open = page(answer, 2);
        // The video button starts RecordVideoActivity for a result, and this test runs that screen
        // itself from the recorded intent.
        answer.findViewById(R.id.tv_mv).performClick();
        idle();
        ShadowActivity.IntentForResult record = shadowOf(answer).getNextStartedActivityForResult();
        assertEquals(com.brarono.edu.media.video.RecordVideoActivity.class.getName(), record.intent.getComponent().getClassName());
        // The 2048-byte file is set as the clip the recorder produces. The finally block resets
        // it, so later tests do not get this clip.
        com.brarono.edu.stubs.camera.CameraStandIn.setVideo(bytes(new File(app.getCacheDir(), "clip.mp4"), 2048));
        try {
            Activity recorder = start(com.brarono.edu.media.video.RecordVideoActivity.class, record.intent);
            // The first tap on the record button starts recording and the second stops it, which
            // finishes the recorder with its result.
            recorder.findViewById(R.id.tv_record).performClick();
            recorder.findViewById(R.id.tv_record).performClick();
            assertTrue(recorder.isFinishing());
            // The recorder's result code and data are passed back to the answer screen, as the
            // system would do on return.
            shadowOf(answer).receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        } finally {
            com.brarono.edu.stubs.camera.CameraStandIn.setVideo(null);
        }
        // The video area shows as soon as the result arrives, before the upload ends.
        assertEquals(View.VISIBLE, open.findViewById(R.id.rel_video).getVisibility());
        awaitUpload("正在上传视频");
        open.findViewById(R.id.img_video).performClick();
        Intent preview = shadowOf(answer).getNextStartedActivity();
        assertEquals(com.brarono.edu.media.video.TempVideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is started with the local file path, which is the 2048-byte clip.
        assertTrue(new File(preview.getStringExtra("url")).length() == 2048);
        answer.findViewById(R.id.tv_save).performClick();
        Backend.await(answer::isFinishing);
        String[] a = stored(work, 2);
        assertEquals("2", a[0]);
        assertTrue(a[1], served(a[1]));

        AnswerActivity again = openAnswer(list, 0);
        open = page(again, 2);
        // A fresh screen on the same copy is opened for the voice answer. The voice button shows a
        // tips dialog while recording.
        again.findViewById(R.id.tv_audio).performClick();
        idle();
        android.app.Dialog tips = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // The recorder's target path is filled with 1024 bytes before 完成 is tapped, so that a file
        // exists to show and upload.
        String recording = com.brarono.edu.media.audio.AudioRecorder.getInstance().getFilePath();
        bytes(new File(recording), 1024);
        button(tips.getWindow().getDecorView(), "完成").performClick();
        idle();
        assertFalse(tips.isShowing());
        assertEquals(View.VISIBLE, open.findViewById(R.id.rel_as_audio).getVisibility());
        awaitUpload("正在上传语音");
        // Gives Robolectric's media player a 3000 ms duration for that file, so playback can
        // prepare and start.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(recording),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        View player = open.findViewById(R.id.flo_as_audio);
        player.performClick();
        idle();
        // A playing voice answer shows the pause mark "❚❚ " at the start of its label.
        assertTrue(find(player, TextView.class).getText().toString().startsWith("❚❚ "));
        // The video address is kept to prove that the voice save replaced it rather than adding to
        // it.
        String video = a[1];
        again.findViewById(R.id.tv_save).performClick();
        Backend.await(again::isFinishing);
        a = stored(work, 2);
        assertEquals("3", a[0]);
        // The stored address is an uploaded file and differs from the video's, so the voice answer
        // replaced the video.
        assertTrue(a[1], served(a[1]) && !a[1].equals(video));
    }


    /**
     * Saving a draft with no answer is refused with a toast, leaves the screen open and stores
     * nothing. A real draft is saved with status 0 and stays editable.
     */
    @Test
    public void draftNeedsAnAnswerAndStaysEditable() {
        Setting s = setting();
        long work = assign(s, "英语一");
        HomWorkListActivity list = openClass(s.student, s.prefix + "s", HomWorkListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rcy_view);
        Backend.await(() -> rv.getAdapter().getItemCount() == 1);

        AnswerActivity answer = openAnswer(list, 0);
        // With no option picked, the save is refused.
        answer.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("答案不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(answer.isFinishing());
        // The copy's answer map is still empty, so nothing was sent.
        assertTrue(copy(work).answers.isEmpty());

        // Picks 错误 (index 1) on the true/false page.
        options(page(answer, 1)).get(1).performClick();
        answer.findViewById(R.id.tv_save).performClick();
        Backend.await(answer::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("错误", myAnswer(work, 1));
        // Status 0 shows the save was only a draft. The copy is not handed in.
        assertEquals(0, copy(work).status);

        // The list reloads on resume and still shows 未交 for a draft.
        comeBack(list);
        Backend.await(() -> statuses(rv).equals(java.util.Collections.singletonList("英语一:未交")));
        answer = openAnswer(list, 0);
        List<android.widget.CheckBox> tf = options(page(answer, 1));
        assertTrue(tf.get(1).isChecked());
        // Unchecking 错误 before checking 正确 avoids the one-pick limit toast. The second save then
        // replaces the stored answer with 正确.
        tf.get(1).performClick();
        tf.get(0).performClick();
        answer.findViewById(R.id.tv_save).performClick();
        Backend.await(answer::isFinishing);
        assertEquals("正确", myAnswer(work, 1));
        assertEquals(0, copy(work).status);
    }

    /** The bitmap that a drawee view shows, found through its drawable layers; null until decoded. */
    public static android.graphics.Bitmap shown(com.facebook.drawee.view.SimpleDraweeView view) {
        // Searches breadth-first through the drawee's drawable tree from its top-level drawable,
        // and returns the first BitmapDrawable's bitmap.
        java.util.ArrayDeque<android.graphics.drawable.Drawable> todo = new java.util.ArrayDeque<>();
        todo.add(view.getTopLevelDrawable());
        while (!todo.isEmpty()) {
            android.graphics.drawable.Drawable d = todo.poll();
            if (d instanceof android.graphics.drawable.BitmapDrawable) return ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
            // A forwarding drawable's current child is queued, unless it is missing or is the
            // drawable itself, which would loop forever.
            if (d instanceof com.facebook.drawee.drawable.ForwardingDrawable && d.getCurrent() != null && d.getCurrent() != d) todo.add(d.getCurrent());
            // Every non-null layer of an array drawable is queued, so placeholder, image and
            // overlay layers are all searched.
            if (d instanceof com.facebook.drawee.drawable.ArrayDrawable) {
                for (int i = 0; i < ((com.facebook.drawee.drawable.ArrayDrawable) d).getNumberOfLayers(); i++) {
                    if (((com.facebook.drawee.drawable.ArrayDrawable) d).getDrawable(i) != null) todo.add(((com.facebook.drawee.drawable.ArrayDrawable) d).getDrawable(i));
                }
            }
        }
        // Null means no decoded bitmap yet, for example while the image is still loading. The
        // caller retries on null.
        return null;
    }

    /** Native graphics: Robolectric marks windows visible only then, and a drawee loads only when shown. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void uploadedPhotoOfAnAnswerIsDecoded() throws java.io.IOException {
        // A photo answer saved through the backend is fetched and decoded by the answer screen,
        // and it shows at the JPEG's real size.
        Setting s = setting();
        long work = assign(s, "英语三");
        // The photo's bytes are put straight into the backend's file map under the name
        // "answer_a.jpg", so the address saved below serves that file.
        Store.FileItem photo = new Store.FileItem();
        photo.type = "image/jpeg";
        photo.bytes = java.nio.file.Files.readAllBytes(jpeg(new File(app.getCacheDir(), "upload/a.jpg")).toPath());
        Backend.server().store().files.put("answer_a.jpg", photo);
        // The open answer is saved as a draft (status 0) with format 1 and the server's own base
        // address, so the app downloads it from there.
        Backend.post("homework/answer/save", "answers", "[{\"stuWorkId\":" + work + ",\"questionId\":" + questionIds(copy(work).workId).get(2)
                + ",\"myAnswer\":\"" + Backend.server().base() + "/files/answer_a.jpg\",\"answerFormate\":1}]", "status", 0);
        HomWorkListActivity list = openClass(s.student, s.prefix + "s", HomWorkListActivity.class);
        Backend.await(() -> ((RecyclerView) list.findViewById(R.id.rcy_view)).getAdapter().getItemCount() == 1);
        ViewGroup photos = page(openAnswer(list, 0), 2).findViewById(R.id.flo_as_img);
        com.facebook.drawee.view.SimpleDraweeView view = photos.getChildAt(0).findViewById(R.id.iv_img);
        // The condition checks for a decoded bitmap. That can only happen after the view is
        // attached and shown, which is why native graphics are needed.
        Backend.await(() -> shown(view) != null);
        // 64 by 48 are the sizes jpeg() writes, so the real file was decoded rather than a
        // placeholder.
        assertEquals(64, shown(view).getWidth());
        assertEquals(48, shown(view).getHeight());
    }


    /**
     * Handing in needs every question answered and a confirmation. Once handed in, the copy opens
     * read-only with its answers shown.
     */
    @Test
    public void handInNeedsEveryAnswerAndThenOpensReadOnly() {
        Setting s = setting();
        long work = assign(s, "英语二");
        long open = questionIds(copy(work).workId).get(2);
        // The open question's photo answer is saved in advance as a draft, so only the choice and
        // true/false questions are left to answer in the app.
        Backend.post("homework/answer/save", "answers", "[{\"stuWorkId\":" + work + ",\"questionId\":" + open
                + ",\"myAnswer\":\"http://127.0.0.1:18080/files/essay.jpg\",\"answerFormate\":1}]", "status", 0);
        HomWorkListActivity list = openClass(s.student, s.prefix + "s", HomWorkListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rcy_view);
        Backend.await(() -> rv.getAdapter().getItemCount() == 1);

        AnswerActivity answer = openAnswer(list, 0);
        List<android.widget.CheckBox> abcd = options(page(answer, 0));
        // A and C are picked, but the true/false question is still empty.
        abcd.get(0).performClick();
        abcd.get(2).performClick();
        // The hand-in button refuses while any question is unanswered, and the copy stays at
        // status 0.
        answer.findViewById(R.id.iv_right).performClick();
        idle();
        assertEquals("你本次的作业还未完成，不可以提交", ShadowToast.getTextOfLatestToast());
        assertEquals(0, copy(work).status);

        // With 正确 picked, all three questions are answered, so the hand-in now asks for
        // confirmation.
        options(page(answer, 1)).get(0).performClick();
        answer.findViewById(R.id.iv_right).performClick();
        idle();
        // The confirmation is the latest dialog, shown as an AlertDialog with the warning text.
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("此次作业一经提交，不可以修改", shadowOf(confirm).getMessage().toString());
        // The negative button closes the dialog and keeps the screen open, without handing in.
        confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(confirm.isShowing() || answer.isFinishing());
        assertEquals(0, copy(work).status);

        // Trying again brings up a new dialog. The positive button hands the copy in and closes
        // the screen.
        answer.findViewById(R.id.iv_right).performClick();
        idle();
        confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(answer::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        Store.StuWork handed = copy(work);
        assertEquals(1, handed.status);
        // After hand-in the backend scores the automatic questions: AC against key AC gives 5, and
        // 正确 against key 正确 gives 5, so 10 in all.
        assertEquals(10f, handed.answers.get(questionIds(handed.workId).get(0)).score + handed.answers.get(questionIds(handed.workId).get(1)).score, 0f);

        // On return, the list shows 已交 after its reload.
        comeBack(list);
        Backend.await(() -> statuses(rv).equals(java.util.Collections.singletonList("英语二:已交")));
        AnswerActivity readOnly = openAnswer(list, 0);
        // Read-only mode hides the submit bar while keeping its space, and removes the hand-in
        // button.
        assertEquals(View.INVISIBLE, readOnly.findViewById(R.id.ll_submit).getVisibility());
        assertEquals(View.GONE, readOnly.findViewById(R.id.iv_right).getVisibility());
        List<android.widget.CheckBox> shown = options(page(readOnly, 0));
        assertTrue(shown.get(0).isChecked() && shown.get(2).isChecked());
        // Saved picks show as checked, but options can no longer be clicked.
        assertFalse(shown.get(1).isClickable());
        View essay = page(readOnly, 2);
        ViewGroup photos = essay.findViewById(R.id.flo_as_img);
        // The one saved photo plus the fixed last child make two children, and the photo's delete
        // button is hidden.
        assertEquals(2, photos.getChildCount());
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.iv_del).getVisibility());
    }

    /** A handed-in photo answer opens on its page, which posts no bar switch: no media bar, one row of 上一题/下一题. */
    @Test
    public void handedInPhotoAnswerShowsNoMediaBar() {
        // A handed-in copy whose only question is a photo answer opens without the media bar and
        // with a single navigation row.
        Setting s = setting();
        // Splitting QUESTIONS on "}," gives the open question last, still ending with "}]".
        // Putting "[" in front makes a one-question array.
        long work = assign(s, "作文二", "[" + QUESTIONS.split("\\},")[2]);
        // The single question's answer is submitted with status 1, so the copy is already handed
        // in when the app opens it.
        Backend.post("homework/answer/submit", "answers", "[{\"stuWorkId\":" + work + ",\"questionId\":" + questionIds(copy(work).workId).get(0)
                + ",\"myAnswer\":\"" + Backend.server().base() + "/files/essay.jpg\",\"answerFormate\":1}]", "status", 1);
        HomWorkListActivity list = openClass(s.student, s.prefix + "s", HomWorkListActivity.class);
        Backend.await(() -> ((RecyclerView) list.findViewById(R.id.rcy_view)).getAdapter().getItemCount() == 1);
        // One question means one pager page.
        AnswerActivity readOnly = openAnswer(list, 0, 1);
        assertEquals("写出解题过程", text(page(readOnly, 0), R.id.tv_content));
        // No media bar and no two-row control. Only ll_control_1 shows.
        assertEquals(View.GONE, readOnly.findViewById(R.id.ll_media).getVisibility());
        assertEquals(View.GONE, readOnly.findViewById(R.id.ll_control).getVisibility());
        assertEquals(View.VISIBLE, readOnly.findViewById(R.id.ll_control_1).getVisibility());
    }


    /** The tiles of AllReviewFragment and the rows of AnalysisFragment, once loaded. */
    static List<String> tiles(ReadHomeWorkActivity read) {
        // AllReviewFragment is the first fragment of the review screen. Its grid has six tiles,
        // which are awaited before reading.
        Fragment all = read.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = all.getView().findViewById(R.id.rcy_view);
        Backend.await(() -> grid.getAdapter().getItemCount() == 6);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            final int p = i;
            Backend.await(() -> {
                // The 3000-pixel height lets all six tiles lay out at once, and each position is
                // re-laid out until bound.
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 1080, 3000);
                return grid.findViewHolderForAdapterPosition(p) != null;
            });
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            // Each tile is read as "title|message", for example "最高分|最高分18.0分".
            out.add(text(tile, R.id.tv_title) + "|" + text(tile, R.id.tv_msg));
        }
        return out;
    }

    /** Taps the first question row of the analysis tab; answers the StuAnalyActivity it starts. */
    static Intent openFirstAnalysis(ReadHomeWorkActivity read) {
        // AnalysisFragment is the second fragment. Its list has six rows, and row 1 is tapped as
        // the first question row.
        Fragment analysis = read.getSupportFragmentManager().getFragments().get(1);
        RecyclerView rows = analysis.getView().findViewById(R.id.rcy_view);
        Backend.await(() -> rows.getAdapter().getItemCount() == 6);
        clickRow(rows, 1);
        Intent stu = shadowOf(read).getNextStartedActivity();
        assertEquals(com.brarono.edu.homework.analy.StuAnalyActivity.class.getName(), stu.getComponent().getClassName());
        return stu;
    }

    /**
     * A student's review shows the class figures from both marked copies, and the analysis opens
     * this student's copy with its own answers and scores.
     */
    @Test
    public void studentReviewsCorrectedHomeworkWithTheClassAndOwnFigures() {
        Setting s = setting();
        // theirs is student2's copy of the same homework, so the class figures cover two students.
        long mine = assign(s, "物理一");
        long theirs = copyOf(mine, s.student2);
        handIn(mine, "AC", "正确", "http://127.0.0.1:18080/files/m.jpg");
        handIn(theirs, "A", "错误", "http://127.0.0.1:18080/files/t.jpg");
        // Totals out of 20 (5 + 5 + 10). mine has AC right (5), 正确 right (5) and an open score of
        // 8, making 18. theirs has A against AC (0), 错误 (0) and an open score of 4, making 4.
        correct(mine, 8f, theirs, 4f);

        HomWorkListActivity list = openClass(s.student, s.prefix + "s", HomWorkListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rcy_view);
        Backend.await(() -> rv.getAdapter().getItemCount() == 1);
        clickRow(rv, 0);
        ReadHomeWorkActivity read = start(ReadHomeWorkActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("答题统计", text(read.getWindow().getDecorView(), R.id.common_title_text));

        List<String> tiles = tiles(read);
        assertEquals("作业人数|班群2人/2人参与", tiles.get(0));
        // The average of 18 and 4 is 11.0.
        assertEquals("班平均分11.0分|满分20分", tiles.get(1));
        // The highest score is mine at 18, and the lowest (tile 5) is theirs at 4.
        assertEquals("最高分|最高分18.0分", tiles.get(4));
        assertEquals("最低分|最低分4.0分", tiles.get(5));

        // The analysis is started for the signed-in student's own copy.
        Intent stu = openFirstAnalysis(read);
        assertEquals(mine, stu.getIntExtra("stuWorkId", -1));
        ArrayList<com.brarono.edu.bean.AnalyTopicBean> topics = stu.getParcelableArrayListExtra("anadata");
        assertEquals("AC", topics.get(0).getMyAnswer());
        // The choice question's score comes back as the text "5".
        assertEquals("5", topics.get(0).getGetSocre());
        assertEquals("正确", topics.get(1).getMyAnswer());
        // The open question carries the 8 the teacher gave.
        assertEquals("8", topics.get(2).getGetSocre());
    }


    /**
     * A parent sees the child's homework list, can open only the marked homework, and sees the
     * child's figures there.
     */
    @Test
    public void parentOpensOnlyTheChildsCorrectedHomeworkWithTheChildsFigures() {
        Setting s = setting();
        long open = assign(s, "化学一");
        long corrected = assign(s, "化学二");
        long other = copyOf(corrected, s.student2);
        // Totals for the parent's view: the child's copy has A against AC (0), 正确 (5) and an open
        // score of 10, making 15. The other copy has AC (5), 错误 (0) and 6, making 11.
        handIn(corrected, "A", "正确", "http://127.0.0.1:18080/files/c.jpg");
        handIn(other, "AC", "错误", "http://127.0.0.1:18080/files/o.jpg");
        correct(corrected, 10f, other, 6f);

        com.brarono.edu.homework.HomWorkListActivityOfParent list =
                openClass(s.parent, s.prefix + "p", com.brarono.edu.homework.HomWorkListActivityOfParent.class);
        RecyclerView rv = list.findViewById(R.id.rcy_view);
        Backend.await(() -> rv.getAdapter().getItemCount() == 2);
        // Only the child's copies are listed, newest first: the marked 化学二, then the untouched
        // 化学一.
        assertEquals(java.util.Arrays.asList("化学二:已批阅", "化学一:未交"), statuses(rv));

        // Tapping an unfinished homework as a parent starts nothing, so there is no intent to
        // read.
        clickRow(rv, 1);
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        clickRow(rv, 0);
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(corrected, review.getIntExtra("workId", -1));
        // The parent's review uses type 3, where the student's review uses type 1.
        assertEquals(3, review.getIntExtra("type", -1));
        ReadHomeWorkActivity read = start(ReadHomeWorkActivity.class, review);
        // The average of 15 and 11 is 13.0.
        assertEquals("班平均分13.0分|满分20分", tiles(read).get(1));
        Intent stu = openFirstAnalysis(read);
        ArrayList<com.brarono.edu.bean.AnalyTopicBean> topics = stu.getParcelableArrayListExtra("anadata");
        assertEquals("A", topics.get(0).getMyAnswer());
        // The child's A alone against key AC scores "0", and the open question keeps its 10.
        assertEquals("0", topics.get(0).getGetSocre());
        assertEquals("10", topics.get(2).getGetSocre());
        // The untouched homework is still at status 0, so nothing the parent did changed it.
        assertEquals(0, copy(open).status);
    }
}
