// Uploads a homework file (picture, video or voice) to the WEB host for the homework presenters.
package com.brarono.edu.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.FileUpload;
import com.brarono.edu.bean.UpImgOfHomeworkBean;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.image.ImageUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * The result goes to the event's channel as an UpImgOfHomeworkBean carrying the page key, the slot
 * pos, the local path (fileName) and code 0 with the url or code 1. It is set on the main thread
 * (where the callbacks run) rather than posted: postValue keeps only the last of several values
 * posted before the main thread runs, and a page counts every picture of a batch.
 */
final class HomeworkUpload {
    /** Told of a failed upload's message, besides the code-1 result. */
    interface Failure {
        void failed(String message);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HomeworkUpload() {
    }

    /**
     * Compresses the picture off the main thread, then uploads it as fName. A picture that cannot
     * be read closes the loading dialog and is reported on context (when there is one).
     */
    static void picture(final Context context, final File file, final String key, final String fName, final int pos,
                        final String event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] bs = ImageUtils.compressFileToBytes(file);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bs == null || bs.length == 0) {
                            DialogUtil.getInstance().dismissLoadingDialog();
                            if (context != null) {
                                AppUtils.showToast(context, "图片不存在或者异常,请替换后重新上传");
                            }
                            return;
                        }
                        send(RequestBody.create(MediaType.parse("image/*"), bs), file.getPath(), key, fName, pos,
                                event, null);
                    }
                });
            }
        }).start();
    }

    /** Uploads body as fName; failure (may be null) also hears of a failed upload. */
    static void send(RequestBody body, final String path, final String key, String fName, final int pos,
                     final String event, final Failure failure) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fName, body);
        ApiClient.createBackupService(EduService.class).uploadFile(part).enqueue(new ApiCallback<ObjModeBean<FileUpload>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<FileUpload>> response) {
                FileUpload upload = response.body().getData();
                if (upload == null && failure != null) {
                    failure.failed(response.body().getMsg());
                }
                report(upload == null ? null : upload.getDomain() + upload.getPath());
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (failure != null) {
                    failure.failed(errMessage);
                }
                report(null);
            }

            private void report(String url) {
                UpImgOfHomeworkBean bean = new UpImgOfHomeworkBean();
                bean.setFileName(path);
                bean.setKey(key);
                bean.setPos(pos);
                bean.setCode(url == null ? 1 : 0);
                bean.setUrl(url);
                EventTracker.getInstance().with(event, UpImgOfHomeworkBean.class).setValue(bean);
            }
        });
    }
}
