/*
 * Binds the views and click handlers of AddOrDelMemberActivity for ButterKnife. It looks up each
 * required view, stores a typed reference in the activity's package-visible fields, and sends
 * clicks on the right title text, the delete button and the back image to the activity's single
 * onClick. The returned binding keeps its own references to the three clickable views so unbind
 * can detach their listeners and null the activity fields. Unbind may run only once.
 */
package com.brarono.edu.classgroup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class AddOrDelMemberActivity$$ViewBinder<T extends AddOrDelMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, so a layout without one of these ids fails at bind
    // time, not on first use.
    return new AddOrDelMemberBinding<>(target, finder, source);
  }

  protected static class AddOrDelMemberBinding<T extends AddOrDelMemberActivity> implements Unbinder {
    protected T target;

    private View tvRightView;

    private View btnDeleteView;

    private View backImgView;

    /**
     * Each findRequired call throws if the id is absent; the description string names the field or
     * method in that error.
     */
    protected AddOrDelMemberBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      tvRightView = view;
      // ButterKnife's debouncing listener suppresses repeated clicks that arrive together, so a
      // rapid double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
      target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
      btnDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.linName = finder.findRequiredViewAsType(source, R.id.lin_name, "field 'linName'", LinearLayout.class);
      // The back image has a click handler but no field, so its view is kept here only so unbind
      // can clear the listener.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.tvRight = null;
      target.rcyView = null;
      target.btnDelete = null;
      target.linName = null;

      // The listeners are cleared so the views stop holding the anonymous handlers, which
      // reference target.
      tvRightView.setOnClickListener(null);
      tvRightView = null;
      btnDeleteView.setOnClickListener(null);
      btnDeleteView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
