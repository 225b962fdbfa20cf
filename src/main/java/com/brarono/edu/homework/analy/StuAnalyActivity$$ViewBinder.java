/*
 * Attaches a StuAnalyActivity to its layout: each required view is found by id and stored in the
 * matching activity field. Page selection on the pager and clicks on previous, next and back are
 * sent to the activity's handlers. The Binding holds its own references to those four views, so
 * unbind can remove their listeners after it has nulled the activity's fields. A Binding can be
 * unbound only once.
 */
package com.brarono.edu.homework.analy;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class StuAnalyActivity$$ViewBinder<T extends StuAnalyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends StuAnalyActivity> implements Unbinder {
    protected T target;

    /**
     * Separate from target.viewPager so the page listener can be removed after the field is
     * cleared; the three view fields below serve the same purpose for click listeners.
     */
    private View pagerView;

    private View preView;

    private View nextView;

    private View backView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.rlTitle = finder.findRequiredViewAsType(source, R.id.title_head, "field 'rlTitle'", ConstraintLayout.class);
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      // The text names both the field and the handler, and it appears in the failure message if
      // vp_answer is missing from the layout.
      pagerView = finder.findRequiredView(source, R.id.vp_answer, "field 'viewPager' and method 'onPageSelected'");
      target.viewPager = finder.castView(pagerView, R.id.vp_answer, "field 'viewPager'");
      ((ViewPager) pagerView).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageSelected(int arg0) {
          // Only the selected position reaches the activity; the scroll callbacks are left empty.
          target.onPageSelected(arg0);
        }
      });
      target.layoutControl_1 = finder.findRequiredViewAsType(source, R.id.ll_control_1, "field 'layoutControl_1'", LinearLayout.class);
      preView = finder.findRequiredView(source, R.id.tv_pre_1, "field 'tvPre1' and method 'onViewClicked'");
      target.tvPre1 = finder.castView(preView, R.id.tv_pre_1, "field 'tvPre1'");
      // Debounced listener: taps that come in quick succession, on this or any other debounced
      // view, produce one onViewClicked call.
      preView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      nextView = finder.findRequiredView(source, R.id.tv_next_1, "field 'tvNext1' and method 'onViewClicked'");
      target.tvNext1 = finder.castView(nextView, R.id.tv_next_1, "field 'tvNext1'");
      nextView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // No activity field is bound for back_img; it only gets the click listener.
      backView = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind throws here instead of failing on null views further down.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlTitle = null;
      target.commonTitleText = null;
      target.viewPager = null;
      target.layoutControl_1 = null;
      target.tvPre1 = null;
      target.tvNext1 = null;

      ((ViewPager) pagerView).setOnPageChangeListener(null);
      pagerView = null;
      preView.setOnClickListener(null);
      preView = null;
      nextView.setOnClickListener(null);
      nextView = null;
      backView.setOnClickListener(null);
      backView = null;

      // Nulled last so the guard above can detect a binding that was already cleared.
      this.target = null;
    }
  }
}
