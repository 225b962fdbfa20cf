/*
 * Connects SendNoticeActivity's six view fields and three click targets to its layout through
 * ButterKnife's Finder, and releases them on unbind. bind creates a SendNoticeUnbinder whose
 * constructor performs the lookups. ll_obj, btn_send and back_img each get a
 * DebouncingOnClickListener forwarding to the activity's onClick.
 */
package com.brarono.edu.classgroup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class SendNoticeActivity$$ViewBinder<T extends SendNoticeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SendNoticeUnbinder<>(target, finder, source);
  }

  protected static class SendNoticeUnbinder<T extends SendNoticeActivity> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are kept here because unbind cannot reach them through activity
     * fields: those are nulled first, and back_img has no field at all.
     */
    private View llObjView;

    private View btnSendView;

    private View backImgView;

    /**
     * Each lookup is required, so a missing id throws during construction, with the quoted
     * description in the message.
     */
    protected SendNoticeUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.edtTitle = finder.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
      target.edtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
      target.tvSelect = finder.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_obj, "field 'llObj' and method 'onClick'");
      target.llObj = finder.castView(view, R.id.ll_obj, "field 'llObj'");
      llObjView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
      target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
      btnSendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // back_img only gets a listener, not a field, so backImgView is the only reference that lets
      // unbind detach it.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    /**
     * A second call throws, because target is set to null at the end of the first; the activity's
     * fields are nulled before the listeners are detached through the kept references.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.edtTitle = null;
      target.edtContent = null;
      target.tvSelect = null;
      target.llObj = null;
      target.btnSend = null;

      llObjView.setOnClickListener(null);
      llObjView = null;
      btnSendView.setOnClickListener(null);
      btnSendView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
