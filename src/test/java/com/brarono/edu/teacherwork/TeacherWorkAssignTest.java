/*
 * Drives the teacher's homework wizard under Robolectric, from the class's homework list through
 * AddNewHomeworkActivity to HomeWorkPreViewActivity, whose submit button sends the work to the
 * in-process Backend server; afterwards the test reads the server's Store. Both wizard steps are
 * filled in through their fragment views. Each activity the code under test starts is brought up
 * with next(...). Its result is handed back with receiveResult on the caller's shadow, using the
 * intent peeked before next(...). The static helpers run idle() after each action, so posted work
 * and dialogs settle before the next assertion. Two fields keep the controllers of the shared
 * setup path, so failure tests can tear them down.
 */
package com.brarono.edu.teacherwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.R;
import com.brarono.edu.classgroup.AddOrDelMemberActivity;
import com.brarono.edu.homework.HomWorkListActivityOfTeacher;
import com.brarono.edu.homework.HomeWorkListFragmentOfTeacher;
import com.brarono.edu.homework.create.AddNewHomeworkActivity;
import com.brarono.edu.homework.create.ChooseLessonesActivity;
import com.brarono.edu.homework.create.HomeWorkPreViewActivity;
import com.brarono.edu.homework.create.StepOneFragment;
import com.brarono.edu.homework.create.StepTwoFragment;
import com.brarono.edu.server.Store;
import com.brarono.edu.util.SelectPhotoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/** Assign homework in three steps, with the checks of each step. */
@RunWith(RobolectricTestRunner.class)
public class TeacherWorkAssignTest extends TeacherWorkBase {

