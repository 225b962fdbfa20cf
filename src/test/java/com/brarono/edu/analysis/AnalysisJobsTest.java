/*
 * Drives the homework-statistics screens end to end under Robolectric: each test first builds a
 * class through the Backend server's HTTP posts (setting, extraHomework), then starts the app as
 * one of its members and walks the screens as a user taps them. Data goes from those posts,
 * through the app's own requests, into view trees that texts, find, progress and choices read back
 * as strings and numbers. Navigation relies on open taking the intent the previous screen started,
 * and on awaitText laying out again until server data shows. The static seq counter and usernames
 * map are shared by every test in the JVM, and user must register an id before signIn can look its
 * name up.
 */
package com.brarono.edu.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.SplashActivity;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.homework.HomWorkListActivity;
import com.brarono.edu.homework.HomWorkListActivityOfParent;
import com.brarono.edu.homework.HomWorkListActivityOfTeacher;
import com.brarono.edu.homework.analy.AnalyActivity;
import com.brarono.edu.homework.analy.GoodAnswerActivity;
import com.brarono.edu.homework.analy.StuAnalyActivity;
import com.brarono.edu.homework.detail.ReadHomeWorkActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.PrefsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The analysis jobs of a marked homework, whose setting is made through the stand-in's endpoints. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisJobsTest {
    /**
     * Shared by user and setting; each call increments it, so names, mobiles and group names built
     * from it differ between calls within the JVM.
     */
    private static int seq = 0;
    protected Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test; the server must answer before setting posts to it.
        Backend.server();
        // Granted before any activity is built, so screens that check this permission find it
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /** The teacher's way to 答题统计: from the start, the class, tab 2 (marked) of its homework list, 答题统计 of the row. */
    private ReadHomeWorkActivity teacherOpensStatistics(Setting s) {
        // Goes from the start screen into the class named s.groupName, expecting the teacher's
        // list screen.
        HomWorkListActivityOfTeacher teacher = openClass(fromStart(s.teacher), s, HomWorkListActivityOfTeacher.class);
        // Page 2 of the list pager holds the marked homework; its row appears only after the
        // server answers, hence awaitText.
        page(teacher, R.id.viewPager, 2);
        awaitText(teacher, s.workName);
        // tv_3 inside the row holding the work name is the 答题统计 action; row climbs from the
        // matched title up to the list item.
        row(find(teacher.getWindow().getDecorView(), s.workName)).findViewById(R.id.tv_3).performClick();
        return open(teacher, ReadHomeWorkActivity.class);
    }

    private static List<Integer> progress(View tiles) {
        List<Integer> out = new ArrayList<>();
        // tiles must be a RecyclerView; each laid-out child holding a circle_pb adds its progress
        // in child order, and children without one are skipped.
        RecyclerView rv = (RecyclerView) tiles;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View p = rv.getChildAt(i).findViewById(R.id.circle_pb);
            if (p != null) out.add(((android.widget.ProgressBar) p).getProgress());
        }
        return out;
    }

    /** The teacher opens 答题统计 of the marked homework and sees the six tiles and the ranking. */
    @Test
    public void teacherSeesClassOverview() {
        // Each call builds a fresh class and homework, so tests never see each other's data.
        Setting s = setting("e1");
        ReadHomeWorkActivity read = teacherOpensStatistics(s);
        // Waits until the ranking row for 李二 is shown, which needs the statistics request to have
        // answered.
        awaitText(read, "李二");
        // Fragment 0 of the read screen is the overview page.
        View overview = read.getSupportFragmentManager().getFragments().get(0).getView();
        String all = texts(overview);
        // Totals 50, 22 and 38 give 110 / 3 = 36.67; three of four students took part, only 张一 is
        // excellent and two pass. Ranking rows read row number, name, rank and change, the change
        // being 0 with no earlier homework.
        assertHas(all, "作业人数|班群4人/3人参与|", "班平均分36.67分|满分50分|", "优秀率|优秀人数1人|", "及格率|及格人数2人|",
                "最高分|最高分50.0分|", "最低分|最低分22.0分|", "1|张一|1|0|", "2|王三|2|0|", "3|李二|3|0|");
        // Tile bars in order: 3/4 = 75, 36.67/50 = 73, 1/3 = 33, 2/3 = 67, 50/50 = 100, 22/50 =
        // 44, each as a whole percent.
        assertEquals(Arrays.asList(75, 73, 33, 67, 100, 44), progress(overview.findViewById(R.id.rcy_view)));
        // The ranking card is shown to the teacher; the member tests expect it GONE.
        assertEquals(View.VISIBLE, overview.findViewById(R.id.card).getVisibility());
    }


    private static View current(FragmentActivity a, int pagerId) {
        ViewPager vp = a.findViewById(pagerId);
        // The tag is the one FragmentPagerAdapter gives each page fragment, so this finds the
        // fragment of the pager's current item.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + vp.getCurrentItem()).getView();
    }

    /** Per question for the teacher: the list of score rates, then 答题概览 page by page. */
    @Test
    public void teacherSeesEachQuestion() {
        Setting s = setting("e2");
        ReadHomeWorkActivity read = teacherOpensStatistics(s);
        // Page 1 of vp_read lists each question with its score rate.
        page(read, R.id.vp_read, 1);
        awaitText(read, "三、(20.0分)");
        String rows = texts(read.getSupportFragmentManager().getFragments().get(1).getView());
        // Two of three got 1, 2 and 二 right, 66.67%; 三 sums 20 + 12 + 18 = 50 of 3 × 20 = 60
        // points, 83.33%.
        assertHas(rows, "1、（10.0分) 答案：A|正确率：66.67%|", "2、（10.0分) 答案：BC|正确率：66.67%|",
                "二、（10.0分) 答案：√|正确率：66.67%|", "三、(20.0分)|正确率：83.33%|");
        // Tapping 三's row opens the per-question pager at that question.
        row(find(read.getWindow().getDecorView(), "三、(20.0分)")).performClick();
        AnalyActivity analy = open(read, AnalyActivity.class);
        // A layout pass binds the pager's page before its texts are read.
        layout(analy);
        String q3 = texts(current(analy, R.id.vp_answer));
        assertEquals("答题概览", ((TextView) analy.findViewById(R.id.common_title_text)).getText().toString());
        // For 三, 20 and 18 fall in 优良 and 12 in 较弱; 优秀作答 counts the two answers saved with
        // answerType 1, 典型错误 the one with type 2.
        assertHas(q3, "三、(20.0分)|得分率：83.33%|", "优良|2人|66.0%|", "良|0人|0.0%|", "较弱|1人|33.0%|", "弱|0人|0.0%|",
                "优秀作答(2)|典型错误(1)|", "张一|", "王三|");
        ((android.widget.RadioButton) current(analy, R.id.vp_answer).findViewById(R.id.rdb_error)).setChecked(true);
        // Checking rdb_error switches rcy_right_view to the typical wrong answers, so only 李二
        // remains.
        layout(analy);
        q3 = texts(current(analy, R.id.vp_answer).findViewById(R.id.rcy_right_view));
        assertHas(q3, "李二|");
        assertTrue(!q3.contains("张一"));

        // 三 is the last of four pages (1, 2, 二, 三), so next stays put and toasts.
        click(analy, R.id.tv_next);
        assertEquals("已经是最后一题", ShadowToast.getTextOfLatestToast());
        // Three steps back from index 3 reach index 0, question 1.
        for (int i = 0; i < 3; i++) click(analy, R.id.tv_pre);
        layout(analy);
        // Question 1: A chosen by 张一 and 李二, B by 王三.
        assertHas(texts(current(analy, R.id.vp_answer)), "1、（10.0分) 答案：A|得分率：66.67%|", "A|2人|66.67%|", "B|1人|33.33%|");
        // One more step back at index 0 toasts and keeps the pager at 0.
        click(analy, R.id.tv_pre);
        assertEquals("已经是第一题", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) analy.findViewById(R.id.vp_answer)).getCurrentItem());
        // Two steps forward land on index 2, question 二, where two answered 正确 and one 错误.
        click(analy, R.id.tv_next);
        click(analy, R.id.tv_next);
        layout(analy);
        assertHas(texts(current(analy, R.id.vp_answer)), "二、（10.0分) 答案：√|得分率：66.67%|", "√|2人|66.67%|", "X|1人|33.33%|");
    }


    /** A student's (or parent's) way to the statistics: from the start, the class, the marked row of its homework list. */
    private ReadHomeWorkActivity memberOpensStatistics(Setting s, long member, Class<? extends Activity> listType) {
        // Unlike the teacher's way there is no tab to choose: the marked row is tapped straight on
        // the member's list screen.
        Activity mine = openClass(fromStart(member), s, listType);
        awaitText(mine, s.workName);
        row(find(mine.getWindow().getDecorView(), s.workName)).performClick();
        return open(mine, ReadHomeWorkActivity.class);
    }

    private static int background(View v) {
        // Only a plain ColorDrawable yields a colour; any other background counts as 0, which
        // matches neither mark colour.
        return v.getBackground() instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor() : 0;
    }

    /** Option label -> background colour of the AnswerChoiceView boxes under v (row by row). */
    private static String choices(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.CheckBox) {
            int c = background(v);
            // color_1FB226 reads as mine and color_ff231e as key; mine is tested first, and a box
            // that is both right and chosen shows green, as the parent test's A=mine expects.
            String mark = c == v.getResources().getColor(R.color.color_1FB226) ? "mine" : c == v.getResources().getColor(R.color.color_ff231e) ? "key" : "-";
            return ((TextView) v).getText() + "=" + mark + " ";
        }
        // Groups are walked depth-first in child order, so labels come out row by row, question by
        // question.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(choices(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** A student reviews the marked homework: the class figures without the ranking card, then my answers question by question. */
    @Test
    public void studentReviewsMyAnswers() {
        Setting s = setting("e3");
        // students[2] is 王三, whose total is 38.
        ReadHomeWorkActivity read = memberOpensStatistics(s, s.students[2], HomWorkListActivity.class);
        awaitText(read, "班平均分");
        View overview = read.getSupportFragmentManager().getFragments().get(0).getView();
        assertHas(texts(overview), "班群4人/3人参与", "班平均分36.67分");
        // Members see the class figures but not the ranking card.
        assertEquals(View.GONE, overview.findViewById(R.id.card).getVisibility());

        page(read, R.id.vp_read, 1);
        awaitText(read, "三、(20.0分)");
        // Tapping question 2's row opens StuAnalyActivity on a page showing the whole choice
        // section 一 with both sub-questions.
        row(find(read.getWindow().getDecorView(), "2、（10.0分)")).performClick();
        StuAnalyActivity stu = open(read, StuAnalyActivity.class);
        layout(stu);
        assertEquals("作业详情", ((TextView) stu.findViewById(R.id.common_title_text)).getText().toString());
        View choice = current(stu, R.id.vp_answer);
        assertHas(texts(choice), "一、选择题(20.0)分|选出正确的一项|1|A|B|C|D|2|A|B|C|D|");
        // 1: key A, mine B; 2: key BC, mine BC
        assertEquals("A=key B=mine C=- D=- A=- B=mine C=mine D=- ", choices(choice));

        // The true/false page: 王三's 正确 matches the key, so only mine is coloured.
        click(stu, R.id.tv_next_1);
        layout(stu);
        assertEquals("正确=mine 错误=- ", choices(current(stu, R.id.vp_answer)));
        // The open question page: 18 points and the two answer photos posted in setting.
        click(stu, R.id.tv_next_1);
        layout(stu);
        View open = current(stu, R.id.vp_answer);
        assertHas(texts(open), "(20.0)分|计算 12×3|作答图片|得分|18|查看优秀作答|");
        assertEquals(3, ((ViewGroup) open.findViewById(R.id.flo_as_img)).getChildCount()); // two photos, the layout's last child
        // On the last page the next button is hidden.
        assertEquals(View.GONE, stu.findViewById(R.id.tv_next_1).getVisibility());
        com.facebook.drawee.view.SimpleDraweeView mark = open.findViewById(R.id.sdv);
        // A controller on sdv shows that the mark image has been set.
        assertNotNull(mark.getController());
    }

    /** For a parent: the child's marked homework from the parent's list (type 3), the class figures and the child's answers. */
    @Test
    public void parentReviewsChildsAnswers() {
        Setting s = setting("e3p");
        // The parent is linked to students[1], 李二, so the list is the parent's and the answers are
        // 李二's.
        ReadHomeWorkActivity read = memberOpensStatistics(s, s.parent, HomWorkListActivityOfParent.class);
        awaitText(read, "班平均分");
        View overview = read.getSupportFragmentManager().getFragments().get(0).getView();
        assertHas(texts(overview), "及格人数2人", "最低分22.0分");
        assertEquals(View.GONE, overview.findViewById(R.id.card).getVisibility());

        page(read, R.id.vp_read, 1);
        awaitText(read, "三、(20.0分)");
        row(find(read.getWindow().getDecorView(), "1、（10.0分)")).performClick();
        StuAnalyActivity stu = open(read, StuAnalyActivity.class);
        layout(stu);
        // 1: key A, the child's A; 2: key BC, the child's B
        assertEquals("A=mine B=- C=- D=- A=- B=mine C=key D=- ", choices(current(stu, R.id.vp_answer)));
        click(stu, R.id.tv_next_1);
        layout(stu);
        // 李二 answered 错误 against the key 正确.
        assertEquals("正确=key 错误=mine ", choices(current(stu, R.id.vp_answer)));
        click(stu, R.id.tv_next_1);
        layout(stu);
        // 李二's open answer was marked 12.
        assertHas(texts(current(stu, R.id.vp_answer)), "得分|12|");
    }


    /** From my open answer, 查看优秀作答 shows the excellent answers one by one (上一位 / 下一位). */
    @Test
    public void studentBrowsesExcellentAnswers() {
        Setting s = setting("e4");
        // students[1], 李二, was marked as a typical wrong answer yet still reaches the excellent
        // answers.
        ReadHomeWorkActivity read = memberOpensStatistics(s, s.students[1], HomWorkListActivity.class);
        page(read, R.id.vp_read, 1);
        awaitText(read, "三、(20.0分)");
        row(find(read.getWindow().getDecorView(), "三、(20.0分)")).performClick();
        StuAnalyActivity stu = open(read, StuAnalyActivity.class);
        layout(stu);
        // tv_example is 查看优秀作答 on the current open-question page.
        current(stu, R.id.vp_answer).findViewById(R.id.tv_example).performClick();
        GoodAnswerActivity good = open(stu, GoodAnswerActivity.class);
        layout(good);
        assertHas(texts(good.getWindow().getDecorView()), "优秀作答|", "上一位|下一位|");
        // The excellent answers are 张一's and 王三's, both saved with answerType 1, shown here in
        // that order.
        View first = current(good, R.id.vp_answer);
        assertHas(texts(first), "张一|");
        // Two children for 张一's two photos.
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.flo_as_img)).getChildCount());
        click(good, R.id.tv_next_1);
        layout(good);
        assertHas(texts(current(good, R.id.vp_answer)), "王三|");
        // 王三 is the last excellent answer, so next is hidden.
        assertEquals(View.GONE, good.findViewById(R.id.tv_next_1).getVisibility());
        // Two taps back from index 1: the second finds the pager already at 0.
        click(good, R.id.tv_pre_1);
        click(good, R.id.tv_pre_1);
        layout(good);
        assertEquals(0, ((ViewPager) good.findViewById(R.id.vp_answer)).getCurrentItem());
        assertHas(texts(current(good, R.id.vp_answer)), "张一|");
    }

    // ---- rules the figures rest on

    /** Another homework of the class with one open question of 20; scores[i] null = student i hands nothing in. */
    private static String extraHomework(Setting s, String name, Float... scores) {
        // Suffixing the class name keeps the work name unique to this class, so lookups by text
        // find it.
        String workName = name + s.groupName;
        List<Object> questions = new ArrayList<>();
        // One top-level question of type 4 with no options, like 三 in setting.
        questions.add(q("一", 4, 0, "默写", new ArrayList<>()));
        List<Long> ids = new ArrayList<>();
        for (long id : s.students) ids.add(id);
        ok(Backend.post("homework/create", "memberId", s.teacher, "groupId", s.groupId, "workName", workName,
                "submiteLine", "2099-01-01 12:00", "pubType", 0, "questions", questions, "studentsIds", ids));
        // The first row of the teacher list is taken as the homework just created; each student's
        // list below is read the same way.
        long workId = ok(Backend.post("homework/teacher/list", "groupId", s.groupId, "tabId", 0, "pi", 1, "ps", 30))
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("workId").getAsLong();
        long qid = ok(Backend.post("homework/set/detail", "workId", workId)).getAsJsonObject("data").getAsJsonArray("questionTree")
                .get(0).getAsJsonObject().get("questionId").getAsLong();
        // scoreType 0 and no answer key: only the 20-point value is set.
        ok(Backend.post("homework/check", "workId", workId, "checkType", 1, "scoreType", 0, "questions",
                Arrays.asList(map("questionId", qid, "score", 20))));
        Map<Long, Float> byStudent = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            // A null score leaves that student's copy untouched, so the student hands nothing in.
            if (scores[i] == null) continue;
            long copy = ok(Backend.post("homework/mine", "memberId", s.students[i], "groupId", s.groupId, "pi", 1, "ps", 30))
                    .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("stuWorkId").getAsLong();
            ok(Backend.post("homework/answer/submit", "answers", Arrays.asList(
                    map("stuWorkId", copy, "questionId", qid, "myAnswer", Backend.server().base() + "/files/w" + i + ".jpg", "answerFormate", 1))));
            byStudent.put(s.students[i], scores[i]);
        }
        List<Object> dtos = new ArrayList<>();
        // Every answer the server lists for the question is scored, its score looked up in
        // byStudent by the answer's studentId.
        for (JsonElement e : ok(Backend.post("homework/correct/answers", "questionId", qid, "memberId", s.teacher)).getAsJsonArray("data")) {
            JsonObject a = e.getAsJsonObject();
            dtos.add(map("stuAnswerId", a.get("answerId").getAsLong(), "stuSore", byStudent.get(a.get("studentId").getAsLong()), "answerType", 0));
        }
        // isOver 1 finishes the marking, after which the teacher's path finds the row on the
        // marked tab.
        ok(Backend.post("homework/correct/save", "workId", workId, "memberId", s.teacher, "correctingDTOS", dtos, "isOver", 1));
        return workName;
    }

    private ReadHomeWorkActivity teacherOpensStatistics(Setting s, String workName) {
        // Points s at the extra homework so the shared teacher path looks for that row instead of
        // the first homework's.
        s.workName = workName;
        return teacherOpensStatistics(s);
    }

    /** The ranking: equal totals share a rank, and each row shows the places gained since the class's previous homework. */
    @Test
    public void rankingSharesTiesAndComparesWithPreviousHomework() {
        Setting s = setting("rk");
        // Scores 10, 16 and 16 for 张一, 李二 and 王三, nothing from 赵四.
        ReadHomeWorkActivity read = teacherOpensStatistics(s, extraHomework(s, "复习", 10f, 16f, 16f, null));
        awaitText(read, "李二");
        // 李二 and 王三 tie at 16 and share rank 1, 张一 falls to 3; change is old rank minus new: 3 − 1
        // = 2, 2 − 1 = 1, 1 − 3 = −2. Average 42 / 3 = 14.0.
        String all = texts(read.getSupportFragmentManager().getFragments().get(0).getView());
        // before: 张一 1, 王三 2, 李二 3
        assertHas(all, "班群4人/3人参与|", "班平均分14.0分|满分20分|", "优秀人数0人|", "及格人数2人|", "最高分16.0分|", "最低分10.0分|",
                "1|李二|1|2|", "2|王三|1|1|", "3|张一|3|-2|");
    }

    /** A homework marked while nobody handed it in: zero figures, no ranking, and bands of 0 people at 0%. */
    @Test
    public void homeworkNobodyHandedInShowsZeros() {
        Setting s = setting("zero");
        // All four scores null: the homework is marked while nobody has answered.
        ReadHomeWorkActivity read = teacherOpensStatistics(s, extraHomework(s, "小测", null, null, null, null));
        awaitText(read, "班平均分");
        View overview = read.getSupportFragmentManager().getFragments().get(0).getView();
        assertHas(texts(overview), "班群4人/0人参与|班平均分0.0分|满分20分|优秀率|优秀人数0人|及格率|及格人数0人|最高分|最高分0.0分|最低分|最低分0.0分|");
        // All six bars stay at 0, and the ranking list shows no visible text.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0), progress(overview.findViewById(R.id.rcy_view)));
        assertEquals("", texts(overview.findViewById(R.id.rcy_view_top)));

        page(read, R.id.vp_read, 1);
        // The only question here is 一, worth 20.
        awaitText(read, "一、(20.0分)");
        row(find(read.getWindow().getDecorView(), "一、(20.0分)")).performClick();
        AnalyActivity analy = open(read, AnalyActivity.class);
        layout(analy);
        // With no answers every band is 0 people at 0%, and both answer lists are empty.
        assertHas(texts(current(analy, R.id.vp_answer)), "得分率：0.0%|", "优良|0人|0.0%|良|0人|0.0%|较弱|0人|0.0%|弱|0人|0.0%|", "优秀作答(0)|典型错误(0)|");
    }

    /** A class with a teacher, four students (the fourth hands nothing in) and a parent of the second, and one marked homework. */
    protected static class Setting {
        long teacher, parent;
        long[] students = new long[4];
        /**
         * Nicknames the students join under, index-aligned with students.
         */
        String[] names = {"张一", "李二", "王三", "赵四"};
        /**
         * workId is the homework made by setting; workName can be pointed at an extra homework.
         */
        long groupId, workId;
        String workName, groupName;
        /**
         * Question ids from the server: q1a and q1b are the two choice children of 一, q2 is 二, q3
         * is 三.
         */
        long q1a, q1b, q2, q3;
    }

    /**
     * Registered id to user name, filled by user and read by signIn, which stores the name with
     * the account.
     */
    private static final Map<Long, String> usernames = new HashMap<>();

    protected static long user(String name) {
        // A 1 plus ten digits: seq 5 with microseconds ending in 042 gives 3700005042, so
        // 13700005042. The time part stays under 1000, so distinct seq values never give the same
        // mobile.
        String mobile = String.format("1%010d", 3700000000L + (++seq) * 1000 + (System.nanoTime() / 1000) % 1000);
        // Every user gets the password pw, hashed the same way signIn later stores it.
        long id = Backend.register(name, mobile, AppUtils.md5Hex("pw")).getAsJsonObject("data").get("userid").getAsLong();
        usernames.put(id, name);
        return id;
    }

    private static JsonObject ok(JsonObject answer) {
        // Fails with the whole answer as message unless code is the string "0"; the answer is
        // returned for chaining.
        assertEquals(answer.toString(), "0", answer.get("code").getAsString());
        return answer;
    }

    private static Map<String, Object> q(String no, int type, int selectCnt, String content, List<Object> children) {
        // One top-level question map for homework/create; bigFlag 1 and inputType 0 are the same
        // for every question built here.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("questionNo", no);
        m.put("questionType", type);
        m.put("bigFlag", 1);
        m.put("selectCnt", selectCnt);
        m.put("inputType", 0);
        m.put("content", content);
        m.put("children", children);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Even positions are keys (cast to String) and odd positions their values, kept in
        // insertion order; kv must have even length.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Questions: 一 choice (1: key A, 2: key BC, 10 each), 二 true/false (key 正确, 10), 三 calculation (20, image answers).
     * Answers: 张一 A, BC, 正确, 20 (excellent); 李二 A, B, 错误, 12 (typical wrong); 王三 B, BC, 正确, 18. 赵四 hands nothing in.
     * Totals of 50: 50, 22, 38.
     */
    protected static Setting setting(String tag) {
        Setting s = new Setting();
        // A prefix unique per call, used in every name and file path so classes of different tests
        // never share text.
        String p = tag + (++seq) + "_" + (System.nanoTime() % 100000);
        s.teacher = user(p + "t");
        s.groupName = "三年级" + p;
        ok(Backend.post("classgroup/create", "name", s.groupName, "memberId", s.teacher));
        JsonArray roles = ok(Backend.post("classgroup/list", "memberId", s.teacher)).getAsJsonArray("data");
        // The teacher's first role and its first group are taken as the group just created.
        s.groupId = roles.get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("groupId").getAsLong();
        for (int i = 0; i < 4; i++) {
            s.students[i] = user(p + "s" + i);
            ok(Backend.post("classgroup/join/student", "groupId", s.groupId, "mid", s.students[i], "nickName", s.names[i]));
        }
        s.parent = user(p + "p");
        // The parent is linked to students[1] only.
        ok(Backend.post("classgroup/join/parent", "groupId", s.groupId, "mid", s.parent, "stuIds", Arrays.asList(s.students[1])));
        s.workName = "第一单元练习" + p;
        List<Object> questions = new ArrayList<>();
        // 一 is a choice section (type 1, four options) with two choice children; 二 is type 2,
        // true/false, and 三 type 4, open.
        questions.add(q("一", 1, 4, "选出正确的一项", new ArrayList<>(Arrays.asList(
                map("questionNo", "1", "questionType", 1), map("questionNo", "2", "questionType", 1)))));
        questions.add(q("二", 2, 0, "地球是圆的", new ArrayList<>()));
        questions.add(q("三", 4, 0, "计算 12×3", new ArrayList<>()));
        List<Long> ids = new ArrayList<>();
        for (long id : s.students) ids.add(id);
        ok(Backend.post("homework/create", "memberId", s.teacher, "groupId", s.groupId, "workName", s.workName,
                "submiteLine", "2099-01-01 12:00", "pubType", 0, "questions", questions, "studentsIds", ids));
        // The first row of the teacher list is taken as this homework.
        JsonObject row = ok(Backend.post("homework/teacher/list", "groupId", s.groupId, "tabId", 0, "pi", 1, "ps", 30))
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        s.workId = row.get("workId").getAsLong();
        JsonArray tree = ok(Backend.post("homework/set/detail", "workId", s.workId)).getAsJsonObject("data").getAsJsonArray("questionTree");
        // The children of 一, in order, give q1a and q1b; the next two top-level entries give q2
        // and q3.
        JsonArray kids = tree.get(0).getAsJsonObject().getAsJsonArray("children");
        s.q1a = kids.get(0).getAsJsonObject().get("questionId").getAsLong();
        s.q1b = kids.get(1).getAsJsonObject().get("questionId").getAsLong();
        s.q2 = tree.get(1).getAsJsonObject().get("questionId").getAsLong();
        s.q3 = tree.get(2).getAsJsonObject().get("questionId").getAsLong();
        // Sets keys and values: 10 for each objective question and 20 for 三, 50 in all.
        ok(Backend.post("homework/check", "workId", s.workId, "checkType", 1, "scoreType", 1, "questions", Arrays.asList(
                map("questionId", s.q1a, "answer", "A", "score", 10), map("questionId", s.q1b, "answer", "BC", "score", 10),
                map("questionId", s.q2, "answer", "正确", "score", 10), map("questionId", s.q3, "score", 20))));
        // Answer rows for 张一, 李二 and 王三; 赵四 (index 3) submits nothing.
        String[][] answers = {{"A", "BC", "正确"}, {"A", "B", "错误"}, {"B", "BC", "正确"}};
        for (int i = 0; i < 3; i++) {
            long copy = ok(Backend.post("homework/mine", "memberId", s.students[i], "groupId", s.groupId, "pi", 1, "ps", 30))
                    .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("stuWorkId").getAsLong();
            // 三 gets two image URLs joined by a comma, two photos per student.
            ok(Backend.post("homework/answer/submit", "answers", Arrays.asList(
                    map("stuWorkId", copy, "questionId", s.q1a, "myAnswer", answers[i][0], "answerFormate", 0),
                    map("stuWorkId", copy, "questionId", s.q1b, "myAnswer", answers[i][1], "answerFormate", 0),
                    map("stuWorkId", copy, "questionId", s.q2, "myAnswer", answers[i][2], "answerFormate", 0),
                    map("stuWorkId", copy, "questionId", s.q3, "myAnswer", Backend.server().base() + "/files/" + p + "_" + i + "a.jpg," + Backend.server().base() + "/files/" + p + "_" + i + "b.jpg", "answerFormate", 1))));
        }
        // The server's answers to 三, to be scored by hand.
        JsonArray open = ok(Backend.post("homework/correct/answers", "questionId", s.q3, "memberId", s.teacher)).getAsJsonArray("data");
        // Index-aligned with students 0 to 2: scores 20, 12, 18; answerType 1 for excellent and 2
        // for typical wrong, as the 优秀作答(2) and 典型错误(1) counts expect.
        float[] scores = {20, 12, 18};
        int[] types = {1, 2, 1};
        List<Object> dtos = new ArrayList<>();
        for (JsonElement e : open) {
            JsonObject a = e.getAsJsonObject();
            // Maps each answer back to its student; a studentId outside the first three would give
            // −1.
            int i = Arrays.asList(s.students[0], s.students[1], s.students[2]).indexOf(a.get("studentId").getAsLong());
            dtos.add(map("stuAnswerId", a.get("answerId").getAsLong(), "stuSore", scores[i], "answerType", types[i],
                    "scoreUrl", Backend.server().base() + "/files/" + p + "_mark" + i + ".png"));
        }
        // isOver 1 ends the marking with all three open answers scored.
        ok(Backend.post("homework/correct/save", "workId", s.workId, "memberId", s.teacher, "correctingDTOS", dtos, "isOver", 1));
        return s;
    }

    /** The program's start for a signed-in user (the account as LoginActivity stores it): splash, auto-login, main screen. */
    protected MainActivity fromStart(long userid) {
        // The account is stored before the splash screen is built, so it is there when the splash
        // runs.
        signIn(userid);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash has started something; peek, unlike get, leaves the intent for
        // open.
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = open(splash, MainActivity.class);
        return main;
    }

    /** Opens a class of the homework tab (the user's only role) and answers its homework list. */
    protected <T extends Activity> T openClass(MainActivity main, Setting s, Class<T> listType) {
        // Class rows arrive from the server, so wait for the group name before tapping its row.
        awaitText(main, s.groupName);
        row(find(main.getWindow().getDecorView(), s.groupName)).performClick();
        return open(main, listType);
    }

    /** Stores the account as LoginActivity.showData leaves it (active SignInfo). */
    protected void signIn(long userid) {
        SignInfo info = new SignInfo();
        info.setUsername(usernames.get(userid));
        info.setPassword(AppUtils.md5Hex("pw"));
        info.setUserid(userid);
        // isuse 1 marks this row as the active account; the password is the md5 of pw, the same
        // hash user registered with.
        info.setIsuse(1);
        info.save();
        // Marks the agreement as read for the splash screen.
        PrefsUtil.put(app, SplashActivity.isRead, "1");
    }

    protected static void idle() {
        // Runs all main-looper work queued so far, such as posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // A tall 1080 × 6000 pass lets lists lay out rows past a normal screen height before texts
        // or find walk the tree; idle then runs work posted during layout.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 6000);
        idle();
    }

    /** Every shown text under v, joined by "|". */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that isn't VISIBLE is skipped with its whole subtree, so GONE cards and hidden
        // buttons add nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass, such as a Button, CheckBox or RadioButton, adds its text followed
        // by |, so expected fragments end in | too.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** The first TextView under v whose text contains part. */
    protected static TextView find(View v, String part) {
        // Depth-first, parent before children; unlike collect it ignores visibility. Returns null
        // when no text matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), part);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list row (direct child of a RecyclerView) holding v. */
    protected static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // v must lie inside a RecyclerView: the loop climbs until the parent is one, leaving v at
        // the item view.
        return v;
    }

    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is opened
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs the lifecycle up to resumed with the started intent; idle then runs posted
        // work.
        T a = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return a;
    }

    /** A tap, and the frame after it (ButterKnife's debouncing drops a second tap in the same frame). */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static void page(Activity a, int viewPagerId, int index) {
        ((ViewPager) a.findViewById(viewPagerId)).setCurrentItem(index);
        // idle lets the page change settle, and layout binds the new page's fragment view.
        idle();
        layout(a);
    }

    protected static void awaitText(Activity a, String part) {
        Backend.await(() -> {
            // Lays out again on each check so rows added since the last check are bound before
            // searching.
            layout(a);
            return find(a.getWindow().getDecorView(), part) != null;
        });
    }

    protected static void assertHas(String all, String... parts) {
        // The message carries the whole joined text, to show what was there instead.
        for (String part : parts) assertTrue("missing " + part + " in " + all, all.contains(part));
    }
}
