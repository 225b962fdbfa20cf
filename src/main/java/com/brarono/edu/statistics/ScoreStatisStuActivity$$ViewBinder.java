/*
 * Binds the activity's title, tab strip, pager, student grid and both date labels, and wires three
 * views to the activity's onViewClicked through debouncing click listeners. The clicked views are
 * also held in this unbinder, back_img only here since the activity has no field for it. This lets
 * unbind() remove their listeners after nulling the activity fields.
 */
package com.brarono.edu.statistics;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ScoreStatisStuActivity$$ViewBinder<T extends com.brarono.edu.statistics.ScoreStatisStuActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new StatisActivityUnbinder<>(target, finder, source);
  }

  protected static class StatisActivityUnbinder<T extends com.brarono.edu.statistics.ScoreStatisStuActivity>
      implements Unbinder {
    protected T target;

    private View viewTvClass;

    private View viewBackImg;

    private View viewTvTimeS;

    protected StatisActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One lookup serves both the field and the click listener, and the description names both,
      // so a missing view reports which binding needed it.
      view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
      target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
      viewTvClass = view;
      // The debouncing listener filters rapid repeat clicks, then forwards the view to
      // onViewClicked, which branches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_read, "field 'mViewPager'", ViewPager.class);
      target.stuRcyView = finder.findRequiredViewAsType(source, R.id.stu_rcy_view, "field 'stuRcyView'", SuperRecyclerView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_time_s, "field 'tvTimeS' and method 'onViewClicked'");
      target.tvTimeS = finder.castView(view, R.id.tv_time_s, "field 'tvTimeS'");
      viewTvTimeS = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // back_img is bound for its click only; there is no target field to fill.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
      viewBackImg = view;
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
      // The first call nulls target, so calling unbind() again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvClass = null;
      target.commonTitleText = null;
      target.mTabLayout = null;
      target.mViewPager = null;
      target.stuRcyView = null;
      target.tvTime = null;
      target.tvTimeS = null;

      // Clearing the listeners releases the anonymous classes that capture target, so the views no
      // longer reach the activity.
      viewTvClass.setOnClickListener(null);
      viewTvClass = null;
      viewTvTimeS.setOnClickListener(null);
      viewTvTimeS = null;
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;

      this.target = null;
    }
  }
}
