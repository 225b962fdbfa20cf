/*
 * Backs the message list fragment. loadMessageList sends the caller's map to
 * EduService.listMessages, then passes the reply to the fragment's showData or the error to
 * loadDataFailureWithCode. The view is held as a MessageFragment. onFinish cancels and clears the
 * pending calls before dropping the fragment, so the null checks in the callbacks discard replies
 * that arrive late.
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
import com.brarono.edu.user.Message.MessageFragment;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragmentPresenter implements ResultCallback<IObjModeView> {


    /**
     * Set by attachView and cleared by onFinish. The callbacks read it when the reply arrives, not
     * when the request is made.
     */
    private MessageFragment fragment;
    Call<ObjModeBean> unusedCall;
    Call<ObjModeBean<MessageListBean>> messageListCall;
    Call<ObjModeBean<List<MessageBean>>> messageCall;


    public MessageFragmentPresenter(IObjModeView v) {
        attachView(v);
    }

    public void createPageParams() {
        Map<String, String> data = new HashMap<>();
        data.put("pagesize", String.valueOf(20));
    }

    /**
     * fragment.getContext() is called without a null check, so this must run only while a fragment is
     * attached.
     */
    public void loadMessageList(Map<String, String> data) {
        // The caller's map is sent as it is; this method adds no paging or other keys.
        Request<Map<String, String>> request =
                new Request(fragment.getContext(), "YOUR_APP_KEY", data);
        // Storing the call lets onFinish cancel it. A second load replaces the reference, so only
        // the newest call can be cancelled.
        messageListCall = ApiClient.createService(EduService.class).
                listMessages(request);
        messageListCall.enqueue(new ApiCallback<ObjModeBean<MessageListBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<MessageListBean>> result) {
                if (fragment != null) {
                    // The body stays wrapped in its ObjModeBean.
                    fragment.showData(result.body());
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                if (fragment != null) {
                    fragment.loadDataFailureWithCode(errorCode, errorMessage);
                }

            }
        });
    }

    public void buildDeleteParams(String userID, String type, String msgID) {
        Map<String, String> data = new HashMap<>();
        data.put("mid", msgID);
        data.put("type", type);
        data.put("memid", userID);
        data.put("isdel", "1");
    }

    public void buildTypedRequest(int type, String userID, String objectID) {
        Map<String, String> data = new HashMap();
        data.put("type", String.valueOf(type));
        data.put("memid", userID);
        data.put("objectid", objectID);
        Request request = new Request<Map<String, String>>(fragment.getContext(), "YOUR_APP_KEY", data);
    }


    @Override
    public void attachView(IObjModeView v) {
        // Throws ClassCastException unless v is a MessageFragment.
        fragment = (MessageFragment) v;
    }

    @Override
    public void onFinish() {
        // Nulling each field after cancel() means a second onFinish calls nothing again.
        if (messageListCall != null) {
            messageListCall.cancel();
            messageListCall = null;
        }
        if (messageCall != null) {
            messageCall.cancel();
            messageCall = null;
        }
        // Cleared last, after both calls are cancelled.
        fragment = null;
    }
}
