// JSON body of every API call: the app key, the caller's params and what the server checks (time, app version, platform).
package com.brarono.edu.api.bean;

import android.content.Context;

import com.brarono.edu.AppConfig;

public class Request<T> {
    private String appKey;
    /** Milliseconds since the epoch when the request was built. */
    private long timestamp;
    private String version;
    private int versionCode;
    private String platform;
    /** The call's own data: mostly a Map of keys, sometimes a List of beans. */
    private T params;

    /**
     * The context is the calling screen; it may already be null when a late call is built, so
     * nothing is taken from it and it is not sent.
     */
    public Request(Context context, String appKey, T params) {
        this.appKey = appKey;
        this.params = params;
        this.timestamp = System.currentTimeMillis();
        this.version = AppConfig.VERSION_NAME;
        this.versionCode = AppConfig.VERSION_CODE;
        this.platform = "android";
    }
}
