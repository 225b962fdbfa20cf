/*
 * Drives the class-group member screen by sending three kinds of requests through EduService and
 * routing each reply back to the attached AddOrDelMemberActivity. The constructor casts the view
 * once. Each method builds a Request from the activity and its parameters, enqueues it, and stores
 * the call in its own field for onFinish. Both list loads report through showData, while
 * deleteStudents reports through loadDataOKWithCode with code 1, so the activity tells a deletion
 * reply from a list reply by which method it receives. Failures from all three go to
 * loadDataFailureWithCode with the status code and message.
 */
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.classgroup.AddOrDelMemberActivity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter for the member lists of AddOrDelMemberActivity and removing students. The view must be an
 * AddOrDelMemberActivity.
 */
public class AddOrDelMemberPresenter implements ResultCallback<IObjModeView> {

    /**
     * Set by attachView and cleared by onFinish; the response callbacks read it when the reply
     * arrives, not when the request was made.
     */
    private AddOrDelMemberActivity activity;

    private Call<ObjModeBean<List<GroupStuSimBean>>> memberListCall;

    private Call<ObjModeBean<List<GroupStuSimBean>>> studentListCall;

    private Call<ObjModeBean> deleteCall;

    public AddOrDelMemberPresenter(IObjModeView viewImp) {
        attachView(viewImp);
    }

    @Override
    public void attachView(IObjModeView viewImp) {
        // The cast throws ClassCastException for any other IObjModeView, so only an
        // AddOrDelMemberActivity can be attached.
        activity = (AddOrDelMemberActivity) viewImp;
    }

    @Override
    public void onFinish() {
        // Each loader and the delete request keep their own call, and the latest of each is
        // cancelled here.
        activity = null;
        if (null != memberListCall) {
            memberListCall.cancel();
        }
        if (null != studentListCall) {
            studentListCall.cancel();
        }
        if (null != deleteCall) {
            deleteCall.cancel();
        }
    }

    /**
     * 班级成员信息加载
     */
    public void loadGroupMembers(Map<String, String> params) {
        // The activity doubles as the Context for the request, so this must run while a view is
        // attached.
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        // Starting this request replaces any earlier reference held in memberListCall.
        memberListCall = ApiClient.createService(EduService.class).listChildInfo(request);
        memberListCall.enqueue(new ApiCallback<ObjModeBean<List<GroupStuSimBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GroupStuSimBean>>> response) {
                activity.showData(response.body());
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                activity.loadDataFailureWithCode(statusCode, errMessage);
            }
        });
    }

    public void loadStudentList(Map<String, String> params) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        // Kept apart from memberListCall so a member load and a student load can be pending
        // together and both can be cancelled.
        studentListCall = ApiClient.createService(EduService.class).listWorkStudents(request);
        studentListCall.enqueue(new ApiCallback<ObjModeBean<List<GroupStuSimBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GroupStuSimBean>>> response) {
                // This is the same sink as the member list, so nothing in the call itself tells
                // the activity which of the two lists this body holds.
                activity.showData(response.body());
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                activity.loadDataFailureWithCode(statusCode, errMessage);
            }
        });
    }

    /** groupId, memberIds: removes the students (and their parents) from the group; answers loadDataOKWithCode(1). */
    public void deleteStudents(Map<String, Object> params) {
        Request<?> request = new Request<>(activity, "YOUR_APP_KEY", params);
        deleteCall = ApiClient.createService(EduService.class).deleteStudents(request);
        deleteCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                activity.loadDataOKWithCode(1, response.body());
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                activity.loadDataFailureWithCode(statusCode, errMessage);
            }
        });
    }
}
