// Project helper: records the microphone to an AAC (.m4a) file with Android's MediaRecorder.
package com.brarono.edu.media.audio;

import android.media.MediaRecorder;
import android.util.Log;

import com.brarono.edu.media.MediaFileUtil;

import java.io.File;
import java.io.IOException;

/**
 * startRecording writes a new file in MediaFileUtil.getMediaDir(); stopRecording finishes it,
 * after which getFilePath gives its path. A recording that fails to start or is too short to be
 * kept leaves getFilePath null. stopRecording without a recording does nothing.
 */
public class AudioRecorder {

    /** Told when a recording has been stopped and its file is complete. */
    public interface RecordingListener {
        default void onRecordComplete() {
        }
    }

    private static final String TAG = "AudioRecorder";
    private static AudioRecorder instance;

    private MediaRecorder recorder;
    private String filePath;
    private RecordingListener listener;

    /** The recorder shared by the screens that record one answer at a time. */
    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public void setListener(RecordingListener listener) {
        this.listener = listener;
    }

    public void startRecording() {
        if (recorder != null) {
            stopRecording();
        }
        File file = new File(MediaFileUtil.getMediaDir(), "AUD_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startRecording failed", e);
            mediaRecorder.release();
            filePath = null;
            return;
        }
        recorder = mediaRecorder;
        filePath = file.getAbsolutePath();
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        boolean complete = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded; the file is then unusable.
            Log.e(TAG, "stopRecording failed", e);
            complete = false;
        }
        recorder.release();
        recorder = null;
        if (!complete) {
            if (filePath != null) {
                new File(filePath).delete();
            }
            filePath = null;
        } else if (listener != null) {
            listener.onRecordComplete();
        }
    }

    public String getFilePath() {
        return filePath;
    }
}
