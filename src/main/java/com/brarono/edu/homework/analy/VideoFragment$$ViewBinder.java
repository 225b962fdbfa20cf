/*
 * Connects VideoFragment's annotated view fields to the views of its inflated layout, and routes
 * clicks on the audio player and the example link to onViewClicked. bind wraps the work in a
 * ViewBinderUnbinder, whose constructor looks up each view by id through the Finder and writes it
 * straight into the fragment's field. unbind reverses this: it nulls those fields, removes the two
 * click listeners and clears the target. It may therefore run once; a second call throws.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.media.audio.AudioPlayerView;
import com.brarono.edu.util.widget.FlowLayout;
import com.brarono.edu.widget.convenientbanner.ConvenientBanner;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends VideoFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the bindings as released.
     */
    protected T target;

    /**
     * The two clickable views are kept here so that unbind can still remove their listeners after
     * the fragment's fields are nulled.
     */
    private View floAsAudioView;

    private View tvExampleView;

    protected ViewBinderUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup throws when the id is absent or the view has the wrong type, and puts
      // the quoted field text in the message. The layout must therefore contain every id listed
      // here.
      target.homeBanner = finder.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", ConvenientBanner.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
      target.textView = finder.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'textView'", TextView.class);
      target.floAsImg = finder.findRequiredViewAsType(source, R.id.flo_as_img, "field 'floAsImg'", FlowLayout.class);
      target.llAsVg = finder.findRequiredViewAsType(source, R.id.ll_as_vg, "field 'llAsVg'", LinearLayout.class);
      // A view that takes clicks is found first as a plain View, cast separately and remembered.
      // The same instance then gets the listener now and loses it in unbind.
      view = finder.findRequiredView(source, R.id.flo_as_audio, "field 'floAsAudio' and method 'onViewClicked'");
      target.floAsAudio = (AudioPlayerView) finder.castView(view, R.id.flo_as_audio, "field 'floAsAudio'");
      floAsAudioView = view;
      // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself on
      // the main thread, so a fast double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.relAsAudio = finder.findRequiredViewAsType(source, R.id.rel_as_audio, "field 'relAsAudio'", RelativeLayout.class);
      target.imgBg = finder.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
      target.imgVideo = finder.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
      target.relVideo = finder.findRequiredViewAsType(source, R.id.rel_video, "field 'relVideo'", RelativeLayout.class);
      target.sdv = finder.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
      view = finder.findRequiredView(source, R.id.tv_example, "field 'tvExample' and method 'onViewClicked'");
      target.tvExample = (TextView) finder.castView(view, R.id.tv_example, "field 'tvExample'");
      tvExampleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.tvScor = finder.findRequiredViewAsType(source, R.id.tv_scor, "field 'tvScor'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.homeBanner = null;
      target.tvContent = null;
      target.textView = null;
      target.floAsImg = null;
      target.llAsVg = null;
      target.floAsAudio = null;
      target.relAsAudio = null;
      target.imgBg = null;
      target.imgVideo = null;
      target.relVideo = null;
      target.sdv = null;
      target.tvExample = null;
      target.tvScor = null;

      // Listeners are removed through the remembered views, because the fragment's matching fields
      // were nulled above.
      floAsAudioView.setOnClickListener(null);
      floAsAudioView = null;
      tvExampleView.setOnClickListener(null);
      tvExampleView = null;

      this.target = null;
    }
  }
}
