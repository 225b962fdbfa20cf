/*
 * Wires CopyClassActivity's annotated fields to views in its layout, routes clicks on four of them
 * to the activity's onClick, and undoes all of it on unbind. bind creates an unbinder whose
 * constructor does every lookup at once. It assigns twenty fields and keeps the four clickable
 * views so their listeners can be removed later. unbind clears the same twenty fields and the
 * listeners, then drops the target, so a second unbind throws.
 */
package com.brarono.edu.classgroup;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;

public class CopyClassActivity$$ViewBinder<T extends CopyClassActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Returns a new unbinder on each call, and the bindings exist as soon as it is constructed, so
    // the caller must keep it to release them.
    return new CopyClassViewUnbinder<>(target, finder, source);
  }

  protected static class CopyClassViewUnbinder<T extends CopyClassActivity>
          implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats a null here as the sign that it has
     * already run.
     */
    protected T target;
    /**
     * The four views below are held only so unbind can detach the click listeners set in the
     * constructor.
     */
    private View viewBackImg;
    private View viewSdvPic;
    private View viewBtnConfirm;
    private View viewTvGrade;

    protected CopyClassViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is missing from the source; the description names both
      // the field and the method, so the error points at the broken binding.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      viewBackImg = view;
      // The debouncing listener ignores a click that arrives while an earlier one is still
      // pending, so a double tap does not run onClick twice. Every handler here forwards the
      // clicked view to the same onClick, which switches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.tvCard = finder.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
      target.edtUsrname = finder.findRequiredViewAsType(source, R.id.edt_usrname, "field 'edtUsrname'", EditText.class);
      view = finder.findRequiredView(source, R.id.sdv_pic, "field 'sdvPic' and method 'onClick'");
      target.sdvPic = finder.castView(view, R.id.sdv_pic, "field 'sdvPic'");
      viewSdvPic = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
      target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
      viewBtnConfirm = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.logo = finder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
      target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.tvNick = finder.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
      target.edtNick = finder.findRequiredViewAsType(source, R.id.edt_nick, "field 'edtNick'", EditText.class);
      target.tvNums = finder.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
      target.llCamera = finder.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
      target.tvBook = finder.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
      // The field llBook is looked up under the lin_grade id, so the field name and the id differ.
      target.llBook = finder.findRequiredViewAsType(source, R.id.lin_grade, "field 'llBook'", LinearLayout.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onClick'");
      target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
      viewTvGrade = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvCe = finder.findRequiredViewAsType(source, R.id.tv_ce, "field 'tvCe'", TextView.class);
      target.tvBookname = finder.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookname'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.ivRight = null;
      target.tvRight = null;
      target.tvCard = null;
      target.edtUsrname = null;
      target.sdvPic = null;
      target.btnConfirm = null;
      target.logo = null;
      target.name = null;
      target.tvNick = null;
      target.edtNick = null;
      target.tvNums = null;
      target.llCamera = null;
      target.tvBook = null;
      target.llBook = null;
      target.tvTip = null;
      target.tvGrade = null;
      target.tvCe = null;
      target.tvBookname = null;

      // Removing the listeners stops the anonymous handlers, which capture target, from calling
      // onClick after unbind.
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;
      viewSdvPic.setOnClickListener(null);
      viewSdvPic = null;
      viewBtnConfirm.setOnClickListener(null);
      viewBtnConfirm = null;
      viewTvGrade.setOnClickListener(null);
      viewTvGrade = null;

      this.target = null;
    }
  }
}
