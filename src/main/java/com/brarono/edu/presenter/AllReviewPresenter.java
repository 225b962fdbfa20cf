// Presenter of AllReviewFragment: the class overview (scores, rates, ranking) of one homework.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.WorkscalerBean;
import com.brarono.edu.homework.detail.AllReviewFragment;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * Both loads answer a WorkscalerBean through showData: loadWorkscaler for the teacher's homework
 * id, loadWorkscalerDetail for a student's (or child's) homework id.
 */
public class AllReviewPresenter implements ResultCallback<IObjModeView> {

    private AllReviewFragment fragment;
    private Call<ObjModeBean<WorkscalerBean>> scalerCall;

    public AllReviewPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        fragment = (AllReviewFragment) view;
    }

    @Override
    public void onFinish() {
        fragment = null;
        if (scalerCall != null) {
            scalerCall.cancel();
        }
    }

    /**
     * params: workId (the teacher's homework).
     */
    public void loadWorkscaler(Map<String, Object> params) {
        Request<?> request = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        load(ApiClient.createService(EduService.class).getWorkScaler(request));
    }

    /**
     * params: workId (the student's homework, as the student's and parent's lists give it).
     */
    public void loadWorkscalerDetail(Map<String, Object> params) {
        Request<?> request = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        load(ApiClient.createService(EduService.class).getWorkScalerDetail(request));
    }

    private void load(Call<ObjModeBean<WorkscalerBean>> call) {
        scalerCall = call;
        scalerCall.enqueue(new ApiCallback<ObjModeBean<WorkscalerBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<WorkscalerBean>> response) {
                if (fragment != null) {
                    fragment.showData(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (fragment != null) {
                    fragment.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }
}
