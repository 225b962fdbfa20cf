// Project dialog: the "recording in progress" notice whose one button ends the recording.
package com.brarono.edu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a short notice and a confirm button. The dialog does not close itself: the listener set
 * with setOnConfirmListener decides what happens, and may be set after show().
 */
public class TipsDialog extends Dialog {

    /**
     * Read at click time, so the listener can be set or replaced after the dialog is built or
     * shown; while it is null, tapping the button does nothing.
     */
    private View.OnClickListener confirmListener;

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The same 20dp value pads the panel on every side and later sets the gap above the
        // button.
        int pad = dp(context, 20);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setPadding(pad, pad, pad, pad);
        // The panel draws its own white background with 8dp rounded corners.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        panel.setBackground(bg);

        TextView message = new TextView(context);
        message.setText("正在录音，点击完成结束录音");
        message.setTextColor(Color.BLACK);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setGravity(Gravity.CENTER);
        panel.addView(message);

        Button confirm = new Button(context);
        confirm.setText("完成");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        panel.addView(confirm, lp);
        // The click is only forwarded, so the dialog stays open unless the listener dismisses it.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        setContentView(panel);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Converts dp to whole pixels, dropping any fraction: at density 2.0, 20dp gives 40 px; at
     * 1.5, 8dp gives 12 px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
