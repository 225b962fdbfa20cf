/*
 * Tests the teacher's homework detail screen, reached from the in-progress tab of the class's
 * homework list. The first test shows a homework sent to all students next to one sent to a single
 * student, checks the detail fields and the receiver list, then cancels and confirms deletion and
 * watches the list shrink. The second test checks that the server refuses to delete once a student
 * copy has been handed in, even when the screen offers the delete button. The server store is read
 * directly to confirm that a homework stays or is removed.
 */
package com.brarono.edu.teacherwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.R;
import com.brarono.edu.classgroup.AddOrDelMemberActivity;
import com.brarono.edu.homework.HandIndetailActivity;
import com.brarono.edu.homework.HomWorkListActivityOfTeacher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Assignment info, its receivers, and deleting a homework. */
@RunWith(RobolectricTestRunner.class)
public class TeacherWorkDetailTest extends TeacherWorkBase {

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void assignmentInfoReceiversAndDelete() {
        classWithStudents("张三", "李四");
        // Sent to both students; the first student's hand-in is what hides its delete button
        // below.
        long started = homework("已有人交", students);
        handIn(started, students[0], "A");
        // Sent only to the second student, so its detail shows a partial receiver list.
        long part = homework("部分同学的作业", students[1]);

        HomWorkListActivityOfTeacher screen = openClassFromStart();
        RecyclerView t0 = tab(screen, 0);
        // Both homeworks remain in tab 0 (in progress) although one has a hand-in, and the row
        // indexes used next put the later-made homework at position 0.
        assertEquals(2, t0.getAdapter().getItemCount());

        // the homework a student has handed in: info only, no delete
        row(t0, 1).findViewById(R.id.tv_1).performClick();
        HandIndetailActivity info = next(screen, HandIndetailActivity.class).get();
        Backend.await(() -> "已有人交".equals(text(info.getWindow().getDecorView(), R.id.wname)));
        assertEquals("全体同学", text(info.getWindow().getDecorView(), R.id.tv_people));
        assertEquals("立即发布", text(info.getWindow().getDecorView(), R.id.rdb_set_time));
        assertEquals("未设置", text(info.getWindow().getDecorView(), R.id.pub_time));
        // The delete button is hidden because a student already handed this homework in.
        assertEquals(View.GONE, info.findViewById(R.id.btn_delete).getVisibility());

        // the one for some students: its receivers, then deleted
        row(t0, 0).findViewById(R.id.tv_1).performClick();
        HandIndetailActivity detail = next(screen, HandIndetailActivity.class).get();
        View root = detail.getWindow().getDecorView();
        Backend.await(() -> "部分同学的作业".equals(text(root, R.id.wname)));
        // The due time shown is exactly the submitLine string stored on the server.
        assertEquals(Backend.server().store().works.get(part).submitLine, text(root, R.id.up_time));
        assertEquals("部分同学", text(root, R.id.tv_people));
        root.findViewById(R.id.tv_people).performClick();
        AddOrDelMemberActivity receivers = next(detail, AddOrDelMemberActivity.class).get();
        RecyclerView stu = receivers.findViewById(R.id.rcy_view);
        Backend.await(() -> stu.getAdapter() != null && stu.getAdapter().getItemCount() > 0);
        // Only the single receiver is listed.
        assertEquals(1, stu.getAdapter().getItemCount());
        assertTrue(texts(row(stu, 0)).contains("李四"));

        root.findViewById(R.id.btn_delete).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要删除此次作业？"));
        // Cancelling must close the dialog and send no delete, so the homework is still in the
        // store.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertTrue(Backend.server().store().works.containsKey(part));

        root.findViewById(R.id.btn_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功！");
        assertTrue(detail.isFinishing());
        assertFalse(Backend.server().store().works.containsKey(part));
        // The list fragment refreshes after the delete, leaving only the homework that had a
        // hand-in.
        Backend.await(() -> t0.getAdapter().getItemCount() == 1);
    }

    @Test
    public void deleteRefusedOnceACopyIsHandedIn() {
        classWithStudents("张三", "李四");
        // A single choice question; unlike handIn, this copy gets only one answer, with no
        // picture.
        java.util.List<Object> one = java.util.Arrays.asList(
                map("questionType", 1, "questionNo", "一", "topicName", "选择题", "selectCnt", 4, "bigFlag", 1, "isCategory", 1));
        Backend.post("homework/create", "memberId", teacherId, "groupId", groupId, "workName", "选择题练习",
                "submiteLine", tomorrow(), "pubType", 0, "questions", one, "studentsIds", java.util.Arrays.asList(students[0], students[1]));
        // Looked up by class only, as this class holds just this one homework.
        long work = Backend.server().store().works.values().stream().filter(w -> w.groupId == groupId).findFirst().get().id;
        long q = questionIds(work).get(0);
        Backend.post("homework/answer/submit", "answers", java.util.Arrays.asList(
                map("stuWorkId", stuWorkId(work, students[0]), "questionId", q, "myAnswer", "C")));
        // Same key as the submitted answer, sent without studentIds; per the comment below, the
        // handed-in copy then counts as marked.
        Backend.post("homework/check", "workId", work, "checkType", 1, "scoreType", 0,
                "questions", java.util.Arrays.asList(map("questionId", q, "answer", "C", "score", 10)));

        // the handed-in copy is marked already, so the row still offers deleting
        HomWorkListActivityOfTeacher screen = openClassFromStart();
        RecyclerView t0 = tab(screen, 0);
        row(t0, 0).findViewById(R.id.tv_1).performClick();
        HandIndetailActivity detail = next(screen, HandIndetailActivity.class).get();
        View root = detail.getWindow().getDecorView();
        Backend.await(() -> "选择题练习".equals(text(root, R.id.wname)));
        // The button is offered here, so the refusal has to come from the server.
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_delete).getVisibility());
        root.findViewById(R.id.btn_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal toast appears, no success toast was shown, and the screen stays open with
        // the homework still stored.
        awaitToast("已有学生提交，不能删除");
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("删除成功！"));
        assertFalse(detail.isFinishing());
        assertTrue(Backend.server().store().works.containsKey(work));
    }
}
