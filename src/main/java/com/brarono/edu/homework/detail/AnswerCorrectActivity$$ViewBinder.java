/*
 * Wires an AnswerCorrectActivity to its layout. The binding constructor looks up six required
 * views by id and stores them in the activity's fields. Clicks on the back icon, the right-hand
 * title text and the OK text go to onViewClicked, and page selection on the answer pager goes to
 * onPageSelected. The three clicked views and the pager are also kept inside the binding so unbind
 * can detach their listeners. Binding must happen before the activity reads those fields, and
 * unbind works only once: a second call throws because target has already been cleared.
 */
package com.brarono.edu.homework.detail;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.util.widget.NoScrollHorizontalViewPager;

public class AnswerCorrectActivity$$ViewBinder<T extends AnswerCorrectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener setup happen in the binding's constructor, so the returned Unbinder
    // is the only handle for undoing them.
    return new AnswerCorrectBinding<>(target, finder, source);
  }

  protected static class AnswerCorrectBinding<T extends AnswerCorrectActivity> implements Unbinder {
    protected T target;

    /**
     * Views that carry listeners are held here, apart from the target's fields, so unbind can
     * still reach them to remove listeners after the target fields are nulled.
     */
    private View backImgView;

    private View tvRightView;

    private View viewPagerView;

    private View tvOkView;

    protected AnswerCorrectBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is not in the layout, and the description string names
      // the field and method in that failure.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      // The debouncing listener drops rapid repeat clicks before calling doClick; all three
      // clickable views share onViewClicked, which branches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", ConstraintLayout.class);
      view = finder.findRequiredView(source, R.id.vp_answer, "field 'viewPager' and method 'onPageSelected'");
      target.viewPager = finder.castView(view, R.id.vp_answer, "field 'viewPager'");
      viewPagerView = view;
      ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Only page selection reaches the activity; the scroll and scroll-state callbacks around
        // it do nothing.
        @Override
        public void onPageSelected(int position) {
          target.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
      });
      view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
      target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
      tvOkView = view;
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
      // target is nulled at the end of unbind, so a repeat call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.titleHead = null;
      target.viewPager = null;
      target.tvOk = null;

      // Listeners are removed from the views themselves so the views stop holding anonymous
      // classes that capture target.
      backImgView.setOnClickListener(null);
      backImgView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;
      ((ViewPager) viewPagerView).setOnPageChangeListener(null);
      viewPagerView = null;
      tvOkView.setOnClickListener(null);
      tvOkView = null;

      this.target = null;
    }
  }
}
