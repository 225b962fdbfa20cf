/*
 * Sends the requests behind copying a class: looking a class up, copying a group, upgrading a
 * class and changing its teacher. Each method builds a Request from the context, the app key
 * string and the given map. It then creates the call through an EduService from ApiClient,
 * enqueues it and registers it with addDisposable. Any error goes to loadDataFailureWithCode with
 * the status code and message.
 */
package com.brarono.edu.presenter;

import android.content.Context;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.BasePresenter;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.ClassGroupInfo;
import com.brarono.edu.bean.ClassInfo;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * Copy-class calls. loadClass reports through loadDataOKWithCode with code 0. copyGroup, upgradeClass
 * and changeTeacher all report through showData, so the view cannot tell them apart by callback.
 */
public class CopyClassPresenter extends BasePresenter<IObjModeView> {
    /**
     * Each field keeps only the latest call of its kind and is overwritten by the next call.
     */
    Call<ObjModeBean<ClassInfo>> classCall;
    Call<ObjModeBean<ClassGroupInfo>> copyCall;
    Call<ObjModeBean> upgradeCall;
    Call<ObjModeBean> changeTeacherCall;

    private Context context;

    public CopyClassPresenter(Context context, IObjModeView iObjModeView) {
        super(iObjModeView);
        this.context =context;

    }


    /**
     * Looks the class up through the scanQr endpoint, with the map as its parameters.
     */
    public void loadClass(Map<String,  String> map){
        Request<Map<String,  String>> request = new Request<>(context,"YOUR_APP_KEY",map);
        classCall= ApiClient.createService(EduService.class).scanQr(request);
        addDisposable(classCall);

        classCall.enqueue( new ApiCallback<ObjModeBean<ClassInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<ClassInfo>> response) {
                view.loadDataOKWithCode(0,response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                view.loadDataFailureWithCode(statusCode, message);
            }
        });
    }

    /**
     * Takes an Object-valued map, unlike loadClass and changeTeacher.
     */
    public void copyGroup(Map<String,  Object> map){
        // The Object values let the map carry parameters that are not strings, and the Request is
        // typed to match.
        Request<Map<String,  Object>> request = new Request<>(context,"YOUR_APP_KEY",map);
        copyCall= ApiClient.createService(EduService.class).copyGroup(request);
        addDisposable(copyCall);

        copyCall.enqueue( new ApiCallback<ObjModeBean<ClassGroupInfo>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<ClassGroupInfo>> response) {
                view.showData(response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                view.loadDataFailureWithCode(statusCode, message);
            }
        });
    }

    /**
     * Uses an Object-valued map like copyGroup. Its reply is an untyped ObjModeBean rather than
     * copyGroup's ObjModeBean<ClassGroupInfo>, but both replies reach showData.
     */
    public void upgradeClass(Map<String,  Object> map){
        Request<Map<String,  Object>> request = new Request<>(context,"YOUR_APP_KEY",map);
        upgradeCall= ApiClient.createService(EduService.class).upgradeClass(request);
        addDisposable(upgradeCall);

        upgradeCall.enqueue( new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                view.showData(response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                view.loadDataFailureWithCode(statusCode, message);
            }
        });
    }

    /**
     * Takes a String map like loadClass. Here the call is registered with addDisposable only after
     * it is enqueued.
     */
    public void changeTeacher(Map<String,  String> map){
        Request<Map<String,  String>> request = new Request<>(context,"YOUR_APP_KEY",map);
        changeTeacherCall= ApiClient.createService(EduService.class).changeTeacher(request);
        changeTeacherCall.enqueue( new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                view.showData(response.body());
            }

            @Override
            public void onError(int statusCode, String message) {
                view.loadDataFailureWithCode(statusCode, message);
            }
        });
        addDisposable(changeTeacherCall);
    }


}
