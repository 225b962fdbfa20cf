/*
 * Wires HomeWorkImageFragment's three view fields to views found under a given source, and sends
 * clicks on the logo image to the fragment's onViewClicked. bind creates an ImageFragmentUnbinder
 * whose constructor does every lookup at once. Its unbind later clears those fields and the click
 * listener, and may run only once.
 */
package com.brarono.edu.homework;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.util.widget.FlowLayout;

public class HomeWorkImageFragment$$ViewBinder<T extends HomeWorkImageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ImageFragmentUnbinder<>(target, finder, source);
  }

  protected static class ImageFragmentUnbinder<T extends HomeWorkImageFragment> implements Unbinder {
    protected T target;

    private View viewIvLogo;

    protected ImageFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description text appears in the error Butter Knife raises when the view is missing,
      // naming both the field and the click method that depend on it.
      view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
      target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
      // Kept so unbind can still remove the listener after the target's field has been nulled.
      viewIvLogo = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled,
      // so a double tap opens one popup.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.flLogoImg = finder.findRequiredViewAsType(source, R.id.fl_logo_img, "field 'flLogoImg'", FlowLayout.class);
      target.ivImg = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivLogo = null;
      target.flLogoImg = null;
      target.ivImg = null;

      viewIvLogo.setOnClickListener(null);
      viewIvLogo = null;

      this.target = null;
    }
  }
}
