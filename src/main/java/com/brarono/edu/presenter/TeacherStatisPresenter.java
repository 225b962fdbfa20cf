/*
 * Fetches a group summary through the edu service and hands it to a teacher statistics fragment.
 * The constructor sets the fragment. loadTeacherStats stores its call so that onFinish can cancel
 * it after clearing the fragment, and the callbacks skip the fragment once it is null.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupssumBean;
import com.brarono.edu.statistics.TeacherStatisFragment;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class TeacherStatisPresenter implements ResultCallback<IObjModeView> {

    private TeacherStatisFragment fragment;
    private Call<ObjModeBean<GroupssumBean>> groupsSumCall;

    public TeacherStatisPresenter(IObjModeView v) { attachView(v); }

    @Override
    public void attachView(IObjModeView v) { fragment = (TeacherStatisFragment) v; }

    @Override
    public void onFinish() {
        fragment = null;
        if (groupsSumCall != null) groupsSumCall.cancel();
    }

    /** 加载班级统计数据 */
    public void loadTeacherStats(Map<String, Object> params) {
        // fragment.getContext() is read here, so call this only while a fragment is attached.
        Request req = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        groupsSumCall = ApiClient.createService(EduService.class).getGroupsSum(req);
        groupsSumCall.enqueue(new ApiCallback<ObjModeBean<GroupssumBean>>() {
            @Override public void onSuccess(Response<ObjModeBean<GroupssumBean>> response) {
                // The reply goes straight to showData with no result code, since this presenter
                // issues only one request.
                if (fragment != null) fragment.showData(response.body());
            }
            @Override public void onError(int codeStatus, String msg) {
                if (fragment != null) fragment.loadDataFailureWithCode(codeStatus, msg);
            }
        });
    }
}
