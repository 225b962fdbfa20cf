/*
 * Connects an AudioQuestionFragment to its layout: bind looks up the required tv_answer_title view
 * in source and stores it in textView, and unbind sets that field back to null.
 */
package com.brarono.edu.homework.detail.type;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;

public class AudioQuestionFragment$$ViewBinder<T extends AudioQuestionFragment> implements ViewBinder<T> {

    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        return new AudioQuestionBinding<>(target, finder, source);
    }

    protected static class AudioQuestionBinding<T extends AudioQuestionFragment> implements Unbinder {
        protected T target;

        protected AudioQuestionBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // The quoted text names the field in the error raised when the id is missing.
            target.textView = finder.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'textView'", TextView.class);

        }

        @Override public void unbind() {
            T target = this.target;
            // Unbinding twice throws, because the first call clears target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.textView = null;

            this.target = null;
        }
    }
}
