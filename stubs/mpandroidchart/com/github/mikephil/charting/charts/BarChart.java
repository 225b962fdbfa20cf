// Stand-in for MPAndroidChart: bar chart (plain, stacked and grouped bars) drawn as rectangles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws a grey column behind each bar over the whole height. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** Value texts above the bars (true) or inside their tops (false). */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** With true the x range ends exactly at the outer bars' edges, else half a unit beyond their centres. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    public BarData getBarData() {
        return mData;
    }

    /** Places the bars of the data sets side by side in groups starting at fromX (see BarData.groupBars). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new IllegalStateException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected float[] getDataRange() {
        if (mData == null) {
            return null;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = 0;
        float yMax = 0;
        boolean any = false;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                any = true;
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                float positive = 0;
                float negative = 0;
                for (float v : values(e)) {
                    if (v >= 0) {
                        positive += v;
                    } else {
                        negative += v;
                    }
                }
                yMax = Math.max(yMax, positive);
                yMin = Math.min(yMin, negative);
            }
        }
        if (!any) {
            return null;
        }
        // Without fitBars this stub still pads half a unit on each side, whereas MPAndroidChart
        // then uses exactly the smallest to the largest entry x, so its outer bars show only half
        // their width.
        float pad = fitBars ? mData.getBarWidth() / 2f : 0.5f;
        return new float[]{xMin - pad, xMax + pad, yMin, yMax};
    }

    private static float[] values(BarEntry e) {
        return e.isStacked() ? e.getYVals() : new float[]{e.getY()};
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        List<BarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            int count = visibleCount(set.getEntryCount());
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = toPixelX(e.getX() - half);
                float right = toPixelX(e.getX() + half);
                mPaint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                float[] vals = values(e);
                float positive = 0;
                float negative = 0;
                float top = toPixelY(0);
                for (int k = 0; k < vals.length; k++) {
                    float from;
                    float to;
                    if (vals[k] >= 0) {
                        from = positive;
                        positive += vals[k];
                        to = positive;
                    } else {
                        from = negative;
                        negative += vals[k];
                        to = negative;
                    }
                    mPaint.setColor(e.isStacked() ? set.getColor(k) : set.getColor(i));
                    float y1 = toPixelY(from * mPhaseY);
                    float y2 = toPixelY(to * mPhaseY);
                    canvas.drawRect(left, Math.min(y1, y2), right, Math.max(y1, y2), mPaint);
                    top = Math.min(top, Math.min(y1, y2));
                }
                if (mHighlight != null && mHighlight.getDataSetIndex() == s && mHighlight.getX() == e.getX()) {
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, top, right, toPixelY(negative * mPhaseY), mPaint);
                }
                // One text per bar, always the entry's y, which for a stacked bar is its total;
                // MPAndroidChart instead writes each stack value at its own segment.
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    float y = drawValueAboveBar ? top - dp(4) : top + mTextPaint.getTextSize() + dp(2);
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()),
                            (left + right) / 2, y, mTextPaint);
                }
            }
        }
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        if (mData == null) {
            return;
        }
        for (BarDataSet set : mData.getDataSets()) {
            String[] stackLabels = set.getStackLabels();
            int stackSize = set.getStackSize();
            if (stackSize > 1 && stackLabels.length > 0) {
                for (int k = 0; k < stackSize; k++) {
                    labels.add(stackLabels[k % stackLabels.length]);
                    colors.add(set.getColor(k));
                }
            } else if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
    }

    /** The bar whose width covers the tapped x (the nearest centre if several do). */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || !mContent.contains(x, y)) {
            return null;
        }
        float value = toValueX(x);
        float half = mData.getBarWidth() / 2f;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<BarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float distance = Math.abs(e.getX() - value);
                if (distance <= half && distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        BarDataSet set = mData == null ? null : mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == highlight.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight, Entry entry) {
        return new float[]{toPixelX(entry.getX()), toPixelY(Math.max(0, entry.getY()) * mPhaseY)};
    }
}
