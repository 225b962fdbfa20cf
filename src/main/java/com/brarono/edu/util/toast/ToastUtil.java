// Short toasts.
package com.brarono.edu.util.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Static-only helper; the private constructor prevents instances.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    /**
     * Shows nothing for a null context or message; the toast is made on the application context,
     * not the caller's.
     */
    public static void show(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
