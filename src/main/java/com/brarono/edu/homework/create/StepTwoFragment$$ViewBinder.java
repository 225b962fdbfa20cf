/*
 * Binds the views of a StepTwoFragment and routes their clicks to its onClick. bind creates a
 * ViewBinding, whose constructor looks up thirteen views by id in the source and stores them in
 * the fragment's fields. It also puts a debouncing click listener on eight of those views. unbind
 * later nulls those fields and removes the listeners. It may run once per binding and throws if
 * called again.
 */
package com.brarono.edu.homework.create;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.util.widget.GridViewForScroll;

/**
 * Each bind call builds a fresh ViewBinding, and the returned Unbinder is the only handle for
 * clearing that target's views later.
 */
public class StepTwoFragment$$ViewBinder<T extends StepTwoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  /**
   * Holds the target plus its own reference to every clickable view, so unbind can still reach
   * those views after the target's fields are nulled.
   */
  protected static class ViewBinding<T extends StepTwoFragment> implements Unbinder {
    protected T target;

    /**
     * This and the seven fields below it duplicate the target's clickable views only so that
     * unbind can detach their listeners; the grids and plain labels have no counterpart because
     * nothing is attached to them.
     */
    private View viewTvClass;

    private View viewTvOneStyle;

    private View viewTvTwoStyle;

    private View viewTvThreeStyle;

    private View viewBtnNext;

    private View viewTvOneStyleValue;

    private View viewTvTwoStyleValue;

    private View viewTvThreeStyleValue;

    /**
     * The order of lookups follows the target's fields, not the layout. Each lookup is required,
     * so a layout lacking any of these ids makes construction fail with an exception that quotes
     * the description string, such as "field 'tvClass'".
     */
    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the click method because this one view serves
      // both bindings.
      view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onClick'");
      target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
      viewTvClass = view;
      // Every clickable view forwards to the same target.onClick, which tells them apart by view
      // id; the debouncing listener drops a click that arrives while an earlier one is still being
      // handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_one_style, "field 'tvOneStyle' and method 'onClick'");
      target.tvOneStyle = finder.castView(view, R.id.tv_one_style, "field 'tvOneStyle'");
      viewTvOneStyle = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The grids and the tvTwo and tvThree labels are only looked up and cast to the field's
      // type, with no listener, so they need no entry in unbind's listener cleanup.
      target.gridOne = finder.findRequiredViewAsType(source, R.id.grid_one, "field 'gridOne'", GridViewForScroll.class);
      target.tvTwo = finder.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_two_style, "field 'tvTwoStyle' and method 'onClick'");
      target.tvTwoStyle = finder.castView(view, R.id.tv_two_style, "field 'tvTwoStyle'");
      viewTvTwoStyle = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.gridTwo = finder.findRequiredViewAsType(source, R.id.grid_two, "field 'gridTwo'", GridViewForScroll.class);
      target.tvThree = finder.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_three_style, "field 'tvThreeStyle' and method 'onClick'");
      target.tvThreeStyle = finder.castView(view, R.id.tv_three_style, "field 'tvThreeStyle'");
      viewTvThreeStyle = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.gridThree = finder.findRequiredViewAsType(source, R.id.grid_three, "field 'gridThree'", GridViewForScroll.class);
      view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
      target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
      viewBtnNext = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_one_style_value, "field 'tvOneStyleValue' and method 'onClick'");
      target.tvOneStyleValue = finder.castView(view, R.id.tv_one_style_value, "field 'tvOneStyleValue'");
      viewTvOneStyleValue = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_two_style_value, "field 'tvTwoStyleValue' and method 'onClick'");
      target.tvTwoStyleValue = finder.castView(view, R.id.tv_two_style_value, "field 'tvTwoStyleValue'");
      viewTvTwoStyleValue = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_three_style_value, "field 'tvThreeStyleValue' and method 'onClick'");
      target.tvThreeStyleValue = finder.castView(view, R.id.tv_three_style_value, "field 'tvThreeStyleValue'");
      viewTvThreeStyleValue = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Reads target into a local first so the null check and all the clearing use one consistent
     * value.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling all thirteen target fields keeps the fragment from holding views after its view is
      // destroyed.
      target.tvClass = null;
      target.tvOneStyle = null;
      target.gridOne = null;
      target.tvTwo = null;
      target.tvTwoStyle = null;
      target.gridTwo = null;
      target.tvThree = null;
      target.tvThreeStyle = null;
      target.gridThree = null;
      target.btnNext = null;
      target.tvOneStyleValue = null;
      target.tvTwoStyleValue = null;
      target.tvThreeStyleValue = null;

      // Removing each listener breaks the link from the view back to the anonymous listener, which
      // captures target.
      viewTvClass.setOnClickListener(null);
      viewTvClass = null;
      viewTvOneStyle.setOnClickListener(null);
      viewTvOneStyle = null;
      viewTvTwoStyle.setOnClickListener(null);
      viewTvTwoStyle = null;
      viewTvThreeStyle.setOnClickListener(null);
      viewTvThreeStyle = null;
      viewBtnNext.setOnClickListener(null);
      viewBtnNext = null;
      viewTvOneStyleValue.setOnClickListener(null);
      viewTvOneStyleValue = null;
      viewTvTwoStyleValue.setOnClickListener(null);
      viewTvTwoStyleValue = null;
      viewTvThreeStyleValue.setOnClickListener(null);
      viewTvThreeStyleValue = null;

      // Cleared last, so a repeat call hits the check at the top.
      this.target = null;
    }
  }
}
