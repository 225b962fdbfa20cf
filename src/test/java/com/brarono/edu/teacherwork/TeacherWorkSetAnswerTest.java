/*
 * Drives the marking-settings screen reached from the first row of the teacher's open-homework
 * tab. It fills in answer keys, scores, scoring mode and markers, then checks either the toast
 * shown or what the test backend stored for the homework. Each seeded homework has two topics: a
 * four-option choice question and an open question whose key can be pictures. openSettings keeps
 * the activity controller in settings so leave() can end it after each test, and
 * settingsWithKeyPicture builds on openSettings. Album picks are faked by peeking the intent the
 * screen started for a result and handing back a "drr" list of file paths.
 */
package com.brarono.edu.teacherwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brarono.edu.Backend;
import com.brarono.edu.R;
import com.brarono.edu.classgroup.AddOrDelMemberActivity;
import com.brarono.edu.homework.HomWorkListActivityOfTeacher;
import com.brarono.edu.homework.SetAnswerActivity;
import com.brarono.edu.server.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Marking settings and the answer key. */
@RunWith(RobolectricTestRunner.class)
public class TeacherWorkSetAnswerTest extends TeacherWorkBase {

    /**
     * Scans only the direct children of answer_view and matches the CheckBox label with
     * contentEquals, since getText is a CharSequence. A label that is absent fails the test with
     * an AssertionError naming it.
     */
    private static CheckBox option(View topic, String label) {
        ViewGroup choices = topic.findViewById(R.id.answer_view);
        for (int i = 0; i < choices.getChildCount(); i++) {
            View c = choices.getChildAt(i);
            if (c instanceof CheckBox && label.contentEquals(((CheckBox) c).getText())) return (CheckBox) c;
        }
        throw new AssertionError("no option " + label);
    }

    /**
     * Null until openSettings runs, so tests that never reach the screen skip the teardown.
     */
    private org.robolectric.android.controller.ActivityController<SetAnswerActivity> settings;

    /** The settings screen leaves the (static) upload channel, as when the user leaves it. */
    @org.junit.After
    public void leave() {
        // Runs the lifecycle down in order, so the screen gets the same pause and stop a user
        // leaving it would cause before it is destroyed.
        if (settings != null) settings.pause().stop().destroy();
    }

    /** From the start, the class's first homework row → 批阅设置, once its two topics are shown. */
    private SetAnswerActivity openSettings() {
        HomWorkListActivityOfTeacher screen = openClassFromStart();
        // tv_2 on an open-homework row is 批阅设置, which starts SetAnswerActivity.
        row(tab(screen, 0), 0).findViewById(R.id.tv_2).performClick();
        settings = next(screen, SetAnswerActivity.class);
        SetAnswerActivity set = settings.get();
        LinearLayout topics = set.findViewById(R.id.ll_topic);
        // The topics arrive from the backend after the screen starts, so reading them earlier
        // would find an empty ll_topic.
        Backend.await(() -> topics.getChildCount() == 2);
        return set;
    }

