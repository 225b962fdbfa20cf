/*
 * Binds SetStuPubrActivity's annotated fields to views found by id in source and routes clicks on
 * three views to its onClick. bind creates an unbinder whose constructor looks up each view, casts
 * it, assigns it to the target and attaches a debouncing click listener where a handler is
 * declared. The unbinder keeps the clickable views so that unbind can detach their listeners.
 * unbind then nulls every bound field and its own target reference, so a second unbind throws.
 */
package com.brarono.edu.classgroup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class SetStuPubrActivity$$ViewBinder<T extends SetStuPubrActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new SetStuPubrActivityUnbinder<>(target, finder, source);
  }

  protected static class SetStuPubrActivityUnbinder<T extends SetStuPubrActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind, and that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Clickable views are held here only so unbind can remove their listeners; the back_img view
     * has no target field, so this reference is the only handle kept on it.
     */
    private View view2131296341;

    private View view2131296980;

    private View view2131296363;

    protected SetStuPubrActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      // findRequiredView fails with this description text if the id is absent, so the layout must
      // contain every id bound here.
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
      target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
      view2131296980 = view;
      // Clicks are debounced and then forwarded with the clicked view, so onClick can switch on
      // its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
      target.btnDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
      view2131296363 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.editSearch = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
      target.tv2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      view2131296341 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.commonTitleText = null;
      target.tvRight = null;
      target.rcyView = null;
      target.btnDelete = null;
      target.editSearch = null;
      target.tv2 = null;

      // Removing the listeners drops the anonymous classes that capture target, and then the views
      // themselves are released.
      view2131296980.setOnClickListener(null);
      view2131296980 = null;
      view2131296363.setOnClickListener(null);
      view2131296363 = null;
      view2131296341.setOnClickListener(null);
      view2131296341 = null;

      this.target = null;
    }
  }
}
