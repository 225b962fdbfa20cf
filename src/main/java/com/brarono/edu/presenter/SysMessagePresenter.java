/*
 * Fetches the message list for a system-message fragment and offers helpers that fill parameter
 * maps for paging, deleting and object requests. loadMessages builds a Request from the fragment's
 * context and stores the call in listCall. Its callbacks do nothing once onFinish has cleared the
 * fragment. onFinish cancels the stored list calls and sets them to null before dropping the
 * fragment.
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
import com.brarono.edu.user.Message.SysMessageFragment;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysMessagePresenter implements ResultCallback<IObjModeView> {

    private SysMessageFragment fragment;

    Call<ObjModeBean<MessageListBean>> listCall;
    Call<ObjModeBean<List<MessageBean>>> messageListCall;
    Call<ObjModeBean> objectCall;

    public SysMessagePresenter(IObjModeView v) {
        attachView(v);
    }

    public void buildPageParams() {
        Map<String, String> params = new HashMap<>();
        // The page size is sent as the string "20" because every map here holds String values.
        params.put("pagesize", "20");
    }

    /** Loads the message list. */
    public void loadMessages(Map<String, String> params) {
        // Parameters are string-valued here. fragment.getContext() is read, so a fragment must be attached.
        Request req = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        listCall = ApiClient.createService(EduService.class).listMessages(req);
        listCall.enqueue(new ApiCallback<ObjModeBean<MessageListBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<MessageListBean>> response) {
                if (fragment != null) fragment.showData(response.body());
            }
            @Override
            public void onError(int codeStatus, String msg) {
                if (fragment != null) fragment.loadDataFailureWithCode(codeStatus, msg);
            }
        });
    }




    public void buildDeleteParams(String memberId, String type, String messageId) {
        Map<String, String> params = new HashMap<>();
        params.put("mid", messageId);
        params.put("type", type);
        params.put("memid", memberId);
        params.put("isdel", "1"); }

    public void buildRequestParams(int type, String memberId, String objectId) {
        Map<String,String> params = new HashMap<>();
        // The numeric type is converted to a string to fit the String-valued map.
        params.put("type", String.valueOf(type));
        params.put("memid", memberId);
        params.put("objectid", objectId);
        // This reads fragment.getContext(), so it also needs an attached fragment.
        Request req = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
    }

    @Override
    public void attachView(IObjModeView v) {
        fragment = (SysMessageFragment) v;
    }

    @Override
    public void onFinish() {
        // cancel any in-flight calls
        if (listCall != null) { listCall.cancel(); listCall = null; }
        // Setting each call to null after cancelling it lets a later null check treat it as not
        // started.
        if (messageListCall != null) { messageListCall.cancel(); messageListCall = null; }
        fragment = null;
    }
}
