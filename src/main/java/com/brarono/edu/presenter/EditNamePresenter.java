/*
 * Sends a profile-update request built from a caller-supplied map and passes the server's reply to
 * the edit-name screen. The constructor attaches the view, and editName enqueues one asynchronous
 * call that is kept in the call field. onFinish detaches the view and cancels that call, and the
 * null checks in both callbacks then drop any reply that arrives later.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.user.EditNameActiivty;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class EditNamePresenter implements ResultCallback<IObjModeView> {

    /**
     * Held as the concrete activity type; attachView casts to it, so passing any other
     * IObjModeView throws ClassCastException.
     */
    private EditNameActiivty view;

    private Call<ObjModeBean> call;

    public EditNamePresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (EditNameActiivty) iObjModeView;
    }

    @Override
    public void onFinish() {
        this.view = null;
        if (this.call != null) {
            this.call.cancel();
        }
    }

    public void editName(Map<String, Object> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // Each editName replaces the stored call, so onFinish cancels only the most recent
        // request.
        this.call = ApiClient.createService(EduService.class).updateMyInfo(request);
        this.call.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (null != view) {
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                if (null != view) {
                    view.loadDataFailureWithCode(errorType, errorMsg);
                }
            }
        });
    }
}
