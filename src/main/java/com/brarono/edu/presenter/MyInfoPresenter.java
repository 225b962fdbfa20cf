/*
 * Loads profile data and sends change requests, namely child deletion, parent deletion and profile
 * update, for MyInfoActivity over asynchronous Retrofit calls. loadMyInfo returns its result
 * through showData. The three change methods share one call field and report success through
 * loadDataOKWithCode with distinct codes. Every method passes the caller's map unchanged inside a
 * Request, and each callback checks the activity for null, so results arriving after onFinish are
 * ignored.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.MyinfoBean;
import com.brarono.edu.user.MyInfoActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class MyInfoPresenter implements ResultCallback<IObjModeView> {
    /**
     * Assigned by attachView and cleared by onFinish; the null checks in the callbacks depend on
     * this.
     */
    private MyInfoActivity activity;

    private Call<ObjModeBean<MyinfoBean>> myInfoCall;
    /**
     * Shared by deleteChild, updateMyInfo and deleteParent. Starting one overwrites the field, so
     * only the latest of those three requests is held.
     */
    private Call<ObjModeBean> changeCall;


    public MyInfoPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // The cast throws ClassCastException for any view that is not a MyInfoActivity.
        this.activity = (MyInfoActivity) view;
    }

    @Override
    public void onFinish() {
        // The activity is cleared first, so any callback still in flight, including one started on
        // changeCall, finds null and does nothing. The pending profile load is cancelled
        // afterwards.
        activity = null;

        if (myInfoCall != null) {
            myInfoCall.cancel();
        }
    }

    /**
     * The parameters go straight into the Request, so the caller decides which keys are sent.
     */
    public void loadMyInfo(Map<String, Object> params) {
        Request<Map<String, Object>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        myInfoCall = ApiClient.createService(EduService.class).getMyInfo(request);
        myInfoCall.enqueue(new ApiCallback<ObjModeBean<MyinfoBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<MyinfoBean>> res) {
                if (activity != null) {
                    // The whole response body is handed to the view to render.
                    activity.showData(res.body());
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(code, errMsg);
                }
            }
        });
    }

    /**
     * Overwrites changeCall, so starting a delete while an update is pending leaves only the
     * delete referenced here.
     */
    public void deleteChild(Map<String, Object> params) {
        Request<Map<String, Object>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        changeCall = ApiClient.createService(EduService.class).deleteChild(request);
        changeCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> res) {
                if (activity != null) {
                    // Code 1 tells the view this result came from deleteChild. updateMyInfo
                    // reports with 2 and deleteParent with 3, so the three codes must stay
                    // distinct.
                    activity.loadDataOKWithCode(1, res.body());
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (activity != null) {
                    // The same failure path serves all four requests; the view gets the code and
                    // message exactly as the callback received them.
                    activity.loadDataFailureWithCode(code, errMsg);
                }
            }
        });
    }

    public void updateMyInfo(Map<String, Object> params) {
        Request<Map<String, Object>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        // Same flow as deleteChild; only the endpoint and the success code differ.
        changeCall = ApiClient.createService(EduService.class).updateMyInfo(request);
        changeCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> res) {
                if (activity != null) {
                    activity.loadDataOKWithCode(2, res.body());
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(code, errMsg);
                }
            }
        });
    }

    public void deleteParent(Map<String, Object> params) {
        Request<Map<String, Object>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        // Also overwrites changeCall and reports success with code 3.
        changeCall = ApiClient.createService(EduService.class).deleteParent(request);
        changeCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> res) {
                if (activity != null) {
                    activity.loadDataOKWithCode(3, res.body());
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(code, errMsg);
                }
            }
        });
    }


}
