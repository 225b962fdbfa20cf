/*
 * Covers the my-messages flow from MainActivity's me tab: the unread badge, MyMessageActivity with
 * its notice, push and system tabs, the class picker in the title, and the signed-out and no-class
 * cases. Each test builds its own accounts, classes, notices and homework through Backend.post,
 * with names carrying a per-instance tag so data from other tests does not collide, then
 * startOnMeTab saves the account as signed in and runs splash into Main. Screens are checked after
 * Backend.await conditions; one test also checks the store's read marks and that leaving the
 * screen unregisters every tab from EventBus.
 */
package com.brarono.edu.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.SplashActivity;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.server.Store;
import com.brarono.edu.user.Message.MessageFragment;
import com.brarono.edu.user.Message.MyMessageActivity;
import com.brarono.edu.user.Message.PushMessageFragment;
import com.brarono.edu.user.Message.SysMessageFragment;
import com.brarono.edu.user.account.LoginActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.PrefsUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** My messages: the unread badge on the me tab, marking read on open, the class picker and the three tabs. */
@RunWith(RobolectricTestRunner.class)
public class NewsMessagesTest {
    private Application app;
    /**
     * Base-36 text from nanoTime, appended to user and class names so each test instance gets its
     * own.
     */
    private final String tag = Long.toString(System.nanoTime() % 100000000L, 36);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Backend.server();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ButterKnife's one-click-per-frame flag is static; its re-enable is posted to a main looper
        // that Robolectric discards at the end of each test.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private long register(String name, String mobile) {
        // Registers with the md5 of pw123, the same hash startOnMeTab saves, and returns the new
        // user id from data.userid.
        return Backend.register(name, mobile, AppUtils.md5Hex("pw123")).getAsJsonObject("data").get("userid").getAsLong();
    }

    private String mobile(int n) {
        // 139 plus eight digits of microseconds offset by n, so two numbers made in the same
        // microsecond still differ; e.g. 12345678 with n of 1 and 2 gives 13912345679 and
        // 13912345680.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + n) % 100000000L);
    }

    /** Stores the account as signed in, then runs the start: splash auto-login opens Main on the me tab (index 3). */
    private ActivityController<MainActivity> startOnMeTab(String username, long id) {
        SignInfo info = new SignInfo();
        info.setUsername(username);
        info.setPassword(AppUtils.md5Hex("pw123"));
        info.setUserid(id);
        info.setIsuse(1);
        // isuse 1 marks this saved account as the one the splash signs in with.
        info.save();
        PrefsUtil.put(app, SplashActivity.isRead, "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Main is built only after the splash has finished, from the intent the splash started;
        // the me tab is then chosen by clicking tab child 3.
        Backend.await(splash::isFinishing);
        Intent main = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        ((CommonTabLayout) controller.get().findViewById(R.id.tablayout)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Finds the tab fragment by class rather than position and returns its list; fails when the
     * screen holds no such fragment.
     */
    private static RecyclerView list(MyMessageActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.rcy_view);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static String firstTitle(RecyclerView list) {
        // Measures and lays out at 1080x1920 by hand so the adapter binds row 0 before its title
        // is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void badgeThenOpenMarksReadListsTabsAndPickerSwitchesClass() {
        // The teacher owns two classes and the student joins only the first.
        long teacher = register("msgt" + tag, mobile(1));
        long student = register("msgs" + tag, mobile(2));
        Backend.post("classgroup/create", "name", "一班" + tag, "memberId", teacher);
        Backend.post("classgroup/create", "name", "二班" + tag, "memberId", teacher);
        JsonArray groups = Backend.post("classgroup/list", "memberId", teacher).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("list");
        long g1 = groups.get(0).getAsJsonObject().get("groupId").getAsLong();
        long g2 = groups.get(1).getAsJsonObject().get("groupId").getAsLong();
        Backend.post("classgroup/join/student", "groupId", g1, "mid", student, "nickName", "小明");
        // One notice to teacher and student in the first class and one to the teacher alone in the
        // second.
        Backend.post("classgroup/notice/send", "groupId", g1, "memberId", teacher, "title", "一班通知", "content", "明天交作业", "memberIds", Arrays.asList(teacher, student));
        Backend.post("classgroup/notice/send", "groupId", g2, "memberId", teacher, "title", "二班通知", "content", "周五开会", "memberIds", Arrays.asList(teacher));

        ActivityController<MainActivity> main = startOnMeTab("msgt" + tag, teacher);
        TextView badge = main.get().findViewById(R.id.tv_msg);
        // The teacher's badge reaches 3; the lists below account for them as the two notices and
        // the join message from the first class.
        Backend.await(() -> "3".equals(badge.getText().toString()));

        main.get().findViewById(R.id.fl_message).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MyMessageActivity> messages = Robolectric.buildActivity(MyMessageActivity.class, open).setup();
        MyMessageActivity screen = messages.get();
        RecyclerView notices = list(screen, MessageFragment.class);
        RecyclerView system = list(screen, SysMessageFragment.class);
        // The screen opens on the first class: one notice, one system entry and an empty push tab.
        Backend.await(() -> notices.getAdapter().getItemCount() == 1 && system.getAdapter().getItemCount() == 1);
        TextView title = screen.findViewById(R.id.common_title_text);
        assertEquals("一班" + tag, title.getText().toString());
        assertEquals("一班通知", firstTitle(notices));
        assertEquals("新成员加入", firstTitle(system));
        assertEquals(0, list(screen, PushMessageFragment.class).getAdapter().getItemCount());
        // Opening the screen marks every stored message addressed to the teacher as read by the
        // teacher.
        for (Store.Message m : Backend.server().store().messages) {
            if (m.to.contains(teacher)) assertTrue(m.readBy.contains(teacher));
        }

        // the class picker in the title: the second class reloads every tab
        title.performClick();
        // The picker lists both classes; choosing item 1 and then OK switches the title to the
        // second class.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(2, picker.getListView().getCount());
        shadowOf(picker.getListView()).performItemClick(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("二班" + tag, title.getText().toString());
        // The second class has no system entry, and its only notice becomes row 0.
        Backend.await(() -> system.getAdapter().getItemCount() == 0 && "二班通知".equals(firstTitle(notices)));

        // leaving: each tab stops its presenter (the system tab through SysMessagePresenter.onFinish) and its events
        List<Fragment> tabs = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
        messages.pause().stop().destroy();
        for (Fragment tab : tabs) assertFalse(EventBus.getDefault().isRegistered(tab));

        // back on the me tab the badge shows nothing unread
        main.pause().resume();
        Backend.await(() -> "0".equals(badge.getText().toString()));
    }

    @Test
    public void pushTabOfANewStudentShowsTheHomeworkMessages() {
        long teacher = register("msgh" + tag, mobile(4));
        long student = register("msgk" + tag, mobile(5));
        Backend.post("classgroup/create", "name", "三班" + tag, "memberId", teacher);
        long g = Backend.post("classgroup/list", "memberId", teacher).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("groupId").getAsLong();
        Backend.post("classgroup/join/student", "groupId", g, "mid", student, "nickName", "小红");
        for (String work : new String[]{"口算一", "口算二"}) {
            // Two homework items for the student, each due far ahead and holding one question of
            // type 1.
            Backend.post("homework/create", "memberId", teacher, "groupId", g, "workName", work, "submiteLine", "2099-01-01 10:00",
                    "studentsIds", Arrays.asList(student), "questions", Arrays.asList(java.util.Collections.singletonMap("questionType", 1)));
        }

        ActivityController<MainActivity> main = startOnMeTab("msgk" + tag, student);
        TextView badge = main.get().findViewById(R.id.tv_msg);
        // The student's badge counts the two homework messages.
        Backend.await(() -> "2".equals(badge.getText().toString()));
        main.get().findViewById(R.id.fl_message).performClick();
        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        ((android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView push = list(screen, PushMessageFragment.class);
        Backend.await(() -> push.getAdapter().getItemCount() == 2);
        // Newest first: the second homework is row 0, and its count shows 共1人 because only one
        // student was given.
        assertEquals("新作业：口算二", firstTitle(push));
        assertEquals("新作业：口算一", ((TextView) push.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("共1人", ((TextView) push.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void signedOutGoesToLoginAndNoClassHidesTheTabs() {
        // No account is saved before this splash, so the message entry in Main leads to
        // LoginActivity.
        PrefsUtil.put(app, SplashActivity.isRead, "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.fl_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        long loner = register("msgl" + tag, mobile(3));
        ActivityController<MainActivity> signedIn = startOnMeTab("msgl" + tag, loner);
        TextView badge = signedIn.get().findViewById(R.id.tv_msg);
        // An account in no class has nothing unread, and its message screen hides the pager, the
        // tabs and the class title.
        Backend.await(() -> "0".equals(badge.getText().toString()));
        signedIn.get().findViewById(R.id.fl_message).performClick();
        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class, shadowOf(signedIn.get()).getNextStartedActivity()).setup().get();
        Backend.await(() -> screen.findViewById(R.id.viewPager).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.common_title_text).getVisibility());
    }
}
