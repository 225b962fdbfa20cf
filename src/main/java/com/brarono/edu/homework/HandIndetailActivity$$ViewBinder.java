/*
 * Binds the homework detail screen's views to fields of HandIndetailActivity through ButterKnife,
 * and sends clicks on the people label, the delete button and the back image to the activity's
 * single onClick handler. bind only creates a HandIndetailBinder, whose constructor looks up every
 * view in source and fills the target's fields. The binder keeps its own references to the three
 * clickable views so that unbind can detach their listeners. unbind then clears the fields, and a
 * second unbind call throws.
 */
package com.brarono.edu.homework;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class HandIndetailActivity$$ViewBinder<T extends HandIndetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new HandIndetailBinder<>(target, finder, source);
    }

    /**
     * Holds the target and the clickable views between bind and unbind; a null target marks the
     * binder as already unbound.
     */
    protected static class HandIndetailBinder<T extends HandIndetailActivity> implements Unbinder {
        protected T target;

        private View tvPeopleView;

        private View btnDeleteView;

        private View backImgView;

        protected HandIndetailBinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Reused for each view that needs both a field and a click listener, so the same
            // lookup serves both.
            View view;
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.wname = finder.findRequiredViewAsType(source, R.id.wname, "field 'wname'", TextView.class);
            target.upTime = finder.findRequiredViewAsType(source, R.id.up_time, "field 'upTime'", TextView.class);
            target.rdbSetTime = finder.findRequiredViewAsType(source, R.id.rdb_set_time, "field 'rdbSetTime'", TextView.class);
            target.pubTime = finder.findRequiredViewAsType(source, R.id.pub_time, "field 'pubTime'", TextView.class);
            // The description names both the field and the method, so a missing-view error from
            // findRequiredView says which bindings could not be made.
            view = finder.findRequiredView(source, R.id.tv_people, "field 'tvPeople' and method 'onClick'");
            target.tvPeople = finder.castView(view, R.id.tv_people, "field 'tvPeople'");
            tvPeopleView = view;
            // All three listeners forward to the same onClick, which tells the views apart by id;
            // the debouncing listener drops rapid repeat clicks.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
            target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
            btnDeleteView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // The back image has no field on the activity, only a listener, so only the binder's
            // own reference is kept for unbind.
            view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
            backImgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // Reading the field once lets the null check and the clearing below act on the same
            // target.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.commonTitleText = null;
            target.wname = null;
            target.upTime = null;
            target.rdbSetTime = null;
            target.pubTime = null;
            target.tvPeople = null;
            target.btnDelete = null;

            // Detaching the listeners removes the anonymous classes that capture target, so these
            // views stop calling into the activity after unbind.
            tvPeopleView.setOnClickListener(null);
            tvPeopleView = null;
            btnDeleteView.setOnClickListener(null);
            btnDeleteView = null;
            backImgView.setOnClickListener(null);
            backImgView = null;

            // Nulling target last makes any later unbind hit the IllegalStateException above.
            this.target = null;
        }
    }
}
