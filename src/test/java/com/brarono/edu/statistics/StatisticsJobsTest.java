/*
 * Builds a small school setting on the backend for each test through posted calls, then starts the
 * program as one of its users, opens the statistics tab and checks every card, chart, list, marker
 * and picker against figures worked out from that setting. world() creates the users, classes,
 * homework, answers, marks, a notice and its reads. startAs stores a signed-in account, runs
 * SplashActivity and then MainActivity, and switches to the statistics tab. fromCard goes on to
 * tap an overview card and returns the Intent it started, which the tests then open. Every
 * controller built by open is kept in opened so tearDown can close the screens in reverse order.
 * Tests that start again as another user call tearDown and clear opened in between.
 */
package com.brarono.edu.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.SplashActivity;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.server.Store;
import com.brarono.edu.user.account.LoginActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.PrefsUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The statistics tab and its analyses, reached from the program's start, with every
 * figure checked against the homework, answers, marks and message reads stored in the setting below.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {
    /**
     * Seeding from the clock modulo 1,000,000 keeps names and mobiles apart across runs as well as
     * within one. Example: a seed of 123456 gives the next mobile "166" + "00123457" =
     * "16600123457".
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 1000000L);
    /**
     * The plain password is typed on the login screen, while register and the stored SignInfo hold
     * md5Hex of it, so both paths match the same account.
     */
    private static final String PW = "stat-pw1";

    private Application app;
    /**
     * Filled by open in start order and emptied by hand after each mid-test tearDown, so a
     * controller is never destroyed twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Backend.server();
        // Storage access is granted up front so the screens and charts never stop at a permission
        // request during a test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // lets ButterKnife's click debouncing re-enable clicks before the screens go
        idle();
        // closes the screens so their pages leave the EventBus before the next test
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                // Closing the newest screen first means screens started from an earlier one go
                // before it. The three steps are chained per screen, and one that fails skips only
                // its own remaining steps.
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    // ---- the setting: two classes of teacher T, students A B C (math) and A D (Chinese), parent P of A and C

    /**
     * G1 (数学): H1 today (3 questions: choice, fill, true/false), marking by the teacher: A and C hand in on
     * time, B not; the teacher gives A 5 and C 10 on the fill question and closes it (A 25/30, C 20/30).
     * H2 published yesterday 08:00, due 09:00 (calculation, fill), students marking each other: only C hands
     * in, late, not marked. G2 (语文): H3 today (one choice): A right, D wrong. T sends a notice in G1 to
     * A, B, C and P. A reads every message, C and P read the notices only. P also teaches G3 (no homework).
     */
    static final class World {
        long t, a, b, c, d, p;
        long g1, g2, g3;
        long h1, h2, h3;
        String g1Name, g2Name, g3Name;
    }

    /**
     * The key/value pairs alternate as the backend expects. Any code other than "0" fails the test
     * with the path and the full reply, and the data element is returned so setup can read ids
     * from it.
     */
    private static JsonElement ok(String path, Object... keyValues) {
        JsonObject r = Backend.post(path, keyValues);
        assertEquals(path + " " + r, "0", r.get("code").getAsString());
        return r.get("data");
    }

    /**
     * Unlike ok, no result code is checked here; a failed registration shows up instead as a
     * missing data object when the userid is read.
     */
    private static long user(String name) {
        String mobile = "166" + String.format("%08d", SEQ.incrementAndGet());
        JsonObject r = Backend.register(name, mobile, AppUtils.md5Hex(PW));
        return r.getAsJsonObject("data").get("userid").getAsLong();
    }

    /**
     * Creating a class answers no id, so the id is found by listing the teacher's classes (role 3)
     * and matching the name. The last match wins, and the id stays 0 if nothing matches. A null
     * subject leaves the class without one, as for G3.
     */
    private static long group(long teacher, String name, int subjectId, String subject) {
        ok("classgroup/create", "memberId", teacher, "name", name);
        long id = 0;
        for (JsonElement e : ok("classgroup/mine", "memberId", teacher, "role", 3).getAsJsonArray()) {
            if (e.getAsJsonObject().get("groupName").getAsString().equals(name)) {
                id = e.getAsJsonObject().get("groupId").getAsLong();
            }
        }
        if (subject != null) {
            ok("classgroup/update", "groupId", id, "memberId", teacher, "subjectId", subjectId, "subjectName", subject);
        }
        return id;
    }

    /**
     * Every question is worth 10, so H1's three questions total 30 and H3's one totals 10. An
     * answer key is added only when one is given: types 1 and 2 get "A", types 3 and 4 none.
     */
    private static Map<String, Object> q(int type, String answer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("questionType", type);
        m.put("score", 10);
        if (answer != null) {
            m.put("answer", answer);
        }
        return m;
    }

    /**
     * A null pubTime publishes at once. Otherwise pubType 1 with pubTime is sent, which is how H2
     * gets yesterday's publishing time. The create call answers no id, so the id is found in the
     * store by class and name.
     */
    private static long work(long teacher, long groupId, String name, String pubTime, String due, List<Long> students,
                             List<Map<String, Object>> questions) {
        if (pubTime == null) {
            ok("homework/create", "memberId", teacher, "groupId", groupId, "workName", name, "submiteLine", due,
                    "studentsIds", students, "questions", questions);
        } else {
            ok("homework/create", "memberId", teacher, "groupId", groupId, "workName", name, "submiteLine", due,
                    "pubType", 1, "pubTime", pubTime, "studentsIds", students, "questions", questions);
        }
        for (Store.Work w : Backend.server().store().works.values()) {
            if (w.groupId == groupId && w.name.equals(name)) {
                return w.id;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Each assigned student gets one copy per homework, and answers and marks are tied to that
     * copy's id. A student without a copy fails the test with "workId/student".
     */
    private static Store.StuWork copy(long workId, long student) {
        for (Store.StuWork s : Backend.server().store().stuWorks.values()) {
            if (s.workId == workId && s.studentId == student) {
                return s;
            }
        }
        throw new AssertionError(workId + "/" + student);
    }

    /**
     * Index counts questions in the order they were passed to work, so index 1 of H1 is the fill
     * question.
     */
    private static long questionId(long workId, int index) {
        return Backend.server().store().works.get(workId).questions.get(index).getAsJsonObject().get("questionId").getAsLong();
    }

    /**
     * answers[i] goes to question i, and all answers are sent in a single submit call, so a
     * student hands in a homework exactly once.
     */
    private static void handIn(long workId, long student, String... answers) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < answers.length; i++) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("stuWorkId", copy(workId, student).id);
            a.put("questionId", questionId(workId, i));
            a.put("myAnswer", answers[i]);
            list.add(a);
        }
        ok("homework/answer/submit", "answers", list);
    }

    /**
     * The marking entry names the student's answer to question index in that student's copy, with
     * the score the teacher gives it.
     */
    private static Map<String, Object> mark(long workId, long student, int index, float score) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stuAnswerId", copy(workId, student).answers.get(questionId(workId, index)).id);
        m.put("stuSore", score);
        return m;
    }

    /**
     * Offset is in days from now. For example, day(-1, "yyyy-MM-dd") gives yesterday's date in
     * that pattern, which the date ranges and due times below are built from.
     */
    private static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static World world() {
        World w = new World();
        // One prefix per world keeps the user and class names of this test apart from those of
        // every other world on the same backend.
        String s = "st" + SEQ.incrementAndGet();
        w.t = user(s + "t");
        w.a = user(s + "a");
        w.b = user(s + "b");
        w.c = user(s + "c");
        w.d = user(s + "d");
        w.p = user(s + "p");
        w.g1Name = "数学" + s;
        w.g2Name = "语文" + s;
        w.g3Name = "家长班" + s;
        w.g1 = group(w.t, w.g1Name, 2, "数学");
        w.g2 = group(w.t, w.g2Name, 1, "语文");
        w.g3 = group(w.p, w.g3Name, 0, null);
        ok("classgroup/join/student", "groupId", w.g1, "mid", w.a, "nickName", "安娜");
        ok("classgroup/join/student", "groupId", w.g1, "mid", w.b, "nickName", "本杰");
        ok("classgroup/join/student", "groupId", w.g1, "mid", w.c, "nickName", "晨晨");
        ok("classgroup/join/student", "groupId", w.g2, "mid", w.a, "nickName", "安娜");
        ok("classgroup/join/student", "groupId", w.g2, "mid", w.d, "nickName", "迪迪");
        // The parent joins G1 linked to two children, A and C, which gives the parent page its
        // two-child list.
        ok("classgroup/join/parent", "groupId", w.g1, "mid", w.p, "stuIds", Arrays.asList(w.a, w.c));

        // Due tomorrow at 20:00 makes every hand-in to H1 and H3 today count as on time. H2 was
        // due yesterday at 09:00, so C's hand-in today counts as late.
        String due = day(1, "yyyy-MM-dd") + " 20:00";
        w.h1 = work(w.t, w.g1, "H1", null, due, Arrays.asList(w.a, w.b, w.c), Arrays.asList(q(1, "A"), q(3, null), q(2, "A")));
        w.h2 = work(w.t, w.g1, "H2", day(-1, "yyyy-MM-dd") + " 08:00", day(-1, "yyyy-MM-dd") + " 09:00",
                Arrays.asList(w.a, w.b, w.c), Arrays.asList(q(4, null), q(3, null)));
        w.h3 = work(w.t, w.g2, "H3", null, due, Arrays.asList(w.a, w.d), Arrays.asList(q(1, "A")));
        ok("homework/check", "workId", w.h1, "checkType", 1);
        ok("homework/check", "workId", w.h2, "checkType", 2);

        // Scores, 10 per question: A gets choice A right, fill marked 5 and true/false A right, 10
        // + 5 + 10 = 25/30. C gets choice B wrong, fill marked 10 and true/false right, 0 + 10 +
        // 10 = 20/30.
        handIn(w.h1, w.a, "A", "x", "A");
        handIn(w.h1, w.c, "B", "y", "A");
        handIn(w.h2, w.c, "3", "z");
        handIn(w.h3, w.a, "A");
        handIn(w.h3, w.d, "B");
        // isOver 1 closes H1's marking, so both A's and C's copies count as marked.
        ok("homework/correct/save", "workId", w.h1, "memberId", w.t, "isOver", 1,
                "correctingDTOS", Arrays.asList(mark(w.h1, w.a, 1, 5), mark(w.h1, w.c, 1, 10)));

        ok("classgroup/notice/send", "groupId", w.g1, "memberId", w.t, "title", "运动会", "content", "周五运动会",
                "memberIds", Arrays.asList(w.a, w.b, w.c, w.p));
        // A read with no tab reads every message. C and P read with tab "0", which the setting
        // comment describes as the notices only.
        ok("message/read", "memberId", w.a);
        ok("message/read", "memberId", w.c, "tab", "0");
        ok("message/read", "memberId", w.p, "tab", "0");
        return w;
    }

    // ---- the way in: start, auto-login, main screen, statistics tab

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The controller is recorded before setup, so tearDown still closes a screen even when an
     * assertion fails later in the test.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Starts the program as the given user (signed in before, so the start signs in again) and opens the statistics tab. */
    private StatisticsFragment startAs(Long userId, String username) {
        PrefsUtil.put(app, SplashActivity.isRead, "1");
        // Any account left active by an earlier start is deactivated first, so only the account
        // saved below, or none for a null id, is active at the start.
        AppUtils.deactivateSignInfo();
        if (userId != null) {
            SignInfo info = new SignInfo();
            info.setUsername(username);
            info.setPassword(AppUtils.md5Hex(PW));
            info.setUserid(userId);
            info.setIsuse(1);
            info.save();
        }
        SplashActivity splash = open(SplashActivity.class, null);
        // peek waits for the splash screen to start something without taking it off the list; the
        // next line then takes that same intent.
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = open(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        CommonTabLayout tabs = main.findViewById(R.id.tablayout);
        // Tab 1 of the bottom bar is statistics, and its fragment is found at index 1 of the
        // fragment manager.
        tabs.getChildAt(1).performClick();
        idle();
        StatisticsFragment stats = (StatisticsFragment) main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(stats.isVisible());
        return stats;
    }

    private StatisticsFragment startAs(long userId) {
        String name = Backend.server().store().users.get(userId).username;
        StatisticsFragment stats = startAs(userId, name);
        // The role tabs becoming visible means the roles and classes have arrived, so callers can
        // read pages and pickers at once.
        Backend.await(() -> stats.getView().findViewById(R.id.tab_layout).getVisibility() == View.VISIBLE);
        return stats;
    }

    private static List<String> tabTitles(StatisticsFragment stats) {
        SegmentTabLayout tabs = stats.getView().findViewById(R.id.tab_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            out.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F page(StatisticsFragment stats, Class<F> type) {
        // Running the looper first lets the child fragment transactions commit, so the page for
        // the current role tab is in the list.
        idle();
        for (Fragment f : stats.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks a class in a class picker opened from the trigger. */
    private static void pickClass(View trigger, String name) {
        // The picker is the latest dialog. The class is located by its displayed text (the last
        // match wins), selected, and then confirmed with the positive button.
        trigger.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int index = -1;
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (name.equals(dialog.getListView().getAdapter().getItem(i).toString())) {
                index = i;
            }
        }
        assertTrue(name, index >= 0);
        shadowOf(dialog).clickOnItem(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks a date range in the two date dialogs the trigger opens. */
    private static void pickRange(View trigger, int fromOffset, int toOffset) {
        trigger.performClick();
        idle();
        // The trigger opens the start date dialog first, and confirming it opens the end date
        // dialog, so each round takes the latest dialog. For example, -30 and -20 give the window
        // from 30 to 20 days ago.
        for (int offset : new int[]{fromOffset, toOffset}) {
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, offset);
            dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    /** The rows a list shows, laid out at a phone's size. */
    private static List<View> rows(RecyclerView list) {
        // A height of 4000 lets every row of these short lists be laid out, not only the ones a
        // phone screen would show, so getChildCount covers the whole list.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** A card: title | info | progress [| second info | second progress]. */
    private static String card(View row) {
        // The progress value is an int, so a rate of 53.33% shows as 53. A card reads, for
        // example, "提交分析|提交率|50". The second info and progress are added only for cards that have
        // them.
        String s = text(row, R.id.tv_title) + "|" + text(row, R.id.tv_msg) + "|" + ((ProgressBar) row.findViewById(R.id.circle_pb)).getProgress();
        if (row.findViewById(R.id.circle_pb_2) != null) {
            s += "|" + text(row, R.id.tv_msg_2) + "|" + ((ProgressBar) row.findViewById(R.id.circle_pb_2)).getProgress();
        }
        return s;
    }

    private static List<String> cards(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(card(row));
        }
        return out;
    }

    /**
     * Reads a private field declared on owner (not on a subclass) of target; any reflection
     * failure fails the test.
     */
    private static Object field(Object target, Class<?> owner, String name) {
        try {
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The data a chart holds: per data set, its entries as "label=value" or x:[stack values]. */
    private static List<List<String>> chartData(Chart<?> chart) {
        // The chart's data is read straight from Chart's field. A chart with no data yet answers
        // an empty list, so waits on isEmpty can start before any data has arrived.
        ChartData<?> data = (ChartData<?>) field(chart, Chart.class, "mData");
        List<List<String>> out = new ArrayList<>();
        if (data == null) {
            return out;
        }
        for (Object o : data.getDataSets()) {
            IDataSet<?> set = (IDataSet<?>) o;
            List<String> entries = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e instanceof PieEntry) {
                    // Pie entries keep their label because pie charts are checked by slice names,
                    // for example "选择题=6". The analysis pies have empty labels and show as "=1".
                    entries.add(((PieEntry) e).getLabel() + "=" + fmt(((PieEntry) e).getValue()));
                } else if (e instanceof RadarEntry) {
                    entries.add(fmt(((RadarEntry) e).getValue()));
                } else if (e instanceof BarEntry && ((BarEntry) e).isStacked()) {
                    // A stacked bar becomes its stack values in order, for example "[2,0,1]" for
                    // on time, late and missing.
                    StringBuilder b = new StringBuilder();
                    for (float v : ((BarEntry) e).getYVals()) {
                        b.append(b.length() == 0 ? "" : ",").append(fmt(v));
                    }
                    entries.add("[" + b + "]");
                } else {
                    entries.add(fmt(e.getY()));
                }
            }
            out.add(entries);
        }
        return out;
    }

    private static String fmt(float v) {
        // Whole values drop the decimal point, so 75.0 prints as "75" while 83.33 stays "83.33",
        // which keeps the expected lists short.
        return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
    }

    /** Taps a bar chart at an x value as a finger would and answers the text its marker then shows. */
    private static String tapBar(BarChart chart, float x) {
        // Measuring, laying out and drawing the chart once sets its content area and
        // value-to-pixel transform, which the x conversion and the touch handling below need.
        chart.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 720, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(720, 600, Bitmap.Config.ARGB_8888)));
        float px;
        try {
            // toPixelX is not public on the bar chart base class, so it is called through
            // reflection to turn an x value into a screen position.
            Method toPixelX = com.github.mikephil.charting.charts.BarLineChartBase.class.getDeclaredMethod("toPixelX", float.class);
            toPixelX.setAccessible(true);
            px = (Float) toPixelX.invoke(chart, x);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The tap lands at the vertical centre of the content area, inside the plot, so it hits
        // the bar at that x.
        float py = ((RectF) field(chart, Chart.class, "mContent")).centerY();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap, which highlights the bar and
        // refreshes the marker read below.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        MarkerView marker = (MarkerView) field(chart, Chart.class, "mMarker");
        return text(marker, R.id.tvContent);
    }


    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A list row as its texts joined by "|". */
    private static String row(View row, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(b.length() == 0 ? "" : "|").append(text(row, id));
        }
        return b.toString();
    }

    private static List<String> rowTexts(RecyclerView list, int... ids) {
        List<String> out = new ArrayList<>();
        for (View r : rows(list)) {
            out.add(row(r, ids));
        }
        return out;
    }

    /**
     * Matches the date range text the analysis screens show. For example, range(-7, 0) is last
     * week's date, "~", then today's date.
     */
    private static String range(int fromOffset, int toOffset) {
        return day(fromOffset, "yyyy-MM-dd") + "~" + day(toOffset, "yyyy-MM-dd");
    }

    /**
     * From the start as the user: on the role page (after picking the class, when one is given) taps an
     * overview card and answers the screen it starts.
     */
    private Intent fromCard(long userId, Class<? extends Fragment> pageType, String className, int card) {
        // When a class is given, the page first shows the all-classes radar. The wait for its data
        // comes before picking, so the pick is not overtaken by the loading of the default view.
        StatisticsFragment stats = startAs(userId);
        Fragment page = page(stats, pageType);
        RecyclerView list = page.getView().findViewById(R.id.teach_rcy_view);
        if (className != null) {
            Chart<?> radar = page.getView().findViewById(R.id.rada_chart);
            Backend.await(() -> !chartData(radar).isEmpty());
            pickClass(stats.getView().findViewById(R.id.tv_class), className);
        }
        // At least four cards must be showing before one is tapped: a teacher gets five, a student
        // or parent four.
        Backend.await(() -> list.getAdapter().getItemCount() >= 4);
        rows(list).get(card).performClick();
        return shadowOf(page.getActivity()).getNextStartedActivity();
    }


    /**
     * Opens an analysis and taps its class picker while its classes are still on the way (the stand-in
     * answers one call at a time, so holding it holds the answer): the screen says it has no classes yet.
     */
    private <T extends android.app.Activity> T openTappingClassesTooEarly(Class<T> type, Intent intent) {
        T act;
        // The toast has to be checked inside the block. Once the lock is released the classes
        // arrive and the picker starts to work.
        synchronized (Backend.server().store()) {
            act = open(type, intent);
            act.findViewById(R.id.tv_class).performClick();
            idle();
            assertTrue(ShadowToast.showedToast("暂无班群信息！"));
        }
        return act;
    }

    private static void awaitText(android.app.Activity activity, int id, String expected) {
        Backend.await(() -> expected.equals(text(activity, id)));
    }

    // ---- the statistics tab

    @Test
    public void statisticsTabShowsRoleTabsAndClassPicker() {
        // Each test builds a world of its own, so figures such as 3 of 6 copies never include
        // another test's users or homework.
        World w = world();
        // a teacher: one tab, the picker on the first class, both classes offered
        StatisticsFragment stats = startAs(w.t);
        View root = stats.getView();
        assertEquals(Arrays.asList("教师"), tabTitles(stats));
        assertEquals(w.g1Name, text(root, R.id.tv_class));
        assertEquals(View.GONE, root.findViewById(R.id.lin_empty).getVisibility());
        page(stats, TeacherStatisFragment.class);
        root.findViewById(R.id.tv_class).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("选择班群", shadowOf(picker).getTitle().toString());
        // The teacher's picker offers exactly the two classes they created, and G2 comes second.
        assertEquals(2, picker.getListView().getAdapter().getCount());
        assertEquals(w.g2Name, picker.getListView().getAdapter().getItem(1).toString());
        picker.dismiss();
        // The first user's screens are closed and forgotten before starting again as P, so they
        // leave the EventBus and are not destroyed a second time at the end.
        tearDown();
        opened.clear();

        // a parent who also teaches: tabs ordered by role (家长 before 教师), each with its own classes
        stats = startAs(w.p);
        root = stats.getView();
        assertEquals(Arrays.asList("家长", "教师"), tabTitles(stats));
        // On the parent tab the picker opens on the all-classes entry, which comes before G1.
        assertEquals("全部班群", text(root, R.id.tv_class));
        page(stats, ParStatisFragment.class);
        root.findViewById(R.id.tv_class).performClick();
        idle();
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("全部班群", picker.getListView().getAdapter().getItem(0).toString());
        assertEquals(w.g1Name, picker.getListView().getAdapter().getItem(1).toString());
        picker.dismiss();
        ((SegmentTabLayout) root.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        idle();
        assertEquals(w.g3Name, text(root, R.id.tv_class));
        page(stats, TeacherStatisFragment.class);
        tearDown();
        opened.clear();

        // signed out: the empty state, no tabs
        StatisticsFragment none = startAs(null, null);
        idle();
        assertEquals(View.VISIBLE, none.getView().findViewById(R.id.lin_empty).getVisibility());
        assertEquals(View.GONE, none.getView().findViewById(R.id.tab_layout).getVisibility());
        assertEquals("暂无数据", text(none.getView(), R.id.tv_tip));

        // signing in from 我的: the tab then shows the classes of the user who signed in
        MainActivity main = (MainActivity) none.getActivity();
        ((CommonTabLayout) main.findViewById(R.id.tablayout)).getChildAt(3).performClick();
        idle();
        main.findViewById(R.id.tv_username).performClick();
        idle();
        LoginActivity login = open(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.edt_usrname)).setText(Backend.server().store().users.get(w.t).username);
        ((EditText) login.findViewById(R.id.edt_password)).setText(PW);
        login.findViewById(R.id.btn_login).performClick();
        Backend.await(login::isFinishing);
        // After the login screen closes, the statistics tab that was already open must fill in by
        // itself, without being reopened.
        Backend.await(() -> none.getView().findViewById(R.id.tab_layout).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("教师"), tabTitles(none));
        assertEquals(w.g1Name, text(none.getView(), R.id.tv_class));
    }

    // ---- a teacher's overview cards

    @Test
    public void teacherOverviewCardsFollowTheClass() {
        World w = world();
        StatisticsFragment stats = startAs(w.t);
        TeacherStatisFragment teacher = page(stats, TeacherStatisFragment.class);
        RecyclerView list = teacher.getView().findViewById(R.id.teach_rcy_view);
        // All five cards, including the message and marking ones, must be there before comparing.
        // Each figure is a truncated percentage: 3/6 = 50, 45/60 = 75, 8/15 = 53, 1/4 = 25, 5/11 =
        // 45, 2/3 = 66.
        Backend.await(() -> list.getAdapter().getItemCount() == 5);
        // G1: 3 of 6 copies in, 2 of 3 marked (25/30 and 20/30), 8 of 15 questions answered,
        // parent P read 1 of 4 messages, students 5 of 11
        assertEquals(Arrays.asList("提交分析|提交率|50", "得分分析|平均得分|75", "题型分析|完成率/15题|53",
                "消息分析|家长查看率|25|学生查看率|45", "批阅分析|批阅率|66"), cards(list));
        // The score card starts nothing and only shows the toast, so no intent is recorded.
        rows(list).get(1).performClick();
        assertTrue(ShadowToast.showedToast("正在开发中。"));
        assertEquals(null, shadowOf(teacher.getActivity()).getNextStartedActivity());

        // G2: both copies in and marked (10/10 and 0/10), no parents, one of two students read
        pickClass(stats.getView().findViewById(R.id.tv_class), w.g2Name);
        // The cards update in place after the pick, so the test waits for G2's first card before
        // reading the rest.
        Backend.await(() -> cards(list).get(0).equals("提交分析|提交率|100"));
        assertEquals(Arrays.asList("提交分析|提交率|100", "得分分析|平均得分|50", "题型分析|完成率/2题|100",
                "消息分析|家长查看率|0|学生查看率|50", "批阅分析|批阅率|100"), cards(list));
        // null marks the score card, which starts no screen. Each of the other four must pass the
        // chosen class's id and name.
        Class<?>[] screens = {SubmissStaticTeachActivity.class, null, TypeStaticTeachActivity.class,
                MessageStaticTeachActivity.class, MarkingStaticActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) {
                continue;
            }
            rows(list).get(i).performClick();
            Intent next = shadowOf(teacher.getActivity()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The group id travels as an int extra, so the long id is narrowed before comparing.
            assertEquals((int) w.g2, next.getIntExtra("groupId", 0));
            assertEquals(w.g2Name, next.getStringExtra("groupName"));
        }
    }

    // ---- a student's overview (radar, then one class's cards) and a parent's for a chosen child

    @Test
    public void studentOverviewShowsRadarThenClassCards() {
        World w = world();
        StatisticsFragment stats = startAs(w.a);
        assertEquals(Arrays.asList("学生"), tabTitles(stats));
        StuStatisFragment stu = page(stats, StuStatisFragment.class);
        Chart<?> radar = stu.getView().findViewById(R.id.rada_chart);
        Backend.await(() -> !chartData(radar).isEmpty());
        // all classes: A's average score rate per subject against the class's (数学 25/30 vs 75%, 语文 10/10 vs 5/10)
        assertEquals(View.VISIBLE, radar.getVisibility());
        // The first data set is A's own rates, 25/30 = 83.33 and 10/10 = 100. The second is the
        // class's rates, 75 and 5/10 = 50, in subject order 数学 then 语文.
        assertEquals(Arrays.asList(Arrays.asList("83.33", "100"), Arrays.asList("75", "50")), chartData(radar));
        assertEquals("数学", radar.getXAxis().getValueFormatter().getFormattedValue(0));
        assertEquals("语文", radar.getXAxis().getValueFormatter().getFormattedValue(1));

        pickClass(stats.getView().findViewById(R.id.tv_class), w.g1Name);
        RecyclerView list = stu.getView().findViewById(R.id.teach_rcy_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 4);
        // Once a single class is picked, the radar is hidden and the list shows that class's four
        // cards, with 25/30 truncated to 83 and 3/5 = 60.
        assertEquals(View.GONE, radar.getVisibility());
        // G1: H1 in (25/30), H2 not; 3 of 5 questions; parent read 1 of 4, A read 4 of 4
        assertEquals(Arrays.asList("提交分析|提交率|50", "得分分析|平均得分|83", "题型分析|完成率/5题|60",
                "消息分析|家长查看率|25|学生查看率|100"), cards(list));
        rows(list).get(1).performClick();
        assertTrue(ShadowToast.showedToast("正在开发中。"));
        rows(list).get(0).performClick();
        Intent next = shadowOf(stu.getActivity()).getNextStartedActivity();
        assertEquals(SubmissStaticStuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((int) w.g1, next.getIntExtra("groupId", 0));
        // type 1 marks a student opening the screen; the parent path below passes 2.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void parentOverviewFollowsTheChosenChild() {
        World w = world();
        StatisticsFragment stats = startAs(w.p);
        ParStatisFragment par = page(stats, ParStatisFragment.class);
        RecyclerView kids = par.getView().findViewById(R.id.stu_rcy_view);
        Chart<?> radar = par.getView().findViewById(R.id.rada_chart);
        Backend.await(() -> !chartData(radar).isEmpty());
        List<View> children = rows(kids);
        assertEquals(2, children.size());
        assertEquals(Backend.server().store().users.get(w.a).username, text(children.get(0), R.id.tv_name));
        // The parent page starts with the first child, A, so its radar matches A's own radar.
        assertEquals(Arrays.asList(Arrays.asList("83.33", "100"), Arrays.asList("75", "50")), chartData(radar));
        children.get(1).performClick();
        // Picking C reloads the radar; a single entry in the first set means C's data has replaced
        // A's.
        Backend.await(() -> chartData(radar).get(0).size() == 1);
        // C: only 数学, 20/30 against the class's 75%
        assertEquals(Arrays.asList(Arrays.asList("66.67"), Arrays.asList("75")), chartData(radar));
        assertEquals("数学", radar.getXAxis().getValueFormatter().getFormattedValue(0));

        pickClass(stats.getView().findViewById(R.id.tv_class), w.g1Name);
        RecyclerView list = par.getView().findViewById(R.id.teach_rcy_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 4);
        // Picking a class keeps the child list and leaves the first child, A, selected, so the
        // cards repeat A's figures.
        assertEquals("安娜", text(rows(kids).get(0), R.id.tv_name));
        assertEquals(Arrays.asList("提交分析|提交率|50", "得分分析|平均得分|83", "题型分析|完成率/5题|60",
                "消息分析|家长查看率|25|学生查看率|100"), cards(list));
        rows(kids).get(1).performClick();
        Backend.await(() -> cards(list).get(0).equals("提交分析|提交率|100"));
        // C in G1: both handed in (H2 late), H1 marked 20/30, every question answered, read 1 of 4
        assertEquals(Arrays.asList("提交分析|提交率|100", "得分分析|平均得分|66", "题型分析|完成率/5题|100",
                "消息分析|家长查看率|25|学生查看率|25"), cards(list));
        rows(list).get(1).performClick();
        assertTrue(ShadowToast.showedToast("正在开发中。"));
        rows(list).get(3).performClick();
        Intent next = shadowOf(par.getActivity()).getNextStartedActivity();
        assertEquals(MessageStaticStuActivity.class.getName(), next.getComponent().getClassName());
        // type 2 tells the message screen it was opened by a parent.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    // ---- submission analysis

    @Test
    public void teacherSubmissionAnalysis() {
        World w = world();
        Intent intent = fromCard(w.t, TeacherStatisFragment.class, null, 0);
        SubmissStaticTeachActivity act = openTappingClassesTooEarly(SubmissStaticTeachActivity.class, intent);
        BarChart chart = act.findViewById(R.id.hbarChart);
        // The wait is for one data set with two bars, one for each G1 homework that falls in the
        // default date range.
        Backend.await(() -> chartData(chart).size() == 1 && chartData(chart).get(0).size() == 2);
        assertEquals("提交分析", text(act, R.id.common_title_text));
        assertEquals(w.g1Name, text(act, R.id.tv_class));
        // The default range runs from seven days ago to today, so both yesterday's H2 and today's
        // H1 are in it.
        assertEquals(range(-7, 0), text(act, R.id.tv_time));
        // per homework: on time, late, missing; labelled with its publishing time
        assertEquals(Arrays.asList(Arrays.asList("[2,0,1]", "[0,1,2]")), chartData(chart));
        Store store = Backend.server().store();
        assertEquals(store.works.get(w.h1).pubTime, chart.getXAxis().getValueFormatter().getFormattedValue(0));
        assertEquals(store.works.get(w.h2).pubTime, chart.getXAxis().getValueFormatter().getFormattedValue(1));
        assertEquals("H1\n按时交：2\n迟交：0\n未交：1", tapBar(chart, 0));
        assertEquals("H2\n按时交：0\n迟交：1\n未交：2", tapBar(chart, 1));
        // who missed what: B both, A the second
        assertEquals(Arrays.asList("本杰|2|100.0%", "安娜|1|50.0%"),
                rowTexts(act.findViewById(R.id.rcy_view_top), R.id.tv_name, R.id.tv_pai, R.id.tv_up));

        pickClass(act.findViewById(R.id.tv_class), w.g2Name);
        Backend.await(() -> chartData(chart).get(0).size() == 1);
        assertEquals(Arrays.asList(Arrays.asList("[2,0,0]")), chartData(chart));
        // In G2 nobody missed anything, so the missing list gives way to the empty view and its
        // card is hidden.
        assertEquals(View.VISIBLE, act.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.card_2).getVisibility());

        // No homework was published between 30 and 20 days ago, so the single data set ends up
        // with no bars.
        pickRange(act.findViewById(R.id.tv_time_s), -30, -20);
        assertEquals(range(-30, -20), text(act, R.id.tv_time));
        Backend.await(() -> chartData(chart).get(0).isEmpty());
    }

    @Test
    public void studentAndParentSubmissionAnalysis() {
        World w = world();
        Intent intent = fromCard(w.a, StuStatisFragment.class, w.g1Name, 0);
        SubmissStaticStuActivity act = openTappingClassesTooEarly(SubmissStaticStuActivity.class, intent);
        awaitText(act, R.id.tv_total, "2");
        // A in G1: H1 on time, H2 missing
        assertEquals("2|1|0|1", row(act.getWindow().getDecorView(), R.id.tv_total, R.id.tv_1_1, R.id.tv_2_2, R.id.tv_3_3));
        assertEquals(Arrays.asList(Arrays.asList("=1", "=0", "=1")), chartData(act.findViewById(R.id.pieChart)));
        String handed = copy(w.h1, w.a).submitTime;
        // A missing homework has no submit time, so its time cell is empty.
        assertEquals(Arrays.asList("H1|" + handed + "|按时交", "H2||未交"),
                rowTexts(act.findViewById(R.id.rcy_view), R.id.tv_name, R.id.tv_time, R.id.tv_status));
        pickClass(act.findViewById(R.id.tv_class), w.g2Name);
        awaitText(act, R.id.tv_total, "1");
        assertEquals("1|1|0|0", row(act.getWindow().getDecorView(), R.id.tv_total, R.id.tv_1_1, R.id.tv_2_2, R.id.tv_3_3));
        pickRange(act.findViewById(R.id.tv_time_s), -30, -20);
        awaitText(act, R.id.tv_total, "0");
        assertEquals(View.VISIBLE, act.findViewById(R.id.rl_empty).getVisibility());
        tearDown();
        opened.clear();

        // the parent: the first child, then the other one
        act = open(SubmissStaticStuActivity.class, fromCard(w.p, ParStatisFragment.class, w.g1Name, 0));
        awaitText(act, R.id.tv_total, "2");
        RecyclerView kids = act.findViewById(R.id.stu_rcy_view);
        assertEquals(Arrays.asList("安娜", "晨晨"), rowTexts(kids, R.id.tv_name));
        assertEquals("2|1|0|1", row(act.getWindow().getDecorView(), R.id.tv_total, R.id.tv_1_1, R.id.tv_2_2, R.id.tv_3_3));
        rows(kids).get(1).performClick();
        SubmissStaticStuActivity parentScreen = act;
        // The late count changing to 1 shows that C's figures have replaced A's.
        awaitText(parentScreen, R.id.tv_2_2, "1");
        // C in G1: H1 on time, H2 late
        assertEquals("2|1|1|0", row(act.getWindow().getDecorView(), R.id.tv_total, R.id.tv_1_1, R.id.tv_2_2, R.id.tv_3_3));
        assertEquals(Arrays.asList(Arrays.asList("=1", "=1", "=0")), chartData(act.findViewById(R.id.pieChart)));
        assertEquals("H2|" + copy(w.h2, w.c).submitTime + "|迟交", rowTexts(act.findViewById(R.id.rcy_view), R.id.tv_name, R.id.tv_time, R.id.tv_status).get(1));
    }

    // ---- message-read analysis

    @Test
    public void teacherMessageAnalysisForStudentsAndParents() {
        World w = world();
        Intent intent = fromCard(w.t, TeacherStatisFragment.class, null, 3);
        MessageStaticTeachActivity act = openTappingClassesTooEarly(MessageStaticTeachActivity.class, intent);
        BarChart chart = act.findViewById(R.id.hbarChart);
        // There is one set for students and one for parents, with one day each, since the notice
        // and its reads all fall on today.
        Backend.await(() -> chartData(chart).size() == 2 && chartData(chart).get(0).size() == 1);
        assertEquals("消息分析", text(act, R.id.common_title_text));
        // today: students read 5 and left 6 unread, the parent read 1 and left 3
        assertEquals(Arrays.asList(Arrays.asList("[5,6]"), Arrays.asList("[1,3]")), chartData(chart));
        String today = day(0, "yyyy-MM-dd");
        assertEquals(today, chart.getXAxis().getValueFormatter().getFormattedValue(0));
        // the students' bar of the first day sits at 0.1 + 0.025 + 0.35 / 2 after grouping
        assertEquals(today + "\n学生已读：5\n学生未读：6\n家长已读：1\n家长未读：3", tapBar(chart, 0.3f));
        RecyclerView top = act.findViewById(R.id.rcy_view_top);
        // most unread first: C 3 of 4, B 3 of 3, A none
        assertEquals(Arrays.asList("晨晨|3|75.00%", "本杰|3|100.00%", "安娜|0|0.00%"), rowTexts(top, R.id.tv_name, R.id.tv_pai, R.id.tv_up));
        // Switching the top list to parents lists the parent's unread messages per child. P's 4
        // messages with 3 unread give 75.00% in the row of each of C and A.
        act.findViewById(R.id.tv_par).performClick();
        Backend.await(() -> rows(top).size() == 2);
        // the parent's unread messages, per child
        assertEquals(Arrays.asList("晨晨|3|75.00%", "安娜|3|75.00%"), rowTexts(top, R.id.tv_name, R.id.tv_pai, R.id.tv_up));

        pickClass(act.findViewById(R.id.tv_class), w.g2Name);
        // G2 has no parents and no notice. In today's bar one of the two students has read and one
        // has not, and the unread list is empty.
        Backend.await(() -> rows(top).isEmpty() && chartData(chart).get(0).get(0).equals("[1,1]"));
        assertEquals(Arrays.asList(Arrays.asList("[1,1]"), Arrays.asList("[0,0]")), chartData(chart));
        pickRange(act.findViewById(R.id.tv_time_s), -30, -20);
        Backend.await(() -> chartData(chart).get(0).isEmpty());
    }

    @Test
    public void studentAndParentMessageAnalysis() {
        World w = world();
        MessageStaticStuActivity act = open(MessageStaticStuActivity.class, fromCard(w.a, StuStatisFragment.class, w.g1Name, 3));
        // This screen has no class picker, because its rows already list the classes one by one.
        assertEquals(View.GONE, act.findViewById(R.id.tv_class).getVisibility());
        RecyclerView list = act.findViewById(R.id.rcy_view_top);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        int[] cols = {R.id.tv_name, R.id.tv_num, R.id.tv_unread, R.id.tv_untime, R.id.tv_read};
        // per class: messages, unread, read late / read in time, read
        assertEquals(Arrays.asList(w.g1Name + "|4|0|0/4|4", w.g2Name + "|1|0|0/1|1"), rowTexts(list, cols));
        pickRange(act.findViewById(R.id.tv_time_s), -30, -20);
        // In the old date range the G1 row is still listed but every count is 0.
        Backend.await(() -> rowTexts(list, cols).get(0).equals(w.g1Name + "|0|0|0/0|0"));
        tearDown();
        opened.clear();

        MessageStaticStuActivity parentScreen = open(MessageStaticStuActivity.class, fromCard(w.p, ParStatisFragment.class, w.g1Name, 3));
        RecyclerView rows = parentScreen.findViewById(R.id.rcy_view_top);
        RecyclerView kids = parentScreen.findViewById(R.id.stu_rcy_view);
        Backend.await(() -> rows.getAdapter().getItemCount() == 2 && kids.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(w.g1Name + "|4|0|0/4|4", w.g2Name + "|1|0|0/1|1"), rowTexts(rows, cols));
        rows(kids).get(1).performClick();
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        // C is in G1 only, so one row remains: 4 messages, 3 unread, 1 read.
        assertEquals(Arrays.asList(w.g1Name + "|4|3|0/1|1"), rowTexts(rows, cols));
    }

    // ---- question types, marking

    @Test
    public void questionTypeAnalysisForTeacherAndStudent() {
        World w = world();
        Intent intent = fromCard(w.t, TeacherStatisFragment.class, null, 2);
        TypeStaticTeachActivity act = openTappingClassesTooEarly(TypeStaticTeachActivity.class, intent);
        // 15 questions were given in G1 (H1's three to 3 students and H2's two to 3 students), and
        // 8 of them were answered.
        awaitText(act, R.id.tv_com_r, "总题数15/完成数8");
        assertEquals("题型分析", text(act, R.id.common_title_text));
        // G1: 6 choice/true-false questions given (4 answered), 6 fill (3), 3 calculation (1)
        assertEquals(Arrays.asList(Arrays.asList("选择题=6", "填空题=6", "计算题=3")), chartData(act.findViewById(R.id.pieChart)));
        BarChart bars = act.findViewById(R.id.hbarChart);
        assertEquals(Arrays.asList(Arrays.asList("[6,4]", "[6,3]", "[3,1]")), chartData(bars));
        assertEquals("选择题\n4/6", bars.getXAxis().getValueFormatter().getFormattedValue(0));
        assertEquals("填空题3/6", bars.getXAxis().getValueFormatter().getFormattedValue(1));
        assertEquals("计算题1/3", bars.getXAxis().getValueFormatter().getFormattedValue(2));
        // No question carries a knowledge point, so everything falls under one row: 8/15 = 53.33%.
        assertEquals(Arrays.asList("未分类|15|53.33%"), rowTexts(act.findViewById(R.id.rcy_view_top), R.id.tv_name, R.id.tv_pai, R.id.tv_up));
        pickClass(act.findViewById(R.id.tv_class), w.g2Name);
        // G2 gave H3's single question to 2 students, and both answered it.
        awaitText(act, R.id.tv_com_r, "总题数2/完成数2");
        assertEquals(Arrays.asList(Arrays.asList("选择题=2")), chartData(act.findViewById(R.id.pieChart)));
        pickRange(act.findViewById(R.id.tv_time_s), -30, -20);
        awaitText(act, R.id.tv_com_r, "总题数0/完成数0");
        tearDown();
        opened.clear();

        TypeStaticTeachActivity own = open(TypeStaticTeachActivity.class, fromCard(w.a, StuStatisFragment.class, w.g1Name, 2));
        // A in G1: H1's three answered, H2's two not
        awaitText(own, R.id.tv_com_r, "总题数5/完成数3");
        // A's own bars: choice [2,2] (both of H1's answered), fill [2,1] (H1's answered, H2's
        // not), calculation [1,0].
        assertEquals(Arrays.asList(Arrays.asList("[2,2]", "[2,1]", "[1,0]")), chartData(own.findViewById(R.id.hbarChart)));
    }

    @Test
    public void markingAnalysisShowsBothPies() {
        World w = world();
        MarkingStaticActivity act = open(MarkingStaticActivity.class, fromCard(w.t, TeacherStatisFragment.class, null, 4));
        // The rate of 2 of 3 handed-in copies marked must arrive before the rest of the screen is
        // compared.
        awaitText(act, R.id.tv_1_1, "66.67%");
        assertEquals("批阅分析", text(act, R.id.common_title_text));
        View root = act.getWindow().getDecorView();
        // G1: 2 of 3 handed-in copies marked, 3 of 6 copies opened; H1 marked by the teacher, H2 by each other
        assertEquals("66.67%|33.33%|50.0%", row(root, R.id.tv_1_1, R.id.tv_2_2, R.id.tv_3_3));
        assertEquals("50.0%|0.0%|50.0%", row(root, R.id.tv_mode_1_1, R.id.tv_mode_2_2, R.id.tv_mode_3_3));
        assertEquals(Arrays.asList(Arrays.asList("=66.67", "=33.33", "=50")), chartData(act.findViewById(R.id.pieChart)));
        assertEquals(Arrays.asList(Arrays.asList("=50", "=50", "=0")), chartData(act.findViewById(R.id.pieChart_2)));
        pickClass(act.findViewById(R.id.tv_class), w.g2Name);
        // In G2 both handed-in H3 copies count as marked, so the first figure is 100.0%.
        awaitText(act, R.id.tv_1_1, "100.0%");
        assertEquals("100.0%|0.0%|100.0%", row(root, R.id.tv_1_1, R.id.tv_2_2, R.id.tv_3_3));
        assertEquals("0.0%|0.0%|0.0%", row(root, R.id.tv_mode_1_1, R.id.tv_mode_2_2, R.id.tv_mode_3_3));
        pickRange(act.findViewById(R.id.tv_time_s), -30, -20);
        // Nothing falls in the old date range, so the marked rate drops to 0.0%.
        awaitText(act, R.id.tv_1_1, "0.0%");
    }
}
