/*
 * Binds thirteen view fields of AnalyDetailFragment to views looked up by id in the inflated
 * layout, and clears them again on unbind. bind only creates a FragmentBinding; its constructor
 * does all the lookups through the Finder and assigns each result straight into the target's
 * fields. unbind nulls the same fields and then drops the target, so a binding can be cleared only
 * once.
 */
package com.brarono.edu.homework.analy;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.util.widget.NoScrollHorizontalViewPager;
import com.brarono.edu.widget.convenientbanner.ConvenientBanner;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class AnalyDetailFragment$$ViewBinder<T extends AnalyDetailFragment>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentBinding<>(target, finder, source);
  }

  /**
   * Holds the bound fragment only between construction and unbind; a null target marks a binding
   * already cleared.
   */
  protected static class FragmentBinding<T extends AnalyDetailFragment> implements Unbinder {
    protected T target;

    protected FragmentBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws when the id is absent from the layout, and the quoted field
      // name goes into that error message; the typed variant also casts the found view to the
      // given class.
      target.tvAnswerTitle = finder.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
      target.homeBanner = finder.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", ConvenientBanner.class);
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.tvAnswerSon = finder.findRequiredViewAsType(source, R.id.tv_answer_son, "field 'tvAnswerSon'", TextView.class);
      target.tvAnswerScore = finder.findRequiredViewAsType(source, R.id.tv_answer_score, "field 'tvAnswerScore'", TextView.class);
      target.rdbRight = finder.findRequiredViewAsType(source, R.id.rdb_right, "field 'rdbRight'", RadioButton.class);
      target.rdbError = finder.findRequiredViewAsType(source, R.id.rdb_error, "field 'rdbError'", RadioButton.class);
      target.vpRdb = finder.findRequiredViewAsType(source, R.id.vp_rdb, "field 'vpRdb'", NoScrollHorizontalViewPager.class);
      target.tvAvgScore = finder.findRequiredViewAsType(source, R.id.tv_avg_score, "field 'tvAvgScore'", TextView.class);
      // vLine is declared as a plain View, so the untyped lookup is enough and no cast is needed.
      target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
      target.rcyrightView = finder.findRequiredViewAsType(source, R.id.rcy_right_view, "field 'rcyrightView'", SuperRecyclerView.class);
      target.rag = finder.findRequiredViewAsType(source, R.id.rag, "field 'rag'", RadioGroup.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind lands here because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvAnswerTitle = null;
      target.homeBanner = null;
      target.rcyView = null;
      target.tvAnswerSon = null;
      target.tvAnswerScore = null;
      target.rdbRight = null;
      target.rdbError = null;
      target.vpRdb = null;
      target.tvAvgScore = null;
      target.vLine = null;
      target.rcyrightView = null;
      target.rag = null;
      target.tvContent = null;

      // Dropping the reference lets the fragment be collected and makes any later unbind call fail
      // fast.
      this.target = null;
    }
  }
}
