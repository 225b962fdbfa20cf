/*
 * Shows a dialog whose whole content is the inflated loading layout; the view is built in
 * onCreate, so it exists only once the dialog is first shown.
 */
package com.brarono.edu.ushare;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brarono.edu.R;

public class LoadingDialog extends Dialog {


   private ImageView imageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Builds the dialog with the platform Theme_Panel style as its theme.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, android.R.style.Theme_Panel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.loading, null);
        setContentView(content);
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
