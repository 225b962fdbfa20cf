/*
 * Connects TypeStaticTeachActivity's view fields to the views found in the layout source, and
 * sends clicks on back_img, tv_class, tv_time and tv_time_s to the activity's onViewClicked. bind
 * only creates an ActivityUnbinder, whose constructor does every lookup and sets every listener.
 * unbind undoes this: it nulls the activity's fields, removes the four listeners and drops the
 * target. The activity fields are not private, which the direct assignments here need.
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
import com.github.mikephil.charting.charts.PieChart;
import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class TypeStaticTeachActivity$$ViewBinder<T extends TypeStaticTeachActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the four clickable views so unbind can detach their listeners, and it can
   * be unbound only once.
   */
  protected static class ActivityUnbinder<T extends TypeStaticTeachActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the activity's field so the listener can still be removed after unbind has
     * nulled that field.
     */
    private View viewBackImg;

    private View viewTvClass;

    private View viewTvTime;

    private View viewTvTimeS;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails with this description if the id is absent from the layout, and
      // castView then converts the view to the field's declared type.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      viewBackImg = view;
      // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
      // not run the action twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
      target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
      viewTvClass = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      // Views without a click handler are found and cast to the given class in one call.
      target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", ConstraintLayout.class);
      view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
      target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
      viewTvTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_time_s, "field 'tvTimeS' and method 'onViewClicked'");
      target.tvTimeS = finder.castView(view, R.id.tv_time_s, "field 'tvTimeS'");
      viewTvTimeS = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      // These remaining views only fill fields, and they are nulled again in unbind in the same
      // order.
      target.card1 = finder.findRequiredViewAsType(source, R.id.card_1, "field 'card1'", CardView.class);
      target.tvTop = finder.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
      target.tvMode1 = finder.findRequiredViewAsType(source, R.id.tv_mode_1, "field 'tvMode1'", TextView.class);
      target.tvMode2 = finder.findRequiredViewAsType(source, R.id.tv_mode_2, "field 'tvMode2'", TextView.class);
      target.tvMode3 = finder.findRequiredViewAsType(source, R.id.tv_mode_3, "field 'tvMode3'", TextView.class);
      target.rcyViewTop = finder.findRequiredViewAsType(source, R.id.rcy_view_top, "field 'rcyViewTop'", SuperRecyclerView.class);
      target.card2 = finder.findRequiredViewAsType(source, R.id.card_2, "field 'card2'", CardView.class);
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.pieChart = finder.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
      target.tvCom = finder.findRequiredViewAsType(source, R.id.tv_com, "field 'tvCom'", TextView.class);
      target.tvComR = finder.findRequiredViewAsType(source, R.id.tv_com_r, "field 'tvComR'", TextView.class);
      target.hbarChart = finder.findRequiredViewAsType(source, R.id.hbarChart, "field 'hbarChart'", BarChart.class);
      target.card3 = finder.findRequiredViewAsType(source, R.id.card_3, "field 'card3'", CardView.class);
      target.stuRcyView = finder.findRequiredViewAsType(source, R.id.stu_rcy_view, "field 'stuRcyView'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here because the first one clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.tvClass = null;
      target.titleHead = null;
      target.tvTime = null;
      target.tvTimeS = null;
      target.card1 = null;
      target.tvTop = null;
      target.tvMode1 = null;
      target.tvMode2 = null;
      target.tvMode3 = null;
      target.rcyViewTop = null;
      target.card2 = null;
      target.commonTitleText = null;
      target.pieChart = null;
      target.tvCom = null;
      target.tvComR = null;
      target.hbarChart = null;
      target.card3 = null;
      target.stuRcyView = null;

      // Listeners are removed through the saved references because the activity fields were nulled
      // just above, and this drops each view's hold on a listener that captured the activity.
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;
      viewTvClass.setOnClickListener(null);
      viewTvClass = null;
      viewTvTime.setOnClickListener(null);
      viewTvTime = null;
      viewTvTimeS.setOnClickListener(null);
      viewTvTimeS = null;

      // Clearing target last makes the guard at the top of unbind reject any later call.
      this.target = null;
    }
  }
}
