/*
 * Connects HomeWorkListActivity's layout views to its fields. The back image and the right-hand
 * title text each get a debouncing click listener that calls onClick, and the tab strip and pager
 * are looked up and cast by type. bind() creates a HomeWorkListBindings that does these lookups,
 * and its unbind() clears every field and listener, throwing if it is called a second time.
 */
package com.brarono.edu.user;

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

public class HomeWorkListActivity$$ViewBinder<T extends HomeWorkListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HomeWorkListBindings<>(target, finder, source);
  }

  protected static class HomeWorkListBindings<T extends HomeWorkListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can detach the listener set on the back_img view.
     */
    private View view2131296341;

    /**
     * Kept so unbind() can detach the listener set on the tv_right view.
     */
    private View view2131296980;

    protected HomeWorkListBindings(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The same view object is cast into backImg and stored in view2131296341, so the field and
      // the listener cleanup both refer to one view.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      view2131296341 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      view2131296980 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // findRequiredViewAsType finds and casts in one call; it is used here for views that have no
      // click handler.
      target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
      target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.tabs = null;
      target.pager = null;

      // The fields on target are already null at this point, but the views kept in this binding
      // are still set, so their listeners can be removed.
      view2131296341.setOnClickListener(null);
      view2131296341 = null;
      view2131296980.setOnClickListener(null);
      view2131296980 = null;

      this.target = null;
    }
  }
}
