/*
 * Fills the view fields of a SubmissStaticStuActivity from a layout source and wires the clicks of
 * four of those views to its onViewClicked method. bind hands the work to ActivityUnbinder, whose
 * constructor looks up every view, casts it and stores it on the target. Only the four clickable
 * views are also kept in the unbinder, so unbind can later detach their listeners. unbind nulls
 * every bound field and may run only once: a second call throws IllegalStateException.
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

import com.github.mikephil.charting.charts.PieChart;
import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * The binder keeps no state of its own; all lookups happen in the unbinder's constructor during
 * bind.
 */
public class SubmissStaticStuActivity$$ViewBinder<T extends SubmissStaticStuActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new SubmissStaticStuActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends SubmissStaticStuActivity> implements Unbinder {
    protected T target;

    /**
     * These four fields hold the views that got click listeners, because unbind still needs them
     * after the matching target fields have been set to null.
     */
    private View viewBackImg;

    private View viewTvClass;

    private View viewTvTime;

    private View viewTvTimeS;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails at bind time when the id is missing from the layout, and the
      // description string names the field and method in that error.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      viewBackImg = view;
      // A debouncing listener drops a click that arrives before the previous one has been handled,
      // so a fast double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four listeners forward to the same onViewClicked, which chooses its action by the
          // view's id.
          target.onViewClicked(p0);
        }
      });
      // findRequiredViewAsType finds and casts in one step; views without a listener are not kept
      // in the unbinder.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
      target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
      viewTvClass = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", ConstraintLayout.class);
      view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
      target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
      viewTvTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_time_s, "field 'tvTimeS' and method 'onViewClicked'");
      target.tvTimeS = finder.castView(view, R.id.tv_time_s, "field 'tvTimeS'");
      viewTvTimeS = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.card1 = finder.findRequiredViewAsType(source, R.id.card_1, "field 'card1'", CardView.class);
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.pieChart = finder.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
      target.stuRcyView = finder.findRequiredViewAsType(source, R.id.stu_rcy_view, "field 'stuRcyView'", SuperRecyclerView.class);
      target.tvT = finder.findRequiredViewAsType(source, R.id.tv_t, "field 'tvT'", TextView.class);
      target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
      target.tv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
      target.tv2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
      target.tv3 = finder.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
      target.tv11 = finder.findRequiredViewAsType(source, R.id.tv_1_1, "field 'tv11'", TextView.class);
      target.tv22 = finder.findRequiredViewAsType(source, R.id.tv_2_2, "field 'tv22'", TextView.class);
      target.tv33 = finder.findRequiredViewAsType(source, R.id.tv_3_3, "field 'tv33'", TextView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so repeated calls fail here instead of touching
      // views that were released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields lets the views be collected with the activity's view tree while the
      // activity object is still referenced.
      target.backImg = null;
      target.commonTitleText = null;
      target.tvClass = null;
      target.titleHead = null;
      target.tvTime = null;
      target.tvTimeS = null;
      target.card1 = null;
      target.rcyView = null;
      target.pieChart = null;
      target.stuRcyView = null;
      target.tvT = null;
      target.tvTotal = null;
      target.tv1 = null;
      target.tv2 = null;
      target.tv3 = null;
      target.tv11 = null;
      target.tv22 = null;
      target.tv33 = null;
      target.tipPic = null;
      target.tvTip = null;
      target.rlEmpty = null;

      // The listeners are removed through the stored views, because the target's own fields are
      // already null at this point.
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;
      viewTvClass.setOnClickListener(null);
      viewTvClass = null;
      viewTvTime.setOnClickListener(null);
      viewTvTime = null;
      viewTvTimeS.setOnClickListener(null);
      viewTvTimeS = null;

      // Clearing target arms the guard above for any later call.
      this.target = null;
    }
  }
}
