/*
 * Loads the group list from the listGroups endpoint for the homework fragment and shows the reply
 * there. The single asynchronous call is stored so that onFinish can cancel it after clearing the
 * view, and both callbacks check for a null view.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupListBean;
import com.brarono.edu.homework.HomeWorkFragment;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class HomeWorkPresenter implements ResultCallback<IObjModeView> {

    /**
     * Cast from IObjModeView in attachView; because this is a fragment, the request's Context
     * comes from getContext().
     */
    private HomeWorkFragment view;

    private Call<ObjModeBean<List<GroupListBean>>> call;

    public HomeWorkPresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (HomeWorkFragment) iObjModeView;
    }

    @Override
    public void onFinish() {
        this.view = null;
        if (this.call != null) {
            this.call.cancel();
        }
    }

    public void loadGroupList(Map<String, String> data) {
        // Reads view.getContext() first, so this must run while the fragment is attached; the
        // caller's map is sent as given.
        Request request = new Request<>(this.view.getContext(), "YOUR_APP_KEY", data);
        // Overwrites call each time, so only the latest request is cancellable.
        this.call = ApiClient.createService(EduService.class).listGroups(request);

        this.call.enqueue(new ApiCallback<ObjModeBean<List<GroupListBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GroupListBean>>> response) {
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
