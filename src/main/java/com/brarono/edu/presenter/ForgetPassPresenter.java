/*
 * Backs the forgotten-password screen with two asynchronous requests: one asks the server to send
 * a verification code, and the other submits the new password. Each request's handle lives in its
 * own field so onFinish can cancel both after clearing the view. Every callback checks the view
 * for null, so replies that land after finishing are ignored. The activity receives the reset
 * result through showData and the code result through loadDataOKWithCode, and failures from either
 * go to loadDataFailureWithCode.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.user.account.ForgetPassActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class ForgetPassPresenter implements ResultCallback<IObjModeView> {

    /**
     * Cast from the IObjModeView in attachView, so the caller must pass a ForgetPassActivity or a
     * ClassCastException is thrown.
     */
    private ForgetPassActivity view;

    private Call<ObjModeBean> resetCall;

    private Call<ObjModeBean> codeCall;

    public ForgetPassPresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (ForgetPassActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // Cleared before the cancels, so any callback that runs after this point skips the view.
        this.view = null;
        if (this.resetCall != null) {
            this.resetCall.cancel();
        }
        if(this.codeCall != null){
            this.codeCall.cancel();
        }
    }

    public void resetPassword(Map<String, String> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // This replaces any earlier request in resetCall. Only the latest one is reached by onFinish.
        this.resetCall = ApiClient.createService(EduService.class).changePassword(request);
        this.resetCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (null != view) {
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                if (null != view) {
                    view.loadDataFailureWithCode(errorType, errorMsg);
                }
            }
        });
    }

    public void sendVerifyCode(Map<String, String> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // As with resetCall, a second sendVerifyCode overwrites codeCall, and only the newest
        // request stays cancellable.
        this.codeCall = ApiClient.createService(EduService.class).sendChangeCode(request);
        this.codeCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (null != view) {
                    // Code 1 separates this result from resetPassword, which reports through
                    // showData instead.
                    view.loadDataOKWithCode(1, response.body());
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                if (null != view) {
                    view.loadDataFailureWithCode(errorType, errorMsg);
                }
            }
        });
    }
}
