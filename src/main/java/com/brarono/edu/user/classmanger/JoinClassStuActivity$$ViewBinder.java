/*
 * Binds ten view fields of JoinClassStuActivity and hooks the back image and the join button to
 * target.onViewClicked. The constructor resolves every view against the source in order. It also
 * stores the two clickable views so unbind can detach their listeners. unbind nulls every target
 * field, clears both listeners and the target, and may run only once per binding.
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

public class JoinClassStuActivity$$ViewBinder<T extends JoinClassStuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new JoinClassStuActivityUnbinder<>(target, finder, source);
  }

  protected static class JoinClassStuActivityUnbinder<T extends JoinClassStuActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back image view beyond unbind's field clearing, so its listener can still be
     * removed.
     */
    private View view2131296341;

    /**
     * Holds the join button view for the same reason.
     */
    private View view2131296365;

    protected JoinClassStuActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the handler, so a missing back_img reports
      // everything that depends on it.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      view2131296341 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
      target.sdvPic = finder.findRequiredViewAsType(source, R.id.sdv_pic, "field 'sdvPic'", SimpleDraweeView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      // imgConn is bound as a plain field with no click listener, so taps on it reach no handler
      // from this binding.
      target.imgConn = finder.findRequiredViewAsType(source, R.id.img_conn, "field 'imgConn'", ImageView.class);
      target.sdvClass = finder.findRequiredViewAsType(source, R.id.sdv_class, "field 'sdvClass'", SimpleDraweeView.class);
      target.tvClassName = finder.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
      target.btnJoin = finder.castView(view, R.id.btn_join, "field 'btnJoin'");
      view2131296365 = view;
      // Both listeners call the same onViewClicked, and the activity tells the two views apart by
      // id.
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
      // Stops a second unbind here; otherwise it would reach the stored views below, which the
      // first call already nulled.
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

      view2131296341.setOnClickListener(null);
      view2131296341 = null;
      view2131296365.setOnClickListener(null);
      view2131296365 = null;

      this.target = null;
    }
  }
}