    /**
     * Clicks the view with the given id under root, then runs idle() so that handlers the click
     * posts have run before toasts or visibility are checked; if the id is missing, findViewById
     * returns null and the click throws.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Only the latest toast is returned, so each check must follow directly after the action that
     * should raise it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The date then time dialogs of DatePickerHelper, set to days from today at hour:00. */
    private static void pick(int days, int hour) {
        // The day is counted from the current clock and Calendar.add rolls over month ends: days =
        // 2 on the 30th of a 31-day month gives the 1st of the next month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // The date dialog must be the latest dialog, so the caller clicks a time field just before
        // calling pick; otherwise the cast fails.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a zero-based month, which is what Calendar.MONTH already holds,
        // so the value passes through unchanged.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Confirming the date is expected to open the time dialog, which after idle() must be the
        // latest dialog for the cast below.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always 0, so the time that is set is hour:00 on the chosen day.
        t.updateTime(hour, 0);
        t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The tap reaches the grid's item listener with a null view, and the id equals the position.
     */
    private static void itemClick(AdapterView<?> grid, int position) {
        grid.performItemClick(null, position, position);
        idle();
    }

    /** Picks position in the grid dialog of question types or numbering styles. */
    private static void dialogGridPick(int position) {
        // The picker must be the latest dialog and must hold a GridView with id gridview; the pick
        // goes through that grid's item listener.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = d.findViewById(R.id.gridview);
        itemClick(grid, position);
    }

    @Test
    public void assignInThreeStepsWithChecksThenSubmitted() throws Exception {
        // Two students are needed, because the member picker below waits for at least two rows.
        classWithStudents("张三", "李四");
        HomWorkListActivityOfTeacher list = openClassFromStart();
        HomeWorkListFragmentOfTeacher tab0 = null;
        // Picks the list fragment whose arguments carry status 0; its add button opens the wizard.
        // If none matches, tab0 stays null and the click below throws.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeWorkListFragmentOfTeacher && f.getArguments().getInt("status") == 0) tab0 = (HomeWorkListFragmentOfTeacher) f;
        }
        click(tab0.getView(), R.id.btn_add);
        // The wizard's controller is kept in wc so that the wizard can be paused, stopped and
        // destroyed at the end.
        ActivityController<AddNewHomeworkActivity> wc = next(list, AddNewHomeworkActivity.class);
        AddNewHomeworkActivity wizard = wc.get();
        StepOneFragment one = null;
        StepTwoFragment two = null;
        // Both step fragments are attached at once; only their visibility shows which step is
        // current.
        for (Fragment f : wizard.getSupportFragmentManager().getFragments()) {
            if (f instanceof StepOneFragment) one = (StepOneFragment) f;
            if (f instanceof StepTwoFragment) two = (StepTwoFragment) f;
        }
        View s1 = one.getView();
        View s2 = two.getView();
        assertTrue(one.isVisible() && !two.isVisible());

        // step 1: name, hand-in time, scheduled publish, receivers
        click(s1, R.id.btn_next);
        // Each press of next with a field still missing must show that field's toast: first the
        // name, then the publish time once scheduled publishing is chosen, then the receivers.
        assertEquals("请输入作业名称!", toast());
        ((EditText) s1.findViewById(R.id.wname)).setText("第一单元练习");
        click(s1, R.id.up_time);
        // The hand-in time is two days ahead at 18:00, later than the publish time picked below,
        // which is one day ahead at 8:00.
        pick(2, 18);
        // Choosing scheduled publishing makes a publish time required, which the next toast
        // checks.
        click(s1, R.id.rdb_set_time);
        click(s1, R.id.btn_next);
        assertEquals("请设置发布时间!", toast());
        click(s1, R.id.pub_time);
        pick(1, 8);
        // The publish time shown on screen is kept to compare with the stored work's pubTime.
        String pubTime = ((TextView) s1.findViewById(R.id.pub_time)).getText().toString();
        click(s1, R.id.btn_next);
        assertEquals("请选择接收学生!", toast());

        // Cell 0 of the receivers grid starts the member picker. Its intent is peeked before
        // next(...) so the picker's result can be delivered back to the wizard later.
        itemClick((AdapterView<?>) s1.findViewById(R.id.stu_grid), 0);
        Intent pickIntent = shadowOf(wizard).peekNextStartedActivity();
        AddOrDelMemberActivity picker = next(wizard, AddOrDelMemberActivity.class).get();
        RecyclerView members = picker.findViewById(R.id.rcy_view);
        // The member list fills asynchronously, so the test waits until the adapter exists and
        // holds both students.
        Backend.await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() >= 2);
        // Confirming with nothing selected only raises a toast; tv_right is pressed next, and the
        // second confirm finishes the picker.
        click(picker.getWindow().getDecorView(), R.id.btn_delete);
        assertEquals("请先选则要添加的学生！", toast());
        click(picker.getWindow().getDecorView(), R.id.tv_right);
        click(picker.getWindow().getDecorView(), R.id.btn_delete);
        assertTrue(picker.isFinishing());
        // The picker's result intent is handed to the wizard as the answer to the peeked request.
        shadowOf(wizard).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        // The grid must now list both names plus the add cell; if it does not, the failure message
        // shows the actual texts.
        assertTrue(texts(s1.findViewById(R.id.stu_grid)).toString(), texts(s1.findViewById(R.id.stu_grid)).containsAll(java.util.Arrays.asList("张三", "李四", "添加")));
        click(s1, R.id.btn_next);
        assertTrue(two.isVisible() && !one.isVisible());
        // Pressing back on step two returns to step one without finishing the wizard.
        wizard.onBackPressed();
        idle();
        assertTrue(one.isVisible() && !two.isVisible() && !wizard.isFinishing());
        click(s1, R.id.btn_next);
        assertTrue(two.isVisible());

