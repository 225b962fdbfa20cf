// Presenter of JoinClassTwoActivity: joins a class group as a student.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.user.classmanger.JoinClassTwoActivity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class JoinClassTwoPresenter implements ResultCallback<IObjModeView> {

    /**
     * This is null after onFinish, and the callbacks test it so that a late answer is dropped.
     */
    private JoinClassTwoActivity view;

    /**
     * Holds the latest join request, which is the one onFinish cancels.
     */
    private Call<ObjModeBean> joinCall;

    public JoinClassTwoPresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        // The cast binds the presenter to JoinClassTwoActivity, so any other IObjModeView throws
        // ClassCastException.
        this.view = (JoinClassTwoActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared before the cancel, so a callback that is already running finds no
        // view.
        view = null;
        if (joinCall != null) {
            joinCall.cancel();
        }
    }

    /** groupId, mid, roleType "1", nickName, idCard (student number). The answer goes to showData. */
    public void joinClass(Map<String, String> params) {
        // Unlike the parent join, these params are all Strings, including roleType, which is sent
        // as "1".
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        joinCall = ApiClient.createService(EduService.class).joinGroupAsStudent(request);
        joinCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (view != null) {
                    // The answer reaches showData whatever its code, so the view decides whether
                    // the join worked.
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
