/*
 * Serves the group-detail screen with three asynchronous requests: loading the group's info,
 * leaving the group and setting a relation. Each request's handle is kept in its own field so that
 * onFinish can cancel whatever is outstanding once the view is cleared. The group info arrives
 * through showData. The two actions report through loadDataOKWithCode with distinct codes, and
 * every failure goes to loadDataFailureWithCode.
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
import com.brarono.edu.classgroup.GroupDetailOfParActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class GroupDetailOfParPresenter implements ResultCallback<IObjModeView> {

    /**
     * Filled by attachView with a cast, so only a GroupDetailOfParActivity may be passed in.
     */
    private GroupDetailOfParActivity view;

    private Call<ObjModeBean<ClassGroupInfo>> groupCall;

    private Call<ObjModeBean> exitCall;

    private Call<ObjModeBean> relationCall;

    public GroupDetailOfParPresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (GroupDetailOfParActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared before cancel() is invoked on the three stored calls.
        this.view = null;
        if (this.groupCall != null) {
            this.groupCall.cancel();
        }
        if(this.exitCall != null){
            this.exitCall.cancel();
        }
        if(this.relationCall != null){
            this.relationCall.cancel();
        }
    }

    /**
     * Builds the request from the caller's map with the attached view as the first argument, and
     * replaces groupCall so only the newest load is cancellable.
     */
    public void loadGroupDetail(Map<String, String> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        this.groupCall = ApiClient.createService(EduService.class).getGroupInfo(request);
        this.groupCall.enqueue(new ApiCallback<ObjModeBean<ClassGroupInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<ClassGroupInfo>> response) {
                // The whole response body, wrapper included, goes to the view; unpacking it is
                // left to the activity.
                view.showData(response.body());
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                // Failures from this load and from both actions share loadDataFailureWithCode and
                // carry no marker of which request failed.
                view.loadDataFailureWithCode(errorType, errorMsg);
            }
        });
    }

    public void exitGroup(Map<String, Object> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // Leaving the group is sent as a student deletion through the same deleteStudents endpoint
        // that GroupDetailOfStuPresenter uses for its exit.
        this.exitCall = ApiClient.createService(EduService.class).deleteStudents(request);
        this.exitCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                // Code 0 marks an exitGroup success. setRelation uses 1, so the view can tell
                // them apart.
                view.loadDataOKWithCode(0, response.body());
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                view.loadDataFailureWithCode(errorType, errorMsg);
            }
        });
    }

    public void setRelation(Map<String, Object> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // relationCall is kept apart from exitCall, so onFinish reaches both requests.
        this.relationCall = ApiClient.createService(EduService.class).setRelation(request);
        this.relationCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                view.loadDataOKWithCode(1, response.body());
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                view.loadDataFailureWithCode(errorType, errorMsg);
            }
        });
    }
}
