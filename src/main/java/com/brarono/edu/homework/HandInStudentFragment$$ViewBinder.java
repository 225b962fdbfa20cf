/*
 * Binds the recycler and the empty-state layout of HandInStudentFragment, and nulls both on
 * unbind. No click listeners are attached, so the unbinder holds only the target.
 */
package com.brarono.edu.homework;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class HandInStudentFragment$$ViewBinder<T extends HandInStudentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new HandInStudentFragmentUnbinder<>(target, finder, source);
  }

  protected static class HandInStudentFragmentUnbinder<T extends HandInStudentFragment> implements Unbinder {
    protected T target;

    protected HandInStudentFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Repeated unbind throws, which makes a double call from the fragment fail loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcyView = null;
      target.llEmpty = null;

      this.target = null;
    }
  }
}
