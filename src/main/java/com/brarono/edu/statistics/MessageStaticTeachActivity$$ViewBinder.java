/*
 * Finds each view of a MessageStaticTeachActivity by resource id and stores it in the activity's
 * matching field. For six views (the back image, class, time, time range, student and parent) it
 * also installs a click listener that forwards to target.onViewClicked. bind does nothing but
 * construct a ViewUnbinder, whose constructor does all the lookups at once. unbind undoes that
 * work by nulling the target's fields, detaching the six listeners and dropping the target. It may
 * run only once per bind.
 */
package com.brarono.edu.statistics;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.BarChart;
import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MessageStaticTeachActivity$$ViewBinder<T extends MessageStaticTeachActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run in the constructor, so a layout that lacks a required id fails here at bind
    // time rather than at first use.
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target plus the raw clickable views, so unbind can detach exactly the listeners it
   * attached.
   */
  protected static class ViewUnbinder<T extends MessageStaticTeachActivity> implements Unbinder {
    protected T target;

    /**
     * This field and the five view fields below are kept only for unbind; the typed references
     * live in the target's own fields.
     */
    private View viewBackImg;

    private View viewTvClass;

    private View viewTvTime;

    private View viewTvTimeS;

    private View viewTvStu;

    private View viewTvPar;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when the id is absent, and the description names the field and
      // method for that error. castView then casts the view to the field's declared type.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      viewBackImg = view;
      // DebouncingOnClickListener passes a click on to doClick only when no other debounced click
      // is still in progress, so a quick double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
      target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
      viewTvClass = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // Views without a click handler use findRequiredViewAsType, which looks up and casts in one
      // call, so no raw view needs keeping.
      target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", ConstraintLayout.class);
      view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
      target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
      viewTvTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_time_s, "field 'tvTimeS' and method 'onViewClicked'");
      target.tvTimeS = finder.castView(view, R.id.tv_time_s, "field 'tvTimeS'");
      viewTvTimeS = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // The chart and the list are bound here; the activity fills them in when statistics arrive.
      target.hbarChart = finder.findRequiredViewAsType(source, R.id.hbarChart, "field 'hbarChart'", BarChart.class);
      target.card1 = finder.findRequiredViewAsType(source, R.id.card_1, "field 'card1'", CardView.class);
      target.tvTop = finder.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
      target.tvMode1 = finder.findRequiredViewAsType(source, R.id.tv_mode_1, "field 'tvMode1'", TextView.class);
      target.tvMode2 = finder.findRequiredViewAsType(source, R.id.tv_mode_2, "field 'tvMode2'", TextView.class);
      target.tvMode3 = finder.findRequiredViewAsType(source, R.id.tv_mode_3, "field 'tvMode3'", TextView.class);
      target.rcyViewTop = finder.findRequiredViewAsType(source, R.id.rcy_view_top, "field 'rcyViewTop'", SuperRecyclerView.class);
      target.card2 = finder.findRequiredViewAsType(source, R.id.card_2, "field 'card2'", CardView.class);
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_stu, "field 'tvStu' and method 'onViewClicked'");
      target.tvStu = finder.castView(view, R.id.tv_stu, "field 'tvStu'");
      viewTvStu = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_par, "field 'tvPar' and method 'onViewClicked'");
      target.tvPar = finder.castView(view, R.id.tv_par, "field 'tvPar'");
      viewTvPar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is nulled at the end of this method, a second unbind call fails here
      // instead of hitting null fields.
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
      target.tvStu = null;
      target.tvPar = null;

      // Removing the listeners stops these views from holding the anonymous listeners, which
      // reference the target.
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;
      viewTvClass.setOnClickListener(null);
      viewTvClass = null;
      viewTvTime.setOnClickListener(null);
      viewTvTime = null;
      viewTvTimeS.setOnClickListener(null);
      viewTvTimeS = null;
      viewTvStu.setOnClickListener(null);
      viewTvStu = null;
      viewTvPar.setOnClickListener(null);
      viewTvPar = null;

      // Cleared last, after every field and listener, so the guard above fires only once the
      // teardown is complete.
      this.target = null;
    }
  }
}
