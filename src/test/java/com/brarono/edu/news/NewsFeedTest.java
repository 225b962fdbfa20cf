/*
 * Drives the news tab of MainActivity against the in-process Backend store: the feed's first page,
 * load-more and pull-to-refresh, then the article detail screen with its read counter and its
 * error toast. setUp tops up the store's news array through addNews so there are more than twenty
 * items, and each test opens Main through the splash with openNewsTab and finds the list with
 * feed. Tests wait with Backend.await on adapter counts or text because the screens load after the
 * calls return, and the empty-page test restores the array it trims so later tests still see the
 * full set.
 */
package com.brarono.edu.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.SplashActivity;
import com.brarono.edu.util.PrefsUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** G1 the news feed on the news tab and G2 reading an article, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, but news is only added once because addNews returns when the
        // array already holds more than twenty.
        addNews();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The seed has 3 news; 22 more (older, not on top) make 25, so the feed has a second page. */
    static synchronized void addNews() {
        // synchronized so two callers cannot both pass the size check and add the items twice.
        JsonArray news = Backend.server().store().arr("news");
        // Guard against stacking copies: 3 seeded plus 22 added makes 25, above the threshold of
        // 20, so later calls add nothing.
        if (news.size() > 20) return;
        for (int i = 1; i <= 22; i++) {
            JsonObject n = new JsonObject();
            // Ids 5001 to 5022 with isTop 0; their createdon values make them the older tail, so a
            // seeded article stays at the top of the feed.
            n.addProperty("id", 5000 + i);
            n.addProperty("title", "班级动态" + i);
            n.addProperty("logo", "");
            n.addProperty("catelogName", "动态");
            n.addProperty("createdon", String.format("2025-01-%02d 09:00:00", i));
            n.addProperty("readCount", 0);
            n.addProperty("isTop", 0);
            n.addProperty("type", 2);
            n.addProperty("content", "<p>第" + i + "条</p>");
            news.add(n);
        }
    }

    /** Splash (agreement already read, nobody signed in) opens Main; the news tab is index 2. */
    static MainActivity openNewsTab(Application app) {
        // With the agreement marked read and nobody signed in, the splash starts Main; the intent
        // it started is replayed into a new MainActivity.
        PrefsUtil.put(app, SplashActivity.isRead, "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.tablayout);
        // Child 2 of the tab layout is the news tab, and the fragment at the same index must be
        // HomeNewsFragment.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(2) instanceof HomeNewsFragment);
        return activity;
    }

    static SuperRecyclerView feed(MainActivity activity) {
        // Relies on fragments being listed in tab order, so index 2 is the news fragment.
        return activity.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.rcy_view);
    }

    private static int total() {
        // Read live from the store, so it follows any change a test makes to the array.
        return Backend.server().store().arr("news").size();
    }

    /**
     * A 590 px downward drag starting near the top, sent through dispatchTouchEvent so the list's
     * refresh handling sees it, with 50 ms between events.
     */
    private static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void feedPagesByTwentyLoadsMoreAndRefreshes() {
        MainActivity activity = openNewsTab(app);
        SuperRecyclerView list = feed(activity);
        // The first page is 20 of the 25 items, and the empty view stays gone.
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty).getVisibility());

        // scrolled to the end: the second page (the rest) is appended
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        // Calling onScrollStateChanged with IDLE while item 19 is shown triggers load-more as the
        // end of a real scroll would; the count must then reach the store total.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Backend.await(() -> list.getAdapter().getItemCount() == total());

        // pulled down: page 1 replaces the list
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(list);
        // Refresh replaces instead of appending, so the count falls back to 20 and row 0 is the
        // seeded top article.
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
        list.getLayoutManager().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("新学期作业布置小贴士", ((TextView) first.itemView.findViewById(R.id.tv_msg_title)).getText().toString());
    }

    /** A load-more page that comes back empty (the news left were removed meanwhile) keeps the shown list. */
    @Test
    public void anEmptyLoadMorePageKeepsTheListShown() {
        MainActivity activity = openNewsTab(app);
        SuperRecyclerView list = feed(activity);
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
        JsonArray news = Backend.server().store().arr("news");
        // A deep copy is kept so the finally block can restore the exact array; cutting it to 20
        // makes the next page empty.
        JsonArray kept = news.deepCopy();
        while (news.size() > 20) news.remove(news.size() - 1);
        try {
            list.scrollToPosition(19);
            shadowOf(Looper.getMainLooper()).idle();
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            // loadingMore is a private flag of the list, read by reflection: true right after the
            // trigger, and the wait ends when the empty reply clears it.
            assertTrue(ReflectionHelpers.<Boolean>getField(list, "loadingMore"));
            Backend.await(() -> !ReflectionHelpers.<Boolean>getField(list, "loadingMore"));
        } finally {
            while (news.size() > 0) news.remove(0);
            news.addAll(kept);
        }
        // After the empty page the list stays visible and keeps its 20 rows.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void tappedArticleOpensItsDetailAndCountsTheRead() {
        MainActivity activity = openNewsTab(app);
        SuperRecyclerView list = feed(activity);
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
        shadowOf(Looper.getMainLooper()).idle();

        // Each of the first two rows opens a detail intent carrying the id and a share URL ending
        // in /news?id=<id>&from=app.
        for (int position = 0; position < 2; position++) {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(HomeNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
            int id = detail.getIntExtra("id", 0);
            assertTrue(detail.getStringExtra("shareurl").endsWith("/news?id=" + id + "&from=app"));
            // The read count is null for an article never read and counts as 0; opening the detail
            // must raise it by exactly one.
            Integer before = Backend.server().store().newsReads.get((long) id);

            HomeNewsDetailActivity screen = Robolectric.buildActivity(HomeNewsDetailActivity.class, detail).setup().get();
            TextView time = screen.findViewById(R.id.tv_news_time);
            // The time text is only filled once the detail has loaded, so the wait ends when it is
            // non-empty.
            Backend.await(() -> time.getText().length() > 0);
            JsonObject stored = Backend.server().store().find("news", "id", id);
            assertEquals(stored.get("title").getAsString(), ((TextView) screen.findViewById(R.id.tv_news_title)).getText().toString());
            assertEquals(stored.get("createdon").getAsString(), time.getText().toString());
            assertEquals((before == null ? 0 : before) + 1, (int) Backend.server().store().newsReads.get((long) id));
        }
    }

    @Test
    public void articleThatIsGoneShowsTheServersMessage() {
        Backend.server();
        // Id 987654 is not in the store: the title extra is shown as given, the time stays empty
        // and the server's message appears as a toast.
        Intent intent = new Intent(app, HomeNewsDetailActivity.class).putExtra("id", 987654).putExtra("title", "旧文章");
        HomeNewsDetailActivity screen = Robolectric.buildActivity(HomeNewsDetailActivity.class, intent).setup().get();
        Backend.await(() -> "资讯不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("旧文章", ((TextView) screen.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_news_time)).getText().toString());
    }
}
