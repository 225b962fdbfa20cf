/*
 * Connects the views of GroupDetailOfParActivity's layout to the activity's fields, and sends
 * clicks on the delete, add and back views to its onClick. bind returns a ParBindingHolder whose
 * constructor does all the work: it looks up each required view through the Finder, stores it in
 * the target, and attaches a debouncing click listener to the three clickable views. unbind
 * reverses this by clearing the fields, detaching those listeners and dropping the target, so it
 * can succeed only once per holder.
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

public class GroupDetailOfParActivity$$ViewBinder<T extends GroupDetailOfParActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ParBindingHolder<T>(target, finder, source);
  }

  /**
   * Holds the bound activity and the three views that have listeners, because unbind has to reach
   * those views again to remove them.
   */
  protected static class ParBindingHolder<T extends GroupDetailOfParActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear this view's listener; the activity's own field for the button
     * is set to null separately.
     */
    private View viewBtnDelete;

    private View viewBtnAdd;

    private View viewBackImg;

    protected ParBindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvGname = finder.findRequiredViewAsType(source, R.id.tv_gname, "field 'tvGname'", TextView.class);
      // The view is fetched untyped because it is needed twice: once cast to Button for the field
      // and once as the view that gets the click listener.
      view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
      target.btnDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
      viewBtnDelete = view;
      // Every listener forwards to the same onClick, which tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.rcyViewPar = finder.findRequiredViewAsType(source, R.id.rcy_view_par, "field 'rcyViewPar'", SuperRecyclerView.class);
      target.txEmptyPar = finder.findRequiredViewAsType(source, R.id.tx_empty_par, "field 'txEmptyPar'", TextView.class);
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.txEmpty = finder.findRequiredViewAsType(source, R.id.tx_empty, "field 'txEmpty'", TextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvRole = finder.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
      target.btnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
      viewBtnAdd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // back_img has no field in the activity, so the view is only kept here for its listener.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      viewBackImg = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.tvGname = null;
      target.btnDelete = null;
      target.rcyViewPar = null;
      target.txEmptyPar = null;
      target.rcyView = null;
      target.txEmpty = null;
      target.tvName = null;
      target.tvRole = null;
      target.btnAdd = null;

      // Removing the listeners drops the anonymous classes' references to the activity along with
      // the holder's own references.
      viewBtnDelete.setOnClickListener(null);
      viewBtnDelete = null;
      viewBtnAdd.setOnClickListener(null);
      viewBtnAdd = null;
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;

      this.target = null;
    }
  }
}
