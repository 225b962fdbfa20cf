/*
 * Fetches a CommonListBean of HomeworkStuBean from the listMyWorks endpoint and shows it on
 * HomWorkListActivity. It has the same shape as the parent-side presenter and differs only in
 * endpoint and activity. It keeps one stored call, which onFinish cancels after clearing the view,
 * and both callbacks have null checks.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.CommonListBean;
import com.brarono.edu.bean.HomeworkStuBean;
import com.brarono.edu.homework.HomWorkListActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class HomWorkListPresenter implements ResultCallback<IObjModeView> {

    /**
     * Cast in attachView; any other IObjModeView type throws ClassCastException there.
     */
    private HomWorkListActivity view;

    private Call<ObjModeBean<CommonListBean<HomeworkStuBean>>> call;

    public HomWorkListPresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (HomWorkListActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared before cancel() is invoked on the stored call.
        this.view = null;
        if (this.call != null) {
            this.call.cancel();
        }
    }

    public void loadHomeworkList(Map<String, String> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // Reassigning call on each load means onFinish reaches only the newest request.
        this.call = ApiClient.createService(EduService.class).listMyWorks(request);
        this.call.enqueue(new ApiCallback<ObjModeBean<CommonListBean<HomeworkStuBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<CommonListBean<HomeworkStuBean>>> response) {
                if (view != null) {
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                // Failures pass on the error type and message from ApiCallback unchanged, and they
                // are skipped once the view is gone.
                if (view != null) {
                    view.loadDataFailureWithCode(errorType, errorMsg);
                }
            }
        });
    }
}
