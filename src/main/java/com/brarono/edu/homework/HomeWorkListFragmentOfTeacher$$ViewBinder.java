/*
 * Binds HomeWorkListFragmentOfTeacher's list, empty-state layout and add button to views found
 * under a source, and sends clicks on the add button to the fragment's parameterless onClick. The
 * TeacherUnbinder constructor performs every lookup. Its unbind reverses them once, and a second
 * call throws.
 */
package com.brarono.edu.homework;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class HomeWorkListFragmentOfTeacher$$ViewBinder<T extends HomeWorkListFragmentOfTeacher> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TeacherUnbinder<>(target, finder, source);
  }

  protected static class TeacherUnbinder<T extends HomeWorkListFragmentOfTeacher> implements Unbinder {
    protected T target;

    private View viewBtnAdd;

    protected TeacherUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup throws if the id is absent or its view is not the given type, so the layout
      // must contain all three ids.
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
      target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
      // Held only so unbind can detach the click listener.
      viewBtnAdd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcyView = null;
      target.llEmpty = null;
      target.btnAdd = null;

      // Removing the listener keeps a late click from calling onClick on a fragment whose fields
      // are now null.
      viewBtnAdd.setOnClickListener(null);
      viewBtnAdd = null;

      this.target = null;
    }
  }
}
