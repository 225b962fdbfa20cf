/*
 * Binds the teacher homework screen's views into the activity's fields for ButterKnife. bind
 * returns a TeacherUnbinder. Its constructor looks up each required view by id in source and
 * assigns it to the target activity. It gives the back image, the right-hand text and the
 * right-hand image debounced click listeners that all call the target's onClick. unbind clears
 * those fields and detaches the three listeners through the references this unbinder keeps. It
 * then drops the target, so a second call throws.
 */
package com.brarono.edu.homework;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.brarono.edu.R;

public class HomWorkListActivityOfTeacher$$ViewBinder<T extends HomWorkListActivityOfTeacher> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TeacherUnbinder<>(target, finder, source);
  }

  protected static class TeacherUnbinder<T extends HomWorkListActivityOfTeacher> implements Unbinder {
    protected T target;

    private View backView;

    private View tvRightView;

    /**
     * Kept here because unbind nulls target.ivRight before it detaches this view's listener.
     */
    private View ivRightView;

    protected TeacherUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // tabLayout and viewPager are only assigned and get no listener here; the activity connects
      // them to each other after binding.
      target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
      // As with the other lookups, a missing iv_right makes findRequiredView fail with this
      // description, so the teacher layout must define it.
      view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
      target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
      ivRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.tabLayout = null;
      target.viewPager = null;
      target.ivRight = null;

      // The listeners are removed because each anonymous listener references the target activity,
      // and the views would otherwise keep holding it.
      backView.setOnClickListener(null);
      backView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;
      ivRightView.setOnClickListener(null);
      ivRightView = null;

      this.target = null;
    }
  }
}
