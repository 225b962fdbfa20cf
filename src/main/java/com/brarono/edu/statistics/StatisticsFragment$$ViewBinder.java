/*
 * Binds the views of StatisticsFragment's layout to the fragment's fields and sends taps on the
 * class label to onViewClicked. bind returns a binding object whose constructor finds each
 * required view, casts it and assigns it to the target. unbind clears every field and the label's
 * listener, then drops the target, so a second call throws.
 */
package com.brarono.edu.statistics;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.brarono.edu.R;

public class StatisticsFragment$$ViewBinder<T extends StatisticsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new StatisticsFragmentBinding<>(target, finder, source);
  }

  protected static class StatisticsFragmentBinding<T extends StatisticsFragment> implements Unbinder {
    protected T target;

    /**
     * Only the clickable label is kept, because it is the one view whose listener unbind has to
     * remove.
     */
    private View tvClassView;

    protected StatisticsFragmentBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType looks up the id and casts it to the given class in one step, and
      // fails when the layout lacks the id.
      target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
      target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
      target.lineChart = finder.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
      target.tvTitle2 = finder.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
      target.scatterChart = finder.findRequiredViewAsType(source, R.id.scatterChart, "field 'scatterChart'", ScatterChart.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      target.linEmpty = finder.findRequiredViewAsType(source, R.id.lin_empty, "field 'linEmpty'", LinearLayout.class);
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      View view;
      // The class label is both a field and a click target, so it is found once and then cast for
      // the field.
      view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
      target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
      tvClassView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The fragment's handler takes no view argument, so the clicked view is not passed on.
          target.onViewClicked();
        }
      });
      target.hotList = finder.findRequiredViewAsType(source, R.id.hot_list, "field 'hotList'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The binding can be undone only once, and a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Each field is cleared so the fragment does not hold views after its view is destroyed.
      target.pager = null;
      target.tabLayout = null;
      target.lineChart = null;
      target.tvTitle2 = null;
      target.scatterChart = null;
      target.tipPic = null;
      target.tvTip = null;
      target.linEmpty = null;
      target.commonTitleText = null;
      target.tvClass = null;
      target.hotList = null;

      // The listener is removed so the detached label can no longer call into the fragment.
      tvClassView.setOnClickListener(null);
      tvClassView = null;

      this.target = null;
    }
  }
}
