/*
 * Binds ForgetPassActivity's annotated fields and its shared onClick handler to the views of its
 * layout under ButterKnife's ViewBinder and Unbinder contracts. bind creates a ForgetPassBinder.
 * Its constructor resolves nine fields and wires five clickable views (close, send code, confirm,
 * password eye, delete phone) to target.onClick through debouncing listeners, keeping those five
 * views. unbind may run once: it nulls the fields and then detaches the five listeners.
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

public class ForgetPassActivity$$ViewBinder<T extends ForgetPassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ForgetPassBinder<>(target, finder, source);
  }

  protected static class ForgetPassBinder<T extends ForgetPassActivity> implements Unbinder {
    protected T target;

    /**
     * Each viewXxx field holds one clickable view, so unbind can remove its listener after the
     * target fields are cleared.
     */
    private View viewIvClose;

    private View viewTvAuthCode;

    private View viewBtnConfirm;

    private View viewIvPswdEye;

    private View viewIvDeletePhone;

    protected ForgetPassBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // When a required id is missing from the layout, this description text appears in the error
      // that is raised.
      view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
      target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
      viewIvClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.edtMob = finder.findRequiredViewAsType(source, R.id.edt_mob, "field 'edtMob'", EditText.class);
      // The activity later replaces this listener: it sets it to null while the countdown runs and
      // attaches itself when the countdown ends, so after the first countdown this view's clicks
      // are no longer debounced.
      view = finder.findRequiredView(source, R.id.tv_auth_code, "field 'tvAuthCode' and method 'onClick'");
      target.tvAuthCode = finder.castView(view, R.id.tv_auth_code, "field 'tvAuthCode'");
      viewTvAuthCode = view;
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
      target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
      viewBtnConfirm = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_pswd_eye, "field 'ivPswdEye' and method 'onClick'");
      target.ivPswdEye = finder.castView(view, R.id.iv_pswd_eye, "field 'ivPswdEye'");
      viewIvPswdEye = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // iv_delete_phone has a click binding but no field, so only its view reference is kept.
      view = finder.findRequiredView(source, R.id.iv_delete_phone, "method 'onClick'");
      viewIvDeletePhone = view;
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
      // A second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivClose = null;
      target.edtMob = null;
      target.tvAuthCode = null;
      target.edtAuthCode = null;
      target.newPass = null;
      target.confirmNewPass = null;
      target.et_username = null;
      target.btnConfirm = null;
      target.ivPswdEye = null;

      viewIvClose.setOnClickListener(null);
      viewIvClose = null;
      // By this point viewTvAuthCode may carry the activity's own listener or none at all, and
      // setting null clears either case.
      viewTvAuthCode.setOnClickListener(null);
      viewTvAuthCode = null;
      viewBtnConfirm.setOnClickListener(null);
      viewBtnConfirm = null;
      viewIvPswdEye.setOnClickListener(null);
      viewIvPswdEye = null;
      viewIvDeletePhone.setOnClickListener(null);
      viewIvDeletePhone = null;

      this.target = null;
    }
  }
}
