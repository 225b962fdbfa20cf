/*
 * Loads a list of lessons for one view. loadLessons wraps the map in a Request built from the
 * context and app key, creates the call to EduService.listUnits through ApiClient, registers it
 * with addDisposable and then enqueues it. The reply body goes to showData, and an error goes to
 * loadDataFailureWithCode with its status code and message.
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
import com.brarono.edu.bean.LessonesBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class ChooseLessonesPresenter extends BasePresenter<IObjModeView> {
    /**
     * Replaced by each loadLessons call.
     */
    Call<ObjModeBean<List<LessonesBean>>> lessonCall;
    private Context context;

    public ChooseLessonesPresenter(Context context, IObjModeView iObjModeView) {
        super(iObjModeView);
        this.context=context;

    }


    public void loadLessons(Map<String,  String> map){
        Request<Map<String,  String>> request = new Request<>(context,"YOUR_APP_KEY",map);
        lessonCall= ApiClient.createService(EduService.class).listUnits(request);
        addDisposable(lessonCall);

        lessonCall.enqueue( new ApiCallback<ObjModeBean<List<LessonesBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<LessonesBean>>> response) {
                view.showData(response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                view.loadDataFailureWithCode(statusCode, message);
            }
        });
    }

}
