/*
 * Binds RegisActivity's annotated view fields and routes six tapped views to its onClick through
 * ButterKnife's Finder. The work happens in the RegisBinding constructor, which runs once per bind
 * call. That constructor looks up each view in the source, casts it to the field's type, stores it
 * on the target, and installs debouncing click listeners. It also keeps its own references to
 * every clicked view so that unbind can detach those listeners later. The returned Unbinder is
 * one-shot: unbind nulls the target's fields, the listeners and its own references, then refuses a
 * second call.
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

/**
 * Entry point ButterKnife calls with the activity as both target and source; it delegates all work
 * to a new RegisBinding.
 */
public class RegisActivity$$ViewBinder<T extends RegisActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new RegisBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views for the lifetime of one binding; target is non-null
   * until unbind runs, which is how a repeated unbind is detected.
   */
  protected static class RegisBinding<T extends RegisActivity> implements Unbinder {
    protected T target;

    /**
     * One field per view given a click listener, kept here because unbind must clear that listener
     * even for views the target has no field for.
     */
    private View ivCloseView;

    private View ivDeletePhoneView;

    private View tvAuthCodeView;

    private View btnConfirmView;

    private View btnLoginView;

    private View ivPswdEyeView;

    protected RegisBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the quoted description if the id is absent from the layout, so
      // every id listed here must exist in the bound layout.
      view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
      target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
      ivCloseView = view;
      // The debouncing wrapper collapses rapid repeat taps before forwarding the view to the
      // activity's single onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views with no click handler are found and cast in one step; no reference is kept here
      // because nothing needs detaching.
      target.edtMob = finder.findRequiredViewAsType(source, R.id.edt_mob, "field 'edtMob'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_auth_code, "field 'tvAuthCode' and method 'onClick'");
      target.tvAuthCode = (TextView) finder.castView(view, R.id.tv_auth_code, "field 'tvAuthCode'");
      tvAuthCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.edtAuthCode = finder.findRequiredViewAsType(source, R.id.edt_auth_code, "field 'edtAuthCode'", EditText.class);
      target.newPass = finder.findRequiredViewAsType(source, R.id.new_pass, "field 'newPass'", EditText.class);
      target.confirmNewPass = finder.findRequiredViewAsType(source, R.id.confirm_new_pass, "field 'confirmNewPass'", EditText.class);
      target.et_username = finder.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
      target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
      btnConfirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
      target.btnLogin = (TextView) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
      btnLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_pswd_eye, "field 'ivPswdEye' and method 'onClick'");
      target.ivPswdEye = (ImageView) finder.castView(view, R.id.iv_pswd_eye, "field 'ivPswdEye'");
      ivPswdEyeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // This view gets a click handler but no field on the target, so it is reachable only through
      // ivDeletePhoneView.
      view = finder.findRequiredView(source, R.id.iv_delete_phone, "method 'onClick'");
      ivDeletePhoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Reads target into a local so the null check and all later writes use one consistent value.
      T target = this.target;
      // A second unbind would otherwise fail later on a null view reference; failing early gives a
      // clear message.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivClose = null;
      target.edtMob = null;
      target.tvAuthCode = null;
      target.edtAuthCode = null;
      target.newPass = null;
      target.confirmNewPass = null;
      target.et_username = null;
      target.btnConfirm = null;
      target.btnLogin = null;
      target.ivPswdEye = null;

      // Listeners are removed before the references are dropped, so a tap arriving after unbind
      // cannot reach a target whose fields are now null.
      ivCloseView.setOnClickListener(null);
      ivCloseView = null;
      tvAuthCodeView.setOnClickListener(null);
      tvAuthCodeView = null;
      btnConfirmView.setOnClickListener(null);
      btnConfirmView = null;
      btnLoginView.setOnClickListener(null);
      btnLoginView = null;
      ivPswdEyeView.setOnClickListener(null);
      ivPswdEyeView = null;
      ivDeletePhoneView.setOnClickListener(null);
      ivDeletePhoneView = null;

      // Clearing target last makes this binding reject any later unbind call.
      this.target = null;
    }
  }
}
