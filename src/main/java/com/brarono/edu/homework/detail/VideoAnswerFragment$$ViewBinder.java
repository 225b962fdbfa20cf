/*
 * Binds the views of a VideoAnswerFragment layout into the fragment's fields and routes clicks
 * from six of them to its onViewClicked method. bind hands the work to FragmentUnbinder, whose
 * constructor looks up each view through the Finder, assigns the field and, for clickable views,
 * installs a debouncing listener and keeps the view. unbind later nulls every field that was set,
 * detaches the six listeners and drops the target, so it must run after bind and only once.
 */
package com.brarono.edu.homework.detail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.media.audio.AudioPlayerView;
import com.brarono.edu.widget.convenientbanner.ConvenientBanner;

/**
 * Implements ButterKnife's ViewBinder contract; the returned Unbinder is what the caller keeps so
 * it can undo the bindings when the fragment's view is torn down.
 */
public class VideoAnswerFragment$$ViewBinder<T extends VideoAnswerFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen eagerly in the FragmentUnbinder constructor, so a missing required
        // view fails here rather than on first use of the field.
        return new FragmentUnbinder<>(target, finder, source);
    }

    /**
     * Holds the binding state for one target; being a static nested class it keeps no reference to
     * the outer binder.
     */
    protected static class FragmentUnbinder<T extends VideoAnswerFragment> implements Unbinder {
        protected T target;

        /**
         * These six fields hold the clickable views apart from the target's own fields, because
         * unbind nulls the target fields first and still needs the views to remove their
         * listeners.
         */
        private View viewLinContent;

        private View viewTvNext1;

        private View viewTvPre1;

        private View viewFloAsAudio;

        private View viewBtScore;

        private View viewBtClear;

        /**
         * The description strings only feed the error reported when an id is absent from the
         * source, so every view looked up here must exist in the layout.
         */
        protected FragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tvAnswerTitle = finder.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
            target.homeBanner = finder.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", ConvenientBanner.class);
            // Clickable views are fetched as a plain View and then cast, so the same object can be
            // stored in the field, kept for unbind and given a listener.
            view = finder.findRequiredView(source, R.id.flo_as_audio, "field 'floAsAudio' and method 'onViewClicked'");
            target.floAsAudio = finder.castView(view, R.id.flo_as_audio, "field 'floAsAudio'");
            viewFloAsAudio = view;
            // DebouncingOnClickListener ignores clicks that arrive before the main thread has run
            // the re-enable step posted by a previous debounced click, which keeps a fast double
            // tap from reaching onViewClicked twice; each listener passes the clicked view so
            // onViewClicked can dispatch on its id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.imgBg = finder.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
            target.imgVideo = finder.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
            target.relVideo = finder.findRequiredViewAsType(source, R.id.rel_video, "field 'relVideo'", RelativeLayout.class);
            target.edtSore = finder.findRequiredViewAsType(source, R.id.edt_sore, "field 'edtSore'", EditText.class);
            view = finder.findRequiredView(source, R.id.tv_pre_1, "field 'tvPre1' and method 'onViewClicked'");
            target.tvPre1 = finder.castView(view, R.id.tv_pre_1, "field 'tvPre1'");
            viewTvPre1 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.rdbLeft = finder.findRequiredViewAsType(source, R.id.rdb_left, "field 'rdbLeft'", RadioButton.class);
            target.rdbRight = finder.findRequiredViewAsType(source, R.id.rdb_right, "field 'rdbRight'", RadioButton.class);
            target.rgAn = finder.findRequiredViewAsType(source, R.id.rg_an, "field 'rgAn'", RadioGroup.class);
            target.tvIndex = finder.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
            view = finder.findRequiredView(source, R.id.tv_next_1, "field 'tvNext1' and method 'onViewClicked'");
            target.tvNext1 = finder.castView(view, R.id.tv_next_1, "field 'tvNext1'");
            viewTvNext1 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.llControl1 = finder.findRequiredViewAsType(source, R.id.ll_control_1, "field 'llControl1'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.lin_content, "field 'linContent' and method 'onViewClicked'");
            target.linContent = finder.castView(view, R.id.lin_content, "field 'linContent'");
            viewLinContent = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_score, "field 'btScore' and method 'onViewClicked'");
            target.btScore = finder.castView(view, R.id.bt_score, "field 'btScore'");
            viewBtScore = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_clear, "field 'btClear' and method 'onViewClicked'");
            target.btClear = finder.castView(view, R.id.bt_clear, "field 'btClear'");
            viewBtClear = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // btSee gets no listener here; the fragment gives it a new one each time it shows an
            // answer.
            target.btSee = finder.findRequiredViewAsType(source, R.id.bt_see, "field 'btSee'", Button.class);
        }

        /**
         * Reverses the constructor in order: target fields first, then listeners, then the target
         * itself.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A second call throws because the last step of a successful unbind sets target to
            // null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvAnswerTitle = null;
            target.homeBanner = null;
            target.floAsAudio = null;
            target.imgBg = null;
            target.imgVideo = null;
            target.relVideo = null;
            target.edtSore = null;
            target.tvPre1 = null;
            target.rdbLeft = null;
            target.rdbRight = null;
            target.rgAn = null;
            target.tvIndex = null;
            target.tvName = null;
            target.tvNext1 = null;
            target.llControl1 = null;
            target.linContent = null;
            target.btScore = null;
            target.btClear = null;
            target.btSee = null;

            // Removing the listeners drops the anonymous classes' reference to the fragment, so
            // these views no longer keep it reachable.
            viewFloAsAudio.setOnClickListener(null);
            viewFloAsAudio = null;
            viewTvPre1.setOnClickListener(null);
            viewTvPre1 = null;
            viewTvNext1.setOnClickListener(null);
            viewTvNext1 = null;
            viewLinContent.setOnClickListener(null);
            viewLinContent = null;
            viewBtScore.setOnClickListener(null);
            viewBtScore = null;
            viewBtClear.setOnClickListener(null);
            viewBtClear = null;

            this.target = null;
        }
    }
}
