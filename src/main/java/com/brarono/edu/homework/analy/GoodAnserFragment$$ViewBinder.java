/*
 * Binds GoodAnserFragment's view fields from the given source and routes clicks on the audio view
 * to onViewClicked. unbind reverses both and may run once per binding. The unbinder keeps its own
 * reference to the audio view so it can still detach the listener after the target's fields are
 * nulled.
 */
package com.brarono.edu.homework.analy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brarono.edu.R;
import com.brarono.edu.media.audio.AudioPlayerView;
import com.brarono.edu.util.widget.FlowLayout;

public class GoodAnserFragment$$ViewBinder<T extends com.brarono.edu.homework.analy.GoodAnserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new GoodAnswerViewUnbinder<>(target, finder, source);
  }

  protected static class GoodAnswerViewUnbinder<T extends com.brarono.edu.homework.analy.GoodAnserFragment> implements Unbinder {
    protected T target;

    /**
     * Kept here because target.floAsAudio is set to null before the click listener is removed in
     * unbind.
     */
    private View floAsAudioView;

    protected GoodAnswerViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvAnswerTitle = finder.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerTitle'", TextView.class);
      target.floAsImg = finder.findRequiredViewAsType(source, R.id.flo_as_img, "field 'floAsImg'", FlowLayout.class);
      target.llAsVg = finder.findRequiredViewAsType(source, R.id.ll_as_vg, "field 'llAsVg'", LinearLayout.class);
      View view;
      // The audio view is looked up as a plain View and cast separately, because the uncast view
      // is also stored and given a listener.
      view = finder.findRequiredView(source, R.id.flo_as_audio, "field 'floAsAudio' and method 'onViewClicked'");
      target.floAsAudio = (AudioPlayerView) finder.castView(view, R.id.flo_as_audio, "field 'floAsAudio'");
      floAsAudioView = view;
      // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession
      // before calling doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The clicked view is passed on so the id switch in onViewClicked matches the audio
          // view.
          target.onViewClicked(clicked);
        }
      });
      target.relAsAudio = finder.findRequiredViewAsType(source, R.id.rel_as_audio, "field 'relAsAudio'", RelativeLayout.class);
      target.imgBg = finder.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
      target.imgVideo = finder.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
      target.relVideo = finder.findRequiredViewAsType(source, R.id.rel_video, "field 'relVideo'", RelativeLayout.class);
      target.linContent = finder.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means bindings were already cleared, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvAnswerTitle = null;
      target.floAsImg = null;
      target.llAsVg = null;
      target.floAsAudio = null;
      target.relAsAudio = null;
      target.imgBg = null;
      target.imgVideo = null;
      target.relVideo = null;
      target.linContent = null;

      // The anonymous listener captures target, so removing it stops the view from keeping the
      // fragment reachable.
      floAsAudioView.setOnClickListener(null);
      floAsAudioView = null;

      this.target = null;
    }
  }
}
