/*
 * Binds the preview activity's title text, topic container and add button to their layout views,
 * and sends debounced clicks on the back image to the activity's onClick. bind hands everything to
 * an ActivityUnbinder, whose constructor does all the lookups at once; unbind clears the same
 * fields and the listener.
 */
package com.brarono.edu.homework.create;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class HomeWorkPreViewActivity$$ViewBinder<T extends HomeWorkPreViewActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new ActivityUnbinder(target, finder, source);
  }
  
  protected static class ActivityUnbinder<T extends HomeWorkPreViewActivity>
    implements Unbinder
  {
    /**
     * Kept so that unbind can detach the click listener set in the constructor.
     */
    private View backView;
    protected T target;
    
    protected ActivityUnbinder(T target, Finder finder, Object source)
    {
      this.target = target;
      target.commonTitleText = ((TextView)finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class));
      target.llTopic = ((LinearLayout)finder.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class));
      target.btnAdd = ((Button)finder.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class));
      this.backView = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      this.backView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View view)
        {
          target.onClick();
        }
      });
    }
    
    @Override
    public void unbind()
    {
      T t = this.target;
      // Calling unbind a second time finds target already null and throws rather than doing
      // nothing.
      if (t == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      t.commonTitleText = null;
      t.llTopic = null;
      t.btnAdd = null;
      this.backView.setOnClickListener(null);
      this.backView = null;
      this.target = null;
    }
  }
}
