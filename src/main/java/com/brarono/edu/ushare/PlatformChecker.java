// Project helper: tells whether the client app for a share platform is installed.
package com.brarono.edu.ushare;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * WEIXIN and CIRCLE need WeChat (com.tencent.mm), QQ and QZONE need QQ (com.tencent.mobileqq),
 * WEIBO needs Weibo (com.sina.weibo). On Android 11 and later the manifest must list these
 * packages under <queries>, or they always look absent.
 */
public class PlatformChecker {

    private static PlatformChecker instance;

    public static synchronized PlatformChecker getInstance() {
        if (instance == null) {
            instance = new PlatformChecker();
        }
        return instance;
    }

    public boolean isInstalled(Context context, Platform platform) {
        if (context == null || platform == null) {
            return false;
        }
        String packageName;
        switch (platform) {
            case WEIXIN:
            case CIRCLE:
                packageName = "com.tencent.mm";
                break;
            case QQ:
            case QZONE:
                packageName = "com.tencent.mobileqq";
                break;
            default:
                packageName = "com.sina.weibo";
                break;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
