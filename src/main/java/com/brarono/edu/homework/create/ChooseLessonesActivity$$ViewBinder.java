/*
 * Butter Knife binder for ChooseLessonesActivity. back_img and tv_right are each stored as fields
 * and wired as click sources; debouncing listeners forward the clicked view to
 * target.onClick(View), which tells them apart by id. The title text and both RecyclerViews are
 * bound as plain fields. unbind clears all five fields, removes both listeners and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.brarono.edu.homework.create;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class ChooseLessonesActivity$$ViewBinder<T extends ChooseLessonesActivity>
        implements ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ChooseLessonesBinder<>(target, finder, source);
    }

    protected static class ChooseLessonesBinder<T extends ChooseLessonesActivity> implements Unbinder{
        protected T target;
        private  View backView;
        /**
         * backView and rightView are kept only so unbind can detach their listeners.
         */
        private View rightView;

        protected ChooseLessonesBinder(final T target, Finder finder, Object source) {
            this.target = target;
            // The description names both the field and the method; the finder uses it in its error
            // when back_img is missing.
            View backImgView = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
            // castView converts the found view to the field's declared ImageView type.
            target.backImg = finder.castView(backImgView, R.id.back_img, "field 'backImg'");
            backView = backImgView;
            backImgView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Passes the clicked view so one onClick method can serve both buttons.
                    target.onClick(p0);
                }
            });
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            View rightTextView = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
            target.tvRight = finder.castView(rightTextView, R.id.tv_right, "field 'tvRight'");
            rightView = rightTextView;
            rightTextView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // Both lists are required views, so a layout without them fails at bind time.
            target.leftRcy = finder.findRequiredViewAsType(source, R.id.left_rcy, "field 'leftRcy'", RecyclerView.class);
            target.rightRcy = finder.findRequiredViewAsType(source, R.id.right_rcy, "field 'rightRcy'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.backImg = null;
            target.commonTitleText = null;
            target.tvRight = null;
            target.leftRcy = null;
            target.rightRcy = null;

            // Listeners are removed before the references are dropped, so the views no longer call
            // into a released target.
            backView.setOnClickListener(null);
            backView = null;
            rightView.setOnClickListener(null);
            rightView = null;
            target = null;
        }
    }
}
