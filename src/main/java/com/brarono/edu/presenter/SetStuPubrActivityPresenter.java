/*
 * Updates a permission setting through EduService.setStudentPublicAccount. updatePubWorkPermission
 * wraps the map in a Request built from the context and app key, registers the call with
 * addDisposable and then enqueues it. The reply body goes to showData, and errors go to
 * loadDataFailureWithCode with the status code and message.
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
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class SetStuPubrActivityPresenter extends BasePresenter<IObjModeView> {
    /**
     * Overwritten by each updatePubWorkPermission call.
     */
    Call<ObjModeBean> permissionCall;
    private Context context;

    public SetStuPubrActivityPresenter(Context context, IObjModeView iObjModeView) {
        super(iObjModeView);
        this.context =context;

    }

    public void updatePubWorkPermission(Map<String,  String> map){
        Request<Map<String,  String>> request = new Request<>(context,"YOUR_APP_KEY",map);
        permissionCall= ApiClient.createService(EduService.class).setStudentPublicAccount(request);
        addDisposable(permissionCall);
        permissionCall.enqueue( new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                // The view gets an untyped reply, because no payload type is declared for this
                // endpoint.
                view.showData(response.body());
            }
            @Override
            public void onError(int statusCode, String message) {
                view.loadDataFailureWithCode(statusCode, message);
            }
        });
    }

}
