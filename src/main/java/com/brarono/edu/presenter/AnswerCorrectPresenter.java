// Presenter of AnswerCorrectActivity (correcting a homework): questions, students' answers, counts, finishing, and the recognition token.
package com.brarono.edu.presenter;

import android.content.Context;
import android.util.Log;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.ApiHost;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.AiTokenBean;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.StuanswersBean;
import com.brarono.edu.bean.TchWorkBean;
import com.brarono.edu.bean.WorkCountBean;
import com.brarono.edu.homework.detail.AnswerCorrectActivity;
import com.brarono.edu.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Results: topics to showData; each question's student answers to loadDataOK(question, result);
 * finishCorrection (isOver 1) to loadDataOKWithCode 1; submitCorrection to code 2; loadWorkCount
 * (a WorkCountBean) to code 3.
 */
public class AnswerCorrectPresenter implements ResultCallback<IObjModeView> {

    /** Preference keys of the recognition token: the token, its lifetime (ms, int) and when it was saved (ms, text). */
    public static final String PREF_TOKEN = "TK";
    /**
     * Read back as an int, so the lifetime stored under this key is clamped to Integer.MAX_VALUE
     * in fetchBaiduToken.
     */
    public static final String PREF_TOKEN_LIFETIME = "TT";
    /**
     * Stored as text because it holds a millisecond timestamp written with String.valueOf.
     */
    public static final String PREF_TOKEN_SAVED = "TLT";
    private static final String TAG = "AnswerCorrectPresenter";

    /**
     * Non-null from attachView until onFinish; every callback checks it, and the load methods use
     * it as the request Context, so they must be called before onFinish.
     */
    private AnswerCorrectActivity activity;
    private Call<ObjModeBean<List<TchWorkBean>>> topicCall;
    /** One request per question, all running at once. */
    private List<Call<ObjModeBean<List<StuanswersBean>>>> answerCalls = new ArrayList<>();
    /**
     * Answered through loadDataOKWithCode with code 3 when the server code is "0" and data is
     * present.
     */
    private Call<ObjModeBean<WorkCountBean>> countCall;
    /**
     * Used by finishCorrection; its success reaches the activity as code 1.
     */
    private Call<ObjModeBean> statusCall;
    /**
     * Used by submitCorrection; its success reaches the activity as code 2.
     */
    private Call<ObjModeBean> submitCall;
    /**
     * The token answer is written to preferences, not passed to the activity.
     */
    private Call<AiTokenBean> tokenCall;

    public AnswerCorrectPresenter(IObjModeView viewImp) {
        attachView(viewImp);
    }

    @Override
    public void attachView(IObjModeView viewImp) {
        // The view must be an AnswerCorrectActivity, otherwise this cast throws a
        // ClassCastException in the constructor.
        activity = (AnswerCorrectActivity) viewImp;
    }

    @Override
    public void onFinish() {
        // Cleared first so answers of calls that are not cancelled here still find no activity and
        // are dropped.
        activity = null;
        if (topicCall != null) {
            topicCall.cancel();
        }
        // Cancels every per-question request started by loadStudentAnswers, whether or not it has
        // finished.
        for (Call<ObjModeBean<List<StuanswersBean>>> call : answerCalls) {
            call.cancel();
        }
        if (countCall != null) {
            countCall.cancel();
        }
    }

