/*
 * Binds NewsDetailActivity's title TextView by id from source when bind creates the unbinder.
 * unbind sets that field and the unbinder's own target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.brarono.edu.news;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityViewUnbinder<>(target, finder, source);
  }

  protected static class ActivityViewUnbinder<T extends NewsDetailActivity> implements Unbinder {
    protected T target;

    protected ActivityViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The lookup is required. If the id is missing, the error names the quoted field.
      target.common_title_text = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'common_title_text'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.common_title_text = null;

      this.target = null;
    }
  }
}
