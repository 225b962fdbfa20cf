// Presenter of VideoQuestionFragment: uploads a student's picture, video or voice answer.
package com.brarono.edu.presenter;

import android.os.Handler;
import android.os.Looper;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.FileUpload;
import com.brarono.edu.bean.UpImgOfHomeworkBean;
import com.brarono.edu.homework.detail.type.VideoQuestionFragment;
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
 * Results go to the events the question pages observe, as an UpImgOfHomeworkBean carrying the
 * page key, the slot pos, the local path (fileName) and code 0 with the url or code 1:
 * "up_img_of_stu_homework", "up_video_of_stu_homework" and "up_audio_of_stu_homework". Every page
 * sees every result and keeps its own by key, so an upload finishes even after its page is gone.
 * Results are set on the main thread (where the callbacks run) rather than posted: postValue keeps
 * only the last of several values posted before the main thread runs, and a page counts every
 * picture of a batch.
 */
public class VideoQuestionPresenter implements ResultCallback<IObjModeView> {

    private VideoQuestionFragment fragment;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoQuestionPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        fragment = (VideoQuestionFragment) view;
    }

    @Override
    public void onFinish() {
        fragment = null;
    }

    /**
     * Compresses the picture off the main thread, then uploads it as fName.
     */
    public void uploadImage(final File file, final String key, final String fName, final int pos) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] bs = ImageUtils.compressFileToBytes(file);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bs == null || bs.length == 0) {
                            DialogUtil.getInstance().dismissLoadingDialog();
                            if (fragment != null && fragment.getContext() != null) {
                                AppUtils.showToast(fragment.getContext(), "图片不存在或者异常,请替换后重新上传");
                            }
                            return;
                        }
                        upload(RequestBody.create(MediaType.parse("image/*"), bs), file.getPath(), key, fName, pos,
                                "up_img_of_stu_homework");
                    }
                });
            }
        }).start();
    }

    public void uploadVideo(File file, String key, String fName) {
        upload(RequestBody.create(MediaType.parse("video/*"), file), file.getPath(), key, fName, 0,
                "up_video_of_stu_homework");
    }

    public void uploadAudio(File file, String key, String fName) {
        upload(RequestBody.create(MediaType.parse("audio/*"), file), file.getPath(), key, fName, 0,
                "up_audio_of_stu_homework");
    }

    private void upload(RequestBody body, final String path, final String key, String fName, final int pos,
                        final String event) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fName, body);
        ApiClient.createBackupService(EduService.class).uploadFile(part).enqueue(new ApiCallback<ObjModeBean<FileUpload>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<FileUpload>> response) {
                FileUpload upload = response.body().getData();
                UpImgOfHomeworkBean bean = new UpImgOfHomeworkBean();
                bean.setFileName(path);
                bean.setKey(key);
                bean.setPos(pos);
                if (upload != null) {
                    bean.setCode(0);
                    bean.setUrl(upload.getDomain() + upload.getPath());
                } else {
                    bean.setCode(1);
                    showFailure(event, response.body().getMsg());
                }
                EventTracker.getInstance().with(event, UpImgOfHomeworkBean.class).setValue(bean);
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                UpImgOfHomeworkBean bean = new UpImgOfHomeworkBean();
                bean.setCode(1);
                bean.setFileName(path);
                bean.setKey(key);
                bean.setPos(pos);
                showFailure(event, errMessage);
                EventTracker.getInstance().with(event, UpImgOfHomeworkBean.class).setValue(bean);
            }
        });
    }

    /**
     * The page retries a failed picture itself but ignores a failed video or voice upload, so for
     * those the loading dialog is closed here and the message shown.
     */
    private void showFailure(String event, String message) {
        if (event.equals("up_img_of_stu_homework")) return;
        DialogUtil.getInstance().dismissLoadingDialog();
        if (fragment != null && fragment.getContext() != null) {
            AppUtils.showToast(fragment.getContext(), message);
        }
    }
}
