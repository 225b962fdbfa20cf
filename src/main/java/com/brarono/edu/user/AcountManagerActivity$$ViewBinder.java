/*
 * ButterKnife-style binder for the account manager screen. The bind method creates an
 * AcountBinding that looks up six required views in the source and stores them in the activity's
 * fields. It also sends clicks on tv_right and tv_bind to the activity's onClick. The unbind
 * method reverses this by nulling the fields and detaching both listeners, and it can run only
 * once per binding.
 */
package com.brarono.edu.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class AcountManagerActivity$$ViewBinder<T extends AcountManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AcountBinding<>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views so that unbind can detach their listeners. A null
   * target means the binding has already been cleared.
   */
  protected static class AcountBinding<T extends AcountManagerActivity> implements Unbinder {
    protected T target;

    private View tvRightView;

    private View tvBindView;

    protected AcountBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.common_title_text = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'common_title_text'", TextView.class);
      View view;
      // The raw view is fetched here, not through the typed lookup, because it is needed both for
      // the cast field and for the click listener. The description string names both uses and
      // appears in the lookup's error if the view is missing.
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
      target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
      tvRightView = view;
      // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick, so a double
      // tap reaches the activity's onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      view = finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onClick'");
      target.tvBind = (TextView) finder.castView(view, R.id.tv_bind, "field 'tvBind'");
      tvBindView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind fails here instead of touching views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.common_title_text = null;
      target.tv_right = null;
      target.rcyView = null;
      target.backImg = null;
      target.ivRight = null;
      target.tvBind = null;

      // Clearing the listeners stops these views from holding the activity through the anonymous
      // listener classes.
      tvRightView.setOnClickListener(null);
      tvRightView = null;
      tvBindView.setOnClickListener(null);
      tvBindView = null;

      this.target = null;
    }
  }
}
