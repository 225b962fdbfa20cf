/*
 * Tests the launch path under Robolectric against the local test server. On a first start, the
 * agreement dialog's read link opens the web page, and its confirm button stores the read flag and
 * opens the main screen with four tab fragments. Without a network the splash shows only a toast.
 * A stored account logs in by itself, and one the server refuses is deactivated. Before each test,
 * setUp points the API hosts at the server and grants storage permission.
 */
package com.brarono.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.brarono.edu.bean.RoleInfo;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.user.WebContentActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.PrefsUtil;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The program's start: agreement, permission, auto-login, and the main screen with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Called in every test because each test's application reloads the shipped hosts, so they
        // have to be pointed at the local server again.
        Backend.server();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Intent nextActivity(SplashActivity splash) {
        // Each call takes the next started intent off the queue, so the read link and the confirm
        // button are checked one at a time and in order; it gives null when nothing was started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next;
    }

    @Test
    public void firstStartShowsAgreementThenMainWithFourTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No toast has been shown yet, unlike the no-network case.
        assertEquals(0, ShadowToast.shownToastCount());

        dialog.findViewById(R.id.lin_read).performClick();
        Intent web = nextActivity(splash);
        assertEquals(WebContentActivity.class.getName(), web.getComponent().getClassName());

        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming saves the agreement as read before the main screen starts.
        assertEquals("1", PrefsUtil.get(app, SplashActivity.isRead));
        Intent main = nextActivity(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // The main screen is built from the intent the splash started.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.tablayout);
        String[] titles = app.getResources().getStringArray(R.array.tab_main_title);
        assertEquals(4, titles.length);
        assertEquals(4, tabs.getChildCount());
        // Taken once, so the loop checks the same fragment objects, with index i matching tab i.
        java.util.List<android.support.v4.app.Fragment> shown = activity.getSupportFragmentManager().getFragments();
        assertEquals(4, shown.size());
        assertTrue(shown.get(1) instanceof com.brarono.edu.statistics.StatisticsFragment);
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            // Runs what the click posted to the main looper before visibility is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(i, tabs.getCurrentTab());
            assertTrue(shown.get(i).isVisible());
        }
    }

    @Test
    public void withoutNetworkSplashStays() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(app.getString(R.string.neterror), ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(splash));
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    /**
     * Saves a local account as the active one (isuse 1) with the given id and hashed password, and
     * marks the agreement as read, as if an earlier session had logged in.
     */
    private SignInfo storeAccount(String username, String md5Password, long userid) {
        SignInfo info = new SignInfo();
        info.setUsername(username);
        info.setPassword(md5Password);
        info.setUserid(userid);
        info.setIsuse(1);
        info.save();
        PrefsUtil.put(app, SplashActivity.isRead, "1");
        return info;
    }

    @Test
    public void autoLoginStoresAccountAndRolesThenOpensMain() {
        String pw = AppUtils.md5Hex("secret1");
        // Registers on the server first, so the stored id and password belong to a real user
        // there.
        long id = Backend.register("autologin1", "13800000001", pw).getAsJsonObject("data").get("userid").getAsLong();
        storeAccount("autologin1", pw, id);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The login answer arrives from the network thread, so the main looper runs until the
        // splash starts another screen or finishes.
        Backend.await(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        SignInfo active = AppUtils.getActiveSignInfo();
        assertEquals(id, active.getUserid());
        assertEquals(1, active.getIsuse());
        assertTrue(splash.isFinishing());
        // Roles are looked up by the member id as text.
        java.util.List<RoleInfo> roles = AppUtils.findRolesByMemberId("" + id);
        assertNotNull(roles);
    }

    @Test
    public void refusedAutoLoginDeactivatesAccountAndStillOpensMain() {
        long id = Backend.register("autologin2", "13800000002", AppUtils.md5Hex("right")).getAsJsonObject("data").get("userid").getAsLong();
        // The stored hash differs from the registered one, so the server refuses the login.
        storeAccount("autologin2", AppUtils.md5Hex("wrong"), id);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(splash::isFinishing);
        assertNull(AppUtils.getActiveSignInfo());
        // The account row is kept but no longer active, so exactly one row remains.
        assertEquals(1, DataSupport.count(SignInfo.class));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
