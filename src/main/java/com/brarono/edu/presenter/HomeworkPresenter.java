// Presenter of HomeWorkListFragmentOfTeacher: one page of a class's homework for one teacher tab.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.BasePresenter;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.CommonListBean;
import com.brarono.edu.bean.HomeworkTeacherBean;
import com.brarono.edu.homework.HomeWorkListFragmentOfTeacher;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * The fragment ends this presenter with detachView, which also cancels the pending list request.
 * The page arrives through showData as a CommonListBean of HomeworkTeacherBean.
 */
public class HomeworkPresenter extends BasePresenter<IObjModeView> {

    private Call<ObjModeBean<CommonListBean<HomeworkTeacherBean>>> listCall;

    public HomeworkPresenter(IObjModeView iObjModeView) {
        super(iObjModeView);
        setContext(((HomeWorkListFragmentOfTeacher) iObjModeView).getContext());
    }

    /**
     * params: tabId (status 0/1/2), pi, ps, memberId, groupId.
     */
    public void loadHomeworkList(Map<String, String> params) {
        Request<Map<String, String>> request = new Request<>(context, "YOUR_APP_KEY", params);
        listCall = ApiClient.createService(EduService.class).listTeacherWorks(request);
        addDisposable(listCall);
        listCall.enqueue(new ApiCallback<ObjModeBean<CommonListBean<HomeworkTeacherBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<CommonListBean<HomeworkTeacherBean>>> response) {
                if (view != null) {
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

    @Override
    public void detachView() {
        if (listCall != null) {
            listCall.cancel();
        }
        context = null;
        super.detachView();
    }
}
