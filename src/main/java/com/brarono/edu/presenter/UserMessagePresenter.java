/*
 * Loads a member's unread message count and their past homework list for a UserFragment. Requests
 * take the fragment's context, and their Calls are kept in fields. The count is delivered through
 * showData and the homework list through loadDataOKWithCode with code 1. onFinish cancels the
 * message and count calls, then clears the fragment. Every callback checks the fragment for null,
 * so any response that arrives later is ignored.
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
import com.brarono.edu.bean.HisHomeworkBean;
import com.brarono.edu.bean.MessageBean;
import com.brarono.edu.bean.MessageCountBean;
import com.brarono.edu.user.UserFragment;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :  用户消息
 */
public class UserMessagePresenter implements ResultCallback<IObjModeView> {

    /**
     * Set by attachView and cleared in onFinish; callbacks test it before delivering.
     */
    private UserFragment fragment;
    private Call<ObjModeBean<List<GroupListBean>>> groupCall;
    private Call<ObjModeBean<List<MessageBean>>> messageCall;
    private Call<ObjModeBean<MessageCountBean>> messageCountCall;
    private Call<ObjModeBean<List<HisHomeworkBean>>> homeworkCall;
    private Call<ObjModeBean> updateCall;

    public UserMessagePresenter(IObjModeView view) {
        attachView(view);
    }

    /**
     * 获取消息总数
     *
     * @param memberId
     */
    public void loadMessageCount(String memberId) {
        Map<String, Object> map = new HashMap<>();
        // The count request sends a single parameter, the member id.
        map.put("memberId", memberId);

        // fragment.getContext() needs a non-null fragment, so this must be called after attachView
        // and before onFinish.
        Request<Map<String, Object>> request = new Request<>(fragment.getContext(), "YOUR_SYS_SECRET", map);
        messageCountCall = ApiClient.createService(EduService.class).getUnreadCount(request);
        messageCountCall.enqueue(new ApiCallback<ObjModeBean<MessageCountBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<MessageCountBean>> response) {
                if (fragment != null) {
                    fragment.showData(response.body());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (fragment != null) {
                    fragment.loadDataFailureWithCode(code, message);
                }
            }
        });
    }


    //查询历史作业
    public void loadHomework(Map<String, String> params) {
        Request<Map<String, String>> request = new Request<>(fragment.getContext(), "YOUR_SYS_SECRET", params);
        homeworkCall = ApiClient.createService(EduService.class).listHisHomework(request);
        homeworkCall.enqueue(new ApiCallback<ObjModeBean<List<HisHomeworkBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<HisHomeworkBean>>> response) {
                if (fragment != null) {
                    // Code 1 marks the homework list for the fragment's loadDataOKWithCode
                    // handler.
                    fragment.loadDataOKWithCode(1, response.body());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (fragment != null) {
                    fragment.loadDataFailureWithCode(code, message);
                }
            }
        });
    }


    @Override
    public void attachView(IObjModeView view) {
        // Casting means any view other than UserFragment fails here with ClassCastException.
        this.fragment = (UserFragment) view;
    }

    @Override
    public void onFinish() {
        // homeworkCall is not cancelled here. Its callbacks still run but find the fragment null
        // and do nothing.
        if (messageCall != null) {
            messageCall.cancel();
            messageCall = null;
        }

        if (messageCountCall != null) {
            messageCountCall.cancel();
            messageCountCall = null;
        }

        // Clearing the fragment after the cancels makes any callback still running skip delivery.
        fragment = null;
    }

}
