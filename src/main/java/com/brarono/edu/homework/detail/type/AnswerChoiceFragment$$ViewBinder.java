/*
 * Connects an AnswerChoiceFragment to its layout. bind creates an AnswerChoiceBinding that looks
 * up five views by id in source and stores them in the fragment's fields, and unbind clears those
 * fields again. Each lookup is required, so a layout lacking any of these ids fails during bind
 * instead of leaving a null field.
 */
package com.brarono.edu.homework.detail.type;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.widget.AnswerChoiceView;
import com.brarono.edu.widget.convenientbanner.ConvenientBanner;

public class AnswerChoiceFragment$$ViewBinder<T extends AnswerChoiceFragment> implements ViewBinder<T> {

    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        return new AnswerChoiceBinding<>(target, finder, source);
    }

    /**
     * Holds the fragment between bind and unbind; target is null once unbinding has happened.
     */
    protected static class AnswerChoiceBinding<T extends AnswerChoiceFragment> implements Unbinder {
        protected T target;

        protected AnswerChoiceBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // The quoted text names the field in the error raised when the id is not found in
            // source.
            target.homeBanner = finder.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", ConvenientBanner.class);
            target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
            target.answerView = finder.findRequiredViewAsType(source, R.id.answer_view, "field 'answerView'", AnswerChoiceView.class);
            target.llTopic = finder.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
            target.answerTitle = finder.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'answerTitle'", TextView.class);

        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind call throws, since the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.homeBanner = null;
            target.tvContent = null;
            target.answerView = null;
            target.llTopic = null;
            target.answerTitle = null;


            this.target = null;
        }
    }
}