    /** The settings with D as the choice key and the file at path picked from the album as the open question's key. */
    private SetAnswerActivity settingsWithKeyPicture(String path) {
        SetAnswerActivity set = openSettings();
        LinearLayout topics = set.findViewById(R.id.ll_topic);
        option(topics.getChildAt(0), "D").performClick();
        // The add button opens a popup whose tv_album entry starts the picker for a result.
        // Handing receiveResult that same peeked intent lets the result match the request the
        // screen is waiting on.
        topics.getChildAt(1).findViewById(R.id.iv_as_add).performClick();
        idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        idle();
        Intent album = shadowOf(set).peekNextStartedActivityForResult().intent;
        shadowOf(set).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("drr", new ArrayList<>(Arrays.asList(path))));
        idle();
        return set;
    }

    @Test
    public void markingSettingsAndAnswerKeySaved() throws Exception {
        classWithStudents("张三", "李四");
        long work = homework("练习一");
        SetAnswerActivity set = openSettings();
        View root = set.getWindow().getDecorView();
        LinearLayout topics = set.findViewById(R.id.ll_topic);
        View choice = topics.getChildAt(0);
        View open = topics.getChildAt(1);
        // The choice topic shows four option labels, and the open topic shows its picture-key
        // area.
        assertEquals(4, texts(choice.findViewById(R.id.answer_view)).size());
        assertEquals(View.VISIBLE, open.findViewById(R.id.ll_as_vg).getVisibility());

        // no key for the choice question
        root.findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals("答案不能为空！", ShadowToast.getTextOfLatestToast());

        // hand-written scoring hides the score inputs; numeric shows them again
        root.findViewById(R.id.rdb_hand).performClick();
        idle();
        assertEquals(View.GONE, open.findViewById(R.id.edt_sore).getVisibility());
        root.findViewById(R.id.rdb_number).performClick();
        idle();
        assertEquals(View.VISIBLE, open.findViewById(R.id.edt_sore).getVisibility());

        // These values come back as the stored key and scores: answer B, 4 for the choice topic
        // and 6 for the open one.
        option(choice, "B").performClick();
        ((EditText) choice.findViewById(R.id.edt_sore)).setText("4");
        ((EditText) open.findViewById(R.id.edt_sore)).setText("6");

        // chosen students mark
        root.findViewById(R.id.rdb_stu).performClick();
        idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_stu_list).getVisibility());
        root.findViewById(R.id.tv_stu_list).performClick();
        // Kept so that receiveResult can tie the picker's result to this request.
        Intent pick = shadowOf(set).peekNextStartedActivity();
        AddOrDelMemberActivity picker = next(set, AddOrDelMemberActivity.class).get();
        RecyclerView members = picker.findViewById(R.id.rcy_view);
        Backend.await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        // Selecting the second member and confirming with btn_delete sets the picker's result
        // intent. Delivering it to the settings screen leaves students[1] as the only checker.
        row(members, 1).performClick();
        picker.findViewById(R.id.btn_delete).performClick();
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();

        // the key of the open question as pictures from the album
        open.findViewById(R.id.iv_as_add).performClick();
        idle();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_album).performClick();
        idle();
        Intent album = shadowOf(set).peekNextStartedActivityForResult().intent;
        // Two real PNG files exist, so the upload step finds them, and the saved key then holds
        // two comma-separated URLs.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png("k1.png").getPath(), png("k2.png").getPath()));
        shadowOf(set).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("drr", paths));
        idle();

        root.findViewById(R.id.btn_add).performClick();
        awaitToast("设置成功");
        assertTrue(set.isFinishing());
        // The stored work reflects each choice above. isSetCheck is 1 once saved, checkType is 3
        // after rdb_stu, scoreType is 0 after rdb_number, and the picked member is the only
        // checker.
        Store.Work w = Backend.server().store().works.get(work);
        assertEquals(1, w.isSetCheck);
        assertEquals(3, w.checkType);
        assertEquals(0, w.scoreType);
        assertEquals(Arrays.asList(students[1]), w.checkerIds);
        JsonObject q1 = w.questions.get(0).getAsJsonObject();
        JsonObject q2 = w.questions.get(1).getAsJsonObject();
        assertEquals("B", q1.get("answer").getAsString());
        assertEquals(4f, q1.get("score").getAsFloat(), 0);
        assertEquals(6f, q2.get("score").getAsFloat(), 0);
        // The open question's key is the picture URLs joined by commas. The second one pointing at
        // the local test server shows the file was uploaded rather than its local path kept.
        String[] key = q2.get("answer").getAsString().split(",");
        assertEquals(2, key.length);
        assertTrue(key[1], key[1].startsWith("http://127.0.0.1"));
    }

    /** Reopened settings show the saved key pictures in their order, then a new pick, all before the add button. */
    @Test
    public void savedKeyPicturesAndANewPickStayBeforeTheAddButton() throws Exception {
        classWithStudents("张三");
        long work = homework("练习三");
        String files = Backend.server().base() + "/files/";
        // Seeds the open question's key as two server URLs joined by a comma, in the form a saved
        // setting holds.
        Backend.server().store().works.get(work).questions.get(1).getAsJsonObject().addProperty("answer", files + "k1.png," + files + "k2.png");
        SetAnswerActivity set = openSettings();
        LinearLayout topics = set.findViewById(R.id.ll_topic);
        ViewGroup flow = topics.getChildAt(1).findViewById(R.id.flo_as_img);
        // With two saved pictures, the flow holds them at 0 and 1 and the add button at 2.
        assertEquals(R.id.iv_as_add, flow.getChildAt(2).getId());
        flow.getChildAt(2).performClick();
        idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        idle();
        Intent album = shadowOf(set).peekNextStartedActivityForResult().intent;
        shadowOf(set).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("drr", new ArrayList<>(Arrays.asList(png("k3.png").getPath()))));
        idle();
        // The new pick goes in before the add button: three pictures, then the button, four
        // children in all.
        assertEquals(4, flow.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Clicking each saved picture starts a viewer whose index extra matches the picture's
            // place. A value of -1 would mean the extra was missing.
            flow.getChildAt(i).findViewById(R.id.iv_img).performClick();
            assertEquals(i, shadowOf(set).getNextStartedActivity().getIntExtra("index", -1));
        }
        assertEquals(R.id.iv_as_add, flow.getChildAt(3).getId());
    }

    /** A cleared score field is saved (as 0) instead of ending the screen. */
    @Test
    public void aClearedScoreIsSavedAsZero() throws Exception {
        classWithStudents("张三");
        long work = homework("练习四");
        SetAnswerActivity set = openSettings();
        LinearLayout topics = set.findViewById(R.id.ll_topic);
        option(topics.getChildAt(0), "B").performClick();
        // Teacher marking is chosen and the open topic's score is emptied before saving. The check
        // is that isSetCheck still becomes 1.
        set.findViewById(R.id.rdb_tea).performClick();
        ((EditText) topics.getChildAt(1).findViewById(R.id.edt_sore)).setText("");
        set.findViewById(R.id.btn_add).performClick();
        awaitToast("设置成功");
        assertEquals(1, Backend.server().store().works.get(work).isSetCheck);
    }

    @Test
    public void aMissingKeyPictureIsRefusedAndNothingSaved() throws Exception {
        classWithStudents("张三");
        long work = homework("练习二");
        // nanoTime gives a path no file was created at, so the picked picture is absent when the
        // save reads it, and isSetCheck stays 0.
        SetAnswerActivity set = settingsWithKeyPicture("/tmp/twimg/removed-" + System.nanoTime() + ".png");
        set.findViewById(R.id.btn_add).performClick();
        awaitToast("图片不存在或者异常,请替换后重新上传");
        assertEquals(0, Backend.server().store().works.get(work).isSetCheck);
    }

    /** A key picture whose upload keeps failing stops the save with a message, after a few tries. */
    @Test
    public void aKeyPictureThatKeepsFailingToUploadStops() throws Exception {
        classWithStudents("张三");
        long work = homework("练习五");
        SetAnswerActivity set = settingsWithKeyPicture(png("k1.png").getPath());
        // Uploads are made to fail only after the picture is picked, so the pick itself goes
        // through and only the save's upload fails.
        Backend.failUploads();
        set.findViewById(R.id.btn_add).performClick();
        awaitToast("上传失败，请重试");
        assertEquals(0, Backend.server().store().works.get(work).isSetCheck);
    }
}
