// Presenter of HomeWorkPreViewActivity (step 3 of assigning homework): question types, picture uploads, the new homework.
package com.brarono.edu.presenter;

import android.os.Handler;
import android.os.Looper;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.FileUpload;
import com.brarono.edu.bean.QuestionTypeBean;
import com.brarono.edu.bean.UpImgOfHomeworkBean;
import com.brarono.edu.homework.create.HomeWorkPreViewActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.image.ImageUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Question types come to loadDataOKWithCode with code 0 (cached types first, as StuAnalyPresenter
 * does), a created homework with code 1. Upload results go to the "up_img_of_create_homework"
 * event as an UpImgOfHomeworkBean: code 0 with the url, or code 1 so the activity retries. Set (not
 * posted) on the main thread, so results that arrive together are each delivered.
 */
public class HomeWorkPreviewPresenter implements ResultCallback<IObjModeView> {

    private HomeWorkPreViewActivity activity;
    private Call<ObjModeBean<List<QuestionTypeBean>>> questionTypeCall;
    private Call<ObjModeBean> createCall;
    private boolean hasLocalData;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HomeWorkPreviewPresenter(IObjModeView viewImp) {
        attachView(viewImp);
    }

    @Override
    public void attachView(IObjModeView viewImp) {
        activity = (HomeWorkPreViewActivity) viewImp;
    }

    @Override
    public void onFinish() {
        activity = null;
        if (questionTypeCall != null) {
            questionTypeCall.cancel();
        }
    }

    public void loadQuestionTypes(Map<String, String> params) {
        hasLocalData = false;
        List<QuestionTypeBean> list = DataSupport.findAll(QuestionTypeBean.class);
        if (list != null && list.size() > 0) {
            hasLocalData = true;
            ObjModeBean<List<QuestionTypeBean>> objModeBean = new ObjModeBean<>();
            objModeBean.setCode("0");
            objModeBean.setData(list);
            activity.loadDataOKWithCode(0, objModeBean);
        }

        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        questionTypeCall = ApiClient.createService(EduService.class).listQuestionTypes(request);
        questionTypeCall.enqueue(new ApiCallback<ObjModeBean<List<QuestionTypeBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<QuestionTypeBean>>> response) {
                List<QuestionTypeBean> types = response.body().getData();
                if (types != null && types.size() > 0) {
                    DataSupport.deleteAll(QuestionTypeBean.class);
                    DataSupport.saveAll(types);
                }
                if (!hasLocalData && activity != null) {
                    activity.loadDataOKWithCode(0, response.body());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (!hasLocalData && activity != null) {
                    activity.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }

    /**
     * params: memberId, groupId, workName, submiteLine, pubType, pubTime, questions (the TopicBean
     * tree with contents filled in), unitId, studentsIds.
     */
    public void submitHomework(Map<String, Object> params) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        createCall = ApiClient.createService(EduService.class).createHomework(request);
        createCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (activity == null) return;
                ObjModeBean body = response.body();
                if ("0".equals(body.getCode())) {
                    activity.loadDataOKWithCode(1, body);
                } else {
                    activity.loadDataFailureWithCode(response.code(), body.getMsg());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }

    /**
     * Compresses the picture off the main thread, then uploads it as fName. key and pos come back
     * in the event so the activity finds the slot; fileName is the local path, for a retry.
     */
    public void uploadImage(final File file, final String key, final String fName, final int pos) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] bs = ImageUtils.compressFileToBytes(file);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendImage(bs, file.getPath(), key, fName, pos);
                    }
                });
            }
        }).start();
    }

    private void sendImage(byte[] bs, final String path, final String key, String fName, final int pos) {
        if (bs == null || bs.length == 0) {
            DialogUtil.getInstance().dismissLoadingDialog();
            if (activity != null) {
                AppUtils.showToast(activity, "图片不存在或者异常,请替换后重新上传");
            }
            return;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fName,
                RequestBody.create(MediaType.parse("image/*"), bs));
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
                }
                EventTracker.getInstance().with("up_img_of_create_homework", UpImgOfHomeworkBean.class).setValue(bean);
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                UpImgOfHomeworkBean bean = new UpImgOfHomeworkBean();
                bean.setCode(1);
                bean.setFileName(path);
                bean.setKey(key);
                bean.setPos(pos);
                EventTracker.getInstance().with("up_img_of_create_homework", UpImgOfHomeworkBean.class).setValue(bean);
            }
        });
    }
}
