/*
 * Attaches LoginActivity's layout views to its fields and sends their taps back to it, then undoes
 * both on unbind. bind creates a Binding. The Binding constructor finds each view by resource id
 * in source and stores it in the matching target field. It gives ten of those views a debounced
 * click listener that forwards to target.onClick, and gives the logo a long-click listener that
 * forwards to onViewLongClick. unbind nulls the target's fields, removes those listeners and
 * clears the target, so it can run only once.
 */
package com.brarono.edu.user.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

/**
 * The bound T extends LoginActivity so the Binding can write straight into the activity's
 * package-private view fields and call its handlers.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * The Binding is returned as the Unbinder and no reference to it is kept here, so the caller
   * must hold it to release the views later.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the target, plus its own reference to each view that gets a listener, so unbind can
   * still reach those views after it has nulled the target's fields.
   */
  protected static class Binding<T extends LoginActivity> implements Unbinder {
    /**
     * This is set to null at the end of unbind, and the guard there uses that null to reject a
     * second unbind.
     */
    protected T target;

    /**
     * This and the next ten fields repeat views that are also stored on the target; unbind uses
     * them to detach listeners.
     */
    private View forgetView;

    private View loginView;

    private View regView;

    private View closeView;

    private View pswdEyeView;

    private View accountView;

    private View mobView;

    private View deletePhoneView;

    private View deleteView;

    private View authCodeView;

    private View logoView;

    /**
     * Every lookup here is required, so a missing id fails at bind time with the quoted field text
     * in the message rather than leaving a null field to crash later.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // Lookup and cast in one step, used for views that need a field but no listener.
      target.edtUsrname = finder.findRequiredViewAsType(source, R.id.edt_usrname, "field 'edtUsrname'", EditText.class);
      target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
      // view is reused for each clickable view: it is found once, cast into the target field, kept
      // in a Binding field, and then given its listener.
      View view;
      view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
      target.tvForget = (TextView) finder.castView(view, R.id.tv_forget, "field 'tvForget'");
      this.forgetView = view;
      // A DebouncingOnClickListener drops a click that arrives before the main thread has run
      // again after the previous one, so a fast double tap on login sends one request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All ten click listeners call the same onClick, which picks the action from the view
          // id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
      target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
      this.loginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onClick'");
      target.btnReg = (TextView) finder.castView(view, R.id.btn_reg, "field 'btnReg'");
      this.regView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
      target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
      this.closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_pswd_eye, "field 'ivPswdEye' and method 'onClick'");
      target.ivPswdEye = (ImageView) finder.castView(view, R.id.iv_pswd_eye, "field 'ivPswdEye'");
      this.pswdEyeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvLoginTitle = finder.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onClick'");
      target.tvAccount = (TextView) finder.castView(view, R.id.tv_account, "field 'tvAccount'");
      this.accountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_mob, "field 'tvMob' and method 'onClick'");
      target.tvMob = (TextView) finder.castView(view, R.id.tv_mob, "field 'tvMob'");
      this.mobView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvPhoneNotice = finder.findRequiredViewAsType(source, R.id.tv_phone_notice, "field 'tvPhoneNotice'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_delete_phone, "field 'ivDeletePhone' and method 'onClick'");
      target.ivDeletePhone = (ImageView) finder.castView(view, R.id.iv_delete_phone, "field 'ivDeletePhone'");
      this.deletePhoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.linName = finder.findRequiredViewAsType(source, R.id.lin_name, "field 'linName'", LinearLayout.class);
      target.linPassowrd = finder.findRequiredViewAsType(source, R.id.lin_passowrd, "field 'linPassowrd'", LinearLayout.class);
      target.edtMob = finder.findRequiredViewAsType(source, R.id.edt_mob, "field 'edtMob'", EditText.class);
      view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
      target.ivDelete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
      this.deleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.linMob = finder.findRequiredViewAsType(source, R.id.lin_mob, "field 'linMob'", LinearLayout.class);
      // v2 is declared as a plain View, so findRequiredView is enough and no cast is needed.
      target.v2 = finder.findRequiredView(source, R.id.v_2, "field 'v2'");
      target.edtAuthCode = finder.findRequiredViewAsType(source, R.id.edt_auth_code, "field 'edtAuthCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_auth_code, "field 'tvAuthCode' and method 'onClick'");
      target.tvAuthCode = (TextView) finder.castView(view, R.id.tv_auth_code, "field 'tvAuthCode'");
      this.authCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.linCode = finder.findRequiredViewAsType(source, R.id.lin_code, "field 'linCode'", LinearLayout.class);
      target.imgLeft = finder.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
      target.imgRight = finder.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
      view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo' and method 'onViewLongClick'");
      target.imgLogo = (ImageView) finder.castView(view, R.id.img_logo, "field 'imgLogo'");
      this.logoView = view;
      // The long click is not debounced. Its result is whatever onViewLongClick returns, and false
      // leaves the event unconsumed.
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.onViewLongClick(p0);
        }
      });
    }

    /**
     * Order matters: target fields are cleared first, then listeners are removed through the
     * Binding's own view references, and target is cleared last.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here instead of hitting null views
      // below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtUsrname = null;
      target.edtPassword = null;
      target.tvForget = null;
      target.btnLogin = null;
      target.btnReg = null;
      target.ivClose = null;
      target.ivPswdEye = null;
      target.tvLoginTitle = null;
      target.tvAccount = null;
      target.tvMob = null;
      target.tvPhoneNotice = null;
      target.ivDeletePhone = null;
      target.linName = null;
      target.linPassowrd = null;
      target.edtMob = null;
      target.ivDelete = null;
      target.linMob = null;
      target.v2 = null;
      target.edtAuthCode = null;
      target.tvAuthCode = null;
      target.linCode = null;
      target.imgLeft = null;
      target.imgRight = null;
      target.imgLogo = null;

      // Removing each listener drops an anonymous class that holds the target, so the views stop
      // keeping the activity reachable.
      this.forgetView.setOnClickListener(null);
      this.forgetView = null;
      this.loginView.setOnClickListener(null);
      this.loginView = null;
      this.regView.setOnClickListener(null);
      this.regView = null;
      this.closeView.setOnClickListener(null);
      this.closeView = null;
      this.pswdEyeView.setOnClickListener(null);
      this.pswdEyeView = null;
      this.accountView.setOnClickListener(null);
      this.accountView = null;
      this.mobView.setOnClickListener(null);
      this.mobView = null;
      this.deletePhoneView.setOnClickListener(null);
      this.deletePhoneView = null;
      this.deleteView.setOnClickListener(null);
      this.deleteView = null;
      this.authCodeView.setOnClickListener(null);
      this.authCodeView = null;
      this.logoView.setOnLongClickListener(null);
      this.logoView = null;

      // Clearing target last is what arms the guard for any later call.
      this.target = null;
    }
  }
}
