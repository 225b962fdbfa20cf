package com.brarono.edu.account;

import static com.brarono.edu.account.AccountSupport.backend;
import static com.brarono.edu.account.AccountSupport.click;
import static com.brarono.edu.account.AccountSupport.idle;
import static com.brarono.edu.account.AccountSupport.newUser;
import static com.brarono.edu.account.AccountSupport.open;
import static com.brarono.edu.account.AccountSupport.register;
import static com.brarono.edu.account.AccountSupport.startToMeTab;
import static com.brarono.edu.account.AccountSupport.tab;
import static com.brarono.edu.account.AccountSupport.text;
import static com.brarono.edu.account.AccountSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.bean.RoleInfo;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.homework.HomeWorkFragment;
import com.brarono.edu.user.UserFragment;
import com.brarono.edu.user.account.LoginActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.EventTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The account jobs (issue 10) as a user reaches them from the program's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void setUp() {
        backend();
    }

    /** From the signed-out me tab to LoginActivity. */
    private static LoginActivity loginFromMeTab(MainActivity main) {
        UserFragment me = (UserFragment) tab(main, 3);
        assertEquals("未登录", text(me.getView().findViewById(R.id.tv_username)));
        click(me.getView().findViewById(R.id.tv_username));
        return open(main, LoginActivity.class);
    }

    @Test
    public void a3_logInWithNameAndPassword() {
        String[] u = newUser("acc3_");
        long id = register(u[0], u[1], "pass3x");
        Backend.post("classgroup/create", "name", "三年级一班", "memberId", id);
        MainActivity main = startToMeTab();
        LoginActivity login = loginFromMeTab(main);

        type(login, R.id.edt_usrname, u[0]);
        type(login, R.id.edt_password, "pass3x");
        click(login, R.id.btn_login);
        Backend.await(login::isFinishing);

        SignInfo active = AppUtils.getActiveSignInfo();
        assertEquals(id, active.getUserid());
        assertEquals(u[0], active.getUsername());
        assertEquals(AppUtils.md5Hex("pass3x"), active.getPassword());
        List<RoleInfo> roles = AppUtils.findRolesByMemberId("" + id);
        assertEquals(1, roles.size());
        assertEquals(3, roles.get(0).getRoleId());
        assertEquals("success", EventTracker.getInstance().with("login_event").getValue());
        // the homework tab reloads on login_event and shows the teacher's group tab
        View pager = tab(main, 0).getView().findViewById(R.id.pager);
        Backend.await(() -> pager.getVisibility() == View.VISIBLE);
    }
}
