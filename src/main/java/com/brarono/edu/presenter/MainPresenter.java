// Presenter of MainActivity: fetches the question types at start and caches them (LitePal) for the homework screens.
package com.brarono.edu.presenter;

import com.brarono.edu.MainActivity;
import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.QuestionTypeBean;

import org.litepal.crud.DataSupport;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The homework screens read the question types from the local table
 * (DataSupport.where("questionType=?", ..)), so a non-empty answer replaces that table.
 */
public class MainPresenter implements ResultCallback<IObjModeView> {

    /**
     * The attached MainActivity; onFinish sets it to null, so both callbacks check it before
     * delivering anything.
     */
    private MainActivity view;

    /**
     * Holds only the latest request, for onFinish to cancel; a second loadQuestionTypes call
     * overwrites the field, so only the newest request can be cancelled.
     */
    private Call<ObjModeBean<List<QuestionTypeBean>>> questionTypeCall;

    public MainPresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (MainActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        view = null;
        if (questionTypeCall != null) {
            questionTypeCall.cancel();
        }
    }

    public void loadQuestionTypes(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        questionTypeCall = ApiClient.createService(EduService.class).listQuestionTypes(request);
        questionTypeCall.enqueue(new ApiCallback<ObjModeBean<List<QuestionTypeBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<QuestionTypeBean>>> response) {
                List<QuestionTypeBean> list = response.body().getData();
                // Only a code "0" answer with at least one type replaces the cache. An empty, null
                // or non-zero answer leaves the old rows in place, so the homework screens keep
                // the last good list. deleteAll runs before saveAll so that types dropped on the
                // server do not linger.
                if ("0".equals(response.body().getCode()) && list != null && list.size() > 0) {
                    DataSupport.deleteAll(QuestionTypeBean.class);
                    DataSupport.saveAll(list);
                }
                // The cache is written before this check and whatever the view's state. showData
                // gets the whole body, whatever its code.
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
}
