/*
 * Fetches one page of point records for MyKadouActivity. It reports the body with code 1 on
 * success, or the failure code and message on error.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.PointBean;
import com.brarono.edu.user.MyKadouActivity;
import com.brarono.edu.util.AppUtils;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class MyKadouPresenter implements ResultCallback<IObjModeView> {

    /**
     * Set by attachView; each callback checks it for null before calling the view.
     */
    private MyKadouActivity activity;
    private Call<ObjModeBean<PointBean>> pointCall;

    public MyKadouPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // The cast throws ClassCastException for any view that is not a MyKadouActivity.
        this.activity = (MyKadouActivity) view;
    }

    @Override
    public void onFinish() {
        // The call is cancelled and the field set to null, so a repeated onFinish skips the
        // cancel.
        if (pointCall != null) {
            pointCall.cancel();
            pointCall =null;
        }
    }

    /**
     * Requests one page of the signed-in member's points. The index goes out as "pi" and the size as
     * "ps", e.g. page 2 of 20 sends pi=2, ps=20.
     */
    public void loadPoints(int pageIndex,int pageSize) {
        Map<String,Object> params=new HashMap<>();
        params.put("pi",pageIndex);
        params.put("ps",pageSize);
        // The member id is read from AppUtils each time a page loads, so the request follows
        // whichever user is active at that moment.
        params.put("memberId", AppUtils.getActiveUserId());

        Request<Map<String,Object>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        pointCall = ApiClient.createService(EduService.class).listPoints(request);
        pointCall.enqueue(new ApiCallback<ObjModeBean<PointBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<PointBean>> res) {
                if (activity != null) {
                    // Code 1 is the only success code this presenter sends.
                    activity.loadDataOKWithCode(1,res.body());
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
