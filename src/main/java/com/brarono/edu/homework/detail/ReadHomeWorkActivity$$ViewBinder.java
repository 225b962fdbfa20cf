/*
 * Binds ReadHomeWorkActivity's title text, tab strip and pager into the activity's fields by id.
 * No listeners are attached, so unbind only nulls those three fields and the target. A second
 * unbind throws because target is already null.
 */
package com.brarono.edu.homework.detail;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.brarono.edu.R;

public class ReadHomeWorkActivity$$ViewBinder<T extends ReadHomeWorkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ReadHomeWorkBinding<>(target, finder, source);
  }

  protected static class ReadHomeWorkBinding<T extends ReadHomeWorkActivity> implements Unbinder {
    protected T target;

    /**
     * Each required lookup fails when its id is absent, so the layout must contain all three
     * views.
     */
    protected ReadHomeWorkBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_read, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target becomes null at the end of unbind, which is what makes a repeat call throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.commonTitleText = null;
      target.mTabLayout = null;
      target.mViewPager = null;

      this.target = null;
    }
  }
}
