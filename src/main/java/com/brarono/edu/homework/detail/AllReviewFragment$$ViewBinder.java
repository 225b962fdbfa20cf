/*
 * Binds the fragment's two SuperRecyclerView fields and its CardView to views looked up by id in
 * the given source, failing if any of them is missing, and returns an unbinder that sets those
 * fields back to null. The unbinder holds the target until unbind clears it.
 */
package com.brarono.edu.homework.detail;

import android.support.v7.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class AllReviewFragment$$ViewBinder<T extends AllReviewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends AllReviewFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.rcyViewTop = finder.findRequiredViewAsType(source, R.id.rcy_view_top, "field 'rcyViewTop'", SuperRecyclerView.class);
      target.card = finder.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target reference doubles as the bound flag: the first unbind nulls it, so a second
      // call fails here instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcyView = null;
      target.rcyViewTop = null;
      target.card = null;

      this.target = null;
    }
  }
}
