/*
 * Fetches a QR payload for a group. loadGroupQr wraps the map in a Request built from the context
 * and app key, creates the call to EduService.getQrContent, enqueues it and then registers it with
 * addDisposable. The QrBean reply goes to showData rather than to a coded callback, and errors go
 * to loadDataFailureWithCode.
 */
package com.brarono.edu.presenter;

import android.content.Context;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.BasePresenter;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.QrBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class CopyGroupQrPresenter extends BasePresenter<IObjModeView> {
    /**
     * Overwritten by each loadGroupQr call.
     */
    Call<ObjModeBean<QrBean>> qrCall;

    private Context context;

    public CopyGroupQrPresenter(Context context, IObjModeView iObjModeView) {
        super(iObjModeView);
        this.context =context;

    }


    public void loadGroupQr(Map<String,  String> map){
        Request<Map<String,  String>> request = new Request<>(context,"YOUR_APP_KEY",map);
        qrCall= ApiClient.createService(EduService.class).getQrContent(request);
        qrCall.enqueue( new ApiCallback<ObjModeBean<QrBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<QrBean>> response) {
                view.showData(response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                view.loadDataFailureWithCode(statusCode, message);
            }
        });
        addDisposable(qrCall);
    }

}
