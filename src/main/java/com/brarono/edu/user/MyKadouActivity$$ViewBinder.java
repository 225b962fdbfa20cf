/*
 * Binds the views of a MyKadouActivity target to its fields and wires two debounced click
 * handlers, then undoes all of it. bind returns a BindingImpl whose constructor looks up each
 * required view by id in the source through the Finder and casts it to the field's type. The back
 * image and the right text view also get listeners that forward to onViewClicked. The binding
 * keeps the target and those two views so unbind can null the target's fields and detach the
 * listeners. unbind works once only: a second call finds the target cleared and throws.
 */
package com.brarono.edu.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MyKadouActivity$$ViewBinder<T extends com.brarono.edu.user.MyKadouActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new BindingImpl(target, finder, source);
  }

  protected static class BindingImpl<T extends com.brarono.edu.user.MyKadouActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View viewBackImg;

    private View viewTvRight;

    protected BindingImpl(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the click method, so the error raised for a
      // missing back_img view explains both needs.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      viewBackImg = view;
      // Debouncing drops taps that arrive while another debounced click is being handled, so
      // onViewClicked is not run twice by a double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views with no click handler are looked up and cast in one call, and no View reference is
      // kept for them.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      viewTvRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mRcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'mRcyView'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The cleared target marks the binding as spent, so a second unbind throws instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.mRcyView = null;
      target.tipPic = null;
      target.tvTip = null;
      target.rlEmpty = null;

      // Detaches the listeners, which capture the target, so the views no longer hold the activity
      // after unbind.
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;
      viewTvRight.setOnClickListener(null);
      viewTvRight = null;
    }
  }
}
