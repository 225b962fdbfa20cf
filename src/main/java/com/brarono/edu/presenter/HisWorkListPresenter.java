/*
 * Fetches a list of HisHomeworkBean entries from the listHisHomework endpoint and hands the
 * wrapped reply to HisWorkListActivity. The single request is enqueued asynchronously, and its
 * handle is kept in call, which onFinish cancels after clearing the view.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.HisHomeworkBean;
import com.brarono.edu.user.HisWorkListActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class HisWorkListPresenter implements ResultCallback<IObjModeView> {

    /**
     * Assigned by a cast in attachView, so a different IObjModeView type fails with
     * ClassCastException.
     */
    private HisWorkListActivity view;

    private Call<ObjModeBean<List<HisHomeworkBean>>> call;

    public HisWorkListPresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (HisWorkListActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared before cancel() is invoked on the stored call.
        this.view = null;
        if (this.call != null) {
            this.call.cancel();
        }
    }

    public void loadHisHomeworkList(Map<String, String> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // A repeated load replaces call, which leaves the earlier request running and beyond the
        // reach of onFinish.
        this.call = ApiClient.createService(EduService.class).listHisHomework(request);
        this.call.enqueue(new ApiCallback<ObjModeBean<List<HisHomeworkBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<HisHomeworkBean>>> response) {
                // The list stays wrapped in ObjModeBean, and unpacking it is the activity's job.
                view.showData(response.body());
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                // Errors pass on the type and message from ApiCallback unchanged.
                view.loadDataFailureWithCode(errorType, errorMsg);
            }
        });
    }
}
