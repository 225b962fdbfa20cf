// Project widget: a paged banner (support ViewPager) with page dots, timed turning and page taps.
package com.brarono.edu.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from setPages: one BannerHolder per data item, made by the HolderCreator. The dots
 * use the two drawables given to setPageIndicator (normal, selected). Once startTurning has been
 * called the banner moves to the next page at that interval; at the last page it goes back to the
 * first when loop is on (the default), and stops turning when it is off. Turning pauses while the
 * banner is touched or detached from the window.
 */
public class ConvenientBanner extends RelativeLayout {

    /**
     * Where the dot row sits along the bottom edge: centred, or against the right side.
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL, ALIGN_PARENT_RIGHT
    }

    private final BannerViewPager viewPager;
    private final LinearLayout indicatorView;
    /**
     * One ImageView per page, in page order. It stays empty when no drawable pair is set, so
     * updateDots never reads a null indicatorRes.
     */
    private final List<ImageView> dots = new ArrayList<ImageView>();
    private int[] indicatorRes;
    /**
     * Never null, because setPages swaps a null list for an empty one, so getCount, buildDots and
     * the turn task call size() without a check.
     */
    private List<?> data = new ArrayList<Object>();
    private HolderCreator holderCreator;
    private OnBannerItemClickListener itemClickListener;
    private boolean canLoop = true;
    /**
     * Set by startTurning and cleared only when a non-looping run reaches its last page; touches
     * and detaching only remove the posted task, and this flag lets them resume it.
     */
    private boolean turning;
    /**
     * Interval in milliseconds, reused when turning resumes after a touch or a reattach.
     */
    private long turningTime;

    /**
     * Reposts itself after each run, so one post keeps the banner turning. With 3 pages, current 2
     * gives next 3, which is >= 3, so loop on goes to 0, while loop off ends turning without a
     * repost. With one page or none it moves nothing but still reposts.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Drops a run that was already queued when turning stopped.
            if (!turning) {
                return;
            }
            int count = data.size();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= count) {
                    if (!canLoop) {
                        turning = false;
                        return;
                    }
                    next = 0;
                }
                viewPager.setCurrentItem(next);
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager fills the banner and is added before the dot row, so the dots draw over the
        // pages.
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorView = new LinearLayout(context);
        indicatorView.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorView);
        // Gives the dot row its bottom-centre params before any caller changes them.
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
        // Keeps the selected dot in step with the page, whether the change came from a swipe or
        // from the turn task's setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * Each call sets a new adapter, so pages are rebuilt from the new list, and the dots are
     * rebuilt to match its size.
     */
    public ConvenientBanner setPages(HolderCreator holderCreator, List<?> data) {
        this.holderCreator = holderCreator;
        this.data = data == null ? new ArrayList<Object>() : data;
        viewPager.setAdapter(new BannerAdapter());
        buildDots();
        return this;
    }

    /** Whether the user may swipe between pages. */
    public ConvenientBanner setManualPageable(boolean manualPageable) {
        // Blocks only swipes; taps on pages and timed turning still work.
        viewPager.manualPageable = manualPageable;
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** res[0] is the drawable of the other pages' dots, res[1] that of the current page. */
    public ConvenientBanner setPageIndicator(int[] res) {
        // Needs at least two drawables; with fewer, buildDots leaves the dot row empty.
        this.indicatorRes = res;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // New params on each call, so the rules of an earlier alignment don't linger; the 10dp
        // margins keep the dots off the bottom and side edges.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        if (align == PageIndicatorAlign.ALIGN_PARENT_RIGHT) {
            lp.addRule(ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(CENTER_HORIZONTAL);
        }
        int margin = dp(10);
        lp.setMargins(margin, 0, margin, margin);
        indicatorView.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public ConvenientBanner startTurning(long turningTime) {
        // Removing the task first means a second call restarts the timer instead of running two
        // repeating tasks.
        removeCallbacks(turnTask);
        this.turningTime = turningTime;
        this.turning = true;
        // The first turn comes one full interval after the call, not at once.
        postDelayed(turnTask, turningTime);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A touch pauses turning. On release or cancel, and only while turning is on, the task is
        // posted again, so a full interval follows the lifted finger.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
        // Touches still reach the pager and its pages; this override only pauses and resumes the
        // timer.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after a reattach, since onDetachedFromWindow removes the task but leaves turning
        // set.
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private void buildDots() {
        indicatorView.removeAllViews();
        dots.clear();
        if (indicatorRes == null || indicatorRes.length < 2) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(3), 0, dp(3), 0);
            indicatorView.addView(dot, lp);
            dots.add(dot);
        }
        // Marks the page currently shown, so dots rebuilt after the pager has moved start in step.
        updateDots(viewPager.getCurrentItem());
    }

    private void updateDots(int current) {
        for (int i = 0; i < dots.size(); i++) {
            // Index 1 for the current page and 0 for the others; a current outside the dot range
            // leaves every dot at the normal drawable.
            dots.get(i).setImageResource(indicatorRes[i == current ? 1 : 0]);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The pager builds each page on demand with a new holder and view. The view itself serves as
     * the page's key, which isViewFromObject and destroyItem rely on.
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // The creator's result is cast to a BannerHolder; anything else throws
            // ClassCastException, and its data type must match the list items.
            BannerHolder<Object> holder = (BannerHolder<Object>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.bindData(getContext(), position, data.get(position));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the page position, which is also the index of the item in data.
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** A ViewPager that ignores swipes while manual paging is off. */
    private static class BannerViewPager extends ViewPager {
        boolean manualPageable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While this is off, the pager neither takes touches from its pages nor handles them
            // itself, so swipes never move it.
            return manualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return manualPageable && super.onTouchEvent(ev);
        }
    }
}
