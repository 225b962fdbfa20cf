/*
 * Connects the annotated fields of MessageStaticStuActivity to the views in its layout, wires four
 * of those views to its single click handler, and can undo both later. bind hands all the work to
 * ViewBinding, whose constructor looks up each view by id in the source, assigns it to the target
 * and attaches debounced listeners. The returned Unbinder keeps the target and the four clickable
 * views so that unbind can null the fields and detach the listeners. It then marks itself used, so
 * a second unbind call throws.
 */
package com.brarono.edu.statistics;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MessageStaticStuActivity$$ViewBinder<T extends MessageStaticStuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listeners are set up inside the constructor, so every field is assigned
    // before bind returns.
    return new ViewBinding<>(target, finder, source);
  }

  /**
   * Holds the target until unbind runs; a null target means the bindings were already cleared.
   */
  protected static class ViewBinding<T extends MessageStaticStuActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view, and the same holds for the
     * three view fields below.
     */
    private View viewBackImg;

    private View viewTvClass;

    private View viewTvTime;

    private View viewTvTimeS;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // In ButterKnife, findRequiredView fails rather than returning null when the id is missing
      // from the source, and the quoted description names the field and method in that error.
      // castView then converts the view to the type of the field it is assigned to.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      viewBackImg = view;
      // The debouncing listener ignores repeated clicks that come in quick succession, so a fast
      // double tap reaches onViewClicked once; all four clickable views share that handler and
      // tell themselves apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views without a click handler are found and cast in one step and are not remembered by the
      // binding, since nothing needs detaching from them later.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
      target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
      viewTvClass = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", ConstraintLayout.class);
      view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
      target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
      viewTvTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_time_s, "field 'tvTimeS' and method 'onViewClicked'");
      target.tvTimeS = finder.castView(view, R.id.tv_time_s, "field 'tvTimeS'");
      viewTvTimeS = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvMode1 = finder.findRequiredViewAsType(source, R.id.tv_mode_1, "field 'tvMode1'", TextView.class);
      target.tvMode2 = finder.findRequiredViewAsType(source, R.id.tv_mode_2, "field 'tvMode2'", TextView.class);
      target.tvMode3 = finder.findRequiredViewAsType(source, R.id.tv_mode_3, "field 'tvMode3'", TextView.class);
      target.tvMode4 = finder.findRequiredViewAsType(source, R.id.tv_mode_4, "field 'tvMode4'", TextView.class);
      target.tvMode5 = finder.findRequiredViewAsType(source, R.id.tv_mode_5, "field 'tvMode5'", TextView.class);
      target.rcyViewTop = finder.findRequiredViewAsType(source, R.id.rcy_view_top, "field 'rcyViewTop'", SuperRecyclerView.class);
      target.card2 = finder.findRequiredViewAsType(source, R.id.card_2, "field 'card2'", CardView.class);
      target.stuRcyView = finder.findRequiredViewAsType(source, R.id.stu_rcy_view, "field 'stuRcyView'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second unbind, because the view fields below would already be null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvClass = null;
      target.titleHead = null;
      target.tvTime = null;
      target.tvTimeS = null;
      target.tvMode1 = null;
      target.tvMode2 = null;
      target.tvMode3 = null;
      target.tvMode4 = null;
      target.tvMode5 = null;
      target.rcyViewTop = null;
      target.card2 = null;
      target.stuRcyView = null;

      // Listeners are removed through the kept view references, because the target fields holding
      // the same views were nulled just above.
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;
      viewTvClass.setOnClickListener(null);
      viewTvClass = null;
      viewTvTime.setOnClickListener(null);
      viewTvTime = null;
      viewTvTimeS.setOnClickListener(null);
      viewTvTimeS = null;

      // Clearing target last is what makes any later unbind hit the exception above.
      this.target = null;
    }
  }
}
