/*
 * Backs SetAnswerActivity with two EduService requests and an image upload path. loadWorkDetail
 * delivers through showData and submitHomework through loadDataOKWithCode, and both skip the
 * callback once onFinish has cleared the activity. uploadImage compresses a file on a new thread
 * and passes the bytes, with the caller's key, path, file name and position, to imageHandler,
 * which starts a multipart upload. The upload outcome does not go to the activity directly. It is
 * published on the EventTracker channel up_img_of_edit_homework, carrying key and position so a
 * listener can match it to the image that started it.
 */
package com.brarono.edu.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.FileUpload;
import com.brarono.edu.bean.UpImgOfHomeworkBean;
import com.brarono.edu.bean.WorkDetailBean;
import com.brarono.edu.homework.SetAnswerActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.image.ImageUtils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

public class SetAnswerPresenter implements ResultCallback<IObjModeView> {

    private SetAnswerActivity activity;
    private Context context;
    private Call<ObjModeBean<WorkDetailBean>> workDetailCall;
    private Call<ObjModeBean> resultCall;

    public SetAnswerPresenter(IObjModeView viewImp) {
        attachView(viewImp);
    }

    @Override
    public void attachView(IObjModeView viewImp) {
        // Throws ClassCastException unless the view is a SetAnswerActivity.
        activity = (SetAnswerActivity) viewImp;
    }

    @Override
    public void onFinish() {
        // Clears the activity reference and cancels the pending detail and check requests.
        activity = null;
        if (null != workDetailCall) {
            workDetailCall.cancel();
        }
        if (null != resultCall) {
            resultCall.cancel();
        }
    }

    public void loadWorkDetail(Map<String, Object> params) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        workDetailCall = ApiClient.createService(EduService.class).getWorkSetDetail(request);
        workDetailCall.enqueue(new ApiCallback<ObjModeBean<WorkDetailBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<WorkDetailBean>> response) {
                // The activity is read at reply time, so a reply after onFinish is ignored rather
                // than dereferencing null.
                if (activity == null) return;
                activity.showData(response.body());
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (activity == null) return;
                activity.loadDataFailureWithCode(statusCode, errMessage);
            }
        });
    }

    public void submitHomework(Map<String, Object> params) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        resultCall = ApiClient.createService(EduService.class).setCheck(request);
        resultCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (activity == null) return;
                // Code 1 lets the activity tell a submission reply from the detail reply, which
                // arrives through showData instead.
                activity.loadDataOKWithCode(1, response.body());
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (activity == null) return;
                activity.loadDataFailureWithCode(statusCode, errMessage);
            }
        });
    }

    /**
     * Returns at once; compression runs on a new thread, and the four arguments travel in a Bundle
     * so the upload result can name the same key, path and position.
     */
    public void uploadImage(final File file, final String key, final String fName, final int pos) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null or empty array here is handled downstream as an unusable image, producing
                // a toast instead of an upload.
                byte[] compressBs = ImageUtils.compressFileToBytes(file);
                Bundle bundle = new Bundle();
                bundle.putString("key", key);
                bundle.putString("path", file.getPath());
                bundle.putString("fname", fName);
                bundle.putInt("pos", pos);
                Message message = new Message();
                message.obj = compressBs;
                message.setData(bundle);
                //在子线程中直接处理，不经过消息队列
                imageHandler.handleMessage(message);
            }
        }).start();
    }


    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Because handleMessage is called directly from the worker thread, this runs there
            // too; copying activity to a local makes the null and isFinishing check and the later
            // uses refer to the same object even if onFinish clears the field meanwhile.
            final SetAnswerActivity act = activity;
            if (act == null || act.isFinishing()) return;
            byte[] bs = (byte[]) msg.obj;

            if (bs == null || bs.length == 0) {
                DialogUtil.getInstance().dismissLoadingDialog();
                // The toast is posted through runOnUiThread because this code is running on the
                // worker thread.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(act, "图片不存在或者异常,请替换后重新上传");
                    }
                });
                return;
            }
            final String key = msg.getData().getString("key");
            String fName = msg.getData().getString("fname");
            final String path = msg.getData().getString("path");
            final int pos = msg.getData().getInt("pos");
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", fName,
                    RequestBody.create(MediaType.parse("image/*"), bs));
            // Unlike the other requests here, this goes through the backup service, and the call
            // is kept in no field, so onFinish cannot cancel it.
            ApiClient.createBackupService(EduService.class).uploadFile(part).enqueue(new ApiCallback<ObjModeBean<FileUpload>>() {
                @Override
                public void onSuccess(Response<ObjModeBean<FileUpload>> response) {
                    UpImgOfHomeworkBean upImgOfHomeworkBean = new UpImgOfHomeworkBean();
                    upImgOfHomeworkBean.setCode(0);
                    upImgOfHomeworkBean.setFileName(path);
                    upImgOfHomeworkBean.setKey(key);
                    upImgOfHomeworkBean.setPos(pos);
                    // The URL is the plain concatenation of domain and path: with domain D and
                    // path P it is exactly D followed by P, with no separator added.
                    upImgOfHomeworkBean.setUrl(response.body().getData().getDomain() + response.body().getData().getPath());
                    EventTracker.getInstance().with("up_img_of_edit_homework", UpImgOfHomeworkBean.class).setValue(upImgOfHomeworkBean);
                }

                @Override
                public void onError(int statusCode, String errMessage) {
                    UpImgOfHomeworkBean upImgOfHomeworkBean = new UpImgOfHomeworkBean();
                    // Code 1 with no URL marks a failed upload, against code 0 with a URL on
                    // success.
                    upImgOfHomeworkBean.setCode(1);
                    upImgOfHomeworkBean.setFileName(path);
                    upImgOfHomeworkBean.setKey(key);
                    upImgOfHomeworkBean.setPos(pos);
                    EventTracker.getInstance().with("up_img_of_edit_homework", UpImgOfHomeworkBean.class).setValue(upImgOfHomeworkBean);
                }
            });

        }
    };
}
