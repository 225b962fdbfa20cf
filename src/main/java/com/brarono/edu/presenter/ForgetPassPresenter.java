package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.user.account.ForgetPassActivity;

import java.util.Map;

/**
 * Presenter for ForgetPassActivity. The two requests are stored in separate fields so onFinish
 * reaches both.
 */
public class ForgetPassPresenter implements ResultCallback<IObjModeView> {

    private ForgetPassActivity view;

    private e.b_2<ObjModeBean> call;

    private e.b_2<ObjModeBean> resetCall;

    public ForgetPassPresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        // Only a ForgetPassActivity may be attached. Any other view throws ClassCastException
        // here.
        this.view = (ForgetPassActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared first, so the guarded callbacks below ignore later results.
        this.view = null;
        if (this.call != null) {
            this.call.c();
        }
        if(this.resetCall != null){
            this.resetCall.c();
        }
    }

    public void requestForgetPass(Map<String, String> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // This replaces any earlier request in call. Only the latest one is reached by onFinish.
        this.call = ApiClient.createService(EduService.class).changePassword(request);
        this.call.a(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(e.m<ObjModeBean> response) {
                if (null != view) {
                    view.showData(response.f());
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

    public void resetPassword(Map<String, String> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        this.resetCall = ApiClient.createService(EduService.class).sendChangeCode(request);
        this.resetCall.a(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(e.m<ObjModeBean> response) {
                if (null != view) {
                    // Code 1 separates this result from requestForgetPass, which reports through
                    // showData instead.
                    view.loadDataOKWithCode(1, response.f());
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
