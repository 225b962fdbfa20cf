// Presenter of CreatClassActivity: creates a class group and returns its invitation.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupCteateBean;
import com.brarono.edu.user.classmanger.CreatClassActivity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CreateClassPresenter implements ResultCallback<IObjModeView> {

    /**
     * This is set at construction and cleared by onFinish, and both callbacks check it, so nothing
     * reaches a finished activity.
     */
    private CreatClassActivity view;

    /**
     * Holds the latest create request, which is the one onFinish cancels.
     */
    private Call<ObjModeBean<GroupCteateBean>> createCall;

    public CreateClassPresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        // The cast binds this presenter to CreatClassActivity, so any other IObjModeView throws
        // ClassCastException.
        this.view = (CreatClassActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared before the cancel, so a callback already under way sees null and
        // returns quietly.
        view = null;
        if (createCall != null) {
            createCall.cancel();
        }
    }

    /** name, memberId, optional logo (uploaded url). The new group goes to showData. */
    public void createClass(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        createCall = ApiClient.createService(EduService.class).createGroup(request);
        createCall.enqueue(new ApiCallback<ObjModeBean<GroupCteateBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<GroupCteateBean>> response) {
                if (view != null) {
                    // The new group's answer goes unchecked to showData, which leaves reading its
                    // code to the view.
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                if (view != null) {
                    // onError's statusCode and message are forwarded exactly as they arrive.
                    view.loadDataFailureWithCode(statusCode, message);
                }
            }
        });
    }
}
