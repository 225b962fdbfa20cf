/*
 * Binds twelve view fields of JoinClassParentActivity and attaches click handlers to the back
 * image, the join button and the search image. Each handler forwards to target.onViewClicked,
 * which switches on the view id. The unbinder constructor does every lookup in order. It also
 * keeps the three clickable views in private fields, so unbind can detach their listeners after
 * the target fields are nulled. A missing view or a type mismatch fails during construction, and
 * fields assigned before that point stay set on the target.
 */
package com.brarono.edu.user.classmanger;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class JoinClassParentActivity$$ViewBinder<T extends JoinClassParentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new JoinClassParentActivityUnbinder<>(target, finder, source);
  }

  protected static class JoinClassParentActivityUnbinder<T extends JoinClassParentActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the back image listener; view2131296365 and view2131296526 do the
     * same for the join button and the search image.
     */
    private View view2131296341;

    private View view2131296365;

    private View view2131296526;

    protected JoinClassParentActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Clickable views use findRequiredView followed by castView: the untyped View is needed for
      // setOnClickListener and the cast one for the target field.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      view2131296341 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      // findRequiredViewAsType checks the found view against the given class and fails with the
      // description if it does not match, for example a title_head that is not a ConstraintLayout.
      target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", ConstraintLayout.class);
      target.sdvPic = finder.findRequiredViewAsType(source, R.id.sdv_pic, "field 'sdvPic'", SimpleDraweeView.class);
      target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
      target.editSearch = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
      target.btnJoin = finder.castView(view, R.id.btn_join, "field 'btnJoin'");
      view2131296365 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
      target.imgSearch = finder.castView(view, R.id.img_search, "field 'imgSearch'");
      view2131296526 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // rcyView is set here before onCreate calls initRecyclerView, because ButterKnife.bind runs
      // ahead of it in onCreate.
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.txEmpty = finder.findRequiredViewAsType(source, R.id.tx_empty, "field 'txEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind reaches this line with target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.ivRight = null;
      target.tvRight = null;
      target.titleHead = null;
      target.sdvPic = null;
      target.tvClass = null;
      target.editSearch = null;
      target.btnJoin = null;
      target.imgSearch = null;
      target.rcyView = null;
      target.txEmpty = null;

      // Detaching the listeners drops the views' references to the anonymous listeners, each of
      // which captures the target.
      view2131296341.setOnClickListener(null);
      view2131296341 = null;
      view2131296365.setOnClickListener(null);
      view2131296365 = null;
      view2131296526.setOnClickListener(null);
      view2131296526 = null;

      this.target = null;
    }
  }
}
