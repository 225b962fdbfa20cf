/*
 * Binds the fragment's expandable list and empty-state layout from its view tree, and returns an
 * unbinder that clears both fields again. Both lookups are required, so binding fails if either
 * view id is missing from the layout.
 */
package com.brarono.edu.statistics;

import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class ScoreStaZuoFragment$$ViewBinder<T extends com.brarono.edu.statistics.ScoreStaZuoFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ZuoFragmentUnbinder<>(target, finder, source);
  }

  protected static class ZuoFragmentUnbinder<T extends com.brarono.edu.statistics.ScoreStaZuoFragment>
      implements Unbinder {
    protected T target;

    protected ZuoFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.viewExlist = finder.findRequiredViewAsType(source, R.id.view_exlist, "field 'viewExlist'", ExpandableListView.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() call finds target already null and throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewExlist = null;
      target.rlEmpty = null;

      this.target = null;
    }
  }
}
