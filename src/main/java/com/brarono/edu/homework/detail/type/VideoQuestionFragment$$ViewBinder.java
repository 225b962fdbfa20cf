/*
 * Connects a VideoQuestionFragment to its inflated layout. bind() creates a binding whose
 * constructor finds each required view by resource id through the Finder and stores it in the
 * fragment's fields. It also attaches debounced click listeners to two views, and both listeners
 * forward to onViewClicked. The binding keeps the fragment and those two views, so unbind() can
 * clear every field and detach the listeners. unbind() may run only once, because a second call
 * finds the target already cleared and throws.
 */
package com.brarono.edu.homework.detail.type;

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
import com.brarono.edu.widget.convenientbanner.ConvenientBanner;

public class VideoQuestionFragment$$ViewBinder<T extends VideoQuestionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new binding, and the caller keeps the returned Unbinder to release the
    // views later.
    return new VideoQuestionFragmentBinding<>(target, finder, source);
  }

  /**
   * Holds the fragment plus the two clickable views for as long as one binding lasts.
   */
  protected static class VideoQuestionFragmentBinding<T extends VideoQuestionFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind() can remove the click listener from the lin_content view.
     */
    private View linContentView;

    private View floAsAudioView;

    protected VideoQuestionFragmentBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails when the id is missing from source or the view has a
      // different class, and the quoted text names the field in that failure.
      target.homeBanner = finder.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", ConvenientBanner.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
      target.textView = finder.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'textView'", TextView.class);
      target.floAsImg = finder.findRequiredViewAsType(source, R.id.flo_as_img, "field 'floAsImg'", FlowLayout.class);
      target.llAsVg = finder.findRequiredViewAsType(source, R.id.ll_as_vg, "field 'llAsVg'", LinearLayout.class);
      // lin_content serves both as a field and as a click source, so the plain view is found once,
      // kept for unbind(), and cast separately for the field.
      view = finder.findRequiredView(source, R.id.lin_content, "field 'linContent' and method 'onViewClicked'");
      target.linContent = finder.castView(view, R.id.lin_content, "field 'linContent'");
      linContentView = view;
      // The debouncing listener drops a click that follows one it has just handled, and otherwise
      // passes the clicked view to onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.flo_as_audio, "field 'floAsAudio' and method 'onViewClicked'");
      target.floAsAudio = finder.castView(view, R.id.flo_as_audio, "field 'floAsAudio'");
      floAsAudioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.relAsAudio = finder.findRequiredViewAsType(source, R.id.rel_as_audio, "field 'relAsAudio'", RelativeLayout.class);
      target.imgBg = finder.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
      target.imgVideo = finder.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
      target.relVideo = finder.findRequiredViewAsType(source, R.id.rel_video, "field 'relVideo'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind() has already run, so a repeated call fails loudly instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.homeBanner = null;
      target.tvContent = null;
      target.textView = null;
      target.floAsImg = null;
      target.llAsVg = null;
      target.linContent = null;
      target.floAsAudio = null;
      target.relAsAudio = null;
      target.imgBg = null;
      target.imgVideo = null;
      target.relVideo = null;

      // Detaching the listeners matters because the anonymous listeners hold the fragment, and the
      // views would otherwise keep it reachable.
      linContentView.setOnClickListener(null);
      linContentView = null;
      floAsAudioView.setOnClickListener(null);
      floAsAudioView = null;

      this.target = null;
    }
  }
}