    /**
     * params: workId.
     */
    public void loadTopics(Map<String, Object> params) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        // Each call replaces topicCall, so only the latest topic request is cancelled by onFinish.
        topicCall = ApiClient.createService(EduService.class).listCorrectTopics(request);
        topicCall.enqueue(new ApiCallback<ObjModeBean<List<TchWorkBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<TchWorkBean>>> response) {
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

    /**
     * params: questionId, memberId (the teacher). The answers come back with their question.
     */
    public void loadStudentAnswers(final TchWorkBean question, Map<String, Object> params) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        // A new call per question; nothing here limits how many run at once.
        Call<ObjModeBean<List<StuanswersBean>>> call = ApiClient.createService(EduService.class).listStudentAnswers(request);
        // Added before enqueue so onFinish can cancel it even if it is still queued.
        answerCalls.add(call);
        call.enqueue(new ApiCallback<ObjModeBean<List<StuanswersBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<StuanswersBean>>> response) {
                if (activity != null) {
                    // The question captured in the final parameter travels with its answers, so
                    // responses that arrive in any order still match their question, e.g. three
                    // questions give three calls whose answers each name their own TchWorkBean.
                    activity.loadDataOK(question, response.body());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (activity != null) {
                    // A failure of one question's request is reported without saying which
                    // question it was.
                    activity.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }

    /**
     * params: workId.
     */
    public void loadWorkCount(Map<String, Object> params) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        countCall = ApiClient.createService(EduService.class).getWorkCount(request);
        countCall.enqueue(new ApiCallback<ObjModeBean<WorkCountBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<WorkCountBean>> response) {
                // Unlike the load methods above, this callback checks the server code itself
                // before reporting.
                if (activity == null) return;
                ObjModeBean<WorkCountBean> body = response.body();
                // Both a "0" code and non-null data are needed; a "0" code with null data is
                // reported as a failure.
                if ("0".equals(body.getCode()) && body.getData() != null) {
                    activity.loadDataOKWithCode(3, body);
                } else {
                    // response.code() is the HTTP status of a response that did arrive, paired
                    // with the server's own message.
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
     * params: isOver (1), workId. Saves the corrections' state; the activity closes on success.
     */
    public void finishCorrection(Map<String, Object> params) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        statusCall = ApiClient.createService(EduService.class).saveCorrection(request);
        statusCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (activity == null) return;
                ObjModeBean body = response.body();
                // Only the server code is checked here; the body's data is not needed for the
                // activity to close.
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
     * params: workId. Ends the correction of the homework.
     */
    public void submitCorrection(Map<String, Object> params) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        submitCall = ApiClient.createService(EduService.class).submitCorrection(request);
        submitCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (activity == null) return;
                ObjModeBean body = response.body();
                // Same check as finishCorrection; the two differ only in endpoint and in the
                // result code 2 that tells the activity which step ended.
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

    /**
     * Gets a token of the recognition service (DETECTION_URL) and stores it with its lifetime and
     * the time it was saved, which the activity checks before asking again. VideoAnswerPresenter
     * sends it with each recognition. Nothing is shown on failure: only hand-written scoring needs it.
     */
    public void fetchBaiduToken() {
        // The application context is taken now, while activity is still set; the callback writes
        // preferences through it and never touches activity.
        final Context appContext = activity.getApplicationContext();
        // Sent to the recognition host instead of the default API host, with the
        // client_credentials grant.
        tokenCall = ApiClient.createServiceForUrl(EduService.class, ApiHost.DETECTION_URL)
                .getAiToken("client_credentials", "YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY");
        tokenCall.enqueue(new ApiCallback<AiTokenBean>() {
            @Override
            public void onSuccess(Response<AiTokenBean> response) {
                AiTokenBean token = response.body();
                // An answer without a token leaves the stored token, lifetime and time unchanged.
                if (token.getAccessToken() == null) return;
                // The product is a long because of 1000L, so it cannot wrap before the clamp; e.g.
                // 2,592,000 s gives 2,592,000,000 ms, above 2,147,483,647, so 2,147,483,647 ms
                // (about 24.8 days) is stored.
                long lifetime = Math.min(token.getExpiresIn() * 1000L, Integer.MAX_VALUE);
                PrefsUtil.put(appContext, PREF_TOKEN, token.getAccessToken());
                PrefsUtil.put(appContext, PREF_TOKEN_LIFETIME, (int) lifetime);
                // The save time is written last, after the token and lifetime, as the millisecond
                // clock in text.
                PrefsUtil.put(appContext, PREF_TOKEN_SAVED, String.valueOf(System.currentTimeMillis()));
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                // Only logged: the activity is not told, so the earlier stored token, if any,
                // stays in place.
                Log.e(TAG, "token not fetched: " + statusCode + " " + errMessage);
            }
        });
    }
}
