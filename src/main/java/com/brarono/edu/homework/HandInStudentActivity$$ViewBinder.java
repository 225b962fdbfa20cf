/*
 * Binds the title text, back button, tab strip and pager of HandInStudentActivity, and clears them
 * again on unbind. The back button gets a debouncing click listener that calls onClick. The
 * unbinder keeps its own reference to that view so the listener can be removed after the
 * activity's field is nulled.
 */
package com.brarono.edu.homework;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.brarono.edu.R;

public class HandInStudentActivity$$ViewBinder<T extends HandInStudentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new HandInStudentActivityUnbinder<>(target, finder, source);
  }

  protected static class HandInStudentActivityUnbinder<T extends HandInStudentActivity> implements Unbinder {
    protected T target;

    /**
     * Separate from target.backImg so unbind can still clear the listener once the field is gone.
     */
    private View backImgRoot;

    protected HandInStudentActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      // findRequiredView is used here instead of the typed lookup because the raw view also
      // receives the click listener.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgRoot = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
      target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.backImg = null;
      target.tabLayout = null;
      target.viewPager = null;

      backImgRoot.setOnClickListener(null);
      backImgRoot = null;

      this.target = null;
    }
  }
}
