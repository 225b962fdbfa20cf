/*
 * Drives the share library through the article screen under Robolectric. Each test first registers
 * one client package with the shadow package manager, then opens HomeNewsDetailActivity with title
 * and share url extras. It shares either through ShareHelper's dialog or straight through
 * ShareManager. Results are read from four places: the newest ShareAction record, the latest
 * toast, the positions the dialog reports as picked, and the told log. Which package was installed
 * decides which platform a share accepts; in these tests a platform whose client is absent gives
 * only a toast.
 */
package com.brarono.edu.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.R;
import com.brarono.edu.ushare.Platform;
import com.brarono.edu.ushare.ShareCallback;
import com.brarono.edu.ushare.ShareDialog;
import com.brarono.edu.ushare.ShareHelper;
import com.brarono.edu.ushare.ShareManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * J1 share a web page. No screen of the first commit has a share control, so the share stays a library; here the
 * article screen (which carries the article's logo, title and share url) calls it the way a screen would.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsShareTest {
    private Application app;
    /**
     * Callback outcomes as "kind PLATFORM" strings, compared through toString, so one successful
     * share reads "[ok WEIXIN]"; JUnit makes a new test instance per method, so each test starts
     * with an empty list.
     */
    private final List<String> told = new ArrayList<>();
    /**
     * One callback for both tests; each of the three outcomes appends to told, so a share that
     * never reaches the callback leaves told unchanged.
     */
    private final ShareCallback callback = new ShareCallback() {
        @Override
        public void onSuccess(Platform platform) {
            told.add("ok " + platform);
        }

        @Override
        public void onError(Platform platform, Throwable throwable) {
            told.add("error " + platform);
        }

        @Override
        public void onCancel(Platform platform) {
            told.add("cancel " + platform);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same server's base() later forms the share url in article().
        Backend.server();
    }

    private void install(String packageName) {
        // Only the package name is set; the tests use this only to make one client count as
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private HomeNewsDetailActivity article() {
        // No "logo" extra is put, so the dialog test later passes a null image from
        // getStringExtra("logo").
        Intent intent = new Intent(app, HomeNewsDetailActivity.class).putExtra("id", 1).putExtra("title", "新学期作业布置小贴士")
                .putExtra("shareurl", Backend.server().base() + "/news?id=1&from=app");
        HomeNewsDetailActivity screen = Robolectric.buildActivity(HomeNewsDetailActivity.class, intent).setup().get();
        // The time view gets text once the article has loaded, so the screen is fully populated
        // before any share starts.
        Backend.await(() -> ((TextView) screen.findViewById(R.id.tv_news_time)).getText().length() > 0);
        return screen;
    }

    private static RecyclerView grid(ShareDialog dialog) {
        // The dialog's grid is measured and laid out by hand at 1080 by 600;
        // findViewHolderForAdapterPosition needs a layout pass to return bound rows.
        RecyclerView grid = dialog.getView().findViewById(R.id.rcy_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 600);
        return grid;
    }

    @Test
    public void dialogSharesTheArticleToWeChatAndRefusesQqThatIsNotInstalled() {
        install("com.tencent.mm");
        HomeNewsDetailActivity screen = article();
        Intent start = screen.getIntent();
        List<Integer> picked = new ArrayList<>();
        // picked::add receives every grid position clicked, including positions whose client turns
        // out to be missing.
        ShareHelper.shareWithDialog(screen, start.getStringExtra("logo"), start.getStringExtra("title"), null,
                start.getStringExtra("shareurl"), callback, picked::add);
        // Runs the pending fragment transaction so the dialog can be found by tag on the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog dialog = (ShareDialog) screen.getSupportFragmentManager().findFragmentByTag("HomeNewsDetailActivity");
        RecyclerView grid = grid(dialog);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("微信", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_text)).getText().toString());

        // QQ is not installed: a toast, and the panel stays
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking position 2 toasts the not-installed message and leaves the dialog added.
        assertEquals("该客户端尚未安装", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last element of ShareAction.getShared() is the share just made.
        ShareAction shared = ShareAction.getShared().get(ShareAction.getShared().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals(start.getStringExtra("shareurl"), shared.getWeb().toUrl());
        assertEquals("新学期作业布置小贴士", shared.getWeb().getTitle());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Both clicks are reported in order, the refused position 2 and then 0, so the pick
        // listener fires before the installed check.
        assertEquals("[2, 0]", picked.toString());
        assertEquals("[ok WEIXIN]", told.toString());
        // A successful share removes the dialog, so the tag lookup now finds nothing.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("HomeNewsDetailActivity"));
    }

    @Test
    public void directShareToQzoneAndMissingClient() {
        install("com.tencent.mobileqq");
        HomeNewsDetailActivity screen = article();
        // Shares with a null image straight to QZONE, which is accepted because its package was
        // installed.
        ShareManager.getInstance().share(screen, null, "班级动态", "一周回顾", "http://127.0.0.1:18080/news?id=2", Platform.QZONE, callback);
        ShareAction shared = ShareAction.getShared().get(ShareAction.getShared().size() - 1);
        assertEquals(SHARE_MEDIA.QZONE, shared.getPlatform());
        assertEquals("http://127.0.0.1:18080/news?id=2", shared.getWeb().toUrl());
        // A thumbnail is still set, although the image passed was null.
        assertNotNull(shared.getWeb().getThumbImage());
        assertEquals("[ok QZONE]", told.toString());

        // WeChat is not installed here: only the toast, no callback
        ShareManager.getInstance().share(screen, null, "班级动态", "一周回顾", "http://127.0.0.1:18080/news?id=2", Platform.WEIXIN, callback);
        // No callback is added for the missing client; told still holds only the QZONE success.
        assertEquals("该客户端尚未安装", ShadowToast.getTextOfLatestToast());
        assertEquals("[ok QZONE]", told.toString());
    }
}
