/*
 * Loads one page of news items for the home news fragment and passes the reply to it. loadNews
 * builds the paging map itself and takes the Context from the fragment. It stores the asynchronous
 * call so that onFinish can cancel it after clearing the view.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.NewsBean;
import com.brarono.edu.news.HomeNewsFragment;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeNewsPresenter implements ResultCallback<IObjModeView> {

    private HomeNewsFragment view;

    private Call<ObjModeBean<List<NewsBean>>> call;

    public HomeNewsPresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (HomeNewsFragment) iObjModeView;
    }

    @Override
    public void onFinish() {
        this.view = null;
        if (this.call != null) {
            this.call.cancel();
        }
    }

    /**
     * Page values go in as strings under pi and ps, so loadNews(2, 20) sends pi=2 and ps=20.
     * view.getContext() is read before sending, so this needs an attached fragment.
     */
    public void loadNews(int pageIndex, int pageSize) {
        Map<String, String> data = new HashMap<>();
        data.put("pi", String.valueOf(pageIndex));
        data.put("ps", String.valueOf(pageSize));
        Request request = new Request<>(this.view.getContext(), "YOUR_APP_KEY", data);
        // A newer page request replaces call, and only that one is cancelled in onFinish.
        this.call = ApiClient.createService(EduService.class).listNews(request);

        this.call.enqueue(new ApiCallback<ObjModeBean<List<NewsBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<NewsBean>>> response) {
                if (null != view) {

                    // Both callbacks skip the fragment once onFinish has set it to null.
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
