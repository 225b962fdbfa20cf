/*
 * Drives the feedback screen through three independent server calls: listing suggestion types,
 * uploading an image and submitting the feedback itself. Each call is enqueued asynchronously, and
 * its handle is kept in its own field so that onFinish, after detaching the view, can cancel
 * outstanding requests through cancelRequests. The type list reaches the activity through
 * showData. A submission reports through loadDataOKWithCode with 1 and an upload with 2, so one
 * handler can tell them apart. Every failure goes to loadDataFailureWithCode.
 */
package com.brarono.edu.presenter;

import android.content.Context;

import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.FileUpload;
import com.brarono.edu.bean.SugtypeBean;
import com.brarono.edu.user.FeedBackActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class FeedBackPresenter implements ResultCallback<IObjModeView> {

    private FeedBackActivity view;

    private Call<ObjModeBean> submitCall;

    private Call<ObjModeBean<List<SugtypeBean>>> sugTypeCall;

    private Call<ObjModeBean<FileUpload>> fileUploadCall;

    public FeedBackPresenter(IObjModeView iObjModeView) {
        this.attachView(iObjModeView);

    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        this.view = (FeedBackActivity) iObjModeView;
    }

    @Override
    public void onFinish() {
        // Detaching first means that any callback running afterwards sees a null view and does
        // nothing.
        this.view = null;
        cancelRequests();
    }

    /**
     * Unlike the other two methods, this takes its Context from the caller instead of using the
     * attached view.
     */
    public void submitFeedBack(Context context, Map<String, Object> data) {
        Request request = new Request<>(context, "YOUR_APP_KEY", data);
        this.submitCall = ApiClient.createService(EduService.class).submitSuggestion(request);
        this.submitCall.enqueue(new ApiCallback<ObjModeBean>() {
            @Override
            public void onSuccess(Response<ObjModeBean> response) {
                // A null view and an activity that is already finishing both skip the update, so
                // no UI is touched during teardown.
                if (null != view && !view.isFinishing()) {
                    view.loadDataOKWithCode(1, response.body());
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                if (null != view && !view.isFinishing()) {
                    view.loadDataFailureWithCode(errorType, errorMsg);
                }
            }
        });
    }

    public void loadSugTypes(Map<String, Object> data) {
        Request request = new Request<>(this.view, "YOUR_APP_KEY", data);
        this.sugTypeCall = ApiClient.createService(EduService.class).listSuggestTypes(request);
        this.sugTypeCall.enqueue(new ApiCallback<ObjModeBean<List<SugtypeBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<SugtypeBean>>> response) {
                if (null != view && !view.isFinishing()) {
                    // The type list comes back through showData rather than through a coded
                    // callback.
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                if (null != view && !view.isFinishing()) {
                    view.loadDataFailureWithCode(errorType, errorMsg);
                }
            }
        });
    }

    public void uploadImage(byte[] data, String fileName) {
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse("image/*"), data));
        this.fileUploadCall = ApiClient.createBackupService(EduService.class).uploadFile(multipartBody);
        this.fileUploadCall.enqueue(new ApiCallback<ObjModeBean<FileUpload>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<FileUpload>> response) {
                // This check looks only at whether view is non-null, not at isFinishing as the
                // other two methods do.
                if (null != view) {
                    view.loadDataOKWithCode(2, response.body());
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                if (null != view) {
                    view.loadDataFailureWithCode(errorType, errorMsg);
                }
            }
        });
    }

    /**
     * This covers submitCall and sugTypeCall. Each field is nulled after cancel(), so calling this twice runs
     * cancel() once per request.
     */
    public void cancelRequests() {
        if (this.submitCall != null) {
            this.submitCall.cancel();
            this.submitCall = null;
        }

        if (this.sugTypeCall != null) {
            this.sugTypeCall.cancel();
            this.sugTypeCall = null;
        }
    }
}
