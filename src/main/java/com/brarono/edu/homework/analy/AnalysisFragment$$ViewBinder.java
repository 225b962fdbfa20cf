/*
 * Connects AnalysisFragment's recycler list and card fields to views found in the given source,
 * and clears them again later. bind only creates the unbinder, whose constructor does the lookups.
 * unbind nulls both fields and may run once per binding.
 */
package com.brarono.edu.homework.analy;

import android.support.v7.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class AnalysisFragment$$ViewBinder<T extends com.brarono.edu.homework.analy.AnalysisFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AnalysisViewUnbinder<>(target, finder, source);
  }

  protected static class AnalysisViewUnbinder<T extends com.brarono.edu.homework.analy.AnalysisFragment> implements Unbinder {
    protected T target;

    protected AnalysisViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is by id and cast to the field's type; the quoted text names the field in the
      // library's error message.
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.card = finder.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcyView = null;
      target.card = null;

      this.target = null;
    }
  }
}
