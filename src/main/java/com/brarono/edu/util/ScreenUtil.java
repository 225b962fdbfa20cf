// Screen sizes and dp to pixel conversion.
package com.brarono.edu.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private static ScreenUtil instance;

    /** Display metrics kept for callers that fill them from the window (getMetrics) and read them later. */
    private final DisplayMetrics displayMetrics = new DisplayMetrics();

    public static synchronized ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    private ScreenUtil() {
        displayMetrics.setTo(Resources.getSystem().getDisplayMetrics());
    }

    /** dp to whole pixels, rounded. */
    public int dpToPx(Context context, float dp) {
        float density = context == null ? Resources.getSystem().getDisplayMetrics().density
                : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The shared DisplayMetrics object (starts as the system display's metrics). */
    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }
}
