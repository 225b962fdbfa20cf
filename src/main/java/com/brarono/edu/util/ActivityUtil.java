// Activity helpers used by TranSlucentActivity: the same keyboard and back-transition behaviour as AppUtils.
package com.brarono.edu.util;

import android.app.Activity;

public class ActivityUtil {

    private ActivityUtil() {
    }

    public static void hideKeyboard(Activity activity) {
        AppUtils.hideKeyboard(activity);
    }

    public static void overrideTransitionBack(Activity activity) {
        AppUtils.overrideTransitionBack(activity);
    }
}
