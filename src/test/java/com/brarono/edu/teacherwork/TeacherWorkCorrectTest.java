/*
 * Tests the teacher's correcting screen, where answers to the second question are scored one
 * student at a time before the homework is closed. Each test goes through openCorrecting, which
 * builds a class of two students who both handed in, sets the marking mode, and walks the real
 * screens to the correcting activity's answer page. The numeric test types scores and checks the
 * validation toasts, the moves between students and both finishing dialogs; the hand-written tests
 * draw strokes on the page's board with synthetic touch events and check the score stored on the
 * server, or the toast shown when the upload keeps failing. Scores are read straight from the
 * server store through answer, so the assertions do not depend on what the screen shows.
 */
package com.brarono.edu.teacherwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.R;
import com.brarono.edu.homework.HomWorkListActivityOfTeacher;
import com.brarono.edu.homework.detail.AnswerCorrectActivity;
import com.brarono.edu.homework.detail.VideoAnswerFragment;
import com.brarono.edu.server.Store;
import com.brarono.edu.util.widget.PaintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Correct the answers student by student, with a numeric score or a hand-written mark, then finish. Native graphics,
 * so the board's strokes become real PNG pixels for the recognition stand-in; a phone-sized screen, so the board has room.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class TeacherWorkCorrectTest extends TeacherWorkBase {

    /**
     * Id of the homework made by openCorrecting; answer and stuWorkId look up the two students'
     * copies through it.
     */
    private long work;
    /**
     * Kept so leave can tear the correcting screen down after each test.
     */
    private org.robolectric.android.controller.ActivityController<AnswerCorrectActivity> controller;

    /** The screen and its pages leave the (static) EventBus, as when the user leaves it. */
    @org.junit.After
    public void leave() {
        // Null when a test failed before the screen opened; pausing, stopping and destroying in
        // order runs the screen's normal teardown.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Two students handed in (张三 right, 李四 wrong on the choice question); marking set; the correcting screen open. */
    private AnswerCorrectActivity openCorrecting(int scoreType) {
        // The first student answers A and the second C, and the key given to setCheck is A, so
        // only the first is right on the choice question.
        classWithStudents("张三", "李四");
        work = homework("单元测验");
        handIn(work, students[0], "A");
        handIn(work, students[1], "C");
        setCheck(work, scoreType, "A");
        HomWorkListActivityOfTeacher screen = openClassFromStart();
        RecyclerView t1 = tab(screen, 1);
        // Tab 1 lists homework waiting to be marked; with both copies handed in, the only row is
        // this homework.
        row(t1, 0).findViewById(R.id.tv_3).performClick();
        controller = next(screen, AnswerCorrectActivity.class);
        AnswerCorrectActivity correct = controller.get();
        // The page fragment is added after the activity loads its data, so both the fragment and
        // its view are awaited.
        Backend.await(() -> page(correct) != null && page(correct).getView() != null);
        idle();
        return correct;
    }

    /**
     * Returns the first answer-page fragment, or null while none is added yet.
     */
    private static VideoAnswerFragment page(AnswerCorrectActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoAnswerFragment) return (VideoAnswerFragment) f;
        }
        return null;
    }

    /** A tap, then the looper runs (ButterKnife ignores a second click until its re-enable has run). */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Store.Answer answer(long student, int question) {
        // question is an index into questionIds, so 0 is the choice question and 1 the computation
        // question.
        long qid = questionIds(work).get(question);
        return Backend.server().store().stuWorks.get(stuWorkId(work, student)).answers.get(qid);
    }

    private static void confirm(int which) {
        // The first idle lets the dialog show before its button is fetched; the second runs what
        // the button's click posts.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void numericScoresStudentByStudentThenFinished() {
        AnswerCorrectActivity correct = openCorrecting(0);
        View p = page(correct).getView();
        assertEquals("第1/2位同学", text(p, R.id.tv_index));
        assertEquals("张三", text(p, R.id.tv_name));
        assertEquals(View.GONE, correct.findViewById(R.id.tv_right).getVisibility());

        // With the score field empty the screen refuses and stays on the first student.
        tap(p, R.id.bt_score);
        assertEquals("请填写分数!", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.edt_sore)).setText("12");
        // 12 exceeds the 10 points setCheck gave the question, so the screen shows the maximum and
        // does not move on.
        tap(p, R.id.bt_score);
        assertEquals("本题最多给10.0分", ShadowToast.getTextOfLatestToast());
        assertEquals("第1/2位同学", text(p, R.id.tv_index));

        ((EditText) p.findViewById(R.id.edt_sore)).setText("8");
        // After choosing rdb_left the score is saved with answerType 1, as the assertions below
        // check.
        tap(p, R.id.rdb_left);
        tap(p, R.id.bt_score);
        Backend.await(() -> answer(students[0], 1).score != null);
        assertEquals(8f, answer(students[0], 1).score, 0);
        assertEquals(1, answer(students[0], 1).answerType);
        assertEquals("第2/2位同学", text(p, R.id.tv_index));
        assertEquals("李四", text(p, R.id.tv_name));
        // The score field is cleared for the next student, so an old value cannot be sent again.
        assertEquals("", text(p, R.id.edt_sore));

        ((EditText) p.findViewById(R.id.edt_sore)).setText("6.5");
        // The next button saves too, and accepts a decimal score such as 6.5.
        tap(p, R.id.tv_next_1);
        Backend.await(() -> answer(students[1], 1).score != null);
        assertEquals(6.5f, answer(students[1], 1).score, 0);
        // after the last student of the last question: "finish now?" — not yet, then 完成批阅 from the title bar
        idle();
        // Saving the last student brings up a dialog asking whether to finish; declining keeps the
        // screen open so finishing can be tested from the title bar.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("完成当前作业批阅？"));
        confirm(DialogInterface.BUTTON_NEGATIVE);

        correct.findViewById(R.id.tv_ok).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog().isShowing());
        idle();
        // The title-bar dialog counts the students and the copies marked, here 2 of 2.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你共有2人，现批阅完成2份，你要确定“完成批阅”吗"));
        confirm(DialogInterface.BUTTON_POSITIVE);
        awaitToast("批阅成功！");
        assertTrue(correct.isFinishing());
        Store.Work w = Backend.server().store().works.get(work);
        // isOver 1 marks the homework as finished on the server.
        assertEquals(1, w.isOver);
        // The choice question was never scored by hand: the answer matching key A gets the full 10
        // and answer C gets 0.
        assertEquals(10f, answer(students[0], 0).score, 0);
        assertEquals(0f, answer(students[1], 0).score, 0);
    }

    /** Draws a stroke through the points on the board. */
    private static void draw(PaintView board, int... xy) {
        // All events share one down time; each move is stamped i ms later and the up event
        // xy.length ms after the down, so times keep increasing.
        long t = SystemClock.uptimeMillis();
        // xy holds x and y pairs; it needs at least one pair, and the last pair is used again for
        // the up event.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    private static int[] line(int x0, int y0, int x1, int y1) {
        // 20 segments give 21 points, i.e. 42 coordinates.
        int n = 20;
        int[] out = new int[2 * (n + 1)];
        for (int i = 0; i <= n; i++) {
            // Integer arithmetic: for line(100, 250, 200, 350) step i = 10 gives (100 + 100 * 10 /
            // 20, 250 + 100 * 10 / 20) = (150, 300).
            out[2 * i] = x0 + (x1 - x0) * i / n;
            out[2 * i + 1] = y0 + (y1 - y0) * i / n;
        }
        return out;
    }

    /** The marking board of the page. */
    private static PaintView board(View p) {
        // Keeps the last PaintView child of lin_content, or null when there is none.
        PaintView board = null;
        android.view.ViewGroup content = p.findViewById(R.id.lin_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof PaintView) board = (PaintView) content.getChildAt(i);
        }
        return board;
    }

    @Test
    public void handWrittenMarksAreRecognisedAndScored() {
        AnswerCorrectActivity correct = openCorrecting(1);
        View p = page(correct).getView();
        // In hand-written mode (scoreType 1) the score field is hidden, so only the board can give
        // a score.
        assertEquals(View.GONE, p.findViewById(R.id.edt_sore).getVisibility());
        PaintView board = board(p);
        assertNotNull(board);
        // A width above zero means the board was laid out; the phone-size qualifier on the class
        // gives it room.
        assertTrue(board.getWidth() > 0);

        tap(p, R.id.bt_score);
        assertEquals("请进行手势打分!", ShadowToast.getTextOfLatestToast());

        // 张三: a tick, full marks
        int[] down = line(100, 250, 200, 350);
        int[] up = line(200, 350, 400, 50);
        // The up stroke starts where the down stroke ends, at (200, 350), so its first pair is
        // dropped: 42 + 42 - 2 = 80 coordinates in one continuous stroke.
        int[] tick = new int[down.length + up.length - 2];
        System.arraycopy(down, 0, tick, 0, down.length);
        System.arraycopy(up, 2, tick, down.length, up.length - 2);
        draw(board, tick);
        // The file count is taken before scoring, so the await below can see the mark's picture
        // arrive as a new file.
        int files = Backend.server().store().files.size();
        tap(p, R.id.bt_score);
        // the mark is scored by recognition and, separately, its picture is uploaded
        Backend.await(() -> answer(students[0], 1).score != null && Backend.server().store().files.size() > files);
        assertEquals(10f, answer(students[0], 1).score, 0);
        assertEquals("第2/2位同学", text(p, R.id.tv_index));

        // 李四: a cross, no marks; then finishing from the last page
        draw(board, line(100, 50, 400, 350));
        draw(board, line(400, 50, 100, 350));
        tap(p, R.id.bt_score);
        Backend.await(() -> answer(students[1], 1).score != null);
        assertEquals(0f, answer(students[1], 1).score, 0);
        // Scoring the last student brings up the finish dialog; accepting it closes the homework.
        confirm(DialogInterface.BUTTON_POSITIVE);
        Backend.await(correct::isFinishing);
        assertEquals(1, Backend.server().store().works.get(work).isOver);
    }

    /** A mark's picture whose upload keeps failing is given up with a message, after a few tries. */
    @Test
    public void aMarkPictureThatKeepsFailingToUploadStops() {
        AnswerCorrectActivity correct = openCorrecting(1);
        View p = page(correct).getView();
        PaintView board = board(p);
        draw(board, line(100, 50, 400, 350));
        draw(board, line(400, 50, 100, 350));
        // Set only after drawing, so every upload triggered by the tap below fails.
        Backend.failUploads();
        tap(p, R.id.bt_score);
        awaitToast("上传失败，请重试");
    }
}
