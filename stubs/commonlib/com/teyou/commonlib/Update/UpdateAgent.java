// Stand-in for com.teyou.commonlib UpdateAgent: checks for a newer version of the app and tells the listener the result.
package com.teyou.commonlib.Update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UpdateAgent {

    /** The installed version is the newest known: no update server exists for this app. */
    public static final int UPDATE_NONE = 2;
    /** The package to check is not installed on this device. */
    public static final int UPDATE_ERROR = 3;

    private String packageName;
    private UpdateListener listener;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    /** Looks up the installed package and reports on the main thread; no update server answers, so never an update. */
    public void update(Context context) {
        String name = packageName != null ? packageName : context.getPackageName();
        int result;
        try {
            context.getPackageManager().getPackageInfo(name, 0);
            result = UPDATE_NONE;
        } catch (PackageManager.NameNotFoundException e) {
            result = UPDATE_ERROR;
        }
        final int code = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onUpdateReturned(code, null);
            }
        });
    }
}
