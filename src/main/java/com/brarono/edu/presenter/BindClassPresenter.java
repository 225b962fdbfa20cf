// Presenter of BindByQrActivity: reads a scanned child's QR and binds the signed-in parent to that child.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.ClassInfo;
import com.brarono.edu.user.classmanger.BindByQrActivity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The QR answer goes to showData, the bind answer to loadDataOKWithCode with code 1.
 */
public class BindClassPresenter implements ResultCallback<IObjModeView> {

    private BindByQrActivity view;

    private Call<ObjModeBean<ClassInfo>> classInfoCall;
    private Call<ObjModeBean> bindCall;

    public BindClassPresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (BindByQrActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        view = null;
        if (classInfoCall != null) {
            classInfoCall.cancel();
        }
        if (bindCall != null) {
            bindCall.cancel();
        }
    }

    /** t, gid: what the scanned QR stands for (here the child). */
    public void loadClassInfo(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        classInfoCall = ApiClient.createService(EduService.class).scanQr(request);
        classInfoCall.enqueue(new ApiCallback<ObjModeBean<ClassInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<ClassInfo>> response) {
                if (view != null) {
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

    /** stuId, parentId: binds the parent to the child (and so to the child's class groups). */
    public void bindClass(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        bindCall = ApiClient.createService(EduService.class).bindChild(request);
        bindCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (view != null) {
                    view.loadDataOKWithCode(1, response.body());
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
