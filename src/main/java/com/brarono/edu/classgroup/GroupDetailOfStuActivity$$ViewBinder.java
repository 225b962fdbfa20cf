/*
 * Connects the views of GroupDetailOfStuActivity's layout to the activity's fields, and sends
 * clicks on delete, back and the nickname row to its onClick. bind creates a StuBindingHolder. Its
 * constructor looks up each required view through the Finder, stores the typed ones in the target,
 * and attaches debouncing listeners to the three clickable views. unbind clears those fields and
 * listeners and then drops the target, so it can succeed only once.
 */
package com.brarono.edu.classgroup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class GroupDetailOfStuActivity$$ViewBinder<T extends GroupDetailOfStuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new StuBindingHolder<T>(target, finder, source);
  }

  /**
   * Keeps the activity and the three clickable views, so unbind can later detach their listeners.
   */
  protected static class StuBindingHolder<T extends GroupDetailOfStuActivity> implements Unbinder {
    protected T target;

    private View viewBtnDelete;

    private View viewBackImg;

    private View viewNickname;

    protected StuBindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvGname = finder.findRequiredViewAsType(source, R.id.tv_gname, "field 'tvGname'", TextView.class);
      target.tvTeacher = finder.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      // The delete view is taken untyped, cast to Button for the field, and reused as the view
      // that gets the listener.
      view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
      target.btnDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
      viewBtnDelete = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // back_img and ll_nickname have no fields in the activity and are looked up only to attach
      // listeners.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      viewBackImg = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
      viewNickname = view;
      // All three listeners call the same onClick, which dispatches on the view id.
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
      // A repeated unbind throws, because the target has already been set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.tvGname = null;
      target.tvTeacher = null;
      target.tvNickname = null;
      target.btnDelete = null;

      // Detaching the listeners removes the last references from these views back to the activity.
      viewBtnDelete.setOnClickListener(null);
      viewBtnDelete = null;
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;
      viewNickname.setOnClickListener(null);
      viewNickname = null;

      this.target = null;
    }
  }
}
