/*
 * Binds the views of a ClassQrActivity layout to the activity's fields and sends clicks on the
 * back image and the right-hand title text to its onViewClicked method. bind hands the work to
 * ClassQrUnbinder. Its constructor looks up each view and attaches click listeners, and its unbind
 * clears those fields and listeners again. Binding must come before unbind, and unbind may run
 * only once, because a second call throws.
 */
package com.brarono.edu.user.classmanger;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;

public class ClassQrActivity$$ViewBinder<T extends ClassQrActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned unbinder holds the target and both clickable views, so this same instance can
    // later undo exactly what it set up.
    return new ClassQrActivity$$ViewBinder.ClassQrUnbinder<>(target, finder, source);
  }

  protected static class ClassQrUnbinder<T extends ClassQrActivity> implements Unbinder {
    /**
     * Kept only so unbind can detach the listener from the back image after the target's field has
     * been nulled.
     */
    private View backImgView;

    private View tvRightView;

    protected T target;

    protected ClassQrUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // When the id is missing from the layout, the lookup fails, and the quoted description names
      // the field in the error message.
      target.common_title_text = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'common_title_text'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      // The debouncing listener ignores clicks that arrive immediately after one it has already
      // handled, so a fast double tap runs onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
      target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
      tvRightView = view;
      // Both clickable views share one handler, and onViewClicked tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.ivMyqr = finder.findRequiredViewAsType(source, R.id.iv_myqr, "field 'ivMyqr'", ImageView.class);
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      target.sdvPic = finder.findRequiredViewAsType(source, R.id.sdv_pic, "field 'sdvPic'", SimpleDraweeView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
      target.relQr = finder.findRequiredViewAsType(source, R.id.rel_qr, "field 'relQr'", RelativeLayout.class);
      target.tvClss = finder.findRequiredViewAsType(source, R.id.tv_clss, "field 'tvClss'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeated call fails loudly instead of
      // dereferencing cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.common_title_text = null;
      target.backImg = null;
      target.tvRight = null;
      target.ivMyqr = null;
      target.tvNickname = null;
      target.sdvPic = null;
      target.tvName = null;
      target.img = null;
      target.relQr = null;
      target.tvClss = null;

      // Removing the listeners drops the anonymous classes' references to the target, so the views
      // no longer keep the activity reachable.
      backImgView.setOnClickListener(null);
      backImgView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;

      this.target = null;
    }
  }
}
