/*
 * Binds the five view fields of AnalyChoiceFragment to views found by id in a source, and clears
 * them again. bind creates a FragmentUnbinder whose constructor does all the lookups at once. The
 * caller keeps the returned Unbinder and calls unbind later to null the same five fields.
 */
package com.brarono.edu.homework.analy;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.widget.AnswerChoiceView;
import com.brarono.edu.widget.convenientbanner.ConvenientBanner;

public class AnalyChoiceFragment$$ViewBinder<T extends AnalyChoiceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends AnalyChoiceFragment> implements Unbinder {
    protected T fragment;

    protected FragmentUnbinder(T fragment, Finder finder, Object source) {
      this.fragment = fragment;

      // Each lookup is required: a missing id, or a view of another class, makes it throw, and the
      // quoted field name goes into the message.
      fragment.homeBanner = finder.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", ConvenientBanner.class);
      fragment.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
      fragment.answerView = finder.findRequiredViewAsType(source, R.id.answer_view, "field 'answerView'", AnswerChoiceView.class);
      fragment.llTopic = finder.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
      fragment.answerTitle = finder.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'answerTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T fragment = this.fragment;
      // A null fragment reference marks a finished unbind, so a second unbind call throws instead
      // of passing silently.
      if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

      fragment.homeBanner = null;
      fragment.tvContent = null;
      fragment.answerView = null;
      fragment.llTopic = null;
      fragment.answerTitle = null;

      // Dropping the reference both releases the fragment and arms the check above for any later
      // call.
      this.fragment = null;
    }
  }
}
