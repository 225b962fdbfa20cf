/*
 * Connects SetAnswerActivity's view fields to the views in its layout and sends taps on four of
 * them to the activity's onViewClicked. bind creates a BindingHolder, whose constructor looks up
 * each id through the Finder and writes the typed view into the target's field. For tv_stu_list,
 * rdb_hand, rdb_number and btn_add it also keeps the view and sets a debouncing click listener.
 * unbind undoes this: it nulls every field, removes the four listeners and drops the target, so
 * each holder can be unbound only once.
 */
package com.brarono.edu.homework;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class SetAnswerActivity$$ViewBinder<T extends SetAnswerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is the Unbinder for this binding, and its unbind releases everything this call
    // set up.
    return new BindingHolder<>(target, finder, source);
  }

  protected static class BindingHolder<T extends SetAnswerActivity> implements Unbinder {
    protected T target;

    /**
     * The four clickable views are kept here as well as in the target, because unbind clears their
     * listeners after the target's fields are already null.
     */
    private View tvStuListView;

    private View rdbHandView;

    private View rdbNumberView;

    private View btnAddView;

    protected BindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails if the id is not in the layout or the view has another type,
      // and the quoted text names the field in that error.
      target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      // A clickable view is fetched untyped first so the same view can fill the cast field and
      // also take the listener; the message names both the field and the method that need it.
      view = finder.findRequiredView(source, R.id.tv_stu_list, "field 'tvStuList' and method 'onViewClicked'");
      target.tvStuList = (TextView) finder.castView(view, R.id.tv_stu_list, "field 'tvStuList'");
      tvStuListView = view;
      // DebouncingOnClickListener passes only the first of several quick taps to doClick, so a
      // double tap gives one onViewClicked call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tvStu = finder.findRequiredViewAsType(source, R.id.tv_stu, "field 'tvStu'", TextView.class);
      target.rdbTea = finder.findRequiredViewAsType(source, R.id.rdb_tea, "field 'rdbTea'", RadioButton.class);
      target.rdbStuEach = finder.findRequiredViewAsType(source, R.id.rdb_stu_each, "field 'rdbStuEach'", RadioButton.class);
      target.rdbStu = finder.findRequiredViewAsType(source, R.id.rdb_stu, "field 'rdbStu'", RadioButton.class);
      target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
      view = finder.findRequiredView(source, R.id.rdb_hand, "field 'rdbHand' and method 'onViewClicked'");
      target.rdbHand = (RadioButton) finder.castView(view, R.id.rdb_hand, "field 'rdbHand'");
      rdbHandView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rdb_number, "field 'rdbNumber' and method 'onViewClicked'");
      target.rdbNumber = (RadioButton) finder.castView(view, R.id.rdb_number, "field 'rdbNumber'");
      rdbNumberView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.llTopic = finder.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
      target.rgPi = finder.findRequiredViewAsType(source, R.id.rg_pi, "field 'rgPi'", RadioGroup.class);
      target.rgScore = finder.findRequiredViewAsType(source, R.id.rg_score, "field 'rgScore'", RadioGroup.class);
      view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
      target.btnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
      btnAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same holder throws, because the first one set target to null at its
      // end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.ivRight = null;
      target.tvRight = null;
      target.tvStuList = null;
      target.tvStu = null;
      target.rdbTea = null;
      target.rdbStuEach = null;
      target.rdbStu = null;
      target.tvScore = null;
      target.rdbHand = null;
      target.rdbNumber = null;
      target.llTopic = null;
      target.rgPi = null;
      target.rgScore = null;
      target.btnAdd = null;

      // The listeners are removed through the kept views, because the target fields were nulled
      // just above.
      tvStuListView.setOnClickListener(null);
      tvStuListView = null;
      rdbHandView.setOnClickListener(null);
      rdbHandView = null;
      rdbNumberView.setOnClickListener(null);
      rdbNumberView = null;
      btnAddView.setOnClickListener(null);
      btnAddView = null;

      this.target = null;
    }
  }
}
