/*
 * Fetches one homework's details for the hand-in detail screen and deletes a work on request. Each
 * of the two requests is enqueued asynchronously and stored in its own field, so onFinish can
 * cancel both once the view is cleared. Detail results reach the activity through showData. A
 * successful deletion arrives as loadDataOKWithCode with code 1, and any failure arrives through
 * loadDataFailureWithCode.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.HomeworkTeacherBean;
import com.brarono.edu.homework.HandIndetailActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class HandInDetailPresenter implements ResultCallback<IObjModeView> {

    /**
     * Set only by attachView's cast, which throws ClassCastException for any other IObjModeView.
     */
    private HandIndetailActivity view;

    private Call<ObjModeBean<HomeworkTeacherBean>> detailCall;

    private Call<ObjModeBean> deleteCall;

    public HandInDetailPresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (HandIndetailActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared before cancel() is invoked on detailCall and deleteCall.
        this.view = null;
        if (this.detailCall != null) {
            this.detailCall.cancel();
        }
        if (this.deleteCall != null) {
            this.deleteCall.cancel();
        }
    }

    public void loadHomeworkDetail(Map<String, Object> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // Because every load replaces detailCall, earlier loads are out of reach of onFinish.
        this.detailCall = ApiClient.createService(EduService.class).getHomeworkDetail(request);
        this.detailCall.enqueue(new ApiCallback<ObjModeBean<HomeworkTeacherBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<HomeworkTeacherBean>> response) {
                view.showData(response.body());
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                view.loadDataFailureWithCode(errorType, errorMsg);
            }
        });
    }

    public void deleteWork(Map<String, Object> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // The map is passed through unchanged, so which work is removed depends entirely on its
        // entries.
        this.deleteCall = ApiClient.createService(EduService.class).deleteWork(request);
        this.deleteCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                // Code 1 lets the activity tell a completed deletion apart from the detail result,
                // which uses showData.
                view.loadDataOKWithCode(1, response.body());
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                view.loadDataFailureWithCode(errorType, errorMsg);
            }
        });
    }

}
