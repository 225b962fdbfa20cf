/*
 * Implements the ButterKnife ViewBinder for PushMessageFragment. The unbinder's constructor finds
 * the recycler view and the empty-state layout in the source and assigns them to the fragment. Its
 * unbind method sets them back to null and refuses to run twice.
 */
package com.brarono.edu.user.Message;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class PushMessageFragment$$ViewBinder<T extends com.brarono.edu.user.Message.PushMessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PushMessageFragment$$ViewBinder.PushFragmentUnbinder<>(target, finder, source);
  }

  protected static class PushFragmentUnbinder<T extends com.brarono.edu.user.Message.PushMessageFragment> implements Unbinder {
    protected T target;

    protected PushFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name appears in the exception thrown when the id is absent or the view
      // has the wrong type.
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcyView = null;
      target.llEmpty = null;

      // With the target cleared, the null check at the top of unbind catches any second call.
      this.target = null;
    }
  }
}
