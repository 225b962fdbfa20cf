/*
 * Base activity that, on API 23 and later, paints the status bar with a stored color, white by
 * default, and picks dark or light status bar icons from that color's luminance. onCreate records
 * the activity as context before applying the color, and setScreamColor swaps the color later. On
 * destroy it tells an assigned presenter to finish. Back navigation runs the keyboard and
 * transition helpers after finishing.
 */
package com.brarono.edu;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brarono.edu.api.IPresenter;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.util.ActivityUtil;
import com.brarono.edu.util.StatusBarUtil;
import com.brarono.edu.util.SystemBarHelper;

public class TranSlucentActivity extends FragmentActivity {
    private SystemBarHelper helper;

    public IPresenter<IObjModeView> iPresenter;
    protected Context context;
    /**
     * Hex color string passed to Color.parseColor; an unparseable value makes onCreate or
     * setScreamColor throw IllegalArgumentException.
     */
    private String barColor ="#ffffff";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        applyStatusBarColor(Color.parseColor(barColor));
    }
    public void setScreamColor(String bg){
        barColor = bg;
        applyStatusBarColor(Color.parseColor(barColor));
    }
    /**
     * Older devices keep their default status bar. Translucent status must be cleared and system
     * bar backgrounds drawn, or setStatusBarColor has no visible effect.
     */
    protected void applyStatusBarColor(@ColorInt int color) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            // dark status bar icons on light backgrounds
            if (isLightColor(color)){
                // setSystemUiVisibility replaces the whole flag set, so any other visibility flags
                // on the decor view are cleared here and in the else branch.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else{
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }
    private boolean isLightColor(@ColorInt int color){
        // Example: white gives luminance 1.0, so dark icons; mid gray #808080 gives about 0.22, so
        // light icons stay.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no presenter was assigned; onFinish runs after the superclass teardown.
        if (iPresenter != null) {
            iPresenter.onFinish();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    public void backClick(View v) {
        finish();
        ActivityUtil.hideKeyboard(this);
        ActivityUtil.overrideTransitionBack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtil.hideKeyboard(this);
        ActivityUtil.overrideTransitionBack(this);
    }
    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color, 0);

    }

}
