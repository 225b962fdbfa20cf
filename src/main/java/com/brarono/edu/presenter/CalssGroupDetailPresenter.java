/*
 * Sends group requests for one view: loading details, updating, deleting and fetching a QR
 * payload. Each method wraps the given map in a Request built from the context and the app key
 * string, creates an EduService through ApiClient, enqueues the call and registers it with
 * addDisposable. Detail replies go to showData. Update, delete and QR replies go to
 * loadDataOKWithCode with codes 1, 2 and 3, so the view can tell them apart. Every error goes to
 * loadDataFailureWithCode.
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
import com.brarono.edu.bean.ClassGroupInfo;
import com.brarono.edu.bean.QrBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class CalssGroupDetailPresenter extends BasePresenter<IObjModeView> {
    /**
     * Each field holds the most recent call of its kind. A repeat call replaces the reference to
     * the earlier one.
     */
    Call<ObjModeBean<ClassGroupInfo>> detailCall;
    Call<ObjModeBean> updateCall;
    Call<ObjModeBean> deleteCall;
    Call<ObjModeBean<QrBean>> qrCall;

    private Context context;

    /**
     * The context is kept for building every Request.
     */
    public CalssGroupDetailPresenter(Context context, IObjModeView iObjModeView) {
        super(iObjModeView);
        this.context=context;

    }


    public void loadDetail(Map<String,  String> map){
        Request<Map<String,  String>> request = new Request<>(context,"YOUR_APP_KEY",map);
        detailCall= ApiClient.createService(EduService.class).getGroupInfo(request);
        detailCall.enqueue( new ApiCallback<ObjModeBean<ClassGroupInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<ClassGroupInfo>> response) {
                view.showData(response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                // Errors from all four methods reach this one callback with only a status code and
                // message, so the view cannot tell from it which action failed.
                view.loadDataFailureWithCode(statusCode, message);
            }
        });
        addDisposable(detailCall);
    }

    /**
     * Success is reported to loadDataOKWithCode with request code 1.
     */
    public void updateGroup(Map<String,  String> map){
        Request<Map<String,  String>> request = new Request<>(context,"YOUR_APP_KEY",map);
        updateCall= ApiClient.createService(EduService.class).updateGroup(request);
        updateCall.enqueue( new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                view.loadDataOKWithCode(1,response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                view.loadDataFailureWithCode(statusCode, message);
            }
        });
        addDisposable(updateCall);
    }

    /**
     * Success is reported to loadDataOKWithCode with request code 2.
     */
    public void deleteGroup(Map<String,  String> map){
        Request<Map<String,  String>> request = new Request<>(context,"YOUR_APP_KEY",map);
        deleteCall= ApiClient.createService(EduService.class).deleteGroup(request);
        deleteCall.enqueue( new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                view.loadDataOKWithCode(2,response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                view.loadDataFailureWithCode(statusCode, message);
            }
        });
        addDisposable(deleteCall);
    }

    /**
     * Success is reported to loadDataOKWithCode with request code 3. Unlike the other methods
     * here, the call is registered before it is enqueued.
     */
    public void loadGroupQr(Map<String,  String> map){
        Request<Map<String,  String>> request = new Request<>(context,"YOUR_APP_KEY",map);
        qrCall= ApiClient.createService(EduService.class).getQrContent(request);
        addDisposable(qrCall);

        qrCall.enqueue( new ApiCallback<ObjModeBean<QrBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<QrBean>> response) {
                view.loadDataOKWithCode(3,response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                view.loadDataFailureWithCode(statusCode, message);
            }
        });
    }

}
