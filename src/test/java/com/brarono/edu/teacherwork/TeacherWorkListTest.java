/*
 * Seeds a class of two with three homeworks in three states: none handed in, both handed in but
 * unmarked, and both handed in and marked. It checks that the teacher's tabs place one homework in
 * each, that the to-mark badge reads 1, and which screen each row button opens with which workId.
 * Rows come from tab(screen, i) and row(list, 0), and started screens are taken with next(screen,
 * cls).
 */
package com.brarono.edu.teacherwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarono.edu.Backend;
import com.brarono.edu.R;
import com.brarono.edu.homework.HandInStudentActivity;
import com.brarono.edu.homework.HandIndetailActivity;
import com.brarono.edu.homework.HomWorkListActivityOfTeacher;
import com.brarono.edu.homework.HomeWorkListFragmentOfTeacher;
import com.brarono.edu.homework.SetAnswerActivity;
import com.brarono.edu.homework.detail.ReadHomeWorkActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A class's homework by state, the to-correct badge and each row's buttons. */
@RunWith(RobolectricTestRunner.class)
public class TeacherWorkListTest extends TeacherWorkBase {

    @Test
    public void homeworkByStateWithBadgeAndRowButtons() {
        classWithStudents("张三", "李四");
        long open = homework("口算练习");
        long toMark = homework("应用题");
        handIn(toMark, students[0], "A");
        handIn(toMark, students[1], "B");
        long done = homework("单元测验");
        handIn(done, students[0], "C");
        handIn(done, students[1], "C");
        // Submitting the correction is what moves 单元测验 from the to-mark tab to the finished one.
        // Without it, tab 1 would not hold a single row.
        Backend.post("homework/correct/submit", "workId", done);

        HomWorkListActivityOfTeacher screen = openClassFromStart();
        SlidingTabLayout tabs = screen.findViewById(R.id.tab_layout);
        List<String> tabTexts = texts(tabs);
        // The lone "1" among the tab texts is the badge, since only 应用题 waits for marking.
        assertTrue(tabTexts.toString(), tabTexts.containsAll(java.util.Arrays.asList("进行中", "待批阅", "已完成", "1")));

        RecyclerView t0 = tab(screen, 0);
        assertEquals(1, t0.getAdapter().getItemCount());
        View r0 = row(t0, 0);
        List<String> shown = texts(r0);
        assertTrue(shown.toString(), shown.contains("口算练习") && shown.contains("布置信息") && shown.contains("批阅设置"));
        // A row for homework nobody has handed in offers no 批阅作业 button.
        assertFalse(shown.toString(), shown.contains("批阅作业"));
        r0.findViewById(R.id.tv_1).performClick();
        // getIntExtra gives an int, which is widened to long for assertEquals against the homework
        // id. A missing extra reads as 0 and fails the check.
        assertEquals(open, next(screen, HandIndetailActivity.class).get().getIntent().getIntExtra("workId", 0));
        r0.findViewById(R.id.tv_2).performClick();
        assertEquals(open, next(screen, SetAnswerActivity.class).get().getIntent().getIntExtra("workId", 0));

        RecyclerView t1 = tab(screen, 1);
        assertEquals(1, t1.getAdapter().getItemCount());
        View r1 = row(t1, 0);
        shown = texts(r1);
        // Both students handed in and none is marked yet, hence 人数2, 未提交0 and 未批阅2.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("应用题", "人数2", "未提交0", "未批阅2", "提交明细", "批阅作业")));
        r1.findViewById(R.id.tv_1).performClick();
        assertEquals(toMark, next(screen, HandInStudentActivity.class).get().getIntent().getIntExtra("workId", 0));
        // Marking before any settings are saved shows a toast and starts no screen, which the null
        // next started activity confirms.
        r1.findViewById(R.id.tv_3).performClick();
        assertEquals("批阅未设置，不能批阅", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        RecyclerView t2 = tab(screen, 2);
        View r2 = row(t2, 0);
        shown = texts(r2);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("单元测验", "已批阅2", "提交明细", "答题统计")));
        r2.findViewById(R.id.tv_3).performClick();
        ReadHomeWorkActivity stats = next(screen, ReadHomeWorkActivity.class).get();
        assertEquals(done, stats.getIntent().getIntExtra("workId", 0));
        // The statistics screen is opened with type 2 alongside the homework id.
        assertEquals(2, stats.getIntent().getIntExtra("type", 0));
    }
}
