// Presenter of ChooseClassBookActivity: the subjects with their textbooks, and setting the class group's textbook.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.SubjectBean;
import com.brarono.edu.classgroup.ChooseClassBookActivity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseClassBookPresenter implements ResultCallback<IObjModeView> {

    /**
     * This is null once onFinish has run, and every callback tests it, so answers that arrive
     * after that are dropped.
     */
    private ChooseClassBookActivity view;

    /**
     * Each request has its own field so onFinish can cancel whichever is still pending. A second
     * call of the same method replaces its field with the new request.
     */
    private Call<ObjModeBean<List<SubjectBean>>> subjectsCall;
    private Call<ObjModeBean> bookCall;

    public ChooseClassBookPresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        // Casting fixes the view to ChooseClassBookActivity, so another IObjModeView fails here
        // with ClassCastException.
        this.view = (ChooseClassBookActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // The view is cleared first, so a callback racing the cancel finds null instead of a
        // finishing activity.
        view = null;
        if (subjectsCall != null) {
            subjectsCall.cancel();
        }
        if (bookCall != null) {
            bookCall.cancel();
        }
    }

    /** gradeId: the subjects of that grade, each with its books. The answer goes to showData. */
    public void loadSubjects(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        subjectsCall = ApiClient.createService(EduService.class).listGradeBooks(request);
        subjectsCall.enqueue(new ApiCallback<ObjModeBean<List<SubjectBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<SubjectBean>>> response) {
                if (view != null) {
                    // The subject list is handed over unchecked: showData gets the body whatever
                    // its code.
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

    /**
     * groupId, bookId, bookName, memberId: sets the class group's textbook. The view closes on
     * code 1 without looking at the answer's code, so only a code "0" answer goes there.
     */
    public void chooseClassBook(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        bookCall = ApiClient.createService(EduService.class).updateGroup(request);
        bookCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                if (view == null) {
                    return;
                }
                // Putting "0" first means a null code falls into the else branch instead of
                // throwing.
                if ("0".equals(response.body().getCode())) {
                    view.loadDataOKWithCode(1, response.body());
                } else {
                    // A rejection also reports code 1, with the server's msg instead of an HTTP
                    // status. For example, an answer with code "2" and msg "no book" becomes
                    // loadDataFailureWithCode(1, "no book").
                    view.loadDataFailureWithCode(1, response.body().getMsg());
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                if (view != null) {
                    // Here onError's own statusCode is passed through, unlike the rejection path
                    // above, which always uses 1.
                    view.loadDataFailureWithCode(statusCode, message);
                }
            }
        });
    }
}
