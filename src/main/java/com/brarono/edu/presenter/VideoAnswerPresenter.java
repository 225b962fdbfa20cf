// Presenter of VideoAnswerFragment (correcting one question): saves scores, uploads hand-written marks, recognises them.
package com.brarono.edu.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.ApiHost;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.AiModeBean;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.homework.detail.VideoAnswerFragment;
import com.brarono.edu.util.PrefsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Saved scores come to loadDataOKWithCode with code 1. Uploaded marks go to the
 * "up_img_of_teach_homework" event (UpImgOfHomeworkBean: page key, answer pos, local path, code 0
 * with the url or code 1 for a retry). A recognition result goes to applyAiScore with the answer
 * index it was asked for.
 */
public class VideoAnswerPresenter implements ResultCallback<IObjModeView> {

    /**
     * The attached fragment; onFinish sets it to null, and every callback and context() checks it
     * before using it.
     */
    private VideoAnswerFragment fragment;
    /**
     * onFinish does not cancel this call, so a save already sent still completes; its callback
     * then finds fragment null and delivers nothing.
     */
    private Call<ObjModeBean> scoreCall;
    /**
     * Assigned on the main thread inside the posted runnable; onFinish cancels whichever
     * recognition request was stored last.
     */
    private Call<AiModeBean> recognizeCall;
    /**
     * Brings the result of the background file read back to the main thread, where the request is
     * built and the fragment is read.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoAnswerPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        fragment = (VideoAnswerFragment) view;
    }

    @Override
    public void onFinish() {
        fragment = null;
        if (recognizeCall != null) {
            recognizeCall.cancel();
        }
    }

    /**
     * Returns null after onFinish or while the fragment has no context; callers pass that null on
     * to Request and HomeworkUpload.
     */
    private Context context() {
        return fragment != null ? fragment.getContext() : null;
    }

    /**
     * params: isOver (0), workId, correctingDTOS (list of CorrectBean: stuAnswerId, stuSore,
     * answerType, isWrong, scorePath).
     */
    public void saveCorrection(Map<String, Object> params) {
        Request<?> request = new Request<>(context(), "YOUR_APP_KEY", params);
        scoreCall = ApiClient.createService(EduService.class).saveCorrection(request);
        scoreCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (fragment == null) return;
                ObjModeBean body = response.body();
                // A non-zero code reports the HTTP status of the response, not the body's code,
                // together with the server's msg. For example, code "1" in a 200 answer arrives as
                // (200, msg).
                if ("0".equals(body.getCode())) {
                    fragment.loadDataOKWithCode(1, body);
                } else {
                    fragment.loadDataFailureWithCode(response.code(), body.getMsg());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (fragment != null) {
                    fragment.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }

    /**
     * Uploads the drawing as fName; the result comes in the "up_img_of_teach_homework" event.
     */
    public void uploadHomeworkImage(File file, String key, String fName, int pos) {
        HomeworkUpload.picture(context(), file, key, fName, pos, "up_img_of_teach_homework");
    }

    /**
     * Sends the white-background drawing at path, Base64-encoded as "image", to the recognition
     * service with the token AnswerCorrectPresenter stored. The marks found go to
     * applyAiScore(result, index).
     */
    public void recognizeImage(final String path, final int index) {
        // The token is read here on the calling thread, because context() needs the fragment; once
        // the fragment is detached the request goes out with a null token.
        final String token = context() != null
                ? PrefsUtil.getString(context(), AnswerCorrectPresenter.PREF_TOKEN) : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is read off the main thread; only the bytes cross to the posted
                // runnable.
                final byte[] bs = readFile(path);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // readFile gives null only for a null path or a read error, and that is
                        // reported as NETWORK_ERROR. An empty file yields an empty array, which is
                        // still sent.
                        if (bs == null) {
                            if (fragment != null) {
                                fragment.loadDataFailureWithCode(ApiCallback.NETWORK_ERROR, "图片不存在或者异常,请重新打分");
                            }
                            return;
                        }
                        Map<String, Object> body = new HashMap<>();
                        // NO_WRAP keeps the Base64 text on one line, with no newline characters
                        // inside the JSON value; 3 input bytes become 4 characters.
                        body.put("image", Base64.encodeToString(bs, Base64.NO_WRAP));
                        // Built against DETECTION_URL instead of the default host, with the token
                        // passed separately from the body.
                        recognizeCall = ApiClient.createServiceForUrl(EduService.class, ApiHost.DETECTION_URL)
                                .detectImage(token, body);
                        recognizeCall.enqueue(new ApiCallback<AiModeBean>() {
                            @Override
                            public void onSuccess(Response<AiModeBean> response) {
                                if (fragment != null) {
                                    // index travels unchanged from recognizeImage, so the fragment
                                    // applies the marks to the answer they were requested for.
                                    fragment.applyAiScore(response.body(), index);
                                }
                            }

                            @Override
                            public void onError(int statusCode, String errMessage) {
                                if (fragment != null) {
                                    fragment.loadDataFailureWithCode(statusCode, errMessage);
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the whole file into memory and closes the stream in finally, ignoring a failed close;
     * any IOException, including a missing file, yields null.
     */
    private static byte[] readFile(String path) {
        if (path == null) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file and may fill less than the buffer, hence
            // write(buffer, 0, n); a 10000-byte file arrives as 8192 and then 1808 bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
