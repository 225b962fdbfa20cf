/*
 * Wires SelNoticeMemberActivity's view fields and click handling to its layout through
 * ButterKnife's Finder, and undoes that wiring on unbind. bind hands each call to a fresh
 * SelNoticeMemberUnbinder. Its constructor looks up ten views by id and assigns them to the
 * activity's fields. Four of them (back arrow, right-hand title text and the two select-all
 * toggles) get a DebouncingOnClickListener that forwards to onViewClicked. The unbinder keeps its
 * own references to those four views, so unbind can detach their listeners after nulling the
 * activity's fields; a second unbind throws.
 */
package com.brarono.edu.classgroup;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.util.widget.GridViewForScroll;

/**
 * Entry point used by ButterKnife; each bind call yields a separate unbinder holding its own view
 * references.
 */
public class SelNoticeMemberActivity$$ViewBinder<T extends SelNoticeMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SelNoticeMemberUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the four clickable views between construction and unbind; once unbind
   * sets target to null, that null marks the bindings as cleared.
   */
  protected static class SelNoticeMemberUnbinder<T extends SelNoticeMemberActivity> implements Unbinder {
    protected T target;

    private View backImgView;

    private View tvRightView;

    private View tvSelallView;

    private View tvSelallpView;

    /**
     * Every lookup uses a findRequired variant, so a layout lacking any of these ids makes
     * construction throw instead of leaving a field null; the quoted descriptions only feed that
     * error message.
     */
    protected SelNoticeMemberUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A view that needs both a field and a listener is found once with findRequiredView, then
      // cast into the field, so the same View instance is also kept in backImgView.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
      // tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", ConstraintLayout.class);
      target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_selall, "field 'tvSelall' and method 'onViewClicked'");
      target.tvSelall = finder.castView(view, R.id.tv_selall, "field 'tvSelall'");
      tvSelallView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.stuGrid = finder.findRequiredViewAsType(source, R.id.stu_grid, "field 'stuGrid'", GridViewForScroll.class);
      view = finder.findRequiredView(source, R.id.tv_selallp, "field 'tvSelallp' and method 'onViewClicked'");
      target.tvSelallp = finder.castView(view, R.id.tv_selallp, "field 'tvSelallp'");
      tvSelallpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.parGrid = finder.findRequiredViewAsType(source, R.id.par_grid, "field 'parGrid'", GridViewForScroll.class);
    }

    /**
     * The null check on target makes any call after the first throw IllegalStateException.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.ivRight = null;
      target.tvRight = null;
      target.titleHead = null;
      target.search = null;
      target.tvSelall = null;
      target.stuGrid = null;
      target.tvSelallp = null;
      target.parGrid = null;

      // Listeners are cleared through the kept View references because the activity's fields were
      // already nulled just above.
      backImgView.setOnClickListener(null);
      backImgView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;
      tvSelallView.setOnClickListener(null);
      tvSelallView = null;
      tvSelallpView.setOnClickListener(null);
      tvSelallpView = null;

      this.target = null;
    }
  }
}
