/*
 * Binds JoinClassActivity's five view fields from a source and routes clicks on the back image and
 * the next button to target.onViewClicked. bind hands all the work to the unbinder's constructor.
 * The returned Unbinder keeps the target and the two clickable views, so unbind can null the
 * fields and detach both listeners. It may be called once per binding.
 */
package com.brarono.edu.user.classmanger;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class JoinClassActivity$$ViewBinder<T extends JoinClassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new JoinClassActivityUnbinder<>(target, finder, source);
  }

  protected static class JoinClassActivityUnbinder<T extends JoinClassActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back image view so unbind can still remove its click listener after the target's
     * field has been nulled.
     */
    private View view2131296341;

    private View view2131296367;

    /**
     * Each findRequired call fails with its description string when the id is absent from source,
     * so a layout missing any of these views fails at bind time rather than on first use.
     */
    protected JoinClassActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      view2131296341 = view;
      // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a fast
      // double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.edCode = finder.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
      target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
      view2131296367 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call stops here with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.edCode = null;
      target.btnNext = null;

      // Listeners are cleared through the stored views, because the target fields that referenced
      // them were nulled just above.
      view2131296341.setOnClickListener(null);
      view2131296341 = null;
      view2131296367.setOnClickListener(null);
      view2131296367 = null;

      this.target = null;
    }
  }
}
