/*
 * Requests submission info through getSubmitInfo and passes the server's reply to the hand-in
 * student screen. One asynchronous call is kept in the call field so that onFinish can cancel it
 * after detaching the view.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.UpStudentList;
import com.brarono.edu.homework.HandInStudentActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class HandInStudentPresenter implements ResultCallback<IObjModeView> {

    private HandInStudentActivity view;

    /**
     * Each load overwrites this handle, so after several loads onFinish cancels only the last one.
     */
    private Call<ObjModeBean<UpStudentList>> call;

    public HandInStudentPresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (HandInStudentActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared before cancel() is invoked on the stored call.
        this.view = null;
        if (this.call != null) {
            this.call.cancel();
        }
    }

    public void loadUpStudentList(Map<String, Object> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // The caller's map becomes the request payload unchanged, paired with the attached
        // activity.
        this.call = ApiClient.createService(EduService.class).getSubmitInfo(request);
        this.call.enqueue(new ApiCallback<ObjModeBean<UpStudentList>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<UpStudentList>> response) {
                // Success and failure each call exactly one view method, so the activity sees one
                // outcome per load.
                view.showData(response.body());
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                view.loadDataFailureWithCode(errorType, errorMsg);
            }
        });
    }
}
