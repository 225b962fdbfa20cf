/*
 * Wires ChooseShcoolActivity's views for ButterKnife. bind creates a ChooseShcoolBinding, whose
 * constructor looks up the back button, title text, confirm text and school recycler in the
 * source. It stores each into the activity's fields and routes clicks on the back and confirm
 * views to the activity's onClick. The binding keeps the two clickable views so unbind can detach
 * their listeners and clear every field it set.
 */
package com.brarono.edu.classgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ChooseShcoolActivity$$ViewBinder<T extends ChooseShcoolActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChooseShcoolBinding<>(target, finder, source);
  }

  protected static class ChooseShcoolBinding<T extends ChooseShcoolActivity> implements Unbinder {
    protected T target;

    private View backImgView;

    private View tvRightView;

    /**
     * Each required lookup fails with the given description when its id is missing from the
     * source, so the layout must contain all four ids. Both debounced listeners call the same
     * onClick, which tells them apart by view id.
     */
    protected ChooseShcoolBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.shcoolRcy = finder.findRequiredViewAsType(source, R.id.shcool_rcy, "field 'shcoolRcy'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.shcoolRcy = null;

      backImgView.setOnClickListener(null);
      backImgView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;

      this.target = null;
    }
  }
}
