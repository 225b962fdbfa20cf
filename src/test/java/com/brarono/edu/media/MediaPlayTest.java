package com.brarono.edu.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarono.edu.Backend;
import com.brarono.edu.R;
import com.brarono.edu.media.audio.AudioPlayerView;
import com.brarono.edu.media.audio.AudioRecorder;
import com.brarono.edu.media.video.DLVideoView;
import com.brarono.edu.media.video.RecordVideoActivity;
import com.brarono.edu.media.video.TempVideoPreviewActivity;
import com.brarono.edu.server.Store;
import com.brarono.edu.stubs.camera.CameraStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** I3 play a video through the video cache, record a video (camera stand-in), record and play a voice answer. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayTest {
    /**
     * The application of the current test, used to build intents and grant permissions.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Backend.server();
    }

    @After
    public void tearDown() {
        CameraStandIn.setVideo(null);
    }

    /** A video the stand-in serves under /files/, as an uploaded answer video is. */
    private String storedVideo(byte[] bytes) {
        // A store entry of type video/mp4 holding the given bytes.
        Store.FileItem f = new Store.FileItem();
        f.type = "video/mp4";
        f.bytes = bytes;
        // The nanoTime prefix keeps names from different calls apart.
        String name = System.nanoTime() + "_answer.mp4";
        // The put is made while holding the store's monitor, so other code that locks the same
        // store sees the map either before or after the update.
        synchronized (Backend.server().store()) {
            Backend.server().store().files.put(name, f);
        }
        // The URL is the backend base, then /files/, then the stored name.
        return Backend.server().base() + "/files/" + name;
    }

    /** A MediaPlayer in the prepared state of a clip of the given length, as the video view hands to its listener. */
    private static MediaPlayer prepared(String source, int millis) throws IOException {
        // The shadow player needs media info for a source before it can prepare it; MediaInfo
        // takes the duration in ms and a preparation delay, here 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(millis, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(source);
        // With a zero delay, prepare leaves the player prepared at once, with the registered
        // duration.
        mp.prepare();
        return mp;
    }

    private TempVideoPreviewActivity preview(String url) {
        // The same URL is given as both the video and the image extra.
        Intent intent = new Intent(app, TempVideoPreviewActivity.class).putExtra("url", url).putExtra("img", url);
        return Robolectric.buildActivity(TempVideoPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void videoPlaysThroughTheCacheAndRewindsAtTheEnd() throws Exception {
        byte[] clip = new byte[5000];
        // Each byte is its index cast to byte, so the 5000 bytes cycle through 0 to 255 and any
        // dropped or reordered chunk shows in the comparison below.
        for (int i = 0; i < clip.length; i++) clip[i] = (byte) i;
        String url = storedVideo(clip);

        TempVideoPreviewActivity screen = preview(url);
        DLVideoView video = screen.findViewById(R.id.bbvideoview);
        ShadowVideoView shadow = Shadow.extract(video);
        String proxied = shadow.getVideoPath();
        // The view is handed a loopback proxy URL rather than the store URL, and the loading
        // overlay stays up until the video is prepared.
        assertTrue(proxied, proxied.startsWith("http://127.0.0.1:") && !proxied.equals(url));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fr_loading).getVisibility());

        // Calling the captured prepared listener with a 90-second player; after idle, the overlay
        // hides and the progress bar's max is the duration, 90000.
        shadow.getOnPreparedListener().onPrepared(prepared(proxied, 90000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.fr_loading).getVisibility());
        ProgressBar progress = screen.findViewById(R.id.progressBar_loading);
        assertEquals(90000, progress.getMax());
        // Completion rewinds: progress back to 0, the view paused, and the play button shown;
        // clicking it hides the button and starts the view.
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_play).getVisibility());
        assertEquals(0, progress.getProgress());
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        screen.findViewById(R.id.img_play).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.img_play).getVisibility());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // the player reads the video through the proxy, which keeps it: the next preview plays the cached file
        try (InputStream in = new URL(proxied).openStream()) {
            assertArrayEquals(clip, readAll(in));
        }
        // Reading the whole clip through the proxy fills its cache; the wait ends once the cache
        // reports the store URL as cached.
        Backend.await(() -> com.brarono.edu.MyApplication.getProxyCache(screen).isCached(url));
        TempVideoPreviewActivity again = preview(url);
        String cached = ((ShadowVideoView) Shadow.extract(again.findViewById(R.id.bbvideoview))).getVideoPath();
        // The next preview gets a file: path and shows no loading overlay.
        assertTrue(cached, cached.startsWith("file:"));
        assertEquals(View.GONE, again.findViewById(R.id.fr_loading).getVisibility());

        // a recorded file on the device is played as given
        TempVideoPreviewActivity local = preview("/sdcard/VID_1.mp4");
        assertEquals("/sdcard/VID_1.mp4", ((ShadowVideoView) Shadow.extract(local.findViewById(R.id.bbvideoview))).getVideoPath());
        assertEquals(View.GONE, local.findViewById(R.id.fr_loading).getVisibility());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) out.write(b, 0, n);
        // Reads in 4096-byte chunks until read returns -1.
        return out.toByteArray();
    }

    @Test
    public void recordVideoHandsBackTheStandInsFile() throws IOException {
        // no camera on this device and none named: the screen says so and closes
        RecordVideoActivity none = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
        assertEquals("没有可用的相机", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        File empty = File.createTempFile("empty", ".mp4");
        CameraStandIn.setVideo(empty);
        RecordVideoActivity failed = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
        TextView button = failed.findViewById(R.id.tv_record);
        button.performClick();
        // The first click starts recording and relabels the button; the second stops it.
        assertEquals("停止", button.getText().toString());
        button.performClick();
        assertEquals("录制失败", ShadowToast.getTextOfLatestToast());
        assertFalse(failed.isFinishing());

        File clip = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // A non-empty clip: start and stop finish the screen with RESULT_OK, resultcode 1 and a
        // path to a .mp4 file with the same bytes as the clip.
        CameraStandIn.setVideo(clip);
        RecordVideoActivity screen = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
        screen.findViewById(R.id.tv_record).performClick();
        screen.findViewById(R.id.tv_record).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(1, result.getIntExtra("resultcode", -1));
        File recorded = new File(result.getStringExtra("path"));
        assertTrue(recorded.getName().endsWith(".mp4"));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(recorded.toPath()));

        RecordVideoActivity back = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
        // The back image cancels the screen.
        back.findViewById(R.id.back_img).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    @Test
    public void voiceAnswerIsRecordedThenPlayedAndPaused() throws IOException {
        // Granted before startRecording, which records from the microphone.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecorder recorder = AudioRecorder.getInstance();
        // An array so the anonymous listener can count completions.
        final int[] told = {0};
        recorder.setListener(new AudioRecorder.RecordingListener() {
            @Override
            public void onRecordComplete() {
                told[0]++;
            }
        });
        recorder.stopRecording(); // nothing recording: nothing happens
        assertEquals(0, told[0]);
        recorder.startRecording();
        // The path exists once recording starts, ends in .m4a and is the same after stop.
        String path = recorder.getFilePath();
        assertTrue(path, path.endsWith(".m4a"));
        recorder.stopRecording();
        assertEquals(1, told[0]);
        assertEquals(path, recorder.getFilePath());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AudioPlayerView player = new AudioPlayerView(host);
        host.setContentView(player);
        // The label is the view's first child; it shows the play state and the time.
        TextView label = (TextView) player.getChildAt(0);
        assertEquals("▶ 点击播放", label.getText().toString());

        // 65000 ms is registered for the recording so the label can show 65 s as 1:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        player.setUrl(path);
        player.play();
        // The label shows loading until the idle below runs the prepared callback, which then
        // shows the pause mark and 0:00 / 1:05.
        assertEquals("加载中…", label.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("❚❚ 0:00 / 1:05", label.getText().toString());
        // A second play while playing pauses, and the label returns to the play mark.
        player.play();
        assertEquals("▶ 0:00 / 1:05", label.getText().toString());

        // a file the player cannot read
        player.setUrl(new File(path).getParent() + "/missing.m4a");
        // The shadow player throws an IOException when given this source, so play ends with the
        // failure label.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(path).getParent() + "/missing.m4a"), new IOException("no file"));
        player.play();
        assertEquals("播放失败", label.getText().toString());
    }
}
