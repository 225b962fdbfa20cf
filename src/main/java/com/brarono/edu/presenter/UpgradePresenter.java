/*
 * Sends two class-group requests for an UpgradeActivity: one loads upgrade information and one
 * updates a group. Each stores its Call in a field that onFinish cancels and clears. The
 * upgrade-information result goes to the activity through showData, and the group update result
 * goes through loadDataOKWithCode with code 1. Failures in both go to loadDataFailureWithCode.
 */
package com.brarono.edu.presenter;

import android.content.Context;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.classgroup.UpgradeActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class UpgradePresenter implements ResultCallback<IObjModeView> {


    /**
     * Set only by attachView; onFinish does not clear it.
     */
    private UpgradeActivity activity;
    private Call<ObjModeBean> upgradeCall;
    private Call<ObjModeBean> dataCall;
    private Context context;

    public UpgradePresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        this.activity = (UpgradeActivity) view;
    }

    @Override
    public void onFinish() {
        // Each call is cancelled and then nulled, so a second onFinish does nothing.
        if (upgradeCall!=null) {
            upgradeCall.cancel();
            upgradeCall = null;
        }
        if (dataCall!=null) {
            dataCall.cancel();
            dataCall = null;
        }
    }


    /**
     * 升级班级列表
     */
    public void loadUpgradeInfo(Map<String, Object> params) {
        Request<Map<String, Object>> request = new Request<>(activity,"YOUR_SYS_SECRET", params);
        upgradeCall = ApiClient.createService(EduService.class).upgradeClass(request);
        upgradeCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                // Unlike upgradeClass, these callbacks deliver to the activity without a null
                // check.
                activity.showData(response.body());
            }

            @Override
            public void onError(int code, String message) {
                activity.loadDataFailureWithCode(code, message);
            }
        });
    }


    //升一个级别
    public void upgradeClass(Map<String,String> params) {
        Request<Map<String, String>> request = new Request<>(activity,"YOUR_SYS_SECRET", params);
        dataCall = ApiClient.createService(EduService.class).updateGroup(request);
        dataCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (activity != null)
                    activity.loadDataOKWithCode(1,response.body());
            }

            @Override
            public void onError(int code, String message) {
                if (activity != null)
                    activity.loadDataFailureWithCode(code, message);
            }
        });

    }

}
