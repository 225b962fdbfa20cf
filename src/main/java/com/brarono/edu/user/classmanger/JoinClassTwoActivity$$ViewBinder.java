/*
 * Connects JoinClassTwoActivity's annotated view fields and its click handler to the views of its
 * inflated layout, using ButterKnife. bind creates a JoinClassBinding, whose constructor looks up
 * each view by id, casts it into the matching target field, and routes clicks on the back image
 * and join button to onViewClicked. unbind later reverses every assignment.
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

public class JoinClassTwoActivity$$ViewBinder<T extends JoinClassTwoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new JoinClassBinding<>(target, finder, source);
    }

    /**
     * Holds the activity plus the two clickable views, so unbind can detach their listeners after
     * the activity's own fields are already nulled.
     */
    protected static class JoinClassBinding<T extends JoinClassTwoActivity> implements Unbinder {
        protected T target;

        private View viewBackImg;
        private View viewBtnJoin;


        protected JoinClassBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView throws an exception naming this description if the layout lacks the
            // id, so a missing view surfaces at bind time rather than as a later null.
            view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
            target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
            viewBackImg = view;
            // The listener captures the constructor's final target, not the field, so it keeps the
            // activity reachable until unbind removes it; DebouncingOnClickListener filters rapid
            // repeated taps before calling doClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
            target.sdvPic = finder.findRequiredViewAsType(source, R.id.sdv_pic, "field 'sdvPic'", SimpleDraweeView.class);
            target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
            target.edtUsrname = finder.findRequiredViewAsType(source, R.id.edt_usrname, "field 'edtUsrname'", EditText.class);
            target.ivDeletePhone = finder.findRequiredViewAsType(source, R.id.iv_delete_phone, "field 'ivDeletePhone'", ImageView.class);
            target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
            view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
            target.btnJoin = finder.castView(view, R.id.btn_join, "field 'btnJoin'");
            viewBtnJoin = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind finds target already null and throws, because the last step below
            // clears it.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.backImg = null;
            target.commonTitleText = null;
            target.tvRight = null;
            target.sdvPic = null;
            target.tvClass = null;
            target.edtUsrname = null;
            target.ivDeletePhone = null;
            target.edtPassword = null;
            target.btnJoin = null;

            // Removing the listeners drops the anonymous classes and, with them, their captured
            // reference to the activity.
            viewBackImg.setOnClickListener(null);
            viewBackImg = null;
            viewBtnJoin.setOnClickListener(null);
            viewBtnJoin = null;

            target = null;
        }
    }
}
