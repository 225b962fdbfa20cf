/*
 * Binds BindByQrActivity's annotated fields and wires its back image and join button to
 * onViewClicked through ButterKnife. All lookups and casts happen once, in the BindByQrBinding
 * constructor. Only the two clickable views are kept in the binding itself so their listeners can
 * be removed. unbind nulls every target field, detaches both listeners and may be called only
 * once.
 */
package com.brarono.edu.user.classmanger;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;

/**
 * Called by ButterKnife with the activity as target and source; the returned binding owns the
 * listener references.
 */
public class BindByQrActivity$$ViewBinder<T extends BindByQrActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new BindByQrBinding<>(target, finder, source);
  }

  protected static class BindByQrBinding<T extends BindByQrActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can clear the listener installed on each clickable view.
     */
    private View backImgView;

    private View btnJoinView;

    protected BindByQrBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Looks up the view, failing with the quoted description if the id is not in the layout,
      // then casts and stores it.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      // Repeat taps are collapsed by the debouncing wrapper before reaching onViewClicked, which
      // tells the two views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Display-only views are found and cast in one call and need no cleanup beyond nulling the
      // field.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
      target.sdvPic = finder.findRequiredViewAsType(source, R.id.sdv_pic, "field 'sdvPic'", SimpleDraweeView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.imgConn = finder.findRequiredViewAsType(source, R.id.img_conn, "field 'imgConn'", ImageView.class);
      target.sdvClass = finder.findRequiredViewAsType(source, R.id.sdv_class, "field 'sdvClass'", SimpleDraweeView.class);
      target.tvClassName = finder.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
      target.btnJoin = (Button) finder.castView(view, R.id.btn_join, "field 'btnJoin'");
      btnJoinView = view;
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
      // A null target means this binding was already unbound, so a second call fails immediately.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.tvClass = null;
      target.sdvPic = null;
      target.tvName = null;
      target.imgConn = null;
      target.sdvClass = null;
      target.tvClassName = null;
      target.btnJoin = null;

      // Listeners are detached before the references are dropped, so no click can reach the target
      // after its fields are nulled.
      backImgView.setOnClickListener(null);
      backImgView = null;
      btnJoinView.setOnClickListener(null);
      btnJoinView = null;

      this.target = null;
    }
  }
}
