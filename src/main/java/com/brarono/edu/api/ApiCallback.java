// Retrofit callback of the app: a successful HTTP answer with a body goes to onSuccess, anything else to onError.
package com.brarono.edu.api;

import com.brarono.edu.api.bean.ObjModeBean;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {
    /** Status code passed to onError when no HTTP answer arrived (no network, timeout, bad JSON). */
    public static final int NETWORK_ERROR = -1;

    public abstract void onSuccess(Response<T> response);

    public abstract void onError(int statusCode, String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response);
        } else {
            String message = response.message();
            try {
                // A refused request carries the server's {code, msg} in its error body.
                ObjModeBean error = new Gson().fromJson(response.errorBody().string(), ObjModeBean.class);
                if (error != null && error.getMsg() != null) {
                    message = error.getMsg();
                }
            } catch (Exception ignored) {
                // no readable body: keep the HTTP message
            }
            if (message == null || message.length() == 0) {
                message = "HTTP " + response.code();
            }
            onError(response.code(), message);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A call cancelled by a presenter's onFinish is not reported: its view is gone.
        if (call.isCanceled()) {
            return;
        }
        String message = t.getMessage();
        onError(NETWORK_ERROR, message != null ? message : t.toString());
    }
}
