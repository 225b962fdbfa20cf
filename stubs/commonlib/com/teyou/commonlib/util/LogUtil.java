// Stand-in for com.teyou.commonlib LogUtil: a shared logger that forwards to android.util.Log.
package com.teyou.commonlib.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";
    private static final LogUtil INSTANCE = new LogUtil();

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
