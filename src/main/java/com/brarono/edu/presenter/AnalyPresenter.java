// Presenter of AnalyActivity (answer overview of a homework, per question).
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.TchWorkBean;
import com.brarono.edu.homework.analy.AnalyActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * loadTchWorks answers the homework's questions (TchWorkBean list, the same call as
 * AnswerCorrectPresenter.loadTopics) through showData.
 */
public class AnalyPresenter implements ResultCallback<IObjModeView> {

    /**
     * Non-null only between attachView and onFinish; the callbacks check it before use.
     */
    private AnalyActivity activity;
    /**
     * Each loadTchWorks call replaces this handle, so onFinish cancels only the latest request.
     */
    private Call<ObjModeBean<List<TchWorkBean>>> topicCall;

    public AnalyPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // The view must be an AnalyActivity, otherwise this cast throws a ClassCastException in
        // the constructor.
        activity = (AnalyActivity) view;
    }

    @Override
    public void onFinish() {
        // The view is cleared before the cancel, so a cancelled or late answer finds no screen and
        // is ignored.
        activity = null;
        if (topicCall != null) {
            topicCall.cancel();
        }
    }

    /**
     * params: workId.
     */
    public void loadTchWorks(Map<String, String> params) {
        // The activity itself serves as the Context of the request, so this must run before
        // onFinish clears it.
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        topicCall = ApiClient.createService(EduService.class).listCorrectTopics(request);
        topicCall.enqueue(new ApiCallback<ObjModeBean<List<TchWorkBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<TchWorkBean>>> response) {
                // The body goes on unchecked; its code and data are judged by showData.
                if (activity != null) {
                    activity.showData(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                // Failures keep the status code and message the callback was given.
                if (activity != null) {
                    activity.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }
}
