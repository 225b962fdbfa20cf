/*
 * Implements the ButterKnife ViewBinder for MyMessageActivity. The unbinder's constructor looks up
 * each bound view in the source and stores it in the activity's field. For the back image and the
 * title text it also attaches a debouncing click listener that forwards to onViewClicked, and it
 * keeps both views so unbind can detach those listeners. unbind nulls every field, removes the
 * listeners, and throws on a second call.
 */
package com.brarono.edu.user.Message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MyMessageActivity$$ViewBinder<T extends com.brarono.edu.user.Message.MyMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MyMessageActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends com.brarono.edu.user.Message.MyMessageActivity> implements Unbinder {
    protected T target;

    /**
     * Kept separately because unbind nulls the activity's backImg field before it removes this
     * view's click listener.
     */
    private View backImgView;

    private View commonTitleTextView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
      target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
      // Fetched as a plain View because this view both fills a field and receives a click
      // listener; the description names both for the error thrown if the id is missing.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      // DebouncingOnClickListener ignores further clicks until the main thread has handled the
      // first, so a quick double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // Both listeners call the same handler, which tells the two sources apart by the clicked
          // view's id.
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.common_title_text, "field 'commonTitleText' and method 'onViewClicked'");
      target.commonTitleText = (TextView) finder.castView(view, R.id.common_title_text, "field 'commonTitleText'");
      commonTitleTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.hotList = finder.findRequiredViewAsType(source, R.id.hot_list, "field 'hotList'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcyView = null;
      target.tipPic = null;
      target.tvTip = null;
      target.rlEmpty = null;
      target.tabLayout = null;
      target.viewPager = null;
      target.backImg = null;
      target.commonTitleText = null;
      target.hotList = null;

      // Removing the listeners drops the references these views hold to the activity through the
      // anonymous listener classes.
      backImgView.setOnClickListener(null);
      backImgView = null;
      commonTitleTextView.setOnClickListener(null);
      commonTitleTextView = null;

      this.target = null;
    }
  }
}
