/*
 * Shows a small dropdown menu whose two entries open a QR scanning screen or a class-creation
 * screen. The constructor inflates the layout, routes clicks on both entries to this popup and
 * sizes the window. Callers then show it with showAtAnchor. Dismissing it sets the host window's
 * alpha back to fully opaque, so the context must be an Activity, because the dismiss listener
 * casts it.
 */
package com.brarono.edu.util.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brarono.edu.R;
import com.brarono.edu.qrcode.CaptureActivity;
import com.brarono.edu.user.classmanger.CreatClassActivity;

public class ActionPopupWindow extends PopupWindow implements View.OnClickListener {
    private View scanView, createView;
    private Context context;

    public ActionPopupWindow(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.pop_dialog, null);

        scanView = root.findViewById(R.id.ll_chat);
        createView = root.findViewById(R.id.ll_creat);

        scanView.setOnClickListener(this);
        createView.setOnClickListener(this);

        setContentView(root);
        setupPopup();
    }

    private void setupPopup() {
        // Width is 35% of the screen width in pixels, for example 378 px on a 1080 px wide
        // display. Being focusable and outside-touchable lets a tap outside the popup close it.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.35);
        setWidth(width);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha((Activity) context, 1f);
            }
        });
    }

    /**
     * The alpha is written onto the activity window's attributes, dim-behind is turned on, and
     * setAttributes is needed for the changed attributes to take effect.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public void showAtAnchor(View anchor) {
        // Centers the popup horizontally under the anchor. An anchor 200 px wide with a 378 px
        // popup gives (200 - 378) / 2 = -89, which shifts the popup left.
        int xOffset = (anchor.getWidth() - getWidth()) / 2;
        showAsDropDown(anchor, xOffset, 0);
    }

    @Override
    public void onClick(View v) {
        // Each entry both dismisses the popup and starts its screen with the stored context.
        switch (v.getId()) {
            case R.id.ll_chat:
                Intent scanIntent = new Intent(context, CaptureActivity.class);
                context.startActivity(scanIntent);
                dismiss();
                break;
            case R.id.ll_creat:
                dismiss();
                Intent createIntent = new Intent(context, CreatClassActivity.class);
                context.startActivity(createIntent);
                break;
        }
    }
}
