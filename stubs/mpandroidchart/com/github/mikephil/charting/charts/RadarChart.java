// Stand-in for MPAndroidChart: radar chart drawn as a web of spokes with one outline per data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarChart extends Chart<RadarData> {

    /**
     * Both constants are fixed here: MPAndroidChart takes the number of web rings from the y-axis
     * label entries, and starts at a rotation angle that is 270 only by default and can be changed
     * in code or turned by touch.
     */
    private static final int WEB_LEVELS = 5;
    /** The first spoke points up. */
    private static final float START_ANGLE = 270f;

    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = 0xFF7A7A7A;
    private int webColorInner = 0xFF7A7A7A;
    private int webAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Width in dp of the spokes. */
    public void setWebLineWidth(float widthDp) {
        webLineWidth = widthDp;
    }

    /** Width in dp of the rings between the spokes. */
    public void setWebLineWidthInner(float widthDp) {
        webLineWidthInner = widthDp;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    /** Opacity of the web, 0 to 255. */
    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    private int spokeCount() {
        int n = 0;
        if (mData != null) {
            for (IRadarDataSet set : mData.getDataSets()) {
                n = Math.max(n, set.getEntryCount());
            }
        }
        return n;
    }

    /**
     * Every value is scaled against the largest value, or against 1 when none is above zero,
     * whereas MPAndroidChart scales against the y-axis range, so y-axis minimum and maximum
     * settings have no counterpart here.
     */
    private float maxValue() {
        float max = 0;
        for (IRadarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getValue());
            }
        }
        return max > 0 ? max : 1f;
    }

    private float radius() {
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float labelRoom = mXAxis.isEnabled() ? mTextPaint.getFontSpacing() * 2 : 0;
        return Math.min(mContent.width(), mContent.height()) / 2f - labelRoom;
    }

    private double spokeAngle(int index, int count) {
        return Math.toRadians(START_ANGLE + 360f / count * index);
    }

    /** Where value lies on spoke index (grown by the y animation phase). */
    private float[] point(int index, int count, float value, float max, float radius) {
        return webPoint(index, count, value / max * radius * mPhaseY);
    }

    private float[] webPoint(int index, int count, float r) {
        double a = spokeAngle(index, count);
        return new float[]{mContent.centerX() + (float) Math.cos(a) * r, mContent.centerY() + (float) Math.sin(a) * r};
    }

    @Override
    protected void drawChart(Canvas canvas) {
        int n = spokeCount();
        float radius = radius();
        if (n == 0 || radius <= 0) {
            return;
        }
        float cx = mContent.centerX();
        float cy = mContent.centerY();
        float max = maxValue();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(webColor);
        mPaint.setAlpha(webAlpha);
        mPaint.setStrokeWidth(dp(webLineWidth));
        for (int i = 0; i < n; i++) {
            float[] p = webPoint(i, n, radius);
            canvas.drawLine(cx, cy, p[0], p[1], mPaint);
        }
        mPaint.setColor(webColorInner);
        mPaint.setAlpha(webAlpha);
        mPaint.setStrokeWidth(dp(webLineWidthInner));
        for (int level = 1; level <= WEB_LEVELS; level++) {
            Path ring = new Path();
            for (int i = 0; i < n; i++) {
                float[] p = webPoint(i, n, radius * level / WEB_LEVELS);
                if (i == 0) {
                    ring.moveTo(p[0], p[1]);
                } else {
                    ring.lineTo(p[0], p[1]);
                }
            }
            ring.close();
            canvas.drawPath(ring, mPaint);
        }

        List<IRadarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IRadarDataSet set = sets.get(s);
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path outline = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float[] p = point(i, n, set.getEntryForIndex(i).getValue(), max, radius);
                if (i == 0) {
                    outline.moveTo(p[0], p[1]);
                } else {
                    outline.lineTo(p[0], p[1]);
                }
            }
            outline.close();
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(outline, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(outline, mPaint);
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float value = set.getEntryForIndex(i).getValue();
                    float[] p = point(i, n, value, max, radius);
                    canvas.drawText(set.getValueFormatter().getFormattedValue(value), p[0], p[1] - dp(4), mTextPaint);
                }
            }
            if (mHighlight != null && mHighlight.getDataSetIndex() == s && set.isDrawHighlightCircleEnabled()) {
                int index = (int) mHighlight.getX();
                if (index < set.getEntryCount()) {
                    float[] p = point(index, n, set.getEntryForIndex(index).getValue(), max, radius);
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(dp(2));
                    canvas.drawCircle(p[0], p[1], dp(6), mPaint);
                }
            }
        }

        if (mXAxis.isEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float labelRadius = radius + mTextPaint.getFontSpacing() + dp(mXAxis.getYOffset());
            for (int i = 0; i < n; i++) {
                double a = spokeAngle(i, n);
                float x = cx + (float) Math.cos(a) * labelRadius + dp(mXAxis.getXOffset());
                float y = cy + (float) Math.sin(a) * labelRadius - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(i), x, y, mTextPaint);
            }
        }
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        if (mData == null) {
            return;
        }
        for (IRadarDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
    }

    /** The spoke nearest the tap's direction, and on it the data set whose point is nearest the tap; x is the spoke index. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        int n = spokeCount();
        float radius = radius();
        double distance = Math.hypot(x - mContent.centerX(), y - mContent.centerY());
        if (n == 0 || radius <= 0 || distance > radius * 1.1) {
            return null;
        }
        double angle = Math.toDegrees(Math.atan2(y - mContent.centerY(), x - mContent.centerX()));
        double relative = ((angle - START_ANGLE) % 360 + 360) % 360;
        int index = (int) Math.round(relative / (360.0 / n)) % n;
        float max = maxValue();
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        List<IRadarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IRadarDataSet set = sets.get(s);
            if (index >= set.getEntryCount()) {
                continue;
            }
            float value = set.getEntryForIndex(index).getValue();
            float[] p = point(index, n, value, max, radius);
            double d = Math.hypot(p[0] - x, p[1] - y);
            if (d < bestDistance) {
                bestDistance = d;
                best = new Highlight(index, value, s);
            }
        }
        return best;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        IRadarDataSet set = mData == null ? null : mData.getDataSetByIndex(highlight.getDataSetIndex());
        int index = (int) highlight.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight, Entry entry) {
        return point((int) highlight.getX(), spokeCount(), ((RadarEntry) entry).getValue(), maxValue(), radius());
    }
}
