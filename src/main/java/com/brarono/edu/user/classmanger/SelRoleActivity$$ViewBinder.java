/*
 * Wires SelRoleActivity's annotated fields to its layout through ButterKnife and routes clicks on
 * four views (back image, next button, student row, parent row) to the single onViewClicked, which
 * tells them apart by view id. The binding keeps each clickable view in its own field, so unbind
 * can clear the activity's fields first, then detach each listener, then drop the target. Binding
 * has to follow setContentView, since every lookup is required and fails if its id is absent from
 * the current layout.
 */
package com.brarono.edu.user.classmanger;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;

/**
 * bind does no lookup itself; all the work happens in the SelBinding constructor, so the returned
 * Unbinder owns every reference it made.
 */
public class SelRoleActivity$$ViewBinder<T extends SelRoleActivity> implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new SelBinding<>(target, finder, source);
    }

    protected static class SelBinding<T extends SelRoleActivity> implements Unbinder {
        //unbind()方法中所有注入的方法都要与解除这个方法进行相互对应
        protected T target;
        /**
         * There is one field per view that received a listener; views bound without a click
         * handler need no entry here, since unbind only nulls their target fields.
         */
        private View viewBackImg;
        private View viewBtnNext;
        private View viewLinParent;
        private View viewLinStu;

        protected SelBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
            target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
            viewBackImg = view;
            // Each listener forwards the clicked view, so onViewClicked switches on its id to
            // decide between going back, moving on, or choosing a role.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
            target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
            // findRequiredViewAsType looks up and casts in one call; the class argument makes a
            // layout view of another type fail here with the description text rather than later.
            target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", ConstraintLayout.class);
            target.sdvPic = finder.findRequiredViewAsType(source, R.id.sdv_pic, "field 'sdvPic'", SimpleDraweeView.class);
            target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
            target.tvRStudent = finder.findRequiredViewAsType(source, R.id.tv_r_student, "field 'tvRStudent'", TextView.class);
            target.tvRFal = finder.findRequiredViewAsType(source, R.id.tv_r_fal, "field 'tvRFal'", TextView.class);
            view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
            target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
            viewBtnNext = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // The two role rows are clickable containers, so tapping anywhere inside one selects
            // that role in the activity.
            view = finder.findRequiredView(source, R.id.lin_stu, "field 'linStu' and method 'onViewClicked'");
            target.linStu = finder.castView(view, R.id.lin_stu, "field 'linStu'");
            viewLinStu = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.lin_parent, "field 'linParent' and method 'onViewClicked'");
            target.linParent = finder.castView(view, R.id.lin_parent, "field 'linParent'");
            viewLinParent = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.imgStu = finder.findRequiredViewAsType(source, R.id.img_stu, "field 'imgStu'", ImageView.class);
            target.imgFal = finder.findRequiredViewAsType(source, R.id.img_fal, "field 'imgFal'", ImageView.class);
        }

        @Override
        public void unbind() {
            // Target is nulled as the final step, so a second call to unbind throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.backImg = null;
            target.commonTitleText = null;
            target.ivRight = null;
            target.tvRight = null;
            target.titleHead = null;
            target.sdvPic = null;
            target.tvClass = null;
            target.tvRStudent = null;
            target.tvRFal = null;
            target.btnNext = null;
            target.linStu = null;
            target.linParent = null;
            target.imgStu = null;
            target.imgFal = null;

            // Listeners are removed after the target fields are cleared; the view fields are still
            // set at this point, which is why they are kept apart from the activity's fields.
            viewBackImg.setOnClickListener(null);
            viewBackImg = null;
            viewBtnNext.setOnClickListener(null);
            viewBtnNext = null;
            viewLinStu.setOnClickListener(null);
            viewLinStu = null;
            viewLinParent.setOnClickListener(null);
            viewLinParent = null;
            target = null;
        }
    }
}
