/*
 * Binds FeedBackActivity's views by id into its fields and sends clicks on three of them to the
 * activity's onClick. bind creates a ViewUnbinder, and its constructor does every lookup. The
 * unbinder keeps the three clickable views so that unbind can detach their listeners and null
 * every bound field. unbind may run only once: it clears target at the end, so a second call
 * throws.
 */
package com.brarono.edu.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.util.widget.FlowLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends FeedBackActivity> implements Unbinder {
    protected T target;

    /**
     * These three fields exist only so that unbind can remove the click listeners; the views are
     * also stored in the target's own fields.
     */
    private View viewBackImg;

    private View viewIvLogo;

    private View viewTxtAdd;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with this description if the id is absent from the layout, so every
      // id bound here must exist; the same view is then cast into the target field and kept for
      // unbinding.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      viewBackImg = view;
      // The debouncing listener drops rapid repeat taps before they reach the activity's onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.edtMark = finder.findRequiredViewAsType(source, R.id.edt_mark, "field 'edtMark'", EditText.class);
      target.txtPic = finder.findRequiredViewAsType(source, R.id.txt_pic, "field 'txtPic'", TextView.class);
      target.flLogoImg = finder.findRequiredViewAsType(source, R.id.fl_logo_img, "field 'flLogoImg'", FlowLayout.class);
      view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onClick'");
      target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
      viewIvLogo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.txt_add, "field 'txtAdd' and method 'onClick'");
      target.txtAdd = finder.castView(view, R.id.txt_add, "field 'txtAdd'");
      viewTxtAdd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails loudly instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.edtMark = null;
      target.txtPic = null;
      target.flLogoImg = null;
      target.ivLogo = null;
      target.txtAdd = null;
      target.rcyView = null;

      // Listeners are removed before the view references are dropped, so the views no longer hold
      // anonymous listeners that reference the target.
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;
      viewIvLogo.setOnClickListener(null);
      viewIvLogo = null;
      viewTxtAdd.setOnClickListener(null);
      viewTxtAdd = null;

      // Clearing target last is what makes a second unbind throw.
      this.target = null;
    }
  }
}
