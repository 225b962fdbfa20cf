// Presenter of ChangPassActivity: changes the signed-in user's password given the old one.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.user.account.ChangPassActivity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePasswordPresenter implements ResultCallback<IObjModeView> {

    /**
     * The one view this presenter reports to; it is null after onFinish, and each callback checks
     * it so that late answers are dropped.
     */
    private ChangPassActivity view;

    /**
     * Holds only the latest reset request, which is the one onFinish cancels.
     */
    private Call<ObjModeBean> resetCall;

    public ChangePasswordPresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        // The cast ties this presenter to ChangPassActivity, so any other IObjModeView throws
        // ClassCastException at construction.
        this.view = (ChangPassActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared before the cancel, so a callback that still runs finds null and
        // never touches a finished activity.
        view = null;
        if (resetCall != null) {
            resetCall.cancel();
        }
    }

    /** oldPassword, newPassword (both md5), memberId. The answer goes to showData. */
    public void resetPassword(Map<String, Object> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        resetCall = ApiClient.createService(EduService.class).resetPassword(request);
        resetCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (view != null) {
                    // The body goes to showData whatever its code, so the view has to tell an
                    // accepted change from a refused one.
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
