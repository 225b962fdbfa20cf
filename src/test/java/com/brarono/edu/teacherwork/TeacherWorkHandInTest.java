/*
 * Seeds a class of three students and one homework through the test backend, puts each student in
 * a different state, then walks the teacher's homework list into the hand-in detail screen. It
 * checks which names each pager page lists. page() selects a pager index, lets the main looper
 * settle and reads the row texts of that page's list.
 */
package com.brarono.edu.teacherwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.brarono.edu.Backend;
import com.brarono.edu.R;
import com.brarono.edu.homework.HandInStudentActivity;
import com.brarono.edu.homework.HandInStudentFragment;
import com.brarono.edu.homework.HomWorkListActivityOfTeacher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Who has not read, and who has read but not handed in. */
@RunWith(RobolectricTestRunner.class)
public class TeacherWorkHandInTest extends TeacherWorkBase {

    /**
     * A page whose list is not VISIBLE counts as listing nobody, so it compares equal to an empty
     * list instead of exposing stale rows.
     */
    private static List<String> page(HandInStudentActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        idle();
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        RecyclerView rv = f.getView().findViewById(R.id.rcy_view);
        return rv.getVisibility() == android.view.View.VISIBLE ? texts(rv) : java.util.Collections.emptyList();
    }

    @Test
    public void notReadAndReadNotHandedInAfterTheDeadline() {
        classWithStudents("张三", "李四", "王五");
        long work = homework("周末作业");
        // 张三 hands in, 李四 only opens the detail, and 王五 does nothing. Moving submitMs a second
        // into the past puts the deadline behind, so the row reads 未查看1 (王五) and 未提交2 (李四 and 王五).
        handIn(work, students[0], "A");
        Backend.post("homework/student/detail", "stuWorkId", stuWorkId(work, students[1]));
        Backend.server().store().works.get(work).submitMs = System.currentTimeMillis() - 1000;

        HomWorkListActivityOfTeacher screen = openClassFromStart();
        RecyclerView t1 = tab(screen, 1);
        assertTrue(texts(row(t1, 0)).containsAll(java.util.Arrays.asList("周末作业", "未查看1", "未提交2")));
        row(t1, 0).findViewById(R.id.tv_1).performClick();
        HandInStudentActivity detail = next(screen, HandInStudentActivity.class).get();
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // The pager's adapter is set only after the backend answers, so reading pages earlier
        // would find nothing.
        Backend.await(() -> pager.getAdapter() != null);
        assertEquals("提交明细", ((android.widget.TextView) detail.findViewById(R.id.common_title_text)).getText().toString());
        assertTrue(texts(detail.findViewById(R.id.tab_layout)).containsAll(java.util.Arrays.asList("未查看", "已查看未提交")));
        assertEquals(java.util.Arrays.asList("王五"), page(detail, 0));
        assertEquals(java.util.Arrays.asList("李四"), page(detail, 1));
    }
}
