/*
 * Binds the homework list screen's views to fields of HomWorkListActivity through ButterKnife.
 * Clicks on the back image, the right title-bar text and the empty-state layout go to the
 * activity's onViewClicked. The binder's constructor finds each view in source, casts it into its
 * field and, for the three clickable views, attaches a debouncing listener and keeps the view for
 * unbind. unbind nulls every field, detaches those listeners and clears target, so it works only
 * once.
 */
package com.brarono.edu.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class HomWorkListActivity$$ViewBinder<T extends HomWorkListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new HomWorkListBinder<>(target, finder, source);
    }

    /**
     * Keeps the target plus the three clickable views; once target is null, further unbind calls
     * throw.
     */
    protected static class HomWorkListBinder<T extends HomWorkListActivity> implements Unbinder {
        protected T target;

        private View backImgView;

        private View tvRightView;

        private View rlEmptyView;

        protected HomWorkListBinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Holds each view that gets both a field and a listener, so it is looked up only once.
            View view;
            // findRequiredView fails with a message naming the field and method when the id is
            // absent from source.
            view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
            target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
            backImgView = view;
            // The same onViewClicked receives every click and switches on the view id; debouncing
            // drops quick repeat taps.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
            target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
            tvRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // The list and the empty-state views are bound as fields only; which one is visible is
            // decided by the activity.
            target.mRcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'mRcyView'", SuperRecyclerView.class);
            target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
            target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
            // The empty layout gets both a field and a listener, so its view is also kept for
            // unbind.
            view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty' and method 'onViewClicked'");
            target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
            rlEmptyView = view;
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
            // Guards against unbinding twice: the target is cleared at the end of the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.backImg = null;
            target.commonTitleText = null;
            target.tvRight = null;
            target.mRcyView = null;
            target.tipPic = null;
            target.tvTip = null;
            target.mRlEmpty = null;

            // Removing the listeners stops the captured target from receiving clicks after unbind.
            backImgView.setOnClickListener(null);
            backImgView = null;
            tvRightView.setOnClickListener(null);
            tvRightView = null;
            rlEmptyView.setOnClickListener(null);
            rlEmptyView = null;

            // Clearing last turns any later unbind into the IllegalStateException above.
            this.target = null;
        }
    }
}
