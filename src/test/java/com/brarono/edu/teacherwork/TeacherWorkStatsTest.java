/*
 * Seeds a class of two and has both hand in a homework. It saves the marking settings, scores each
 * student's answer to the second question and submits the correction. It then opens answer
 * statistics from the finished tab and checks the overview figures and the ranking. mark() finds
 * the ids it needs in the backend store and posts one score per call.
 */
package com.brarono.edu.teacherwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.brarono.edu.Backend;
import com.brarono.edu.R;
import com.brarono.edu.homework.HomWorkListActivityOfTeacher;
import com.brarono.edu.homework.analy.AnalysisFragment;
import com.brarono.edu.homework.detail.AllReviewFragment;
import com.brarono.edu.homework.detail.ReadHomeWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A marked homework's answer statistics as the teacher sees them. */
@RunWith(RobolectricTestRunner.class)
public class TeacherWorkStatsTest extends TeacherWorkBase {

    /**
     * Looks up the id of the work's second question, then the student's answer to it through their
     * hand-in. It posts that answer id with the score as a single correctingDTO.
     */
    private void mark(long work, long student, float score) {
        long qid = questionIds(work).get(1);
        long answerId = Backend.server().store().stuWorks.get(stuWorkId(work, student)).answers.get(qid).id;
        Backend.post("homework/correct/save", "workId", work, "isOver", 0,
                "correctingDTOS", Arrays.asList(map("stuAnswerId", answerId, "stuSore", score)));
    }

    @Test
    public void classFiguresOfAMarkedHomework() {
        classWithStudents("张三", "李四");
        long work = homework("期中练习");
        handIn(work, students[0], "A");
        handIn(work, students[1], "B");
        setCheck(work, 0, "A");
        mark(work, students[0], 8);
        mark(work, students[1], 6);
        Backend.post("homework/correct/submit", "workId", work);

        HomWorkListActivityOfTeacher screen = openClassFromStart();
        RecyclerView t2 = tab(screen, 2);
        // tv_3 on a finished row is 答题统计, which opens ReadHomeWorkActivity.
        row(t2, 0).findViewById(R.id.tv_3).performClick();
        ReadHomeWorkActivity stats = next(screen, ReadHomeWorkActivity.class).get();
        assertTrue(texts(stats.findViewById(R.id.tab_layout)).containsAll(Arrays.asList("作业概况", "答题分析")));
        AllReviewFragment overview = null;
        AnalysisFragment analysis = null;
        // Both pages are found by type among the activity's fragments rather than by pager
        // position.
        for (Fragment f : stats.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllReviewFragment) overview = (AllReviewFragment) f;
            if (f instanceof AnalysisFragment) analysis = (AnalysisFragment) f;
        }
        RecyclerView figures = overview.getView().findViewById(R.id.rcy_view);
        RecyclerView ranking = overview.getView().findViewById(R.id.rcy_view_top);
        // Both lists fill after the backend replies, so six figure rows and two ranking rows mean
        // both loads are done.
        Backend.await(() -> figures.getAdapter().getItemCount() == 6 && ranking.getAdapter().getItemCount() == 2);
        List<String> shown = texts(row(figures, 0));
        assertTrue(shown.toString(), shown.contains("班群2人/2人参与"));
        shown = texts(row(figures, 1));
        // The highest and lowest totals, 18 and 6, against the marked 8 and 6, mean 张三's A earned
        // 10 more and 李四's B nothing. So the average is (18 + 6) / 2 = 12.0 out of 20.
        assertTrue(shown.toString(), shown.contains("班平均分12.0分") && shown.contains("满分20分"));
        assertTrue(texts(row(figures, 2)).contains("优秀人数1人"));
        assertTrue(texts(row(figures, 3)).contains("及格人数1人"));
        assertTrue(texts(row(figures, 4)).contains("最高分18.0分"));
        assertTrue(texts(row(figures, 5)).contains("最低分6.0分"));
        // The ranking lists 张三 (18) above 李四 (6).
        assertTrue(texts(row(ranking, 0)).contains("张三"));
        assertTrue(texts(row(ranking, 1)).contains("李四"));

        RecyclerView topics = analysis.getView().findViewById(R.id.rcy_view);
        // The analysis page is only checked to show at least one topic row once loaded.
        Backend.await(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() > 0);
    }
}
