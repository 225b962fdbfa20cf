/*
 * Binds MyInfoActivity's layout views to its fields and routes clicks on four of them to
 * onViewClicked. bind creates a MyInfoBinding, whose constructor looks up each view by id in the
 * source through the Finder and assigns it to the target. It also keeps the four clickable views
 * in its own fields so that unbind can detach their listeners. unbind clears every bound field and
 * then nulls the target, so it may run only once per binding.
 */
package com.brarono.edu.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * Receives the activity as target and returns an Unbinder, which the caller keeps so it can clear
 * the bindings later.
 */
public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MyInfoActivity$$ViewBinder.MyInfoBinding<>(target, finder, source);
  }

  /**
   * Holds the bound target until unbind; the target field doubles as the "still bound" flag.
   */
  protected static class MyInfoBinding<T extends MyInfoActivity> implements Unbinder {
    protected T target;

    /**
     * This field and the next three keep the back_img, tv_head, tv_name and tv_card views so their
     * listeners can be removed in unbind.
     */
    private View view2131296341;

    private View view2131296917;

    private View view2131296945;

    private View view2131296890;

    protected MyInfoBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails at bind time if the id is missing or the view has another type;
      // the quoted text is the description used in that error.
      target.common_title_text = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'common_title_text'", TextView.class);
      // Views with click handlers are fetched as plain View first, because the same view is both
      // cast into the field and given a listener.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
      view2131296341 = view;
      // The debouncing listener ignores rapid repeat clicks until the current one has been
      // handled, so onViewClicked is not run twice for a double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.sdvPic = finder.findRequiredViewAsType(source, R.id.sdv_pic, "field 'sdvPic'", SimpleDraweeView.class);
      view = finder.findRequiredView(source, R.id.tv_head, "field 'tvHead' and method 'onViewClicked'");
      target.tvHead = (TextView) finder.castView(view, R.id.tv_head, "field 'tvHead'");
      view2131296917 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
      target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
      view2131296945 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mRcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'mRcyView'", SuperRecyclerView.class);
      target.tvPEmpty = finder.findRequiredViewAsType(source, R.id.tv_p_empty, "field 'tvPEmpty'", TextView.class);
      target.rcyViewChil = finder.findRequiredViewAsType(source, R.id.rcy_view_chil, "field 'rcyViewChil'", SuperRecyclerView.class);
      target.tvCEmpty = finder.findRequiredViewAsType(source, R.id.tv_c_empty, "field 'tvCEmpty'", TextView.class);
      target.rcyViewGroup = finder.findRequiredViewAsType(source, R.id.rcy_view_group, "field 'rcyViewGroup'", SuperRecyclerView.class);
      target.tvGEmpty = finder.findRequiredViewAsType(source, R.id.tv_g_empty, "field 'tvGEmpty'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_card, "field 'tvCard' and method 'onViewClicked'");
      target.tvCard = (TextView) finder.castView(view, R.id.tv_card, "field 'tvCard'");
      view2131296890 = view;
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
      // A second unbind reaches this check with target already null and fails instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.common_title_text = null;
      target.backImg = null;
      target.tvRight = null;
      target.sdvPic = null;
      target.tvHead = null;
      target.tvName = null;
      target.mRcyView = null;
      target.tvPEmpty = null;
      target.rcyViewChil = null;
      target.tvCEmpty = null;
      target.rcyViewGroup = null;
      target.tvGEmpty = null;
      target.tvCard = null;

      // Removing the listeners drops the anonymous classes that reference target, so the views no
      // longer reach the activity through them.
      view2131296341.setOnClickListener(null);
      view2131296341 = null;
      view2131296917.setOnClickListener(null);
      view2131296917 = null;
      view2131296945.setOnClickListener(null);
      view2131296945 = null;
      view2131296890.setOnClickListener(null);
      view2131296890 = null;

      this.target = null;
    }
  }
}
