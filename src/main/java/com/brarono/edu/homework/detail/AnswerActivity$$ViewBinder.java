/*
 * Wires an AnswerActivity to its layout: the nested unbinder's constructor looks up each view by
 * id, stores the typed ones in the activity's fields, and attaches listeners that forward page
 * selection to onPageSelected and clicks on ten views to onViewClicked. bind only creates that
 * unbinder, so every lookup happens at bind time, and a missing or mistyped view fails there
 * rather than later. The unbinder keeps its own reference to each view that got a listener. That
 * lets unbind detach those listeners, null the activity's fields and then refuse a second call.
 */
package com.brarono.edu.homework.detail;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

/**
 * Holds no state of its own: each bind call builds a new unbinder, which does all the lookups in
 * its constructor.
 */
public class AnswerActivity$$ViewBinder<T extends AnswerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AnswerActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind. A null target means the bindings have already been cleared.
   */
  protected static class AnswerActivityUnbinder<T extends AnswerActivity> implements Unbinder {
    protected T target;

    /**
     * Views that received a listener are kept here, apart from the activity's fields. back_img,
     * tv_pre, tv_img, tv_mv, tv_audio and tv_save have no field in the activity, yet their
     * listeners still have to be removed on unbind.
     */
    private View vpAnswerView;

    private View ivRightView;

    private View tvPre1View;

    private View tvNext1View;

    private View tvNextView;

    private View backImgView;

    private View tvPreView;

    private View tvImgView;

    private View tvMvView;

    private View tvAudioView;

    private View tvSaveView;

    protected AnswerActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent from the source or the view is not of
      // the given class. The quoted description is used only in that error message.
      target.rlTitle = finder.findRequiredViewAsType(source, R.id.title_head, "field 'rlTitle'", ConstraintLayout.class);
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      View view;
      // A view that gets both a field and a listener is looked up once untyped and then cast. The
      // same instance is then stored in the field, kept for unbind and given the listener.
      view = finder.findRequiredView(source, R.id.vp_answer, "field 'viewPager' and method 'onPageSelected'");
      target.viewPager = finder.castView(view, R.id.vp_answer, "field 'viewPager'");
      vpAnswerView = view;
      ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Only page selection is forwarded, and the scroll callbacks stay empty.
        // setOnPageChangeListener replaces any single listener set earlier on this ViewPager.
        @Override
        public void onPageSelected(int position) {
          target.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
      });
      target.layoutControl = finder.findRequiredViewAsType(source, R.id.ll_control, "field 'layoutControl'", LinearLayout.class);
      target.layoutMedia = finder.findRequiredViewAsType(source, R.id.ll_media, "field 'layoutMedia'", LinearLayout.class);
      target.layoutControl_1 = finder.findRequiredViewAsType(source, R.id.ll_control_1, "field 'layoutControl_1'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
      target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
      ivRightView = view;
      // The debouncing listener drops clicks that come too soon after a handled one. Every click
      // listener in this constructor calls the same onViewClicked, which tells the views apart by
      // their id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_pre_1, "field 'tvPre1' and method 'onViewClicked'");
      target.tvPre1 = finder.castView(view, R.id.tv_pre_1, "field 'tvPre1'");
      tvPre1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_next_1, "field 'tvNext1' and method 'onViewClicked'");
      target.tvNext1 = finder.castView(view, R.id.tv_next_1, "field 'tvNext1'");
      tvNext1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
      target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
      tvNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.llSubmit = finder.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", RelativeLayout.class);
      // From here on, views are bound for clicks only. The activity has no field for them, so only
      // this unbinder holds a reference.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_pre, "method 'onViewClicked'");
      tvPreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_img, "method 'onViewClicked'");
      tvImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_mv, "method 'onViewClicked'");
      tvMvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_audio, "method 'onViewClicked'");
      tvAudioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
      tvSaveView = view;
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
      // A second unbind, or any call after the target was cleared, throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After these fields are cleared, the activity must not touch these views; any such access
      // would hit null.
      target.rlTitle = null;
      target.commonTitleText = null;
      target.viewPager = null;
      target.layoutControl = null;
      target.layoutMedia = null;
      target.layoutControl_1 = null;
      target.ivRight = null;
      target.tvPre1 = null;
      target.tvNext1 = null;
      target.tvNext = null;
      target.llSubmit = null;

      ((ViewPager) vpAnswerView).setOnPageChangeListener(null);
      vpAnswerView = null;
      // Each listener is detached before its reference is dropped, so the views no longer call
      // back into the activity after unbind.
      ivRightView.setOnClickListener(null);
      ivRightView = null;
      tvPre1View.setOnClickListener(null);
      tvPre1View = null;
      tvNext1View.setOnClickListener(null);
      tvNext1View = null;
      tvNextView.setOnClickListener(null);
      tvNextView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;
      tvPreView.setOnClickListener(null);
      tvPreView = null;
      tvImgView.setOnClickListener(null);
      tvImgView = null;
      tvMvView.setOnClickListener(null);
      tvMvView = null;
      tvAudioView.setOnClickListener(null);
      tvAudioView = null;
      tvSaveView.setOnClickListener(null);
      tvSaveView = null;

      // Nulling the target last is what makes the check at the top reject any later call.
      this.target = null;
    }
  }
}
