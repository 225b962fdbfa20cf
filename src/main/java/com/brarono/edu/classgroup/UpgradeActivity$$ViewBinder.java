/*
 * Binds UpgradeActivity's eight annotated fields to views found by id in source. It wires clicks
 * on back_img, btn_up and tv_grade to the activity's onClick, each through a debouncing listener
 * that passes the clicked view. The three clickable views are also kept in the unbinder, so unbind
 * can remove their listeners after clearing every bound field. unbind nulls target last, so a
 * second call finds it null and throws.
 */
package com.brarono.edu.classgroup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class UpgradeActivity$$ViewBinder<T extends UpgradeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new UpgradeActivityUnbinder<>(target, finder, source);
  }

  protected static class UpgradeActivityUnbinder<T extends UpgradeActivity> implements Unbinder {
    /**
     * Cleared at the end of unbind; a null here marks the bindings as already released.
     */
    protected T target;

    private View view2131296341;

    private View view2131296375;

    private View view2131296915;

    protected UpgradeActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with its description text when the id is absent, so all these
      // ids must exist in the layout being bound.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      // castView checks the found view against ImageView and names backImg in the error if the
      // view has another type.
      target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
      view2131296341 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onClick'");
      target.btnUp = (Button) finder.castView(view, R.id.btn_up, "field 'btnUp'");
      view2131296375 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onClick'");
      target.tvGrade = (TextView) finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
      view2131296915 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvBook = finder.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
      target.tvCe = finder.findRequiredViewAsType(source, R.id.tv_ce, "field 'tvCe'", TextView.class);
      target.tvBookname = finder.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookname'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.backImg = null;
      target.commonTitleText = null;
      target.tvTip = null;
      target.btnUp = null;
      target.tvGrade = null;
      target.tvBook = null;
      target.tvCe = null;
      target.tvBookname = null;

      // Detaching the listeners drops their captured reference to target, and then the kept views
      // are released as well.
      view2131296341.setOnClickListener(null);
      view2131296341 = null;
      view2131296375.setOnClickListener(null);
      view2131296375 = null;
      view2131296915.setOnClickListener(null);
      view2131296915 = null;

      this.target = null;
    }
  }
}
