// Presenter of VideoQuestionFragment: uploads a student's picture, video or voice answer.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.homework.detail.type.VideoQuestionFragment;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Results go to the events the question pages observe, as an UpImgOfHomeworkBean carrying the
 * page key, the slot pos, the local path (fileName) and code 0 with the url or code 1:
 * "up_img_of_stu_homework", "up_video_of_stu_homework" and "up_audio_of_stu_homework". Every page
 * sees every result and keeps its own by key, so an upload finishes even after its page is gone.
 */
public class VideoQuestionPresenter implements ResultCallback<IObjModeView> {

    private VideoQuestionFragment fragment;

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
     * Uploads the picture as fName.
     */
    public void uploadImage(File file, String key, String fName, int pos) {
        HomeworkUpload.picture(fragment == null ? null : fragment.getContext(), file, key, fName, pos,
                "up_img_of_stu_homework");
    }

    public void uploadVideo(File file, String key, String fName) {
        HomeworkUpload.send(RequestBody.create(MediaType.parse("video/*"), file), file.getPath(), key, fName, 0,
                "up_video_of_stu_homework", failure);
    }

    public void uploadAudio(File file, String key, String fName) {
        HomeworkUpload.send(RequestBody.create(MediaType.parse("audio/*"), file), file.getPath(), key, fName, 0,
                "up_audio_of_stu_homework", failure);
    }

    /**
     * The page retries a failed picture itself but ignores a failed video or voice upload, so for
     * those the loading dialog is closed here and the message shown.
     */
    private final HomeworkUpload.Failure failure = new HomeworkUpload.Failure() {
        @Override
        public void failed(String message) {
            DialogUtil.getInstance().dismissLoadingDialog();
            if (fragment != null && fragment.getContext() != null) {
                AppUtils.showToast(fragment.getContext(), message);
            }
        }
    };
}
