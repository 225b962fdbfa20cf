// Presenter of LoginActivity: sign in by name and password, send an SMS code, sign in by SMS code.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.user.account.LoginActivity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Both sign-in answers go to showData (the view checks for a SignInfo); the code sending answer
 * goes to loadDataOKWithCode with code 1.
 */
public class LoginPresenter implements ResultCallback<IObjModeView> {

    /**
     * This is null after onFinish, and every callback checks it before calling the activity.
     */
    private LoginActivity view;

    /**
     * There is one field per request so onFinish can cancel each. A repeated call replaces its
     * field with the new request.
     */
    private Call<ObjModeBean<SignInfo>> loginCall;
    private Call<ObjModeBean> codeCall;
    /**
     * This has the same answer type as loginCall, because both ways of signing in end with a
     * SignInfo.
     */
    private Call<ObjModeBean<SignInfo>> smsLoginCall;

    public LoginPresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        // The cast ties the presenter to LoginActivity, so another IObjModeView throws
        // ClassCastException at construction.
        this.view = (LoginActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared before the cancels, so an answer that slips through finds null and
        // is dropped.
        view = null;
        if (loginCall != null) {
            loginCall.cancel();
        }
        if (codeCall != null) {
            codeCall.cancel();
        }
        if (smsLoginCall != null) {
            smsLoginCall.cancel();
        }
    }

    /** username, password (md5). */
    public void login(Map<String, String> params) {
        // The password must already be hashed by the caller; this method sends the map exactly as
        // given.
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        loginCall = ApiClient.createService(EduService.class).login(request);
        loginCall.enqueue(new ApiCallback<ObjModeBean<SignInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<SignInfo>> response) {
                if (view != null) {
                    // The body goes to showData whatever its code, so the sign-in result is judged
                    // by the view.
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                if (view != null) {
                    view.loadDataFailureWithCode(statusCode, message);
                }
            }
        });
    }

    /** username, mobile: asks the server to text a sign-in code. */
    public void sendVerifyCode(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        // This answer carries no SignInfo, so it takes the other route, loadDataOKWithCode with
        // code 1, which is how the view tells it apart from a sign-in.
        codeCall = ApiClient.createService(EduService.class).sendLoginCode(request);
        codeCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (view != null) {
                    // The answer's code is not checked, so a refused send also reaches the view as
                    // code 1.
                    view.loadDataOKWithCode(1, response.body());
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                if (view != null) {
                    view.loadDataFailureWithCode(statusCode, message);
                }
            }
        });
    }

    /** username, mobile, code: signs in with the texted code. */
    public void loginBySms(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        // The code param is the one texted after sendVerifyCode; this presenter keeps no link
        // between the two requests and does not check that order.
        smsLoginCall = ApiClient.createService(EduService.class).loginBySms(request);
        smsLoginCall.enqueue(new ApiCallback<ObjModeBean<SignInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<SignInfo>> response) {
                if (view != null) {
                    // This uses the same route as login, showData, so the view handles both kinds
                    // of sign-in alike.
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                if (view != null) {
                    // All three requests report failure identically, through
                    // loadDataFailureWithCode with onError's status and message.
                    view.loadDataFailureWithCode(statusCode, message);
                }
            }
        });
    }
}
