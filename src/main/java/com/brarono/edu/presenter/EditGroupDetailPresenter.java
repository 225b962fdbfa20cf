/*
 * Sends one group update. updateGroup wraps the map in a Request built from the context and app
 * key, creates the call to EduService.updateGroup, registers it with addDisposable and then
 * enqueues it. The reply body goes to showData and errors go to loadDataFailureWithCode.
 * CalssGroupDetailPresenter.updateGroup, by contrast, reports the same endpoint's reply with code
 * 1.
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

public class EditGroupDetailPresenter extends BasePresenter<IObjModeView> {
    /**
     * Overwritten by each updateGroup call.
     */
    private Call<ObjModeBean> updateCall;
    private Context context;

    public EditGroupDetailPresenter(Context context, IObjModeView iObjModeView) {
        super(iObjModeView);
        this.context =context;

    }

    public void updateGroup(Map<String,  String> map){
        Request<Map<String,  String>> request = new Request<>(context,"YOUR_APP_KEY",map);
        updateCall= ApiClient.createService(EduService.class).updateGroup(request);
        addDisposable(updateCall);
        updateCall.enqueue( new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                view.showData(response.body());
            }
            @Override
            public void onError(int statusCode, String message) {
                view.loadDataFailureWithCode(statusCode, message);
            }
        });
    }

}
