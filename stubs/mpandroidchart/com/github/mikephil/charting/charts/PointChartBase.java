// Stand-in for MPAndroidChart: common part of the line and scatter charts (range, values, legend, nearest-point selection).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public abstract class PointChartBase<T extends ChartData<S>, S extends DataSet<Entry>> extends BarLineChartBase<T> {

    public PointChartBase(Context context) {
        super(context);
    }

    public PointChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float[] getDataRange() {
        if (mData == null) {
            return null;
        }
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        boolean any = false;
        for (S set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                any = true;
                r[0] = Math.min(r[0], e.getX());
                r[1] = Math.max(r[1], e.getX());
                r[2] = Math.min(r[2], e.getY());
                r[3] = Math.max(r[3], e.getY());
            }
        }
        return any ? r : null;
    }

    protected void drawValues(Canvas canvas, S set, int count) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()),
                    toPixelX(e.getX()), toPixelY(e.getY() * mPhaseY) - dp(6), mTextPaint);
        }
    }

    /** A ring around the selected point. */
    protected void drawHighlight(Canvas canvas) {
        if (mHighlight == null) {
            return;
        }
        // Draws a ring around the point, where MPAndroidChart's line and scatter charts draw
        // horizontal and vertical highlight lines through it.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(2));
        mPaint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawCircle(toPixelX(mHighlight.getX()), toPixelY(mHighlight.getY() * mPhaseY), dp(8), mPaint);
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        if (mData == null) {
            return;
        }
        for (S set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
    }

    /** The point nearest to the tap, if within 24 dp. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        Highlight best = null;
        // A tap farther than 24 dp from every point selects nothing; MPAndroidChart's default
        // maximum highlight distance is 500 dp.
        double bestDistance = dp(24);
        List<S> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            S set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                double d = Math.hypot(toPixelX(e.getX()) - x, toPixelY(e.getY() * mPhaseY) - y);
                if (d <= bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        S set = mData == null ? null : mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight, Entry entry) {
        return new float[]{toPixelX(entry.getX()), toPixelY(entry.getY() * mPhaseY)};
    }
}
