/*
 * Drives registration for RegisActivity with two asynchronous Retrofit calls: one requests a
 * verification code, the other submits the registration. A successful registration returns
 * SignInfo through showData, while a sent code is signalled through loadDataOKWithCode. Both kinds
 * of failure go to loadDataFailureWithCode. onFinish clears the activity and cancels whichever
 * calls are held, and each callback checks the activity for null.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.user.account.RegisActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class RegisPresenter implements ResultCallback<IObjModeView> {
    private RegisActivity activity;

    /**
     * Holds the most recent registration call so that onFinish can cancel it.
     */
    private Call<ObjModeBean<SignInfo>> registerCall;
    /**
     * Holds the most recent verification code call. It is separate from registerCall, so both can
     * be pending at once.
     */
    private Call<ObjModeBean> codeCall;

    public RegisPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // The cast throws ClassCastException for any view that is not a RegisActivity.
        this.activity = (RegisActivity) view;
    }

    @Override
    public void onFinish() {
        // The activity is cleared before both calls are cancelled, so any callback that still
        // fires finds null and returns.
        activity = null;
        if (registerCall != null) {
            registerCall.cancel();
        }

        if (codeCall != null) {
            codeCall.cancel();
        }
    }

    /**
     * The caller's map is sent unchanged. Calling this again replaces registerCall, so only the
     * latest attempt stays cancellable.
     */
    public void register(Map<String, String> params) {
        Request<Map<String, String>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        registerCall = ApiClient.createService(EduService.class).register(request);
        registerCall.enqueue(new ApiCallback<ObjModeBean<SignInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<SignInfo>> res) {
                if (activity != null) {
                    // The SignInfo body goes to the view as received; this presenter does not
                    // inspect it.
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
     * Also passes the caller's map unchanged. A repeated request replaces codeCall.
     */
    public void sendVerifyCode(Map<String, String> params) {
        Request<Map<String, String>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        codeCall = ApiClient.createService(EduService.class).sendRegisterCode(request);
        codeCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> res) {
                if (activity != null) {
                    // Code 1 marks the sendVerifyCode result. register reports through
                    // showData instead.
                    activity.loadDataOKWithCode(1, res.body());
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
