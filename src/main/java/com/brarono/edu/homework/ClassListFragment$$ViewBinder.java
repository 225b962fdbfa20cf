/*
 * Binds the four views that ClassListFragment uses and later clears them. bind returns an unbinder
 * whose constructor looks up each view by id and stores it in the fragment's field. It also gives
 * the recycler and the empty-state layout a debouncing click listener, and both listeners forward
 * to onViewClicked. The unbinder keeps its own references to those two clicked views so that
 * unbind can detach their listeners. unbind may succeed only once; a second call throws.
 */
package com.brarono.edu.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ClassListFragment$$ViewBinder<T extends ClassListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ClassListFragmentUnbinder<>(target, finder, source);
  }

  protected static class ClassListFragmentUnbinder<T extends ClassListFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.rcyView so the listener can still be removed after the fragment's
     * field has been nulled in unbind.
     */
    private View rcyViewRoot;

    private View rlEmptyRoot;

    protected ClassListFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names both the field and the click method, so a missing rcy_view
      // view is reported against both.
      view = finder.findRequiredView(source, R.id.rcy_view, "field 'rcyView' and method 'onViewClicked'");
      target.rcyView = finder.castView(view, R.id.rcy_view, "field 'rcyView'");
      rcyViewRoot = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onViewClicked'");
      target.rlEmpty = finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
      rlEmptyRoot = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind after the bindings are cleared throws rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcyView = null;
      target.tipPic = null;
      target.tvTip = null;
      target.rlEmpty = null;

      rcyViewRoot.setOnClickListener(null);
      rcyViewRoot = null;
      rlEmptyRoot.setOnClickListener(null);
      rlEmptyRoot = null;

      // Nulling target last is what makes the check above fail on a repeated call.
      this.target = null;
    }
  }
}
