/*
 * Connects the views of HisWorkListActivity's layout to the activity's fields, and sends clicks on
 * the back image and the right-hand title text to its onClick. bind() creates a
 * HisWorkListBindings, whose constructor looks up each view by id and sets the fields and
 * listeners. Its unbind() undoes all of that and may be called only once per binding.
 */
package com.brarono.edu.user;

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

public class HisWorkListActivity$$ViewBinder<T extends HisWorkListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HisWorkListBindings<>(target, finder, source);
  }

  protected static class HisWorkListBindings<T extends HisWorkListActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back_img view so unbind() can remove the click listener given to it.
     */
    private View view2131296341;

    private View view2131296980;

    protected HisWorkListBindings(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the id is not found in source; the description string names the
      // field and method that need the view, for the error it reports.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      view2131296341 = view;
      // The debouncing listener passes the tapped view to onClick, which tells back_img and
      // tv_right apart by id.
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
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.llEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'llEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() finds target null and throws before it touches the already-cleared
      // listener views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.rcyView = null;
      target.llEmpty = null;

      // The listeners are removed before the view references are dropped, because each anonymous
      // listener captures target and would keep the activity reachable through its view.
      view2131296341.setOnClickListener(null);
      view2131296341 = null;
      view2131296980.setOnClickListener(null);
      view2131296980 = null;

      this.target = null;
    }
  }
}
