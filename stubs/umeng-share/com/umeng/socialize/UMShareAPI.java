// Stand-in for UMeng share (com.umeng.socialize.UMShareAPI): holds the app key the share service was set up with.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

    private static String appKey;

    public static void init(Context context, String key) {
        appKey = key;
    }

    static boolean isInitialized() {
        return appKey != null;
    }
}
