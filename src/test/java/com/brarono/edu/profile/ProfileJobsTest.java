package com.brarono.edu.profile;

import static com.brarono.edu.profile.ProfileSupport.click;
import static com.brarono.edu.profile.ProfileSupport.follow;
import static com.brarono.edu.profile.ProfileSupport.idle;
import static com.brarono.edu.profile.ProfileSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.user.AcountManagerActivity;
import com.brarono.edu.user.FeedBackActivity;
import com.brarono.edu.user.HisWorkListActivity;
import com.brarono.edu.user.MyInfoActivity;
import com.brarono.edu.user.MyKadouActivity;
import com.brarono.edu.user.UserFragment;
import com.brarono.edu.user.Message.MyMessageActivity;
import com.brarono.edu.user.WebContentActivity;
import com.brarono.edu.user.account.ChangPassActivity;
import com.brarono.edu.user.account.LoginActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The profile jobs from the program's start: the me tab (H1), my info (H2), points (H3), feedback (H4), my QR (B8), homework record (C8). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** A teacher's class with one student joined (a message to the teacher); answers {groupId, studentId}. */
    static long[] classWithStudent(long teacherId, String prefix) {
        Backend.post("classgroup/create", "name", prefix + "班", "memberId", teacherId);
        JsonArray groups = Backend.post("classgroup/mine", "memberId", teacherId).getAsJsonArray("data");
        long groupId = groups.get(groups.size() - 1).getAsJsonObject().get("groupId").getAsLong();
        long student = ProfileSupport.register(ProfileSupport.name(prefix + "s"));
        Backend.post("classgroup/join/student", "groupId", groupId, "mid", student, "nickName", prefix + "学生");
        return new long[]{groupId, student};
    }

    static void homework(long teacherId, long groupId, long studentId, String name) {
        Map<String, Object> q = new HashMap<>();
        q.put("questionType", 1);
        q.put("title", "1+1=?");
        Backend.post("homework/create", "memberId", teacherId, "groupId", groupId, "workName", name,
                "submiteLine", "2099-01-01 10:00", "studentsIds", Collections.singletonList(studentId),
                "questions", Collections.singletonList(q));
    }

    private static View row(UserFragment f, int id) {
        return f.getView().findViewById(id);
    }

    @Test
    public void meTabSignedOutSendsRowsToLoginAndSignedInShowsAccount() {
        MainActivity main = ProfileSupport.start(null, 0);
        UserFragment me = ProfileSupport.meTab(main);
        assertEquals("未登录", ((TextView) row(me, R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, row(me, R.id.tv_homework_record).getVisibility());
        assertEquals(View.GONE, row(me, R.id.tv_logout).getVisibility());
        for (int id : new int[]{R.id.fl_message, R.id.rel_kadou, R.id.tv_feedback, R.id.tv_change_pswd, R.id.sdv_pic, R.id.tv_username}) {
            click(row(me, id));
            assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        }
        click(row(me, R.id.tv_about));
        assertEquals(WebContentActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void meTabSignedInShowsAccountUnreadCountAndRows() {
        String teacher = ProfileSupport.name("h1t");
        long tid = ProfileSupport.register(teacher);
        long[] gs = classWithStudent(tid, "h1");
        homework(tid, gs[0], gs[1], "h1作业");

        MainActivity main = ProfileSupport.start(teacher, tid);
        UserFragment me = ProfileSupport.meTab(main);
        TextView msg = (TextView) row(me, R.id.tv_msg);
        Backend.await(() -> "1".equals(msg.getText().toString()));
        assertEquals(teacher, ((TextView) row(me, R.id.tv_username)).getText().toString());
        assertEquals(teacher, ((TextView) row(me, R.id.tv_acount_name)).getText().toString());
        assertEquals(View.GONE, row(me, R.id.iv_qr).getVisibility());
        assertEquals(View.VISIBLE, row(me, R.id.tv_homework_record).getVisibility());

        Object[][] rows = {{R.id.fl_message, MyMessageActivity.class}, {R.id.rel_acount, AcountManagerActivity.class},
                {R.id.rel_kadou, MyKadouActivity.class}, {R.id.tv_username, MyInfoActivity.class}, {R.id.sdv_pic, MyInfoActivity.class},
                {R.id.tv_homework_record, HisWorkListActivity.class}, {R.id.tv_feedback, FeedBackActivity.class},
                {R.id.tv_change_pswd, ChangPassActivity.class}};
        for (Object[] r : rows) {
            click(row(me, (Integer) r[0]));
            assertEquals(((Class<?>) r[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
        click(row(me, R.id.tv_logout));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
