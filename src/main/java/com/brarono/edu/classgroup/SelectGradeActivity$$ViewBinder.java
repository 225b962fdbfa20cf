/*
 * Connects SelectGradeActivity's layout views to its fields and sends clicks on six of them to the
 * activity's single onViewClicked handler. bind creates one ActivityBinding, and its constructor
 * looks up every view through the Finder, casts each to its field type and attaches a debouncing
 * click listener where a handler exists. unbind reverses this by nulling the target's fields and
 * removing each listener. Each binding can be unbound only once, because the second call finds
 * target already null and throws.
 */
package com.brarono.edu.classgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class SelectGradeActivity$$ViewBinder<T extends SelectGradeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a new binding object, and the returned Unbinder is the only handle for
    // undoing this particular binding.
    return new ActivityBinding<>(target, finder, source);
  }

  protected static class ActivityBinding<T extends SelectGradeActivity> implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and unbind uses its null value to detect a
     * second call.
     */
    protected T target;

    /**
     * Each clickable view is kept here as well as in the target field, so unbind can still remove
     * its listener after the target's fields have been set to null.
     */
    private View upTimeView;

    private View backImgView;

    private View tvRightView;

    private View upKemuView;

    private View upCeshuView;

    private View upJiaocView;

    protected ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and the method, and it appears in the error raised
      // when this id is absent from the inflated layout.
      view = finder.findRequiredView(source, R.id.up_time, "field 'upTime' and method 'onViewClicked'");
      // castView converts the plain View to the type of the target field, and the same description
      // is reused if that cast fails.
      target.upTime = finder.castView(view, R.id.up_time, "field 'upTime'");
      upTimeView = view;
      // The debouncing wrapper drops rapid repeat taps before they reach onViewClicked, and all
      // six clickable views share that handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // These views are bound without listeners, and findRequiredViewAsType looks up and casts the
      // view in a single step.
      target.rdb1 = finder.findRequiredViewAsType(source, R.id.rdb_1, "field 'rdb1'", RadioButton.class);
      target.rdb2 = finder.findRequiredViewAsType(source, R.id.rdb_2, "field 'rdb2'", RadioButton.class);
      target.rdb3 = finder.findRequiredViewAsType(source, R.id.rdb_3, "field 'rdb3'", RadioButton.class);
      target.rdb4 = finder.findRequiredViewAsType(source, R.id.rdb_4, "field 'rdb4'", RadioButton.class);
      target.mRcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'mRcyView'", SuperRecyclerView.class);
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
      target.linYear = finder.findRequiredViewAsType(source, R.id.lin_year, "field 'linYear'", LinearLayout.class);
      target.rg = finder.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
      view = finder.findRequiredView(source, R.id.up_kemu, "field 'upKemu' and method 'onViewClicked'");
      target.upKemu = finder.castView(view, R.id.up_kemu, "field 'upKemu'");
      upKemuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.linKemu = finder.findRequiredViewAsType(source, R.id.lin_kemu, "field 'linKemu'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.up_ceshu, "field 'upCeshu' and method 'onViewClicked'");
      target.upCeshu = finder.castView(view, R.id.up_ceshu, "field 'upCeshu'");
      upCeshuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.linCe = finder.findRequiredViewAsType(source, R.id.lin_ce, "field 'linCe'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.up_jiaoc, "field 'upJiaoc' and method 'onViewClicked'");
      target.upJiaoc = finder.castView(view, R.id.up_jiaoc, "field 'upJiaoc'");
      upJiaocView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.linJiaoc = finder.findRequiredViewAsType(source, R.id.lin_jiaoc, "field 'linJiaoc'", LinearLayout.class);
      target.hotList = finder.findRequiredViewAsType(source, R.id.hot_list, "field 'hotList'", ListView.class);
      target.tvEmp = finder.findRequiredViewAsType(source, R.id.tv_emp, "field 'tvEmp'", TextView.class);
    }

    @Override
    public void unbind() {
      // Copying the target into a local first lets the null check and the field clearing below act
      // on the same reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.upTime = null;
      target.rdb1 = null;
      target.rdb2 = null;
      target.rdb3 = null;
      target.rdb4 = null;
      target.mRcyView = null;
      target.backImg = null;
      target.commonTitleText = null;
      target.ivRight = null;
      target.tvRight = null;
      target.rlEmpty = null;
      target.linYear = null;
      target.rg = null;
      target.upKemu = null;
      target.linKemu = null;
      target.upCeshu = null;
      target.linCe = null;
      target.upJiaoc = null;
      target.linJiaoc = null;
      target.hotList = null;
      target.tvEmp = null;

      // The listeners are removed through the stored views because the target fields that pointed
      // at them were nulled just above.
      upTimeView.setOnClickListener(null);
      upTimeView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;
      upKemuView.setOnClickListener(null);
      upKemuView = null;
      upCeshuView.setOnClickListener(null);
      upCeshuView = null;
      upJiaocView.setOnClickListener(null);
      upJiaocView = null;

      // Clearing target last marks the binding as spent, so any later unbind call throws instead
      // of touching null views.
      this.target = null;
    }
  }
}
