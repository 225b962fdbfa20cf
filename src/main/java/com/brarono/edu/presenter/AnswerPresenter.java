// Presenter of AnswerActivity (doing homework): the questions with saved answers, question types, saving or handing in answers.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.AnswerBean;
import com.brarono.edu.bean.QuestionTypeBean;
import com.brarono.edu.bean.TopicBean;
import com.brarono.edu.homework.detail.AnswerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Topics (with the student's saved answers) come to showData, question types to
 * loadDataOKWithCode with code 0 (cached first; the question pages read the LitePal cache), and a
 * saved or handed-in homework to loadDataOKWithCode with code 2.
 */
public class AnswerPresenter implements ResultCallback<IObjModeView> {

    /**
     * Non-null from attachView until onFinish; loadQuestionTypes calls it directly when cached
     * types exist, so it must not run after onFinish.
     */
    private AnswerActivity activity;
    private Call<ObjModeBean<List<TopicBean>>> topicCall;
    /**
     * Cancelled by onFinish, so a refresh of the cache stops if the screen closes first.
     */
    private Call<ObjModeBean<List<QuestionTypeBean>>> questionTypeCall;
    private Call<ObjModeBean> saveCall;
    /**
     * True when this call already delivered cached types; it makes the network answer update only
     * the cache and hides a network error, so the activity gets code 0 once per call.
     */
    private boolean hasLocalData;

    public AnswerPresenter(IObjModeView viewImp) {
        attachView(viewImp);
    }

    @Override
    public void attachView(IObjModeView viewImp) {
        // The view must be an AnswerActivity, otherwise this cast throws a ClassCastException in
        // the constructor.
        activity = (AnswerActivity) viewImp;
    }

    @Override
    public void onFinish() {
        activity = null;
        if (topicCall != null) {
            topicCall.cancel();
        }
        if (questionTypeCall != null) {
            questionTypeCall.cancel();
        }
    }

    /**
     * params: stuWorkId.
     */
    public void loadTopics(Map<String, Object> params) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        // Each call replaces topicCall, so onFinish cancels only the latest topic request.
        topicCall = ApiClient.createService(EduService.class).getStuWorksDetail(request);
        topicCall.enqueue(new ApiCallback<ObjModeBean<List<TopicBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<TopicBean>>> response) {
                if (activity != null) {
                    activity.showData(response.body());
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

    public void loadQuestionTypes(Map<String, String> params) {
        // Reset on every call so a result from an earlier call does not hide this call's network
        // answer.
        hasLocalData = false;
        List<QuestionTypeBean> list = DataSupport.findAll(QuestionTypeBean.class);
        // An empty or missing cache falls through to the network alone; e.g. five cached types
        // reach the activity at once, and the network list only refreshes the cache.
        if (list != null && list.size() > 0) {
            hasLocalData = true;
            ObjModeBean<List<QuestionTypeBean>> objModeBean = new ObjModeBean<>();
            objModeBean.setCode("0");
            objModeBean.setData(list);
            // Delivered synchronously, before the request is even enqueued.
            activity.loadDataOKWithCode(0, objModeBean);
        }

        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        questionTypeCall = ApiClient.createService(EduService.class).listQuestionTypes(request);
        questionTypeCall.enqueue(new ApiCallback<ObjModeBean<List<QuestionTypeBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<QuestionTypeBean>>> response) {
                List<QuestionTypeBean> types = response.body().getData();
                // The cache is replaced only by a non-empty list, so an empty answer keeps the old
                // types.
                if (types != null && types.size() > 0) {
                    // Deleting all rows before saving keeps types the server no longer sends out
                    // of the cache.
                    DataSupport.deleteAll(QuestionTypeBean.class);
                    DataSupport.saveAll(types);
                }
                // With no cache this is the only delivery, so the activity receives the network
                // body, whatever its code.
                if (!hasLocalData && activity != null) {
                    activity.loadDataOKWithCode(0, response.body());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                // A failure is shown only when nothing was shown from the cache.
                if (!hasLocalData && activity != null) {
                    activity.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }

    /**
     * Sends the answers with status 0 (draft, still editable) or 1 (handed in).
     */
    public void saveAnswers(List<AnswerBean> answers, int status) {
        Map<String, Object> params = new HashMap<>();
        // The list object itself goes into the request params; the whole answer set is sent in one
        // request.
        params.put("answers", answers);
        params.put("status", status);
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        saveCall = ApiClient.createService(EduService.class).saveAnswers(request);
        saveCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (activity == null) return;
                ObjModeBean body = response.body();
                // Only a "0" code counts as saved; any other code reports the HTTP status with the
                // server message.
                if ("0".equals(body.getCode())) {
                    activity.loadDataOKWithCode(2, body);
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
}
