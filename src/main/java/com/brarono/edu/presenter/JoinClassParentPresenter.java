// Presenter of JoinClassParentActivity: finds students of a class group by name and joins the group as their parent.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.user.classmanger.JoinClassParentActivity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The search answer goes to showData, the join answer to loadDataOKWithCode with code 1.
 */
public class JoinClassParentPresenter implements ResultCallback<IObjModeView> {

    /**
     * This is null after onFinish, and the callbacks check it before each call into the activity.
     */
    private JoinClassParentActivity view;

    /**
     * One field per request lets onFinish cancel both the search and the join.
     */
    private Call<ObjModeBean<List<GroupStuSimBean>>> studentsCall;
    private Call<ObjModeBean> joinCall;

    public JoinClassParentPresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        // Casting here ties the presenter to JoinClassParentActivity, so other IObjModeView types
        // throw ClassCastException.
        this.view = (JoinClassParentActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // Clearing the view first means a response that arrives during the cancels is dropped
        // instead of reaching a closing activity.
        view = null;
        if (studentsCall != null) {
            studentsCall.cancel();
        }
        if (joinCall != null) {
            joinCall.cancel();
        }
    }

    /** groupId, name: the group's students with that name. */
    public void loadGroupStudents(Map<String, Object> params) {
        // The map's values are Object because the join sends stuIds as an int array; the search
        // uses the same map type even though it only carries groupId and a name.
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        studentsCall = ApiClient.createService(EduService.class).searchGroupStudents(request);
        studentsCall.enqueue(new ApiCallback<ObjModeBean<List<GroupStuSimBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GroupStuSimBean>>> response) {
                if (view != null) {
                    // The matches go to showData as received, so an answer with any code reaches
                    // the view.
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                if (view != null) {
                    view.loadDataFailureWithCode(statusCode, message);
                }
            }
        });
    }

    /** groupId, mid, roleType 2, stuIds (int array): joins as the parent of those students. */
    public void joinClass(Map<String, Object> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        joinCall = ApiClient.createService(EduService.class).joinGroupAsParent(request);
        joinCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (view != null) {
                    // Code 1 marks the join answer and keeps it apart from the search answer,
                    // which comes through showData. The answer's own code is not checked here.
                    view.loadDataOKWithCode(1, response.body());
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                if (view != null) {
                    // Both requests report failure the same way, with the status and message from
                    // onError.
                    view.loadDataFailureWithCode(statusCode, message);
                }
            }
        });
    }
}
