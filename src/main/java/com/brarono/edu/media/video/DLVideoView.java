// Project widget: the VideoView of the video preview screen.
package com.brarono.edu.media.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * TempVideoPreviewActivity uses only VideoView's own members (setVideoPath, start, pause, seekTo,
 * listeners, stopPlayback); this class gives its layout a type to place.
 */
public class DLVideoView extends VideoView {

    public DLVideoView(Context context) {
        super(context);
    }

    public DLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
