/*
 * Binds the views of a CreatClassActivity layout to its fields and routes clicks on the back
 * image, the logo picture and the confirm button to its onClick method. bind returns a
 * CreatClassUnbinder. Its constructor performs the lookups and attaches listeners, and its unbind
 * nulls the fields and detaches the listeners. unbind must run after binding and only once,
 * because a second call throws.
 */
package com.brarono.edu.user.classmanger;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;

public class CreatClassActivity$$ViewBinder<T extends CreatClassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned unbinder keeps the target and the three clickable views so it can reverse the
    // binding later.
    return new CreatClassActivity$$ViewBinder.CreatClassUnbinder<>(target, finder, source);
  }

  protected static class CreatClassUnbinder<T extends CreatClassActivity> implements Unbinder {
    private View backImgView;

    /**
     * Each of these view fields exists only so unbind can remove the matching click listener.
     */
    private View btnConfirmView;

    private View sdvPicView;

    protected T target;

    protected CreatClassUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      // Debouncing ignores a click that follows immediately after one already handled, so a double
      // tap on back or confirm acts once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // Each required lookup fails with the quoted field description when the id is missing from
      // the layout.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.tvCard = finder.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
      target.edtUsrname = finder.findRequiredViewAsType(source, R.id.edt_usrname, "field 'edtUsrname'", EditText.class);
      // The logo picture is both a bound field and a click target, so it is found once and then
      // cast, with the view kept for unbind.
      view = finder.findRequiredView(source, R.id.sdv_pic, "field 'sdvPic' and method 'onClick'");
      target.sdvPic = (SimpleDraweeView) finder.castView(view, R.id.sdv_pic, "field 'sdvPic'");
      sdvPicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // Confirm clicks go to the same onClick method as the other two views, which switches on the
      // view id.
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
      target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
      btnConfirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means bindings were already cleared, so a second unbind is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.ivRight = null;
      target.tvRight = null;
      target.tvCard = null;
      target.edtUsrname = null;
      target.sdvPic = null;
      target.btnConfirm = null;

      // Detaching the listeners removes their references to the target, so the views stop holding
      // the activity.
      backImgView.setOnClickListener(null);
      backImgView = null;
      sdvPicView.setOnClickListener(null);
      sdvPicView = null;
      btnConfirmView.setOnClickListener(null);
      btnConfirmView = null;

      // Clearing the target makes any later unbind call fail the guard above.
      this.target = null;
    }
  }
}
