/*
 * Binds the views of CalssGroupDetailActivity's layout to its fields and routes clicks on them to
 * its onClick methods, then undoes both on unbind. bind only creates an ActivityUnbinder. Its
 * constructor does every lookup through the Finder against source, sets the activity's fields and
 * attaches the click listeners. unbind clears those fields, detaches each listener it attached and
 * drops the target. It can run only once, after the constructor has finished.
 */
package com.brarono.edu.classgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.util.widget.GridViewForScroll;

/**
 * The type bound is CalssGroupDetailActivity, so the code below can write that activity's
 * package-visible view fields and call both of its onClick overloads directly.
 */
public class CalssGroupDetailActivity$$ViewBinder<T extends CalssGroupDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle for undoing the binding. The activity's view fields
    // stay set, and the listeners stay attached, until its unbind is called.
    return new ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus one reference for each view that got a click listener. This lets unbind
   * detach listeners even from views that the activity keeps no field for, such as the ll_ rows,
   * _name and btn_delete.
   */
  protected static class ActivityUnbinder<T extends CalssGroupDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each viewXxx field is kept only so that unbind can clear that view's click listener. All of
     * them are null once unbind has run.
     */
    private View viewBackImg;

    private View viewIvLogo;

    private View viewTvStuMore;

    private View viewTvParentMore;

    private View viewTvRight;

    private View viewLlSchool;

    private View viewLlGrade;

    private View viewLlBook;

    private View viewLlQr;

    private View viewName;

    private View viewLlNickname;

    private View viewLlAble;

    private View viewBtnDelete;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is absent from source, and the description string names
      // the field and method affected. A layout that lacks any id used here therefore fails at
      // bind time, not on first use.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      // castView checks the found view against the type of the target field and reports the
      // description on a mismatch.
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      viewBackImg = view;
      // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
      // still being handled, so a quick double tap does not start two screens or send two
      // requests.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // back_img is the only view routed to the no-argument onClick. Every other clickable
          // view below calls onClick(View) with itself, so the activity has to switch on the
          // view's id.
          target.onClick();
        }
      });
      // Views without a click handler use findRequiredViewAsType, which combines the lookup and
      // the type check in one call.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
      target.tvGrade = finder.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
      target.tvBook = finder.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
      target.swControl = finder.findRequiredViewAsType(source, R.id.sw_control, "field 'swControl'", Switch.class);
      target.tvGname = finder.findRequiredViewAsType(source, R.id.tv_gname, "field 'tvGname'", TextView.class);
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      target.tvAbleStud = finder.findRequiredViewAsType(source, R.id.tv_able_stud, "field 'tvAbleStud'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onClick'");
      target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
      viewIvLogo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvStuListTitle = finder.findRequiredViewAsType(source, R.id.tv_stu_list_title, "field 'tvStuListTitle'", TextView.class);
      target.stuFlow = finder.findRequiredViewAsType(source, R.id.stu_flow, "field 'stuFlow'", GridViewForScroll.class);
      view = finder.findRequiredView(source, R.id.tv_stu_more, "field 'tvStuMore' and method 'onClick'");
      target.tvStuMore = finder.castView(view, R.id.tv_stu_more, "field 'tvStuMore'");
      viewTvStuMore = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvParentListTitle = finder.findRequiredViewAsType(source, R.id.tv_parent_list_title, "field 'tvParentListTitle'", TextView.class);
      target.prantFlow = finder.findRequiredViewAsType(source, R.id.prant_flow, "field 'prantFlow'", GridViewForScroll.class);
      view = finder.findRequiredView(source, R.id.tv_parent_more, "field 'tvParentMore' and method 'onClick'");
      target.tvParentMore = finder.castView(view, R.id.tv_parent_more, "field 'tvParentMore'");
      viewTvParentMore = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.scroll = finder.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      viewTvRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvStuNum = finder.findRequiredViewAsType(source, R.id.tv_stu_num, "field 'tvStuNum'", TextView.class);
      target.tvFalNum = finder.findRequiredViewAsType(source, R.id.tv_fal_num, "field 'tvFalNum'", TextView.class);
      target.tvCe = finder.findRequiredViewAsType(source, R.id.tv_ce, "field 'tvCe'", TextView.class);
      target.tvBookname = finder.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookname'", TextView.class);
      // From here on, the views have no field in the activity and are bound only for their click.
      // Their View reference therefore lives only in this unbinder.
      view = finder.findRequiredView(source, R.id.ll_school, "method 'onClick'");
      viewLlSchool = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_grade, "method 'onClick'");
      viewLlGrade = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_book, "method 'onClick'");
      viewLlBook = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_qr, "method 'onClick'");
      viewLlQr = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // _name leads to the group-name case of the activity's onClick(View).
      view = finder.findRequiredView(source, R.id._name, "method 'onClick'");
      viewName = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
      viewLlNickname = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_able, "method 'onClick'");
      viewLlAble = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
      viewBtnDelete = view;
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
      // A second unbind throws here. Without this check it would fail later on the already-nulled
      // listener fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the activity's references to its views. Any activity code that
      // touches a view field after this point gets null.
      target.backImg = null;
      target.commonTitleText = null;
      target.tvSchool = null;
      target.tvGrade = null;
      target.tvBook = null;
      target.swControl = null;
      target.tvGname = null;
      target.tvNickname = null;
      target.tvAbleStud = null;
      target.ivLogo = null;
      target.tvStuListTitle = null;
      target.stuFlow = null;
      target.tvStuMore = null;
      target.tvParentListTitle = null;
      target.prantFlow = null;
      target.tvParentMore = null;
      target.scroll = null;
      target.tvRight = null;
      target.tvStuNum = null;
      target.tvFalNum = null;
      target.tvCe = null;
      target.tvBookname = null;

      // Clearing each listener stops the views from holding the anonymous listeners, and each of
      // those listeners captures target.
      viewBackImg.setOnClickListener(null);
      viewBackImg = null;
      viewIvLogo.setOnClickListener(null);
      viewIvLogo = null;
      viewTvStuMore.setOnClickListener(null);
      viewTvStuMore = null;
      viewTvParentMore.setOnClickListener(null);
      viewTvParentMore = null;
      viewTvRight.setOnClickListener(null);
      viewTvRight = null;
      viewLlSchool.setOnClickListener(null);
      viewLlSchool = null;
      viewLlGrade.setOnClickListener(null);
      viewLlGrade = null;
      viewLlBook.setOnClickListener(null);
      viewLlBook = null;
      viewLlQr.setOnClickListener(null);
      viewLlQr = null;
      viewName.setOnClickListener(null);
      viewName = null;
      viewLlNickname.setOnClickListener(null);
      viewLlNickname = null;
      viewLlAble.setOnClickListener(null);
      viewLlAble = null;
      viewBtnDelete.setOnClickListener(null);
      viewBtnDelete = null;

      // Clearing target last marks this unbinder as used, which the check at the top of unbind
      // relies on.
      this.target = null;
    }
  }
}
