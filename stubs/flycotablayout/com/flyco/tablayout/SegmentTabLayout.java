// Stand-in for FlycoTabLayout: a bordered row of text segments, the current one filled.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Shows equal segments inside an orange border and fills the current one. The colours and sizes
 * are fixed here, while the library takes them from its tl_ XML attributes, which this constructor
 * ignores.
 */
public class SegmentTabLayout extends LinearLayout {

    private String[] titles = new String[0];
    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) Math.max(1, density), CommonTabLayout.SELECTED_COLOR);
        border.setCornerRadius(4 * density);
        setBackground(border);
    }

    public void setTabData(String[] titles) {
        this.titles = titles.clone();
        if (currentTab >= titles.length) {
            currentTab = 0;
        }
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
            tab.setText(titles[i]);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
    }

    public int getTabCount() {
        return titles.length;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? Color.WHITE : CommonTabLayout.SELECTED_COLOR);
            tab.setBackgroundColor(selected ? CommonTabLayout.SELECTED_COLOR : Color.TRANSPARENT);
        }
    }
}
