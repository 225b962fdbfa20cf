// Presenter of AnalysisFragment: the per-question analysis of a homework (teacher) or one member's results (student, parent).
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.AnalyTopicBean;
import com.brarono.edu.homework.analy.AnalysisFragment;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * Both loads answer the AnalyTopicBean tree through showData.
 */
public class AnalysisPresenter implements ResultCallback<IObjModeView> {

    /**
     * Set by attachView and cleared by onFinish; callbacks skip delivery once it is null.
     */
    private AnalysisFragment fragment;
    /**
     * Shared by both loads: starting one replaces the other's handle, so onFinish cancels only the
     * most recent request.
     */
    private Call<ObjModeBean<List<AnalyTopicBean>>> topicCall;

    public AnalysisPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // The view must be an AnalysisFragment, otherwise this cast throws a ClassCastException in
        // the constructor.
        fragment = (AnalysisFragment) view;
    }

    @Override
    public void onFinish() {
        // Cleared before the cancel so no answer reaches a fragment that is gone.
        fragment = null;
        if (topicCall != null) {
            topicCall.cancel();
        }
    }

    /**
     * params: workId (the teacher's homework).
     */
    public void loadAnalysisTopics(Map<String, Object> params) {
        // fragment.getContext() needs the presenter not to be finished; after onFinish fragment is
        // null and this line throws a NullPointerException.
        Request<?> request = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        load(ApiClient.createService(EduService.class).listAnalysisTopics(request));
    }

    /**
     * params: workId (the student's homework), memberId (the signed-in student or parent).
     */
    public void loadAnalysisResults(Map<String, Object> params) {
        Request<?> request = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        // Only the endpoint differs from loadAnalysisTopics; both answers share the AnalyTopicBean
        // list type and the callback in load.
        load(ApiClient.createService(EduService.class).listAnalysisResults(request));
    }

    private void load(Call<ObjModeBean<List<AnalyTopicBean>>> call) {
        // Stored before enqueue so onFinish can cancel it while it is in flight.
        topicCall = call;
        topicCall.enqueue(new ApiCallback<ObjModeBean<List<AnalyTopicBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<AnalyTopicBean>>> response) {
                if (fragment != null) {
                    // The body is delivered unchecked; a failed code or missing data is for
                    // showData to handle.
                    fragment.showData(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (fragment != null) {
                    // Transport and HTTP errors reach the fragment with the status code and
                    // message from ApiCallback.
                    fragment.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }
}
