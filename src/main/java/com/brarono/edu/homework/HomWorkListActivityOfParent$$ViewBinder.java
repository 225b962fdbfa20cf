/*
 * Wires the views of the parent homework list screen into the activity's fields for ButterKnife.
 * bind creates a ParentUnbinder. Its constructor looks up each required view in source by id and
 * stores it on the target activity. It also gives the back image, the right-hand title text and
 * the empty-state layout debounced click listeners that all call the target's onViewClicked. The
 * unbinder keeps its own references to those three clickable views, so unbind can detach their
 * listeners after clearing the target's fields.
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

public class HomWorkListActivityOfParent$$ViewBinder<T extends HomWorkListActivityOfParent> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ParentUnbinder<>(target, finder, source);
  }

  protected static class ParentUnbinder<T extends HomWorkListActivityOfParent> implements Unbinder {
    protected T target;

    /**
     * Held here as well as in target.backImg because unbind clears the target field before it
     * removes this view's listener.
     */
    private View backView;

    private View tvRightView;

    private View emptyView;

    protected ParentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the quoted description when the layout has no view with this
      // id, so every bound id must exist in the content view that was set before binding.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backView = view;
      // All three clickable views share onViewClicked, and the activity tells them apart by view
      // id.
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
      target.mRcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'mRcyView'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty' and method 'onViewClicked'");
      target.mRlEmpty = finder.castView(view, R.id.rl_empty, "field 'mRlEmpty'");
      emptyView = view;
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
      // A second call throws, because the first call sets target to null as its last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.mRcyView = null;
      target.tipPic = null;
      target.tvTip = null;
      target.mRlEmpty = null;

      backView.setOnClickListener(null);
      backView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;
      emptyView.setOnClickListener(null);
      emptyView = null;

      this.target = null;
    }
  }
}
