/*
 * Links a CopyGroupQrActivity's view fields to views in its layout using ButterKnife, and sends
 * back-button taps to the activity's onClick. bind returns a binding object that finds each
 * required view by id as soon as it is built. The binding keeps the back image view so its click
 * listener can be removed later. unbind clears every field and that listener, and can run only
 * once for each binding.
 */
package com.brarono.edu.classgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class CopyGroupQrActivity$$ViewBinder<T extends CopyGroupQrActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new CopyGroupQrBinding<>(target, finder, source);
    }

    protected static class CopyGroupQrBinding<T extends CopyGroupQrActivity> implements Unbinder {
        protected T target;

        private View backImgView;

        protected CopyGroupQrBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The same view fills the backImg field and receives the click, so it is also stored
            // in backImgView, where unbind can still reach it after the field is nulled.
            view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
            target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
            backImgView = view;
            // A debouncing listener drops taps that arrive before it re-enables, so a quick double
            // tap triggers onBackPressed once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick();
                }
            });
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
            target.txt1 = finder.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
            target.txt2 = finder.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
            target.ivMyqr = finder.findRequiredViewAsType(source, R.id.iv_myqr, "field 'ivMyqr'", ImageView.class);
            target.txt3 = finder.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", TextView.class);
            target.txt4 = finder.findRequiredViewAsType(source, R.id.txt4, "field 'txt4'", TextView.class);
            target.txt5 = finder.findRequiredViewAsType(source, R.id.txt5, "field 'txt5'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // this.target is nulled at the end of unbind, so a second call reaches this check and
            // throws instead of clearing views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.backImg = null;
            target.commonTitleText = null;
            target.tvRight = null;
            target.txt1 = null;
            target.txt2 = null;
            target.ivMyqr = null;
            target.txt3 = null;
            target.txt4 = null;
            target.txt5 = null;

            // Removing the listener stops the view from keeping the activity alive through the
            // anonymous class, which captures target.
            backImgView.setOnClickListener(null);
            backImgView = null;

            this.target = null;
        }
    }
}
