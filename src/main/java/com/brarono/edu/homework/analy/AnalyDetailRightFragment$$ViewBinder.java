/*
 * Binds AnalyDetailRightFragment's one title field to the view with id tv_name_title, and nulls it
 * on unbind. FragmentBinding keeps the target only until unbind, so a second unbind throws
 * IllegalStateException.
 */
package com.brarono.edu.homework.analy;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class AnalyDetailRightFragment$$ViewBinder<T extends AnalyDetailRightFragment>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentBinding<>(target, finder, source);
  }

  protected static class FragmentBinding<T extends AnalyDetailRightFragment>
          implements Unbinder {
    protected T target;

    protected FragmentBinding(T target, Finder finder, Object source) {
      this.target = target;

      // The lookup goes by the tv_name_title id, not by the field's name, and it throws when that
      // id is missing from the layout.
      target.tvAnswerTitle = finder.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvAnswerTitle'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvAnswerTitle = null;

      this.target = null;
    }
  }
}
