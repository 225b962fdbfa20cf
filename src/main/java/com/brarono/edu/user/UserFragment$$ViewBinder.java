/*
 * Binds UserFragment's layout views to its fields and routes their clicks to its onClick. bind
 * does all the work in the unbinder's constructor: each view is looked up by resource id in the
 * source, cast and stored on the fragment, and most also get a debouncing click listener. The
 * unbinder keeps its own reference to every view that got a listener, so unbind can clear the
 * fragment's fields and then detach those listeners. Call bind once per view hierarchy and unbind
 * once; a second unbind throws.
 */
package com.brarono.edu.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle for undoing these bindings, so the caller must keep
    // it until the views are torn down.
    return new UserFragmentUnbinder<>(target, finder, source);
  }

  /**
   * A null target field marks an unbinder whose bindings are already cleared.
   */
  protected static class UserFragmentUnbinder<T extends UserFragment> implements Unbinder {
    protected T target;

    /**
     * The raw Views below mirror the fragment's clickable fields because unbind nulls the
     * fragment's fields first and still has to reach these views to remove their listeners.
     */
    private View flMessageView;

    private View sdvPicView;

    private View tvUsernameView;

    private View ivQrView;

    private View relAcountView;

    private View relKadouView;

    private View tvHomeworkRecordView;

    private View tvFeedbackView;

    private View tvChangePswdView;

    private View tvLogoutView;

    private View tvAboutView;

    /**
     * findRequiredView fails if an id is absent from source, so a layout missing any of these ids
     * cannot be bound; the description string names the field and method in that error.
     */
    protected UserFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.fl_message, "field 'flMessage' and method 'onClick'");
      target.flMessage = finder.castView(view, R.id.fl_message, "field 'flMessage'");
      flMessageView = view;
      // DebouncingOnClickListener drops rapid repeat clicks before doClick runs; every listener
      // forwards to the same onClick, which picks its action by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.sdv_pic, "field 'sdvPic' and method 'onClick'");
      target.sdvPic = finder.castView(view, R.id.sdv_pic, "field 'sdvPic'");
      sdvPicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onClick'");
      target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
      tvUsernameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_qr, "field 'ivQr' and method 'onClick'");
      target.ivQr = finder.castView(view, R.id.iv_qr, "field 'ivQr'");
      ivQrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These views are only looked up and cast, with no listener, so the unbinder keeps no
      // separate reference to them.
      target.tvAcountManager = finder.findRequiredViewAsType(source, R.id.tv_acount_manager, "field 'tvAcountManager'", TextView.class);
      target.tvAcountName = finder.findRequiredViewAsType(source, R.id.tv_acount_name, "field 'tvAcountName'", TextView.class);
      view = finder.findRequiredView(source, R.id.rel_acount, "field 'relAcount' and method 'onClick'");
      target.relAcount = finder.castView(view, R.id.rel_acount, "field 'relAcount'");
      relAcountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvKadou = finder.findRequiredViewAsType(source, R.id.tv_kadou, "field 'tvKadou'", TextView.class);
      target.tvKadouSc = finder.findRequiredViewAsType(source, R.id.tv_kadou_sc, "field 'tvKadouSc'", TextView.class);
      view = finder.findRequiredView(source, R.id.rel_kadou, "field 'relKadou' and method 'onClick'");
      target.relKadou = finder.castView(view, R.id.rel_kadou, "field 'relKadou'");
      relKadouView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_homework_record, "field 'tvHomeworkRecord' and method 'onClick'");
      target.tvHomeworkRecord = finder.castView(view, R.id.tv_homework_record, "field 'tvHomeworkRecord'");
      tvHomeworkRecordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onClick'");
      target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
      tvFeedbackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_change_pswd, "field 'tvChangePswd' and method 'onClick'");
      target.tvChangePswd = finder.castView(view, R.id.tv_change_pswd, "field 'tvChangePswd'");
      tvChangePswdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
      target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
      tvLogoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvMsg = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
      // Bound as a plain View with no cast, since the field's type is View.
      target.vhomeworkRecord = finder.findRequiredView(source, R.id.vhomework_record, "field 'vhomeworkRecord'");
      // tv_about has a listener but no field on the fragment, so this unbinder holds the only
      // bound reference to it.
      view = finder.findRequiredView(source, R.id.tv_about, "method 'onClick'");
      tvAboutView = view;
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
      // The target is nulled at the end of unbind, so a repeated call reaches this throw instead
      // of touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Releasing the fields stops the fragment from holding views of a hierarchy that is being
      // torn down.
      target.flMessage = null;
      target.sdvPic = null;
      target.tvUsername = null;
      target.ivQr = null;
      target.tvAcountManager = null;
      target.tvAcountName = null;
      target.relAcount = null;
      target.tvKadou = null;
      target.tvKadouSc = null;
      target.relKadou = null;
      target.tvHomeworkRecord = null;
      target.tvFeedback = null;
      target.tvChangePswd = null;
      target.tvLogout = null;
      target.tvMsg = null;
      target.vhomeworkRecord = null;

      // Each listener captures target, so removing it stops the views from keeping the fragment
      // reachable.
      flMessageView.setOnClickListener(null);
      flMessageView = null;
      sdvPicView.setOnClickListener(null);
      sdvPicView = null;
      tvUsernameView.setOnClickListener(null);
      tvUsernameView = null;
      ivQrView.setOnClickListener(null);
      ivQrView = null;
      relAcountView.setOnClickListener(null);
      relAcountView = null;
      relKadouView.setOnClickListener(null);
      relKadouView = null;
      tvHomeworkRecordView.setOnClickListener(null);
      tvHomeworkRecordView = null;
      tvFeedbackView.setOnClickListener(null);
      tvFeedbackView = null;
      tvChangePswdView.setOnClickListener(null);
      tvChangePswdView = null;
      tvLogoutView.setOnClickListener(null);
      tvLogoutView = null;
      tvAboutView.setOnClickListener(null);
      tvAboutView = null;
      // Done last so the guard above rejects any later unbind.
      this.target = null;
    }
  }
}
