/*
 * Fetches message data for the message screen over asynchronous Retrofit calls and hands each
 * result back to the attached MyMessageActivity. Each load method wraps its parameters in a
 * Request, creates a new service call, keeps it in a field and enqueues it. On success the
 * callback routes the body either to showData or to loadDataOKWithCode, and every error goes to
 * loadDataFailureWithCode. The held calls and the activity reference are the shared state:
 * onFinish cancels whatever calls are held and clears the activity, and each callback checks the
 * activity for null so that a late response is dropped.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupListBean;
import com.brarono.edu.bean.MessageBean;
import com.brarono.edu.bean.MessageListBean;
import com.brarono.edu.user.Message.MyMessageActivity;
import com.brarono.edu.util.AppUtils;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagePresenter implements ResultCallback<IObjModeView> {
    /**
     * Set only by attachView and cleared by onFinish; null means no view should receive results.
     */
    private MyMessageActivity activity;
    private Call<ObjModeBean<List<MessageBean>>> messageCall;
    private Call<ObjModeBean<MessageListBean>> messageListCall;
    private Call<ObjModeBean> markReadCall;
    private Call<ObjModeBean<List<GroupListBean>>> groupListCall;

    public MessagePresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    /**
     * The caller's map is sent unchanged. Each call replaces groupListCall, so onFinish can cancel
     * only the most recent group request.
     */
    public void loadGroupList(Map<String, String> params) {
        Request<Map<String, String>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        groupListCall = ApiClient.createService(EduService.class).listGroups(request);
        groupListCall.enqueue(new ApiCallback<ObjModeBean<List<GroupListBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GroupListBean>>> res) {
                // The activity is null after onFinish, so a response arriving later is ignored and
                // does not reach a finished screen.
                if (activity != null) {
                    // Code 1 marks the group list and markMessagesRead reports with 2, so the
                    // view can tell them apart. Full message lists go through showData instead.
                    activity.loadDataOKWithCode(1, res.body());
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (activity != null) {
                    // Failures from every request in this class end here, carrying the code and
                    // message the callback received.
                    activity.loadDataFailureWithCode(code, errMsg);
                }
            }
        });
    }

    /**
     * Builds the query fresh on each call: tab carries type and pi the page index. memberId is
     * turned into a String by concatenation from the active sign-in info, while the other values
     * stay Integers. For example, type 2, groupId 7 and page 3 send tab=2, groupId=7 and pi=3.
     */
    public void loadMessageList(int type, int groupId, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("tab", type);
        params.put("groupId", groupId);
        params.put("memberId", "" + AppUtils.getActiveSignInfo().getUserid());
        params.put("pi", pageIndex);

        Request<Map<String, Object>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        messageListCall = ApiClient.createService(EduService.class).listMessages(request);
        messageListCall.enqueue(new ApiCallback<ObjModeBean<MessageListBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<MessageListBean>> res) {
                if (activity != null) {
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
     * The page index is stringified, so 4 becomes "4", and the page size is fixed at "20".
     */
    public void buildPageParams(String memberId, int pageIndex) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageindex", "" + pageIndex);
        params.put("pagesize", "20");
        params.put("memid", memberId);
    }


    /**
     * Sends only the memberId given by the caller. The body is an untyped ObjModeBean, which
     * reaches the view with code 2.
     */
    public void markMessagesRead(String memberId) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", memberId);

        Request<Map<String, Object>> request = new Request<>(activity, "YOUR_APP_KEY", params);
        markReadCall = ApiClient.createService(EduService.class).markMessageRead(request);
        markReadCall.enqueue(new ApiCallback<ObjModeBean>() {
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

    @Override
    public void attachView(IObjModeView iObjModeView) {
        // The cast throws ClassCastException for any view that is not a MyMessageActivity, so this
        // presenter serves only that screen.
        this.activity = (MyMessageActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // Each held call is cancelled and its field reset to null, so a second onFinish skips it.
        // The activity is cleared last.
        if (messageCall != null) {
            messageCall.cancel();
            messageCall = null;
        }

        if (messageListCall != null) {
            messageListCall.cancel();
            messageListCall = null;
        }

        if (groupListCall != null) {
            groupListCall.cancel();
            groupListCall = null;
        }

        if (markReadCall != null) {
            markReadCall.cancel();
            markReadCall = null;
        }

        activity = null;
    }
}
