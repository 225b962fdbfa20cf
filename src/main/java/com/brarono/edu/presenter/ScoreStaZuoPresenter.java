/*
 * Loads score statistics for ScoreStaZuoFragment through three EduService requests and tags each
 * success with its own result code before handing it to the fragment. Every load builds its
 * Request from the fragment's Context, stores the call in a field and enqueues it; onFinish clears
 * the fragment and cancels the stored calls. Callbacks check the fragment for null, so a reply
 * that arrives after onFinish is dropped instead of reaching a detached view. Errors from every
 * load share loadDataFailureWithCode, which carries no result code.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.StuScoreBean;
import com.brarono.edu.bean.StuStuListScoreBean;
import com.brarono.edu.bean.StuStuScoreBean;
import com.brarono.edu.bean.StuZuoScoreBean;
import com.brarono.edu.bean.TeaWorkListScoreBean;
import com.brarono.edu.statistics.ScoreStaZuoFragment;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ScoreStaZuoPresenter implements ResultCallback<IObjModeView> {


    private Call<ObjModeBean<List<StuScoreBean>>> stuScoreCall;
    private Call<ObjModeBean<List<StuZuoScoreBean>>> stuZuoScoreCall;
    private Call<ObjModeBean<List<StuStuScoreBean>>> stuStuScoreCall;
    private Call<ObjModeBean<StuStuListScoreBean>> stuStuListCall;
    private ScoreStaZuoFragment fragment;
    private Call<ObjModeBean<TeaWorkListScoreBean>> teaWorkListCall;

    public ScoreStaZuoPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // Any view other than a ScoreStaZuoFragment fails this cast with ClassCastException.
        fragment = (ScoreStaZuoFragment) view;
    }

    @Override
    public void onFinish() {
        // Nulling the fragment makes any callback that still runs see null and return, whether or
        // not cancel stops its call in time.
        fragment = null;
        if (null != stuScoreCall) {
            stuScoreCall.cancel();
        }
        if (null != stuZuoScoreCall) {
            stuZuoScoreCall.cancel();
        }
        if (null != stuStuListCall) {
            stuStuListCall.cancel();
        }
        if (null != teaWorkListCall) {
            teaWorkListCall.cancel();
        }
    }

    /**
     * 加载学生成绩统计
     */
    public void loadZuoScores(Map<String, Object> map) {
        // fragment.getContext() throws NullPointerException after onFinish, so loads must be
        // started while the fragment is attached.
        Request<?> request = new Request<>(fragment.getContext(), "YOUR_APP_KEY", map);
        stuZuoScoreCall = ApiClient.createService(EduService.class).listStuZuoScores(request);
        stuZuoScoreCall.enqueue(new ApiCallback<ObjModeBean<List<StuZuoScoreBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<StuZuoScoreBean>>> response) {
                if (null != fragment) {
                    // Code 2 marks the list of StuZuoScoreBean; loadStuStuList uses 3 and
                    // loadTeaWorkList uses 4, and on success the code is the only thing that tells
                    // the fragment these bodies apart.
                    fragment.loadDataOKWithCode(2, response.body());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (null != fragment) {
                    fragment.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }

    public void loadStuStuList(Map<String, Object> map) {
        Request<?> request = new Request<>(fragment.getContext(), "YOUR_APP_KEY", map);
        // Replacing the field drops the reference to any earlier call, so onFinish cancels only
        // the most recent student-list request.
        stuStuListCall = ApiClient.createService(EduService.class).getTeaStuListScore(request);
        stuStuListCall.enqueue(new ApiCallback<ObjModeBean<StuStuListScoreBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<StuStuListScoreBean>> response) {
                if (null != fragment) {
                    // Code 3 marks a single StuStuListScoreBean rather than a list.
                    fragment.loadDataOKWithCode(3, response.body());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (null != fragment) {
                    fragment.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }

    public void loadTeaWorkList(Map<String, Object> map) {
        Request<?> request = new Request<>(fragment.getContext(), "YOUR_APP_KEY", map);
        teaWorkListCall = ApiClient.createService(EduService.class).getTeaWorkListScore(request);
        teaWorkListCall.enqueue(new ApiCallback<ObjModeBean<TeaWorkListScoreBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<TeaWorkListScoreBean>> response) {
                if (null != fragment) {
                    // Code 4 marks a TeaWorkListScoreBean body.
                    fragment.loadDataOKWithCode(4, response.body());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (null != fragment) {
                    fragment.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });

    }


}
