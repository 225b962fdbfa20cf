/*
 * Runs the sign-in request for SplashActivity and hands the SignInfo reply to showData or the
 * failure to loadDataFailureWithCode, skipping both once onFinish has cleared the activity.
 */
package com.brarono.edu.presenter;

import android.content.Context;

import com.brarono.edu.SplashActivity;
import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.SignInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SplashPresenter implements ResultCallback<IObjModeView> {

    private SplashActivity activity;

    private Call<ObjModeBean<SignInfo>> signInfoCall;

    public SplashPresenter(IObjModeView viewImp) {
        attachView(viewImp);
    }

    @Override
    public void attachView(IObjModeView viewImp) {
        // Only a SplashActivity can be attached; any other view fails this cast.
        activity = (SplashActivity) viewImp;
    }

    @Override
    public void onFinish() {
        activity = null;
        if (null != signInfoCall) {
            signInfoCall.cancel();
        }
    }

    /**
     * The Context comes from the caller rather than the attached activity, so the request can be
     * built even when the field is null, though the reply is delivered only while it is set.
     */
    public void loadSignInfo(Context context, Map<String, String> params) {
        Request<?> request = new Request<>(context, "YOUR_APP_KEY", params);
        // A new call overwrites the field, so onFinish cancels only the latest login request.
        signInfoCall = ApiClient.createService(EduService.class).login(request);
        signInfoCall.enqueue(new ApiCallback<ObjModeBean<SignInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<SignInfo>> response) {
                if (null != activity) {
                    activity.showData(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (null != activity) {
                    activity.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }

}
