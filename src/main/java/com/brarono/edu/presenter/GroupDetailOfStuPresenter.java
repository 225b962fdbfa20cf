/*
 * Loads a class group's details for the student-side screen and lets the student leave the group.
 * Both requests are enqueued asynchronously with their handles kept in fields, and onFinish clears
 * the view before cancelling them. The detail arrives through showData, and a successful exit
 * arrives through loadDataOKWithCode with code 0.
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
import com.brarono.edu.classgroup.GroupDetailOfStuActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class GroupDetailOfStuPresenter implements ResultCallback<IObjModeView> {

    private GroupDetailOfStuActivity view;

    private Call<ObjModeBean<ClassGroupInfo>> groupCall;

    /**
     * Package-private, unlike groupCall, so other classes in this package can read or replace it.
     */
    Call<ObjModeBean> exitCall;

    public GroupDetailOfStuPresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (GroupDetailOfStuActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared before cancel() is invoked on groupCall and exitCall.
        this.view = null;
        if (this.groupCall != null) {
            this.groupCall.cancel();
        }
        if (this.exitCall != null) {
            this.exitCall.cancel();
        }
    }

    public void loadGroupDetail(Map<String, String> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // Uses the same getGroupInfo endpoint as the parent-side presenter; only the receiving
        // activity differs.
        this.groupCall = ApiClient.createService(EduService.class).getGroupInfo(request);
        this.groupCall.enqueue(new ApiCallback<ObjModeBean<ClassGroupInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<ClassGroupInfo>> response) {
                view.showData(response.body());
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                view.loadDataFailureWithCode(errorType, errorMsg);
            }
        });
    }
    public void exitGroup(Map<String, Object> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // Leaving goes through deleteStudents with the caller's map, and a new call overwrites
        // exitCall, so onFinish reaches only the latest one.
        this.exitCall = ApiClient.createService(EduService.class).deleteStudents(request);
        this.exitCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                // Code 0 is the only success code this view receives from here, so it marks a
                // completed exit.
                view.loadDataOKWithCode(0, response.body());
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                view.loadDataFailureWithCode(errorType, errorMsg);
            }
        });
    }
}
