/*
 * Looks up each view the SubmissStaticTeachActivity layout needs, casts it to its field type and
 * stores it on the activity, then returns an Unbinder that undoes the work. bind creates a holder
 * whose constructor does every lookup at once. The four clickable views (back arrow, class label
 * and both time labels) also get a click listener that forwards to the activity's onViewClicked.
 * The holder keeps its own reference to each of those four views so unbind can detach the
 * listeners. unbind may run only once, and afterwards the activity's view fields are null again.
 */
package com.brarono.edu.statistics;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.BarChart;
import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class SubmissStaticTeachActivity$$ViewBinder<T extends SubmissStaticTeachActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Every call returns a fresh holder, so each bind needs its own unbind.
        return new SubmissStaticTeachBinderHolder<>(target, finder, source);
    }

    protected static class SubmissStaticTeachBinderHolder<T extends SubmissStaticTeachActivity> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind can clear this view's click listener; the activity field holds the
         * same view under its concrete type.
         */
        private View backImgView;

        private View tvClassView;

        private View tvTimeView;

        private View tvTimeSView;

        /**
         * Lookups run in order and all are required, so a layout lacking one of these ids stops
         * binding at that view with an exception quoting the description string, while fields
         * bound before it stay set.
         */
        protected SubmissStaticTeachBinderHolder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description names both the field and the method because this one view serves
            // both; castView converts the found View to the field's declared type.
            view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
            target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
            backImgView = view;
            // DebouncingOnClickListener ignores further clicks until it re-enables itself on the
            // main thread, so a quick double tap reaches onViewClicked once; doClick passes the
            // clicked view so the activity can switch on its id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
            target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
            tvClassView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // Views without a click binding use findRequiredViewAsType, which finds and casts in
            // one step and keeps no extra reference.
            target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", ConstraintLayout.class);
            view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
            target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
            tvTimeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_time_s, "field 'tvTimeS' and method 'onViewClicked'");
            target.tvTimeS = finder.castView(view, R.id.tv_time_s, "field 'tvTimeS'");
            tvTimeSView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.hbarChart = finder.findRequiredViewAsType(source, R.id.hbarChart, "field 'hbarChart'", BarChart.class);
            target.card1 = finder.findRequiredViewAsType(source, R.id.card_1, "field 'card1'", CardView.class);
            target.tvTop = finder.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
            target.tvMode1 = finder.findRequiredViewAsType(source, R.id.tv_mode_1, "field 'tvMode1'", TextView.class);
            target.tvMode2 = finder.findRequiredViewAsType(source, R.id.tv_mode_2, "field 'tvMode2'", TextView.class);
            target.tvMode3 = finder.findRequiredViewAsType(source, R.id.tv_mode_3, "field 'tvMode3'", TextView.class);
            target.rcyViewTop = finder.findRequiredViewAsType(source, R.id.rcy_view_top, "field 'rcyViewTop'", SuperRecyclerView.class);
            target.card2 = finder.findRequiredViewAsType(source, R.id.card_2, "field 'card2'", CardView.class);
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
            target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
            target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            // A second unbind fails here instead of running again, because target is set to null
            // as the last step.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.backImg = null;
            target.tvClass = null;
            target.titleHead = null;
            target.tvTime = null;
            target.tvTimeS = null;
            target.hbarChart = null;
            target.card1 = null;
            target.tvTop = null;
            target.tvMode1 = null;
            target.tvMode2 = null;
            target.tvMode3 = null;
            target.rcyViewTop = null;
            target.card2 = null;
            target.commonTitleText = null;
            target.tipPic = null;
            target.tvTip = null;
            target.rlEmpty = null;

            // Listeners are removed through the holder's own references because the activity
            // fields were nulled above; the anonymous listeners capture target, so clearing them
            // stops the views from keeping the activity reachable through them.
            backImgView.setOnClickListener(null);
            backImgView = null;
            tvClassView.setOnClickListener(null);
            tvClassView = null;
            tvTimeView.setOnClickListener(null);
            tvTimeView = null;
            tvTimeSView.setOnClickListener(null);
            tvTimeSView = null;
            this.target = null;
        }
    }
}
