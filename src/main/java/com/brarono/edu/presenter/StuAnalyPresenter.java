/*
 * Serves StuAnalyActivity with topic loading, two answer submissions and a cached question-type
 * list. Topic replies go to showData; submitAnswers reports code 1, resubmitAnswers code 2 and
 * question types code 0. loadQuestionTypes answers from the LitePal table first when it has rows,
 * then refreshes that table from the network, using hasLocalData to keep the network reply from
 * being reported a second time.
 */
package com.brarono.edu.presenter;

import android.content.Context;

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
import com.brarono.edu.homework.analy.StuAnalyActivity;

import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Response;

public class StuAnalyPresenter implements ResultCallback<IObjModeView> {

    private StuAnalyActivity activity;
    private Context context;
    private Call<ObjModeBean<List<TopicBean>>> topicCall;
    private Call<ObjModeBean> resultCall;
    /**
     * Written by loadQuestionTypes and read by its network callback; a second call before the
     * first reply changes the value the earlier callback sees.
     */
    private boolean hasLocalData;

    Call<ObjModeBean<List<QuestionTypeBean>>> questionTypeCall;

    public StuAnalyPresenter(IObjModeView viewImp) {
        attachView(viewImp);
    }

    @Override
    public void attachView(IObjModeView viewImp) {
        activity = (StuAnalyActivity) viewImp;
    }

    @Override
    public void onFinish() {
        activity = null;
        if (null != topicCall) {
            topicCall.cancel();
        }
        if (null != resultCall) {
            resultCall.cancel();
        }
        if (null != questionTypeCall) {
            questionTypeCall.cancel();
        }
    }

    public void loadTopics(Map<String, String> params) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        topicCall = ApiClient.createService(EduService.class).getStuWorksDetail(request);
        topicCall.enqueue(new ApiCallback<ObjModeBean<List<TopicBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<TopicBean>>> response) {
                activity.showData(response.body());
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                activity.loadDataFailureWithCode(statusCode, errMessage);
            }
        });
    }

    public void submitAnswers(List<AnswerBean> answers) {
        // Here the answer list itself is the request payload, unlike the parameter maps of the
        // loads.
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", answers);
        // submitAnswers goes through setCheck and resubmitAnswers through submitAnswer; both are
        // stored in resultCall, so onFinish cancels only whichever was started last.
        resultCall = ApiClient.createService(EduService.class).setCheck(request);
        resultCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                activity.loadDataOKWithCode(1, response.body());
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                activity.loadDataFailureWithCode(statusCode, errMessage);
            }
        });
    }

    public void resubmitAnswers(List<AnswerBean> answers) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", answers);
        resultCall = ApiClient.createService(EduService.class).submitAnswer(request);
        resultCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                activity.loadDataOKWithCode(2, response.body());
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                activity.loadDataFailureWithCode(statusCode, errMessage);
            }
        });
    }

    public void loadQuestionTypes(Map<String, String> params) {
        hasLocalData = false;
        // With five cached rows, for example, the activity gets those five at once with code 0 and
        // never sees the network list in this call; with an empty table it waits for the network
        // reply.
        List<QuestionTypeBean> list = DataSupport.findAll(QuestionTypeBean.class);
        if (null != list && list.size() > 0) {
            hasLocalData = true;
            ObjModeBean<List<QuestionTypeBean>> objModeBean = new ObjModeBean<List<QuestionTypeBean>>();
            // The cached rows are wrapped in an ObjModeBean with code "0", so the activity
            // receives the same shape as a network reply.
            objModeBean.setCode("0");
            objModeBean.setData(list);
            activity.loadDataOKWithCode(0, objModeBean);
        } else {
            hasLocalData = false;
        }

        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        questionTypeCall = ApiClient.createService(EduService.class).listQuestionTypes(request);
        questionTypeCall.enqueue(new ApiCallback<ObjModeBean<List<QuestionTypeBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<QuestionTypeBean>>> response) {
                List<QuestionTypeBean> types = response.body().getData();
                // A null or empty server list leaves the cache untouched; a non-empty one replaces
                // every row, deleting before saving.
                if (null != types && types.size() > 0) {
                    DataSupport.deleteAll(QuestionTypeBean.class);
                    DataSupport.saveAll(types);
                }
                if (!hasLocalData) {
                    activity.loadDataOKWithCode(0, response.body());
                }

            }

            @Override
            public void onError(int statusCode, String errMessage) {
                // When cached data was already shown, a network failure is not reported.
                if (!hasLocalData) {
                    activity.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }
}
