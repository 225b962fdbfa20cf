/*
 * Binds the activity's loading overlay field to its view and clears it again. bind returns an
 * unbinder whose constructor finds the required frame layout by id and stores it in the target;
 * unbind nulls that field and the held target.
 */
package com.brarono.edu.media.video;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class TempVideoPreviewActivity$$ViewBinder<T extends TempVideoPreviewActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FrLoadingUnbinder<>(target, finder, source);
  }

  protected static class FrLoadingUnbinder<T extends TempVideoPreviewActivity> implements Unbinder {
    protected T target;

    protected FrLoadingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.frLoading = null;

      this.target = null;
    }
  }
}
