/*
 * Sends a notice built from the caller's parameters and reports the outcome to the notice sending
 * screen. sendNotice sends an asynchronous sendMessage request and keeps it in sendCall. While a
 * view is attached, its callback passes the reply body to showData, or the error code and message
 * to loadDataFailureWithCode. onFinish cancels sendCall.
 */
package com.brarono.edu.presenter;

import android.content.Context;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.StuanswersBean;
import com.brarono.edu.classgroup.SendNoticeActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * 发通知
 */
public class SendNoticePresenter implements ResultCallback<IObjModeView> {

    private SendNoticeActivity view;
    private Context context;

    private Call<ObjModeBean> sendCall;
    private Call<ObjModeBean<List<StuanswersBean>>> studentAnswersCall;
    private Call<ObjModeBean> noticeCall;

    public SendNoticePresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // The cast throws ClassCastException unless the view is a SendNoticeActivity.
        this.view = (SendNoticeActivity) view;
    }

    @Override
    public void onFinish() {
        // view is cleared here, so the send callbacks skip delivery when the reply arrives late.
        view = null;
        if (null != sendCall) {
            sendCall.cancel();
        }
    }

    /**
     * params maps keys to Object rather than String, so values of any type can be placed in the
     * Request.
     */
    public void sendNotice(Map<String, Object> params) {
        Request request = new Request<>(view, "APP_SECRET_PLACEHOLDER", params);
        // Sending twice overwrites sendCall, so onFinish cancels only the second send; a reply to
        // the first is still held back by the view checks.
        sendCall = ApiClient.createService(EduService.class).sendMessage(request);
        sendCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (view != null) {
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (view != null) {
                    view.loadDataFailureWithCode(errCode, errMsg);
                }
            }
        });
    }
}
