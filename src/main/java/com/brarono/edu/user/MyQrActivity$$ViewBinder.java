/*
 * Binds MyQrActivity's title bar and QR image views to its fields and wires debounced clicks on
 * the back image and the QR image to onViewClicked. bind creates a BindingImpl whose constructor
 * finds each required view by id through the Finder and casts it to the field's type. It keeps the
 * two clickable views so that unbind can remove their listeners. unbind nulls the six bound fields
 * and throws if it is called a second time.
 */
package com.brarono.edu.user;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class MyQrActivity$$ViewBinder<T extends com.brarono.edu.user.MyQrActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new BindingImpl(target, finder, source);
  }

  protected static class BindingImpl<T extends com.brarono.edu.user.MyQrActivity> implements Unbinder {
    protected T target;

    private View viewBackImg;

    /**
     * Kept only so unbind can remove the click listener from the QR image.
     */
    private View viewIvMyqr;

    protected BindingImpl(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the handler, so the error raised for a missing
      // back_img view explains both needs.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      viewBackImg = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", ConstraintLayout.class);
      // The QR image is both a bound field and a click target, so a tap on it reaches
      // onViewClicked.
      view = finder.findRequiredView(source, R.id.iv_myqr, "field 'ivMyqr' and method 'onViewClicked'");
      target.ivMyqr = finder.castView(view, R.id.iv_myqr, "field 'ivMyqr'");
      viewIvMyqr = view;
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
      // The cleared target shows the bindings are already undone, and a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.backImg = null;
      target.commonTitleText = null;
      target.ivRight = null;
      target.tvRight = null;
      target.titleHead = null;
      target.ivMyqr = null;

      // Removing the listeners drops their captured reference to the target activity.
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;
      viewIvMyqr.setOnClickListener(null);
      viewIvMyqr = null;
    }
  }
}
