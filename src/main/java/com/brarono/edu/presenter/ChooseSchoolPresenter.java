// Presenter of ChooseShcoolActivity: my schools, the schools of an area, adding a school, setting the class group's school.
package com.brarono.edu.presenter;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.SchoolBean;
import com.brarono.edu.classgroup.ChooseShcoolActivity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Results go to loadDataOKWithCode with codes 1 (my schools), 2 (added school), 3 (school set)
 * and 4 (schools of an area). The view uses the data without looking at the answer's code, so
 * only code "0" answers go there; any other answer goes to loadDataFailureWithCode with its msg.
 */
public class ChooseSchoolPresenter implements ResultCallback<IObjModeView> {

    private ChooseShcoolActivity view;

    private Call<ObjModeBean<List<SchoolBean>>> mySchoolsCall;
    private Call<ObjModeBean<List<SchoolBean>>> areaSchoolsCall;
    private Call<ObjModeBean<SchoolBean>> addSchoolCall;
    private Call<ObjModeBean> chooseCall;

    public ChooseSchoolPresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (ChooseShcoolActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        view = null;
        if (mySchoolsCall != null) {
            mySchoolsCall.cancel();
        }
        if (areaSchoolsCall != null) {
            areaSchoolsCall.cancel();
        }
        if (addSchoolCall != null) {
            addSchoolCall.cancel();
        }
        if (chooseCall != null) {
            chooseCall.cancel();
        }
    }

    /** memberId: the schools this user has used or added. */
    public void loadMySchools(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        mySchoolsCall = ApiClient.createService(EduService.class).listMySchools(request);
        mySchoolsCall.enqueue(new ApiCallback<ObjModeBean<List<SchoolBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<SchoolBean>>> response) {
                deliver(1, response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                if (view != null) {
                    view.loadDataFailureWithCode(statusCode, message);
                }
            }
        });
    }

    /** provinceId, cityId, areaId: the schools of that area. */
    public void loadSchoolsByArea(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        areaSchoolsCall = ApiClient.createService(EduService.class).listSchools(request);
        areaSchoolsCall.enqueue(new ApiCallback<ObjModeBean<List<SchoolBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<SchoolBean>>> response) {
                deliver(4, response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                if (view != null) {
                    view.loadDataFailureWithCode(statusCode, message);
                }
            }
        });
    }

    /** memberId, schoolName, provinceId, cityId, areaId, province, city, area: adds a school. */
    public void addSchool(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        addSchoolCall = ApiClient.createService(EduService.class).addSchool(request);
        addSchoolCall.enqueue(new ApiCallback<ObjModeBean<SchoolBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<SchoolBean>> response) {
                deliver(2, response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                if (view != null) {
                    view.loadDataFailureWithCode(statusCode, message);
                }
            }
        });
    }

    /** groupId, schoolId, schoolName, memberId: sets the class group's school. */
    public void chooseSchool(Map<String, String> params) {
        Request<?> request = new Request<>(view, "YOUR_APP_KEY", params);
        chooseCall = ApiClient.createService(EduService.class).updateGroup(request);
        chooseCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                deliver(3, response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                if (view != null) {
                    view.loadDataFailureWithCode(statusCode, message);
                }
            }
        });
    }

    private void deliver(int code, ObjModeBean body) {
        if (view == null) {
            return;
        }
        if ("0".equals(body.getCode())) {
            view.loadDataOKWithCode(code, body);
        } else {
            view.loadDataFailureWithCode(code, body.getMsg());
        }
    }
}
