/*
 * ButterKnife binder for MainActivity. bind builds an unbinder whose constructor finds the frame
 * container and the tab layout in source and writes them into the activity's fields. unbind clears
 * those fields and can run only once.
 */
package com.brarono.edu;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.CommonTabLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }

  protected static class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    protected MainActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail, citing the given field description, when the view is absent or of
      // another type.
      target.frChange = finder.findRequiredViewAsType(source, R.id.fr_change, "field 'frChange'", FrameLayout.class);
      target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.frChange = null;
      target.tablayout = null;

      this.target = null;
    }
  }
}