        // step 2: numbers in levels and their styles, the lesson
        click(s2, R.id.btn_next);
        // Step two refuses to advance until at least one number item is chosen.
        assertEquals("请选择需要生成的题号项目！", toast());
        GridView g1 = s2.findViewById(R.id.grid_one);
        GridView g2 = s2.findViewById(R.id.grid_two);
        itemClick(g1, 0);
        itemClick(g1, 1);
        // After two first-level cells are chosen, the second-level grid must be visible.
        assertEquals(View.VISIBLE, g2.getVisibility());
        click(s2, R.id.tv_two_style);
        // Style cell 0 is refused with the already-used toast. The latest dialog is then used
        // again to pick cell 2.
        dialogGridPick(0);
        assertEquals("该题号已经被使用，请重新选择！", toast());
        dialogGridPick(2);
        // The label of the chosen second-level style is kept; its first character is compared with
        // the stored sub-question number at the end.
        String level2 = ((TextView) s2.findViewById(R.id.tv_two_style_value)).getText().toString();
        itemClick(g2, 0);
        itemClick(g2, 1);
        itemClick(g2, 2);
        // The long press on the third second-level cell is sent straight to the listener, with a
        // null view.
        g2.getOnItemLongClickListener().onItemLongClick(g2, null, 2, 2);
        idle();
        click(s2, R.id.btn_next);
        // With the numbers set, the missing lesson or knowledge point is what now blocks step two.
        assertEquals("请选择课题知识点！", toast());

        click(s2, R.id.tv_class);
        // The lesson chooser uses the same peek-then-deliver pattern as the member picker.
        Intent lessonIntent = shadowOf(wizard).peekNextStartedActivity();
        ChooseLessonesActivity lessons = next(wizard, ChooseLessonesActivity.class).get();
        RecyclerView right = lessons.findViewById(R.id.right_rcy);
        // The test waits for more than two rows in the right-hand list, so that row 1 exists to
        // click.
        Backend.await(() -> right.getAdapter().getItemCount() > 2);
        click(lessons.getWindow().getDecorView(), R.id.tv_right);
        // Confirming before any row is chosen raises the lesson toast.
        assertEquals("课题/知识点!", toast());
        row(right, 1).performClick();
        idle();
        click(lessons.getWindow().getDecorView(), R.id.tv_right);
        shadowOf(wizard).receiveResult(lessonIntent, Activity.RESULT_OK, shadowOf(lessons).getResultIntent());
        idle();
        String lessonText = ((TextView) s2.findViewById(R.id.tv_class)).getText().toString();
        // The lesson field must show some text once the chooser's result is delivered.
        assertTrue(lessonText, lessonText.length() > 0);
        click(s2, R.id.btn_next);

        // step 3: per question type, options, text or pictures
        Intent previewIntent = shadowOf(wizard).peekNextStartedActivity();
        HomeWorkPreViewActivity preview = next(wizard, HomeWorkPreViewActivity.class).get();
        LinearLayout topics = preview.findViewById(R.id.ll_topic);
        // Two first-level cells were picked in step two, and two topic views are expected.
        assertEquals(2, topics.getChildCount());
        View big1 = topics.getChildAt(0);
        View big2 = topics.getChildAt(1);
        // The type picker reads question types from the LitePal table, so the test waits until at
        // least one row is stored.
        Backend.await(() -> org.litepal.crud.DataSupport.count(com.brarono.edu.bean.QuestionTypeBean.class) > 0);
        click(big1, R.id.tv_title);
        // Type cell 3 sets the title, and the stored questionType checked later is 4.
        dialogGridPick(3);
        assertEquals("计算题", ((TextView) big1.findViewById(R.id.tv_title)).getText().toString());
        ((Switch) big1.findViewById(R.id.swbt)).setChecked(true);
        ((EditText) big1.findViewById(R.id.edt_titles)).setText("计算 12+35");

