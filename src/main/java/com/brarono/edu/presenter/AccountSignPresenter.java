// Presenter of AcountManagerActivity: signs in again with a stored account to switch to it.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.user.AcountManagerActivity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the sign-in request of a stored account and hands the answer to AcountManagerActivity: the
 * response body to showData, an error with its status code and message to loadDataFailureWithCode.
 */
public class AccountSignPresenter implements ResultCallback<IObjModeView> {

    /**
     * Set by attachView and cleared by onFinish; each callback checks it so an answer that arrives
     * after the screen has closed is dropped.
     */
    private AcountManagerActivity view;

    /**
     * Kept so onFinish can cancel the request while it is still running.
     */
    private Call<ObjModeBean<SignInfo>> signInCall;

    public AccountSignPresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        // The view passed in must be an AcountManagerActivity; any other IObjModeView fails this
        // cast with a ClassCastException when the presenter is built.
        this.view = (AcountManagerActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // Clearing view stops late answers from reaching the screen, and cancelling stops the
        // request itself.
        view = null;
        if (signInCall != null) {
            signInCall.cancel();
        }
    }

    /** username, password (the stored md5). The answer goes to showData. */
    public void signIn(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        // Each call replaces signInCall, so if signIn runs twice only the latest request is
        // cancelled by onFinish.
        signInCall = ApiClient.createService(EduService.class).login(request);
        signInCall.enqueue(new ApiCallback<ObjModeBean<SignInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<SignInfo>> response) {
                // The body is passed on without checking its code or data; that check is left to
                // showData.
                if (view != null) {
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
}
