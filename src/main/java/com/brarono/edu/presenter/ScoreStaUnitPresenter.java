/*
 * Fetches two kinds of score lists through the edu service and forwards each reply to the attached
 * statistics fragment, tagging it with a result code so the fragment can tell the replies apart.
 * The constructor sets the fragment through attachView. Each load builds a Request from the
 * fragment's context, stores the Retrofit call in a field and enqueues it. onFinish clears the
 * fragment and cancels the stored calls. Both load methods read the fragment before the request
 * starts, so they must run between attachView and onFinish.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.StuListScoreBean;
import com.brarono.edu.bean.StuZuoScoreBean;
import com.brarono.edu.statistics.ScoreStaUnitFragment;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class ScoreStaUnitPresenter implements ResultCallback<IObjModeView> {
    private ScoreStaUnitFragment fragment;
    private Call<ObjModeBean<StuListScoreBean>> scoreListCall;
    private Call<ObjModeBean<List<StuZuoScoreBean>>> stuZuoCall;
    private Call<ObjModeBean<StuListScoreBean>> teaListCall;

    public ScoreStaUnitPresenter(IObjModeView v) { attachView(v); }

    /**
     * The cast means any view that is not a ScoreStaUnitFragment fails here with a
     * ClassCastException.
     */
    @Override public void attachView(IObjModeView v) { fragment = (ScoreStaUnitFragment) v; }

    /**
     * scoreListCall and teaListCall are kept for cancelling here.
     */
    @Override public void onFinish() {
        fragment = null;
        if (scoreListCall != null) scoreListCall.cancel();
        if (teaListCall != null) teaListCall.cancel();
    }


    /** 学生成绩 */
    public void loadScoreList(Map<String, Object> params) {
        // fragment.getContext() is read here, so a fragment must be attached.
        Request req = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        scoreListCall = ApiClient.createService(EduService.class).getStuListScore(req);
        scoreListCall.enqueue(new ApiCallback<ObjModeBean<StuListScoreBean>>() {
            @Override public void onSuccess(Response<ObjModeBean<StuListScoreBean>> response) {
                // Code 1 marks the student score list and loadStudentList reports with 2, so the
                // fragment branches on this number inside loadDataOKWithCode.
                fragment.loadDataOKWithCode(1, response.body());
            }
            // Failures carry no result code, so the fragment cannot tell from this call which of
            // the two loads failed.
            @Override public void onError(int codeStatus, String msg) {
                fragment.loadDataFailureWithCode(codeStatus, msg);
            }
        });
    }

    /** 请求成绩列表，结果码 2 */
    public void loadStudentList(Map<String, Object> params) {
        Request req = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        // This call is stored in a field, so onFinish can cancel it.
        teaListCall = ApiClient.createService(EduService.class).getTeaListScore(req);
        teaListCall.enqueue(new ApiCallback<ObjModeBean<StuListScoreBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<StuListScoreBean>> response) {
                fragment.loadDataOKWithCode(2, response.body());
            }
            @Override public void onError(int codeStatus, String msg) {
                fragment.loadDataFailureWithCode(codeStatus, msg);
            }
        });
    }
}