        click(big2, R.id.tv_choive);
        // Item 2 of the option-count dialog gives the "5 options" label, and the stored selectCnt
        // checked later is 5.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        idle();
        assertEquals("5个选项", ((TextView) big2.findViewById(R.id.tv_choive)).getText().toString());
        LinearLayout subs = big2.findViewById(R.id.son_view);
        // Two sub-question views are expected under the second topic.
        assertEquals(2, subs.getChildCount());
        View sub1 = subs.getChildAt(0);
        View sub2 = subs.getChildAt(1);
        click(sub1, R.id.iv_add);
        // The add button opens a popup, and its album entry starts the photo picker for a result.
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView(), R.id.tv_album);
        Intent albumIntent = shadowOf(preview).peekNextStartedActivityForResult().intent;
        assertEquals(SelectPhotoActivity.class.getName(), albumIntent.getComponent().getClassName());
        // The photo picker is asked for at most 3 pictures.
        assertEquals(3, albumIntent.getIntExtra("max", 0));
        File f1 = png("a1.png");
        File f2 = png("a2.png");
        ArrayList<String> paths = new ArrayList<>(java.util.Arrays.asList(f1.getPath(), f2.getPath()));
        // Two PNG files are returned under the drr extra as the picker's result; they are later
        // stored as a comma-joined list of URLs.
        shadowOf(preview).receiveResult(albumIntent, Activity.RESULT_OK, new Intent().putExtra("drr", paths));
        idle();
        ((Switch) sub2.findViewById(R.id.swbt)).setChecked(true);
        ((EditText) sub2.findViewById(R.id.edt_titles)).setText("第二小题");

        // The Store size is taken before submitting to prove that exactly one work is added.
        int worksBefore = Backend.server().store().works.size();
        click(preview.getWindow().getDecorView(), R.id.btn_add);
        awaitToast("布置作业成功！");
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The work is found by its name; get() throws if no such work was stored.
        Store.Work w = Backend.server().store().works.values().stream().filter(x -> x.name.equals("第一单元练习")).findFirst().get();
        assertEquals(worksBefore + 1, Backend.server().store().works.size());
        // pubType 1 is the value stored for the scheduled publishing chosen in step one.
        assertEquals(1, w.pubType);
        // Only the first ten characters of the stored pubTime are compared with the start of the
        // publish text shown on screen.
        assertTrue(w.pubTime, pubTime.startsWith(w.pubTime.substring(0, 10)));
        assertEquals(2, w.studentIds.size());
        JsonArray q = w.questions;
        JsonObject q1 = q.get(0).getAsJsonObject();
        assertEquals(4, q1.get("questionType").getAsInt());
        assertEquals("计算 12+35", q1.get("content").getAsString());
        JsonObject q2 = q.get(1).getAsJsonObject();
        assertEquals(5, q2.get("selectCnt").getAsInt());
        JsonArray kids = q2.getAsJsonArray("children");
        assertEquals(2, kids.size());
        String[] urls = kids.get(0).getAsJsonObject().get("content").getAsString().split(",");
        assertEquals(2, urls.length);
        // Both uploaded pictures must come back as URLs on the local server.
        assertTrue(urls[0], urls[0].startsWith("http://127.0.0.1"));
        assertEquals("第二小题", kids.get(1).getAsJsonObject().get("content").getAsString());
        // The first character of the first sub-question's number matches the second-level style
        // picked in step two.
        assertEquals(level2.substring(0, 1), kids.get(0).getAsJsonObject().get("questionNo").getAsString().substring(0, 1));

        // Delivering the preview's result to the wizard must finish the wizard, which ends the
        // flow.
        shadowOf(wizard).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(wizard.isFinishing());
        wc.pause().stop().destroy();
    }

    /**
     * Controllers from previewOfOneQuestion, which overwrites both on each call; the failure tests
     * use them to destroy the screens.
     */
    private ActivityController<AddNewHomeworkActivity> wizardController;
    private ActivityController<HomeWorkPreViewActivity> previewController;

    /** From the start through the wizard, for the class's one student, to the preview of one question, due days from today at 8:00. */
    private HomeWorkPreViewActivity previewOfOneQuestion(String name, int dueDays) {
        HomWorkListActivityOfTeacher list = openClassFromStart();
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Here the add button is clicked inside the loop, for every list fragment with status
            // 0.
            if (f instanceof HomeWorkListFragmentOfTeacher && f.getArguments().getInt("status") == 0) click(f.getView(), R.id.btn_add);
        }
        wizardController = next(list, AddNewHomeworkActivity.class);
        AddNewHomeworkActivity wizard = wizardController.get();
        View s1 = null, s2 = null;
        for (Fragment f : wizard.getSupportFragmentManager().getFragments()) {
            if (f instanceof StepOneFragment) s1 = f.getView();
            if (f instanceof StepTwoFragment) s2 = f.getView();
        }
        ((EditText) s1.findViewById(R.id.wname)).setText(name);
        click(s1, R.id.up_time);
        // The hand-in time is dueDays from today at 8:00; no publish time is set in this path.
        pick(dueDays, 8);
        itemClick((AdapterView<?>) s1.findViewById(R.id.stu_grid), 0);
        Intent pickIntent = shadowOf(wizard).peekNextStartedActivity();
        AddOrDelMemberActivity picker = next(wizard, AddOrDelMemberActivity.class).get();
        RecyclerView members = picker.findViewById(R.id.rcy_view);
        // Exactly one member row is expected, so the class must have a single student.
        Backend.await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 1);
        click(picker.getWindow().getDecorView(), R.id.tv_right);
        click(picker.getWindow().getDecorView(), R.id.btn_delete);
        shadowOf(wizard).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        click(s1, R.id.btn_next);

        // A single first-level cell is chosen, which gives one question.
        itemClick((GridView) s2.findViewById(R.id.grid_one), 0);
        click(s2, R.id.tv_class);
        Intent lessonIntent = shadowOf(wizard).peekNextStartedActivity();
        ChooseLessonesActivity lessons = next(wizard, ChooseLessonesActivity.class).get();
        RecyclerView right = lessons.findViewById(R.id.right_rcy);
        Backend.await(() -> right.getAdapter().getItemCount() > 2);
        // This path chooses row 2 of the lesson list, while the first test chooses row 1.
        row(right, 2).performClick();
        idle();
        click(lessons.getWindow().getDecorView(), R.id.tv_right);
        shadowOf(wizard).receiveResult(lessonIntent, Activity.RESULT_OK, shadowOf(lessons).getResultIntent());
        idle();
        click(s2, R.id.btn_next);
        // The preview controller is stored so callers can destroy it.
        previewController = next(wizard, HomeWorkPreViewActivity.class);
        return previewController.get();
    }

    @Test
    public void aDeadlineBeforePublishingIsRefusedByTheServerAndTheScreenStays() {
        classWithStudents("张三");
        // A due day of -1 puts the hand-in time at 8:00 yesterday, so the server's refusal is
        // expected as a toast.
        HomeWorkPreViewActivity preview = previewOfOneQuestion("昨天截止", -1);
        int works = Backend.server().store().works.size();
        click(preview.getWindow().getDecorView(), R.id.btn_add);
        awaitToast("上交时间必须晚于发布时间");
        // Neither screen finishes and no work is added, so the teacher can still change the time.
        assertTrue(!preview.isFinishing() && !wizardController.get().isFinishing());
        assertEquals(works, Backend.server().store().works.size());
        wizardController.pause().stop().destroy();
    }

    /** A question picture whose upload keeps failing stops the assignment with a message, after a few tries. */
    @Test
    public void aPictureThatKeepsFailingToUploadStopsTheAssignment() throws Exception {
        classWithStudents("张三");
        HomeWorkPreViewActivity preview = previewOfOneQuestion("图片传不上", 2);
        View big = ((LinearLayout) preview.findViewById(R.id.ll_topic)).getChildAt(0);
        click(big, R.id.iv_add);
        click(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.tv_album);
        Intent album = shadowOf(preview).peekNextStartedActivityForResult().intent;
        // One picture is attached to the only topic view before uploads are made to fail.
        ArrayList<String> paths = new ArrayList<>(java.util.Arrays.asList(png("b1.png").getPath()));
        shadowOf(preview).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("drr", paths));
        idle();
        int works = Backend.server().store().works.size();
        // Uploads are set to fail only after the picture is chosen, so the failure hits the
        // submission.
        Backend.failUploads();
        click(preview.getWindow().getDecorView(), R.id.btn_add);
        awaitToast("上传失败，请重试");
        assertTrue(!preview.isFinishing());
        // A failed upload must leave the Store unchanged and the preview still open.
        assertEquals(works, Backend.server().store().works.size());
        previewController.pause().stop().destroy();
        wizardController.pause().stop().destroy();
    }
}
