/*
 * ButterKnife-style binder for the edit-name screen. EditNameBinding finds five required views,
 * assigns them to the activity's fields, and sends clicks on btn_delete and back_img to the
 * activity's onClick. The unbind method nulls those fields, detaches both listeners and marks the
 * binding cleared, so a second call throws.
 */
package com.brarono.edu.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class EditNameActiivty$$ViewBinder<T extends EditNameActiivty> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new EditNameBinding<>(target, finder, source);
  }

  protected static class EditNameBinding<T extends EditNameActiivty> implements Unbinder {
    protected T target;

    private View btnDeleteView;

    private View backImgView;

    protected EditNameBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.llItem = finder.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
      View view;
      // btn_delete needs both a field and a click listener, so the raw view is found once and then
      // cast.
      view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
      target.btnDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
      btnDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.edtValue = finder.findRequiredViewAsType(source, R.id.edt_value, "field 'edtValue'", EditText.class);
      // back_img is looked up only for its click, so it is kept in backImgView but assigned to no
      // activity field. That is why unbind has no field to null for it.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.tvTitle = null;
      target.llItem = null;
      target.btnDelete = null;
      target.edtValue = null;

      // Detaching the listeners drops their hold on the activity.
      btnDeleteView.setOnClickListener(null);
      btnDeleteView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
