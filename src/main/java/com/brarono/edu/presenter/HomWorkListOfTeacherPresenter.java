/*
 * Fetches a TocorrectCountBean from the getToCorrectCount endpoint for the teacher-side list
 * activity. One asynchronous call is held in call. onFinish clears the view and then cancels that
 * call, and both callbacks skip the view when it is null.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.TocorrectCountBean;
import com.brarono.edu.homework.HomWorkListActivityOfTeacher;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class HomWorkListOfTeacherPresenter implements ResultCallback<IObjModeView> {

    /**
     * Set only through the cast in attachView, so the constructor argument must be a
     * HomWorkListActivityOfTeacher.
     */
    private HomWorkListActivityOfTeacher view;

    private Call<ObjModeBean<TocorrectCountBean>> call;

    public HomWorkListOfTeacherPresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (HomWorkListActivityOfTeacher) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared before cancel() is invoked on the stored call.
        this.view = null;
        if (this.call != null) {
            this.call.cancel();
        }
    }

    public void loadCorrectCount(Map<String, String> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        // The map goes into the request as is; a second load replaces call, and only that one can
        // be cancelled.
        this.call = ApiClient.createService(EduService.class).getToCorrectCount(request);
        this.call.enqueue(new ApiCallback<ObjModeBean<TocorrectCountBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<TocorrectCountBean>> response) {
                // Since onFinish nulls view first, this check drops replies that reach the
                // callback after finishing.
                if (view != null) {
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                if (view != null) {
                    view.loadDataFailureWithCode(errorType, errorMsg);
                }
            }
        });
    }
}
