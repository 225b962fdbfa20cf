/*
 * Loads the grade list, loads the subject list for a grade and submits group updates for the grade
 * selection screen. Each method builds a Request around the caller's parameters, sends it
 * asynchronously and stores the Call in its own field, so the three requests can run side by side
 * and onFinish can cancel each one. Successful results reach the activity through
 * loadDataOKWithCode, where a code tells grade and subject results apart, or through showData for
 * the update. Every failure goes to loadDataFailureWithCode.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GradeBean;
import com.brarono.edu.bean.SubjectBean;
import com.brarono.edu.classgroup.SelectGradeActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGradePresenter implements ResultCallback<IObjModeView> {

    private SelectGradeActivity view;
    private Call<ObjModeBean<List<GradeBean>>> gradeCall;
    private Call<ObjModeBean> updateCall;
    private Call<ObjModeBean<List<SubjectBean>>> subjectCall;

    public SelectGradePresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // Any IObjModeView other than a SelectGradeActivity makes this cast throw
        // ClassCastException.
        this.view = (SelectGradeActivity) view;
    }

    @Override
    public void onFinish() {
        // Each pending call is cancelled and set to null so that a second onFinish skips it,
        // and view stays set.
        if (null != gradeCall) {
            gradeCall.cancel();
            gradeCall = null;
        }
        if (null != updateCall) {
            updateCall.cancel();
            updateCall = null;
        }
        if (null != subjectCall) {
            subjectCall.cancel();
            subjectCall = null;
        }
    }

    public void loadGrades() {
        // The grade request carries an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        Request request = new Request<>(view, "APP_SECRET_PLACEHOLDER", params);
        gradeCall = ApiClient.createService(EduService.class).listGrades(request);
        gradeCall.enqueue(new ApiCallback<ObjModeBean<List<GradeBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GradeBean>>> response) {
                if (null != view) {
                    // Code 1 marks the grade list. loadSubjects reports with the caller's index
                    // instead, so a caller that passes 1 gets the same code as this list.
                    view.loadDataOKWithCode(1, response.body());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (null != view) {
                    view.loadDataFailureWithCode(errCode, errMsg);
                }
            }
        });
    }

    public void updateGroup(Map<String,String> datas){
        Request request = new Request<>(view, "APP_SECRET_PLACEHOLDER", datas);
        // updateCall uses the raw ObjModeBean type, so showData receives the body without a typed
        // payload.
        updateCall = ApiClient.createService(EduService.class).updateGroup(request);
        updateCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (null != view) {
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (null != view) {
                    view.loadDataFailureWithCode(errCode, errMsg);
                }
            }
        });
    }

    /**
     * index is final so the anonymous callback can capture it. It comes back unchanged as the
     * result code, which lets the activity match the subject list to the request that produced it.
     */
    public void loadSubjects(final Map<String, String> datas, final int index) {
        Request request = new Request<>(view, "APP_SECRET_PLACEHOLDER", datas);
        // Starting a new subject request replaces subjectCall, so only the latest one is cancelled
        // by onFinish.
        subjectCall = ApiClient.createService(EduService.class).listGradeBooks(request);
        subjectCall.enqueue(new ApiCallback<ObjModeBean<List<SubjectBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<SubjectBean>>> response) {
                if (null != view) {
                    view.loadDataOKWithCode(index, response.body());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (null != view) {
                    view.loadDataFailureWithCode(errCode, errMsg);
                }
            }
        });
    }

}
