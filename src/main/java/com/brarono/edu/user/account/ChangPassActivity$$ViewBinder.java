/*
 * Connects ChangPassActivity's annotated fields and click handler to the views of its layout
 * through ButterKnife's ViewBinder and Unbinder contracts. bind creates a ChangPassBinder. Its
 * constructor looks up each required view by id, assigns it to the matching target field, and
 * routes the back and confirm clicks into target.onClick. The binder keeps the target and the two
 * clickable views, so that one call to unbind can null every field and detach both listeners.
 */
package com.brarono.edu.user.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class ChangPassActivity$$ViewBinder<T extends ChangPassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChangPassBinder<>(target, finder, source);
  }

  /**
   * Holds the state of one binding, and a null target marks the binding as cleared.
   */
  protected static class ChangPassBinder<T extends ChangPassActivity> implements Unbinder {
    protected T target;

    /**
     * Kept separately from target.backImg, so unbind can still remove the listener after it has
     * nulled the target field.
     */
    private View viewBackImg;

    private View viewBtnConfirm;

    protected ChangPassBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // If the id is missing from the inflated layout, findRequiredView fails with this
      // description, so a renamed or removed view breaks binding as soon as bind runs.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      viewBackImg = view;
      // DebouncingOnClickListener filters out rapid repeated taps before they reach
      // target.onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.tvCard = finder.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
      target.edtUsrname = finder.findRequiredViewAsType(source, R.id.edt_usrname, "field 'edtUsrname'", EditText.class);
      target.tvChangePassword = finder.findRequiredViewAsType(source, R.id.tv_change_password, "field 'tvChangePassword'", TextView.class);
      target.edtWithPass = finder.findRequiredViewAsType(source, R.id.edt_with_pass, "field 'edtWithPass'", EditText.class);
      target.tvNew = finder.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
      target.confirmNewPass = finder.findRequiredViewAsType(source, R.id.confirm_new_pass, "field 'confirmNewPass'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
      target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
      viewBtnConfirm = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here rather than working on views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.tvCard = null;
      target.edtUsrname = null;
      target.tvChangePassword = null;
      target.edtWithPass = null;
      target.tvNew = null;
      target.confirmNewPass = null;
      target.btnConfirm = null;

      // Listeners are detached after the target fields are nulled, and the saved view references
      // are what make this possible.
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;
      viewBtnConfirm.setOnClickListener(null);
      viewBtnConfirm = null;

      this.target = null;
    }
  }
}
