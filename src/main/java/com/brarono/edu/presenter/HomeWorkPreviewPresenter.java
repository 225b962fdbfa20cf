// Presenter of HomeWorkPreViewActivity (step 3 of assigning homework): question types, picture uploads, the new homework.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.QuestionTypeBean;
import com.brarono.edu.homework.create.HomeWorkPreViewActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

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
     * Uploads the picture as fName; key and pos come back in the "up_img_of_create_homework" event so
     * the activity finds the slot, and fileName is the local path, for a retry.
     */
    public void uploadImage(File file, String key, String fName, int pos) {
        HomeworkUpload.picture(activity, file, key, fName, pos, "up_img_of_create_homework");
    }
}
