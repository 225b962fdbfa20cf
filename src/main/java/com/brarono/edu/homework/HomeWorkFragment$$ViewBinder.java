/*
 * Connects HomeWorkFragment to its layout. bind() returns a HomeWorkFragmentBinding. Its
 * constructor finds each required view through the Finder and assigns pager, tabLayout,
 * commonTitleText, imgSc, line and groupEmpty on the target. It also attaches debounced click
 * listeners to img_right, iv_teacher and iv_stu, all forwarding to target.onViewClicked. unbind()
 * clears the fields and listeners and throws if called a second time.
 */
package com.brarono.edu.homework;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.brarono.edu.R;

public class HomeWorkFragment$$ViewBinder<T extends HomeWorkFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new HomeWorkFragmentBinding<>(target, finder, source);
    }

    protected static class HomeWorkFragmentBinding<T extends HomeWorkFragment> implements Unbinder {
        protected T target;

        /**
         * The three clickable views are kept so unbind() can remove their listeners; only
         * img_right also backs a target field.
         */
        private View imgScView;
        private View teacherView;
        private View stuView;


        protected HomeWorkFragmentBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType also checks that the found view has the given class, such as
            // ViewPager here.
            target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
            target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            // img_right serves both as the imgSc field and as a click source, so it is found once
            // and reused for both.
            view = finder.findRequiredView(source, R.id.img_right, "field 'imgSc' and method 'onViewClicked'");
            target.imgSc = finder.castView(view, R.id.img_right, "field 'imgSc'");
            imgScView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // line is typed as a plain View on the target, so no class is passed for it.
            target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
            target.groupEmpty = finder.findRequiredViewAsType(source, R.id.group_empty, "field 'groupEmpty'", ScrollView.class);
            // iv_teacher and iv_stu below are click-only: no target field, just a listener and a
            // stored view.
            view = finder.findRequiredView(source, R.id.iv_teacher, "method 'onViewClicked'");
            teacherView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_stu, "method 'onViewClicked'");
            stuView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // this.target is nulled at the end, which makes any repeat call fail here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.pager = null;
            target.tabLayout = null;
            target.commonTitleText = null;
            target.imgSc = null;
            target.line = null;
            target.groupEmpty = null;


            imgScView.setOnClickListener(null);
            imgScView = null;
            teacherView.setOnClickListener(null);
            teacherView = null;
            stuView.setOnClickListener(null);
            stuView = null;

            this.target = null;
        }
    }
}
