// Project widget: plays one audio file or URL with MediaPlayer and shows its state and time.
package com.brarono.edu.media.audio;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

/**
 * setUrl gives the file path or URL to play. Each play() call toggles: the first prepares and
 * starts, the next pauses, the next resumes. The label shows "▶" or "❚❚" with the elapsed and
 * total time once known. release() frees the player; so does leaving the window.
 */
public class AudioPlayerView extends LinearLayout {

    private static final String TAG = "AudioPlayerView";
    /**
     * While playing, the label refreshes every 500 ms.
     */
    private static final int TICK_MS = 500;

    /**
     * label is the view's only child, built in the constructor.
     */
    private final TextView label;
    private MediaPlayer player;
    private String url;
    /**
     * prepared is false from start() until onPrepared. play() uses it to ignore taps while
     * preparing, and tick uses it before reading the position. duration stays 0 until prepared,
     * which picks the idle label text.
     */
    private boolean prepared;
    private int duration;

    /**
     * tick reposts itself only while the player is playing, so pause, completion or release end
     * the loop. removeCallbacks elsewhere drops a tick that is already queued.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                showTime("❚❚ ", player.getCurrentPosition());
                postDelayed(this, TICK_MS);
            }
        }
    };

    public AudioPlayerView(Context context) {
        this(context, null);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        label.setTextColor(Color.DKGRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showIdle();
    }

    public void setUrl(String url) {
        // The old player is released first, so the next play() builds a fresh MediaPlayer for the
        // new source.
        release();
        this.url = url;
        // duration is cleared so the idle label does not show the previous file's length.
        duration = 0;
        showIdle();
    }

    public void play() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // While the player is still preparing, a tap does nothing: it starts once prepared.
        if (player == null) {
            // On the first tap playback does not begin here; it begins in onPrepared.
            start();
        } else if (!prepared) {
            return;
        } else if (player.isPlaying()) {
            player.pause();
            removeCallbacks(tick);
            // After a pause the label shows the position, e.g. 75000 ms of 180000 gives "▶ 1:15 /
            // 3:00".
            showTime("▶ ", player.getCurrentPosition());
        } else {
            player.start();
            // Resuming restarts the tick loop that the pause removed.
            post(tick);
        }
    }

    /**
     * release can be called repeatedly. Afterwards player is null, so the next play() prepares
     * again.
     */
    public void release() {
        removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        // duration is kept, so the idle label still shows the length once known.
        prepared = false;
        showIdle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing on detach stops the sound once the view leaves its window.
        release();
        super.onDetachedFromWindow();
    }

    private void start() {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // The duration is read here because it is only known once the player is prepared.
                duration = mp.getDuration();
                mp.start();
                post(tick);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                removeCallbacks(tick);
                // Rewinding keeps the player prepared, so the next play() takes the resume branch
                // and starts from 0:00.
                mp.seekTo(0);
                showIdle();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                Log.e(TAG, "play error " + what + "/" + extra + " for " + url);
                release();
                // This is set after release(), because release() calls showIdle, which would
                // overwrite it.
                label.setText("播放失败");
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // The loading text stays until onPrepared's tick replaces it with the time.
            label.setText("加载中…");
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play " + url, e);
            release();
            label.setText("播放失败");
        }
    }

    private void showIdle() {
        if (duration > 0) {
            label.setText("▶ " + formatTime(duration));
        } else {
            label.setText("▶ 点击播放");
        }
    }

    private void showTime(String state, int position) {
        label.setText(state + formatTime(position) + " / " + formatTime(duration));
    }

    /**
     * Times are shown as minutes and seconds, e.g. 125000 ms is 125 s, shown as "2:05".
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
