/*
 * Fetches class group info for the notice-member selection screen and passes the reply back to
 * that screen. The constructor stores the view. loadClassGroupInfo sends an asynchronous
 * getGroupInfo request, and its callback passes either the response body or the error code and
 * message to the view. onFinish drops the view and cancels the stored request.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.ClassGroupInfo;
import com.brarono.edu.classgroup.SelNoticeMemberActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class ClassGroupInfoPresenter implements ResultCallback<IObjModeView> {

    private SelNoticeMemberActivity view;

    private Call<ObjModeBean<ClassGroupInfo>> classGroupCall;

    public ClassGroupInfoPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // The cast throws ClassCastException for any IObjModeView that is not a
        // SelNoticeMemberActivity, so only that screen can drive this presenter.
        this.view = (SelNoticeMemberActivity) view;
    }

    @Override
    public void onFinish() {
        // Clearing view before cancelling means a reply that still arrives is dropped by the null
        // checks in the callbacks.
        view = null;
        if (null != classGroupCall){
            classGroupCall.cancel();
        }
    }

    public void loadClassGroupInfo(Map<String, String> datas) {
        Request request = new Request<>(view, "APP_SECRET_PLACEHOLDER", datas);
        // Each call replaces classGroupCall, so if loadClassGroupInfo runs twice, onFinish cancels
        // only the most recent request; the earlier one is still covered by the view checks.
        classGroupCall = ApiClient.createService(EduService.class).getGroupInfo(request);
        classGroupCall.enqueue(new ApiCallback<ObjModeBean<ClassGroupInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<ClassGroupInfo>> response) {
                // The result goes to showData only while a view is still attached.
                if (null != view) {
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (null != view) {
                    view.loadDataFailureWithCode(errCode,errMsg);
                }
            }
        });
    }
}
