/*
 * Connects the audio homework fragment to its layout. bind() returns an AudioFragmentBinding. Its
 * constructor looks up the required views through the Finder, stores the logo and the player in
 * the target's fields, and attaches debounced click listeners to the logo and the tv_medio view,
 * both forwarding to target.onViewClicked. unbind() undoes this and may run only once per binding.
 */
package com.brarono.edu.homework;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.media.audio.AudioPlayerView;

public class HomeWorkAudioFragment$$ViewBinder<T extends HomeWorkAudioFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AudioFragmentBinding<>(target, finder, source);
    }

    /**
     * Keeps the target and both clickable views so unbind() can detach exactly the listeners the
     * constructor attached.
     */
    protected static class AudioFragmentBinding<T extends HomeWorkAudioFragment> implements Unbinder {
        protected T target;

        private View logoView;
        private View medioView;

        protected AudioFragmentBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string only names the field and method for the error raised when the
            // view is absent from the layout.
            view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
            target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
            logoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.audio = finder.findRequiredViewAsType(source, R.id.audio, "field 'audio'", AudioPlayerView.class);
            // tv_medio gets no field on the target; it is kept in medioView only so its listener
            // can be removed later.
            view = finder.findRequiredView(source, R.id.tv_medio, "method 'onViewClicked'");
            medioView = view;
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
            // target is set to null as the last step below, so a second unbind() call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivLogo = null;
            target.audio = null;

            logoView.setOnClickListener(null);
            logoView = null;
            medioView.setOnClickListener(null);
            medioView = null;

            this.target = null;
        }
    }
}
