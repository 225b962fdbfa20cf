/*
 * Loads message lists for PushMessageFragment over asynchronous Retrofit calls and also assembles
 * parameter maps for delete and action requests. loadMessageList sends the caller's map and keeps
 * the call so that onFinish can cancel it. While the fragment is still attached, it hands the body
 * to showData or the failure to loadDataFailureWithCode. onFinish cancels the held calls, resets
 * them to null and clears the fragment.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.MessageBean;
import com.brarono.edu.bean.MessageListBean;
import com.brarono.edu.user.Message.PushMessageFragment;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessagePresenter implements ResultCallback<IObjModeView> {
    /**
     * Assigned by attachView and cleared by onFinish. The request builders below read its context.
     */
    private PushMessageFragment fragment;
    Call<ObjModeBean<List<MessageBean>>> messageCall;
    Call<ObjModeBean<MessageListBean>> messageListCall;
    Call<ObjModeBean> actionCall;

    public PushMessagePresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        // The cast throws ClassCastException for any view that is not a PushMessageFragment.
        fragment = (PushMessageFragment) iObjModeView;
    }

    @Override
    public void onFinish() {
        if (messageListCall != null) {
            messageListCall.cancel();
            messageListCall = null;
        }
        if (messageCall != null) {
            messageCall.cancel();
            messageCall = null;
        }
        fragment = null;
    }


    public void loadMessageList(Map<String, String> params) {
        // Dereferences the fragment to get the request context, so this must run while a fragment
        // is attached, before onFinish clears it.
        Request<Map<String, String>> request = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        messageListCall = ApiClient.createService(EduService.class).listMessages(request);

        messageListCall.enqueue(new ApiCallback<ObjModeBean<MessageListBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<MessageListBean>> res) {
                // After onFinish the fragment is null, so a late response is ignored.
                if (fragment != null) {
                    fragment.showData(res.body());
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (fragment != null) {
                    fragment.loadDataFailureWithCode(code, errMsg);
                }
            }
        });
    }

    /**
     * Maps the arguments onto short keys: messageId goes under mid and memberId under memid, and
     * isdel is fixed at "1".
     */
    public void buildDeleteParams(String memberId, String type, String messageId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mid", messageId);
        params.put("type", type);
        params.put("memid", memberId);
        params.put("isdel", "1");
    }


    /**
     * The int type is stringified, so 3 becomes "3" and every value in the map is a String. Like
     * loadMessageList, this needs an attached fragment for its context.
     */
    public void buildActionRequest(int type, String memberId, String objectId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("memid", memberId);
        params.put("objectid", objectId);

        Request<Map<String, String>> request = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
    }
}
