/*
 * Butter Knife binder for AddNewHomeworkActivity. bind builds an AddNewHomeworkBinder, which
 * stores the title text and container views into the activity's fields. It also routes back_img
 * clicks to target.onClick through a debouncing listener. unbind reverses this: it clears the
 * fields, detaches the listener and drops the target.
 */
package com.brarono.edu.homework.create;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class AddNewHomeworkActivity$$ViewBinder<T extends AddNewHomeworkActivity>
        implements ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AddNewHomeworkBinder<>(target, finder, source);
    }

    protected static  class AddNewHomeworkBinder<T extends AddNewHomeworkActivity> implements Unbinder  {
        protected T target;
        /**
         * Kept only so unbind can detach its click listener.
         */
        private View backView;

        protected AddNewHomeworkBinder(final  T target, Finder finder, Object source) {
            this.target = target;
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
            // The description string is used in the finder's error when the required view is
            // absent.
            backView = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick();
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind fails here because target was nulled by the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.commonTitleText = null;
            target.container = null;
            backView.setOnClickListener(null);
            backView = null;
            target = null;
        }
    }
}
