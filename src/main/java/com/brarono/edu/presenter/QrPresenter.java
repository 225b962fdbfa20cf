/*
 * Fetches QR data for MyQrActivity with one asynchronous Retrofit call. It hands the body to
 * showData, or the failure code and message to loadDataFailureWithCode.
 */
package com.brarono.edu.presenter;

import android.util.Log;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.QrBean;
import com.brarono.edu.user.MyQrActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class QrPresenter implements ResultCallback<IObjModeView> {
    /**
     * Set by attachView and nulled by onFinish; the callbacks check it before touching the view.
     */
    private MyQrActivity activity;

    private Call<ObjModeBean<QrBean>> qrCall;


    public QrPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // The cast throws ClassCastException for any view that is not a MyQrActivity.
        this.activity = (MyQrActivity) view;
    }

    @Override
    public void onFinish() {
        // The activity is cleared before the cancel, so a callback delivered during or after
        // cancellation finds null and does nothing.
        activity = null;
        Log.d("MyQrPresenter", "MyQrPresenter detachView");

        if (qrCall != null) {
            qrCall.cancel();
        }
    }

    /**
     * The caller's map is sent unchanged. Each call replaces qrCall, so onFinish cancels only the
     * latest request.
     */
    public void loadQrCode(Map<String, Object> params) {
        Request<Map<String, Object>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        qrCall = ApiClient.createService(EduService.class).getQrContent(request);
        qrCall.enqueue(new ApiCallback<ObjModeBean<QrBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<QrBean>> res) {
                if (activity != null) {
                    activity.showData(res.body());
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(code, errMsg);
                }
            }
        });
    }


}
