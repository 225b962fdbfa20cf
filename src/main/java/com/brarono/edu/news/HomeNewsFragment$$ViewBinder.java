/*
 * Connects a HomeNewsFragment to its views. bind returns a FragmentViewUnbinder whose constructor
 * looks up four views by id in source and stores them in the fragment's fields: the title text,
 * the recycler list, the empty placeholder and the loading overlay. unbind reverses this by
 * setting the same four fields to null and then its own target, so a second unbind finds target
 * null and throws IllegalStateException.
 */
package com.brarono.edu.news;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class HomeNewsFragment$$ViewBinder<T extends HomeNewsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentViewUnbinder<>(target, finder, source);
  }

  protected static class FragmentViewUnbinder<T extends HomeNewsFragment> implements Unbinder {
    protected T target;

    protected FragmentViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. If the id is absent from source, the error it raises names the
      // quoted field.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.rcyView = null;
      target.rlEmpty = null;
      target.frLoading = null;

      this.target = null;
    }
  }
}
