/*
 * Binds MarkingStaticActivity's annotated fields to views found by id and attaches debounced click
 * listeners to three of them, all forwarding to onViewClicked. The unbinder remembers those three
 * views so that unbind can later detach the listeners and null every field. Binding happens once
 * in the constructor; unbind may run only once afterwards.
 */
package com.brarono.edu.statistics;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.PieChart;
import com.brarono.edu.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings({ "unchecked", "UnusedParameters" })
public class MarkingStaticActivity$$ViewBinder<T extends MarkingStaticActivity> implements ViewBinder<T> {
  // Binding is done entirely inside the ViewUnbinder constructor. The returned Unbinder is the
  // handle for releasing the fields and listeners later.
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  // Holds the bound target and the clickable views. A null target marks an instance that has
  // already been unbound.
  protected static class ViewUnbinder<T extends MarkingStaticActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener that was set on this view.
     */
    private View backImgView;

    private View tvClassView;

    private View tvTimeSView;

    /**
     * For each clickable view, the view is looked up, cast into the target's field, remembered,
     * and then given a listener. The description string only appears in the error raised when a
     * required view is absent from the layout.
     */
    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      // The debouncing listener drops rapid repeated clicks, and every accepted click is routed to
      // the same onViewClicked, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
      target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
      tvClassView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views with no click handler are found and cast in one call and are not remembered here,
      // because unbind only needs to null their fields.
      target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", ConstraintLayout.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_time_s, "field 'tvTimeS' and method 'onViewClicked'");
      target.tvTimeS = finder.castView(view, R.id.tv_time_s, "field 'tvTimeS'");
      tvTimeSView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.pieChart = finder.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
      target.tv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
      target.tv2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
      target.tv3 = finder.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
      target.tv11 = finder.findRequiredViewAsType(source, R.id.tv_1_1, "field 'tv11'", TextView.class);
      target.tv22 = finder.findRequiredViewAsType(source, R.id.tv_2_2, "field 'tv22'", TextView.class);
      target.tv33 = finder.findRequiredViewAsType(source, R.id.tv_3_3, "field 'tv33'", TextView.class);
      target.card1 = finder.findRequiredViewAsType(source, R.id.card_1, "field 'card1'", CardView.class);
      target.pieChart2 = finder.findRequiredViewAsType(source, R.id.pieChart_2, "field 'pieChart2'", PieChart.class);
      target.tvMode1 = finder.findRequiredViewAsType(source, R.id.tv_mode_1, "field 'tvMode1'", TextView.class);
      target.tvMode2 = finder.findRequiredViewAsType(source, R.id.tv_mode_2, "field 'tvMode2'", TextView.class);
      target.tvMode3 = finder.findRequiredViewAsType(source, R.id.tv_mode_3, "field 'tvMode3'", TextView.class);
      target.tvMode11 = finder.findRequiredViewAsType(source, R.id.tv_mode_1_1, "field 'tvMode11'", TextView.class);
      target.tvMode22 = finder.findRequiredViewAsType(source, R.id.tv_mode_2_2, "field 'tvMode22'", TextView.class);
      target.tvMode33 = finder.findRequiredViewAsType(source, R.id.tv_mode_3_3, "field 'tvMode33'", TextView.class);
      target.card2 = finder.findRequiredViewAsType(source, R.id.card_2, "field 'card2'", CardView.class);
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
    }

    /**
     * The target is copied to a local first; a null target means unbind already ran, so a second
     * call throws instead of silently passing.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.tvClass = null;
      target.titleHead = null;
      target.tvTime = null;
      target.tvTimeS = null;
      target.pieChart = null;
      target.tv1 = null;
      target.tv2 = null;
      target.tv3 = null;
      target.tv11 = null;
      target.tv22 = null;
      target.tv33 = null;
      target.card1 = null;
      target.pieChart2 = null;
      target.tvMode1 = null;
      target.tvMode2 = null;
      target.tvMode3 = null;
      target.tvMode11 = null;
      target.tvMode22 = null;
      target.tvMode33 = null;
      target.card2 = null;
      target.commonTitleText = null;

      // Each anonymous listener captures the final target. Clearing the listeners stops these
      // views from keeping the activity reachable after unbinding.
      backImgView.setOnClickListener(null);
      backImgView = null;
      tvClassView.setOnClickListener(null);
      tvClassView = null;
      tvTimeSView.setOnClickListener(null);
      tvTimeSView = null;

      // Nulling the target is what makes any later unbind call fail.
      this.target = null;
    }
  }
}
