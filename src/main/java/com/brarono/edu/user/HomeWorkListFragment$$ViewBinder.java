/*
 * Binds HomeWorkListFragment's recycler, loading frame and empty layout from the fragment's
 * inflated view. The recycler also gets a debouncing click listener that calls the fragment's
 * no-argument onClick. unbind() clears the three fields and that listener, and throws if the
 * bindings were already cleared.
 */
package com.brarono.edu.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class HomeWorkListFragment$$ViewBinder<T extends HomeWorkListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HomeWorkListFragmentBindings<>(target, finder, source);
  }

  protected static class HomeWorkListFragmentBindings<T extends HomeWorkListFragment> implements Unbinder {
    protected T target;

    /**
     * The recycler view, kept so unbind() can remove its click listener.
     */
    private View view2131296695;

    protected HomeWorkListFragmentBindings(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.rcy_view, "field 'rcyView' and method 'onClick'");
      target.rcyView = finder.castView(view, R.id.rcy_view, "field 'rcyView'");
      view2131296695 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The view argument is dropped because onClick takes no parameter and this is the only
          // view linked to it.
          target.onClick();
        }
      });
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcyView = null;
      target.frLoading = null;
      target.rlEmpty = null;

      view2131296695.setOnClickListener(null);
      view2131296695 = null;

      // Clearing target last makes any later unbind() throw at the null check.
      this.target = null;
    }
  }
}
