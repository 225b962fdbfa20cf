/*
 * Binds the views and click handlers of ChooseClassBookActivity for ButterKnife. It stores the
 * back image, title, right text and both list views in the activity's fields, and sends clicks on
 * the back image and the right text to the activity's onClick. The binding keeps those two
 * clickable views so unbind can clear their listeners and null the fields, and unbind is allowed
 * once only.
 */
package com.brarono.edu.classgroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class ChooseClassBookActivity$$ViewBinder<T extends ChooseClassBookActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup runs during construction, so a missing id fails as soon as the activity binds.
    return new ChooseClassBookBinding<>(target, finder, source);
  }

  protected static class ChooseClassBookBinding<T extends ChooseClassBookActivity> implements Unbinder {
    protected T target;

    private View backImgView;

    private View tvRightView;

    protected ChooseClassBookBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The back image is both a field and a click source, so the same view is cast, stored and
      // given a listener.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      // The debouncing listener keeps rapid repeated taps from all reaching onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The two lists get fields only, with no handlers, so unbind has no listener to clear for
      // them.
      target.leftRcy = finder.findRequiredViewAsType(source, R.id.left_rcy, "field 'leftRcy'", RecyclerView.class);
      target.rightRcy = finder.findRequiredViewAsType(source, R.id.right_rcy, "field 'rightRcy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws because target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.leftRcy = null;
      target.rightRcy = null;

      // Detaching the listeners drops the handlers' reference to target from the views.
      backImgView.setOnClickListener(null);
      backImgView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;

      this.target = null;
    }
  }
}
