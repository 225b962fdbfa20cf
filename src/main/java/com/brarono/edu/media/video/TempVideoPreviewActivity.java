/*
 * Plays the video named by the intent's url extra, with a progress bar, a play button and a close
 * button. An http address is routed through the app's proxy cache, and the loading overlay stays
 * up only while an uncached video prepares. Once a second, a timer task posts to a handler that
 * copies the player position into the progress bar. Playback starts when the player is prepared,
 * and on completion the video rewinds to show the play button. onDestroy stops the player and
 * cancels the timer.
 */
package com.brarono.edu.media.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.danikula.videocache.HttpProxyCacheServer;
import com.brarono.edu.MyApplication;
import com.brarono.edu.R;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class TempVideoPreviewActivity extends Activity{
	public static final String IMGPATH = "img";
	public static final String URLPATH = "url";
	/**视频的路径*/
	private String localPath;
	/**视频的url*/
	private String videoUrl;
	/**视频数据*/
	private InputStream dataStream;
	private ProgressDialog progressDialog = null;
	/** 控制是否已经开始加载 */
	private boolean loaded = false;
	private DLVideoView videoView;
	private ImageView playButton;
	private SurfaceView surfaceView;
	private ProgressBar progressBar;
	private String imagePath;
	private int retryCount = 0;
	private int errorCount = 0;
	private String sourceName;
    private TextView titleView;
    private long startTime = 0;
    private long lastPosition = 0;
    private Timer timer = new Timer();
    @BindView(R.id.fr_loading) FrameLayout frLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_temp_video_preview);
		// Binding has to come before setupPlayer, which sets frLoading's visibility; bindViews
		// likewise supplies videoView and progressBar.
		ButterKnife.bind(this);
		bindViews();
		setupPlayer();
		// The first tick runs at once and the period is 1000 ms, but the task only posts while the
		// video is playing.
		timer.schedule(progressTask, 0, 1000);
	}

	private void setupPlayer() {
		// A path that does not start with http goes to the video view unchanged.
		videoUrl = getIntent().getStringExtra("url");
		if(videoUrl.startsWith("http")) {
			HttpProxyCacheServer proxyCache = MyApplication.getProxyCache(this);
			// The cache is queried with the original address before it is replaced by the proxy
			// address.
			boolean cached = proxyCache.isCached(videoUrl);
			videoUrl = proxyCache.getProxyUrl(videoUrl);
			// The overlay stays visible only when isCached returns false, until onPrepared hides it.
			if (cached) {
				frLoading.setVisibility(View.GONE);
			} else {
				frLoading.setVisibility(View.VISIBLE);
			}
		} else {
			frLoading.setVisibility(View.GONE);

		}
		videoView.setVideoPath(videoUrl);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Gives one progress update right away, without waiting for the next timer tick.
				progressHandler.sendEmptyMessage(0);
				mp.start();
				frLoading.setVisibility(View.GONE);
				// The duration is in milliseconds, the same unit as getCurrentPosition, so
				// positions map straight onto the bar.
				progressBar.setMax(mp.getDuration());
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playButton.setVisibility(View.VISIBLE);
				videoView.seekTo(0);
				videoView.pause();
				progressBar.setProgress(0);
			}
		});
	}

	private void bindViews() {
		videoView = ((DLVideoView)findViewById(R.id.bbvideoview));
		playButton = ((ImageView)findViewById(R.id.img_play));
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				videoView.start();
				playButton.setVisibility(View.GONE);
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.progressBar_loading);
		findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	TimerTask progressTask = new TimerTask() {

		@Override
		public void run() {
			// The task runs on the timer's thread, so it only posts a message and leaves the view
			// updates to the handler.
			if (videoView == null)
				return;
			try {
				// isPlaying can throw IllegalStateException when the player is not in a usable
				// state; that tick is then skipped.
				if (videoView.isPlaying()) {
					progressHandler.sendEmptyMessage(0);
				}
			} catch (IllegalStateException e) {
			}
		}
	};
	/**
	 * The handler is created with the activity on the main thread, so handleMessage can touch
	 * views.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int position = videoView.getCurrentPosition();
			progressBar.setProgress(position);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoView.stopPlayback();
		timer.cancel();
	}
}
