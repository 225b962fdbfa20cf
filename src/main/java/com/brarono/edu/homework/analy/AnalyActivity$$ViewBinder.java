/*
 * Binds the analysis screen's views and listeners onto an AnalyActivity and can undo that later.
 * bind creates an AnalyBinding, whose constructor finds each required view in source, stores it in
 * the activity's fields, and attaches click and page-change listeners that forward to the
 * activity's onViewClicked and onPageSelected. The binding keeps its own references to the views
 * that got listeners so unbind can detach them. unbind may run only once, and it leaves the
 * activity's view fields null.
 */
package com.brarono.edu.homework.analy;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.util.widget.NoScrollHorizontalViewPager;

public class AnalyActivity$$ViewBinder<T extends AnalyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder is the only handle that can later clear these fields and
        // listeners.
        return new AnalyBinding<>(target, finder, source);
    }

    /**
     * A null target marks the binding as already cleared.
     */
    protected static class AnalyBinding<T extends AnalyActivity> implements Unbinder {
        protected T target;

        private View viewBackImg;

        private View viewPre;

        private View viewNext;

        protected AnalyBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails on a missing id rather than returning null, and its message
            // names the field and method that need the view. So every view the activity uses
            // exists once the constructor returns.
            view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
            target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
            this.viewBackImg = view;
            // All three clickable views share the activity's single onViewClicked, which tells
            // them apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
            target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
            target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", ConstraintLayout.class);
            view = finder.findRequiredView(source, R.id.vp_answer, "field 'viewPager' and method 'onPageSelected'");
            target.viewPager = (NoScrollHorizontalViewPager) finder.castView(view, R.id.vp_answer, "field 'viewPager'");
            // Kept so unbind can remove the page listener. The field is declared at the end of the
            // class.
            this.viewPagerView = view;
            ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    target.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // tv_pre and tv_next bind no field, only a listener, so only the binding holds them.
            view = finder.findRequiredView(source, R.id.tv_pre, "method 'onViewClicked'");
            this.viewPre = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
            this.viewNext = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.backImg = null;
            target.commonTitleText = null;
            target.ivRight = null;
            target.tvRight = null;
            target.titleHead = null;
            target.viewPager = null;

            // Listeners are removed before the references are dropped, so the views stop calling
            // into the activity.
            this.viewBackImg.setOnClickListener(null);
            this.viewBackImg = null;
            ((ViewPager) this.viewPagerView).setOnPageChangeListener(null);
            this.viewPagerView = null;
            this.viewPre.setOnClickListener(null);
            this.viewPre = null;
            this.viewNext.setOnClickListener(null);
            this.viewNext = null;

            // Clearing target last makes any further unbind hit the check above.
            this.target = null;
        }

        private View viewPagerView;
    }
}
