/*
 * Binds the views of ScoreStatisTeachActivity's layout to the activity's fields and click handler,
 * and can undo that binding. bind returns a binding object whose constructor finds each required
 * view, casts it and assigns it to the target. The constructor also attaches debounced click
 * listeners to the class label and the back image, and both send the click to onViewClicked.
 * unbind clears the fields and listeners, then drops the target, so a second call throws.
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

public class ScoreStatisTeachActivity$$ViewBinder<T extends ScoreStatisTeachActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ScoreStatisTeachBinding<>(target, finder, source);
  }

  protected static class ScoreStatisTeachBinding<T extends ScoreStatisTeachActivity> implements Unbinder {
    protected T target;

    /**
     * Both clickable views are kept here so unbind can detach their listeners. The back image has
     * no field on the activity, so this is the only reference to it.
     */
    private View tvClassView;

    private View backImgView;

    protected ScoreStatisTeachBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string only shows up in the error raised when the layout lacks this id.
      view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
      target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
      tvClassView = view;
      // The debouncing listener drops a click that arrives right after another one, so a quick
      // double tap opens the picker or goes back only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_read, "field 'mViewPager'", ViewPager.class);
      view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
      backImgView = view;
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
      // The binding can be undone only once, and a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvClass = null;
      target.commonTitleText = null;
      target.mTabLayout = null;
      target.mViewPager = null;

      // Listeners are removed before the references are dropped, so a detached view no longer
      // calls into the activity.
      tvClassView.setOnClickListener(null);
      tvClassView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
