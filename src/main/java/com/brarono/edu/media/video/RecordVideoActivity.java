// Screen recording a video answer with the camera; hands the recorded file's path back to its caller.
package com.brarono.edu.media.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.media.MediaFileUtil;
import com.brarono.edu.stubs.camera.CameraStandIn;
import com.brarono.edu.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The record button starts recording into a new .mp4 of MediaFileUtil.getMediaDir(); pressing it
 * again stops, and the screen closes with RESULT_OK and the extras "resultcode" (int 1) and "path"
 * (the file's path), as VideoQuestionFragment reads them under request 1003. Back closes with
 * RESULT_CANCELED. Where CameraStandIn names a video, that file is what gets recorded, with no
 * camera or microphone used.
 */
public class RecordVideoActivity extends TranSlucentActivity implements SurfaceHolder.Callback {
    /**
     * Both permissions are checked together, so missing either one triggers a request for both.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final int REQUEST_PERMISSIONS = 1;

    private SurfaceHolder holder;
    private TextView timeText;
    private TextView recordButton;
    /**
     * camera is open only between the surface being created and destroyed. recorder exists only
     * during a real recording. A non-null standInVideo switches the screen to copying that file.
     */
    private Camera camera;
    private MediaRecorder recorder;
    private File standInVideo;
    private File outputFile;
    /**
     * recording drives the button toggle and what onPause has to undo.
     */
    private boolean recording;
    private long startTime;
    private final Handler handler = new Handler();
    /**
     * Shows elapsed time as mm:ss, e.g. 75 s gives "01:15", and reposts each second until
     * stopRecording or onPause removes it.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long seconds = (System.currentTimeMillis() - startTime) / 1000;
            timeText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        timeText = (TextView) findViewById(R.id.tv_record_time);
        recordButton = (TextView) findViewById(R.id.tv_record);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.sv_record);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });

        // When CameraStandIn.getVideo() returns a file, the camera check and permission request
        // are skipped, and openCamera returns at once.
        standInVideo = CameraStandIn.getVideo();
        if (standInVideo != null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            AppUtils.showToast(this, "没有可用的相机");
            // Closing here leaves the default RESULT_CANCELED.
            finish();
            return;
        }
        // With permissions already granted nothing is requested, and surfaceCreated opens the
        // camera.
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // The grant is checked again rather than read from grantResults. openCamera is called
        // because the surface may already exist by now.
        if (hasPermissions()) {
            openCamera();
        } else {
            AppUtils.showToast(this, "请允许使用相机和麦克风");
            finish();
        }
    }

    /** Opens the camera and its preview once the surface exists and the permissions are granted. */
    private void openCamera() {
        // openCamera runs from both surfaceCreated and the permission result. These guards let
        // only the later of the two open the camera, and never open it twice.
        if (standInVideo != null || camera != null || holder.getSurface() == null
                || !holder.getSurface().isValid() || !hasPermissions()) {
            return;
        }
        try {
            // Camera.open() gives null when the device has no back-facing camera, so camera id 0
            // is tried instead.
            camera = Camera.open();
            if (camera == null) {
                camera = Camera.open(0);
            }
            // The preview turns 90 degrees for portrait, and setOrientationHint(90) marks the
            // recorded file the same way.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            // releaseCamera tolerates a null camera, for when open itself threw.
            releaseCamera();
            AppUtils.showToast(this, "相机打开失败");
            finish();
        }
    }

    private void startRecording() {
        // Without a file to copy and without an open camera, there is nothing to record from.
        if (standInVideo == null && camera == null) {
            return;
        }
        // Each recording gets a new file named by the current time in milliseconds.
        outputFile = new File(MediaFileUtil.getMediaDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        if (standInVideo == null) {
            recorder = new MediaRecorder();
            // The camera must be unlocked before MediaRecorder can take it. The set calls follow
            // MediaRecorder's required order: sources, then profile, then output and preview, then
            // prepare.
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // 480p is preferred, falling back to the device's lowest profile.
            recorder.setProfile(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.get(CamcorderProfile.QUALITY_480P)
                    : CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            recorder.setOrientationHint(90);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setPreviewDisplay(holder.getSurface());
            try {
                recorder.prepare();
                recorder.start();
            } catch (IOException | RuntimeException e) {
                // releaseRecorder also locks the camera again, so the preview stays usable.
                // recording stays false, so the next tap tries again.
                releaseRecorder();
                AppUtils.showToast(this, "录制失败");
                return;
            }
        }
        // In copy mode nothing is written until stop; only the timer runs.
        recording = true;
        recordButton.setText("停止");
        startTime = System.currentTimeMillis();
        handler.post(ticker);
    }

    private void stopRecording() {
        recording = false;
        handler.removeCallbacks(ticker);
        recordButton.setText("录制");
        boolean saved;
        if (standInVideo == null) {
            try {
                recorder.stop();
                saved = true;
            } catch (RuntimeException e) {
                // stop() fails when nothing was recorded yet.
                saved = false;
            }
            // The recorder is released whether stop succeeded or not, and the camera is locked
            // back.
            releaseRecorder();
        } else {
            // In copy mode the whole file is copied when recording stops.
            saved = copy(standInVideo, outputFile);
        }
        // An empty file also counts as a failure. It is deleted, and the screen stays open for
        // another try.
        if (!saved || outputFile.length() == 0) {
            outputFile.delete();
            AppUtils.showToast(this, "录制失败");
            return;
        }
        Intent data = new Intent();
        // These extras are what the caller reads under request 1003.
        data.putExtra("resultcode", 1);
        data.putExtra("path", outputFile.getAbsolutePath());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * copy returns false on any IOException, and stopRecording then deletes whatever was written.
     */
    private static boolean copy(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // reset returns the recorder to its idle state before release frees it.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        // Locking hands the camera back from MediaRecorder to this activity.
        if (camera != null) {
            camera.lock();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before the camera is released.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Leaving the screen mid-recording drops that recording. */
    @Override
    protected void onPause() {
        super.onPause();
        if (recording) {
            recording = false;
            handler.removeCallbacks(ticker);
            recordButton.setText("录制");
            timeText.setText("00:00");
            // In copy mode recorder is null, so only the output file is dropped.
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException ignored) {
                }
                releaseRecorder();
            }
            // The interrupted recording's file is deleted, so no part-file stays in the media
            // folder.
            outputFile.delete();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // This covers the case where permissions were already granted when the surface appeared.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The camera is freed whenever the surface goes away, and surfaceCreated reopens it when
        // the surface returns.
        releaseCamera();
    }
}
