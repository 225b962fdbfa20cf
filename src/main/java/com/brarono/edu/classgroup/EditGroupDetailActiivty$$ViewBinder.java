/*
 * Links an EditGroupDetailActiivty's fields to views in its layout using ButterKnife, and sends
 * taps on the delete button and the back image to the activity's onClick(View). The constructor
 * finds every required view by id and registers the two debounced listeners. It keeps both
 * clickable views so unbind can detach them. unbind nulls the fields and listeners and throws if
 * called a second time.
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

public class EditGroupDetailActiivty$$ViewBinder<T extends EditGroupDetailActiivty> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new EditGroupDetailBinding<>(target, finder, source);
    }

    protected static class EditGroupDetailBinding<T extends EditGroupDetailActiivty> implements Unbinder {
        protected T target;

        private View btnDeleteView;
        private View backImgView;

        protected EditGroupDetailBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.llItem = finder.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
            View view;
            // btn_delete is both a field and a click source, so it is stored in btnDeleteView as
            // well as cast into target.btnDelete.
            view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
            target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
            btnDeleteView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The tapped view is passed on so onClick can tell the two buttons apart by
                    // id.
                    target.onClick(v);
                }
            });
            target.edtValue = finder.findRequiredViewAsType(source, R.id.edt_value, "field 'edtValue'", EditText.class);
            // back_img has no field on the activity, so this local reference is the only handle
            // unbind has to remove its listener.
            view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
            backImgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // unbind nulls this.target at the end, so a repeat call fails here rather than
            // touching views that were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.commonTitleText = null;
            target.tvTitle = null;
            target.llItem = null;
            target.btnDelete = null;
            target.edtValue = null;

            // Both listeners capture target, so removing them lets the activity be collected after
            // unbinding.
            btnDeleteView.setOnClickListener(null);
            btnDeleteView = null;
            backImgView.setOnClickListener(null);
            backImgView = null;

            this.target = null;
        }
    }
}
