/*
 * Sends a scan request built from the caller's parameters and passes the returned class info, or
 * the error code and message, to the role selection screen. loadClassInfo sends the request
 * asynchronously and keeps its Call so that onFinish can cancel it after clearing the view
 * reference.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.ClassInfo;
import com.brarono.edu.user.classmanger.SelRoleActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * 选择当前身份
 */
public class SelRolePresenter implements ResultCallback<IObjModeView> {

    private SelRoleActivity view;

    private Call<ObjModeBean<ClassInfo>> classInfoCall;

    public SelRolePresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // Only a SelRoleActivity is accepted; any other IObjModeView makes this cast throw
        // ClassCastException.
        this.view = (SelRoleActivity) view;
    }

    @Override
    public void onFinish() {
        view = null;
        if (null != classInfoCall){
            classInfoCall.cancel();
        }
    }

    public void loadClassInfo(Map<String, String> params) {
        Request request = new Request<>(view, "APP_SECRET_PLACEHOLDER", params);
        // A second loadClassInfo overwrites classInfoCall, so only the latest scan request can be
        // cancelled by onFinish.
        classInfoCall = ApiClient.createService(EduService.class).scanQr(request);
        classInfoCall.enqueue(new ApiCallback<ObjModeBean<ClassInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<ClassInfo>> response) {
                view.showData(response.body());
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.loadDataFailureWithCode(errCode,errMsg);
            }
        });
    }
}
