/*
 * Fetches the content of one news item by id for HomeNewsDetailActivity over an asynchronous
 * Retrofit call. The body goes to showData on success, and the failure message goes to
 * loadDataFailureWithCode. onFinish cancels the pending call and clears the activity, which the
 * null checks in the callbacks rely on.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.NewsContentBean;
import com.brarono.edu.news.HomeNewsDetailActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailPresenter implements ResultCallback<IObjModeView> {

    /**
     * Assigned by attachView; null after onFinish.
     */
    private HomeNewsDetailActivity activity;

    private Call<ObjModeBean<NewsContentBean>> newsCall;

    public NewsDetailPresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.activity = (HomeNewsDetailActivity) iObjModeView;
    }

    /**
     * The numeric id is sent as a String, so 42 goes out as id="42".
     */
    public void loadNewsDetail(int newsId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(newsId));

        Request<Map<String, String>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        newsCall = ApiClient.createService(EduService.class).getNewsDetail(request);
        newsCall.enqueue(new ApiCallback<ObjModeBean<NewsContentBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<NewsContentBean>> res) {
                if (activity != null) {
                    activity.showData(res.body());
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (activity != null) {
                    // Every failure reaches the view with code 0. Only the message is forwarded,
                    // not the code onError received.
                    activity.loadDataFailureWithCode(0, errMsg);
                }
            }
        });


    }

    @Override
    public void onFinish() {
        // Cancels any pending detail request before the view reference is cleared.
        if (newsCall != null) {
            newsCall.cancel();
        }
        activity = null;
    }
}
