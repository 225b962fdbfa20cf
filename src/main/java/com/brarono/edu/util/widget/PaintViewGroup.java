/*
 * A relative layout that logs every touch event reaching it, never intercepts touches from its
 * children and never consumes an event itself.
 */
package com.brarono.edu.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class PaintViewGroup extends RelativeLayout {

    private static final String logTag = "PaintViewGroup";

    public PaintViewGroup(Context context) {
        super(context);
    }

    public PaintViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every branch leaves result false, so the switch only groups actions and children always
        // receive the whole gesture. The raw action is logged at error level.
        int action = ev.getAction();
        Log.e(logTag, "onInterceptTouchEvent= " + action);
        boolean result = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                result = false;
                break;
            case MotionEvent.ACTION_MOVE:
                result = false;
                break;
            case MotionEvent.ACTION_UP:
                result = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                result = false;
                break;
            case MotionEvent.ACTION_OUTSIDE:

                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes a gesture that no child took back up to the parent, and no
        // further events of that gesture arrive here.
        Log.e(logTag, "onTouchEvent= " + event.getAction());
        return false;
    }
}
