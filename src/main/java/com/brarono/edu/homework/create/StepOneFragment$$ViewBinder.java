/*
 * Binds StepOneFragment's layout views into its fields and wires click listeners to its onClick
 * methods, then undoes both. bind creates a FragmentUnbinder whose constructor does all the
 * lookups. The returned Unbinder keeps the clickable views so that unbind can detach their
 * listeners and null the target's fields. unbind may run only once per binding.
 */
package com.brarono.edu.homework.create;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.util.widget.GridViewForScroll;

public class StepOneFragment$$ViewBinder<T extends com.brarono.edu.homework.create.StepOneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends com.brarono.edu.homework.create.StepOneFragment> implements Unbinder {
    protected T target;

    /**
     * These hold each view that was given a listener, kept only so unbind can clear that listener
     * later.
     */
    private View viewUpTime;

    private View viewRightNow;

    private View viewSetTime;

    private View viewPubTime;

    private View viewNext;

    /**
     * Each lookup is required, so a missing id or a view of the wrong type makes Finder fail here,
     * before any later field is set.
     */
    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.wname = finder.findRequiredViewAsType(source, R.id.wname, "field 'wname'", EditText.class);
      view = finder.findRequiredView(source, R.id.up_time, "field 'upTime' and method 'onClick'");
      target.upTime = (TextView) finder.castView(view, R.id.up_time, "field 'upTime'");
      viewUpTime = view;
      // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
      // double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rdb_right_now, "field 'rdbRightNow' and method 'onClick'");
      target.rdbRightNow = (RadioButton) finder.castView(view, R.id.rdb_right_now, "field 'rdbRightNow'");
      viewRightNow = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rdb_set_time, "field 'rdbSetTime' and method 'onClick'");
      target.rdbSetTime = (RadioButton) finder.castView(view, R.id.rdb_set_time, "field 'rdbSetTime'");
      viewSetTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.pub_time, "field 'pubTime' and method 'onClick'");
      target.pubTime = (TextView) finder.castView(view, R.id.pub_time, "field 'pubTime'");
      viewPubTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llTime = finder.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
      target.stuGrid = finder.findRequiredViewAsType(source, R.id.stu_grid, "field 'stuGrid'", GridViewForScroll.class);
      // btn_next has no field in the fragment, so only its listener is kept, and it calls the
      // parameterless onClick overload.
      view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
      viewNext = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or any call after target was cleared, throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.wname = null;
      target.upTime = null;
      target.rdbRightNow = null;
      target.rdbSetTime = null;
      target.pubTime = null;
      target.llTime = null;
      target.stuGrid = null;

      // Detaching the listeners stops these views from holding the anonymous listeners that
      // reference target.
      viewUpTime.setOnClickListener(null);
      viewUpTime = null;
      viewRightNow.setOnClickListener(null);
      viewRightNow = null;
      viewSetTime.setOnClickListener(null);
      viewSetTime = null;
      viewPubTime.setOnClickListener(null);
      viewPubTime = null;
      viewNext.setOnClickListener(null);
      viewNext = null;

      // Clearing target last is what makes the guard above reject a repeat call.
      this.target = null;
    }
  }
}
