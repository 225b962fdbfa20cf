// Stand-in for MPAndroidChart: base of charts drawn on x/y axes (bar, line, scatter): value ranges, axes, grid, labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private static final int MAX_LABELS = 100;

    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean highlightPerDragEnabled = true;

    /** Value range shown, computed at each draw. */
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Fills the plot area with light grey. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Draws a frame around the plot area. */
    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    // This stand-in neither drags nor zooms: these settings are kept only.

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    /** {xMin, xMax, yMin, yMax} of the data, or null when there are no entries. */
    protected abstract float[] getDataRange();

    /** Draws the entries, using toPixelX/toPixelY. */
    protected abstract void drawData(Canvas canvas);

    protected float toPixelX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float toPixelY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    protected float toValueX(float px) {
        return mXMin + (px - mContent.left) / mContent.width() * (mXMax - mXMin);
    }

    private void computeRange() {
        float[] range = getDataRange();
        if (range == null) {
            range = new float[]{0f, 1f, 0f, 1f};
        }
        mXMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : range[0];
        mXMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : range[1];
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1;
        }
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : Math.min(0f, range[2]);
        if (mAxisLeft.isAxisMaxCustom()) {
            mYMax = mAxisLeft.getAxisMaximum();
        } else {
            // Only spaceTop adds room here; MPAndroidChart also leaves room below a data-derived
            // minimum by the axis's spaceBottom.
            mYMax = range[3] + (range[3] - mYMin) * mAxisLeft.getSpaceTop() / 100f;
        }
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1;
        }
    }

    /** Label step: the range split into about labelCount parts, rounded to 1, 2 or 5 times a power of ten, at least the granularity. */
    private static float interval(float min, float max, AxisBase axis) {
        float raw = (max - min) / axis.getLabelCount();
        if (raw <= 0 || Float.isNaN(raw) || Float.isInfinite(raw)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double nice = residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1;
        float step = (float) (nice * magnitude);
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        return step;
    }

    /** Label values of an axis over [min, max]. */
    private static List<Float> labelValues(float min, float max, AxisBase axis) {
        float step = interval(min, max, axis);
        List<Float> values = new ArrayList<>();
        float first = (float) (Math.ceil(min / step) * step);
        for (int i = 0; i < MAX_LABELS; i++) {
            float v = first + i * step;
            float position = axis.isCenterAxisLabelsEnabled() ? v + step / 2 : v;
            if (position > max + step * 1e-3f) {
                break;
            }
            values.add(v);
        }
        return values;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRange();

        // x-axis labels, computed first to know their height
        List<Float> xValues = labelValues(mXMin, mXMax, mXAxis);
        float xStep = interval(mXMin, mXMax, mXAxis);
        List<String[]> xTexts = new ArrayList<>();
        int lines = 1;
        for (float v : xValues) {
            String[] text = mXAxis.getValueFormatter().getFormattedValue(v).split("\n");
            lines = Math.max(lines, text.length);
            xTexts.add(text);
        }
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLineHeight = mTextPaint.getFontSpacing();
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (mXAxis.isEnabled()) {
            float room = lines * xLineHeight + Math.max(0, dp(mXAxis.getYOffset()));
            if (xBottom) {
                mContent.bottom -= room;
            } else {
                mContent.top += room;
            }
        }

        // y-axis labels
        List<Float> yValues = labelValues(mYMin, mYMax, mAxisLeft);
        mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        if (mAxisLeft.isEnabled()) {
            float widest = 0;
            for (float v : yValues) {
                widest = Math.max(widest, mTextPaint.measureText(mAxisLeft.getValueFormatter().getFormattedValue(v)));
            }
            mContent.left += widest + dp(mAxisLeft.getXOffset());
        }
        if (mAxisRight.isEnabled()) {
            mTextPaint.setTextSize(dp(mAxisRight.getTextSize()));
            float widest = 0;
            // The right axis reuses the left axis's label values and positions; MPAndroidChart
            // gives it its own range, custom minimum and maximum, and label count.
            for (float v : yValues) {
                widest = Math.max(widest, mTextPaint.measureText(mAxisRight.getValueFormatter().getFormattedValue(v)));
            }
            mContent.right -= widest + dp(mAxisRight.getXOffset());
        }
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.LTGRAY);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float v : xValues) {
                float px = toPixelX(v);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            for (float v : yValues) {
                float py = toPixelY(v);
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
        }
        mPaint.setColor(Color.GRAY);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            float y = xBottom ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        }

        int save = canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        canvas.restoreToCount(save);

        if (drawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }

        if (mXAxis.isEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float top = xBottom ? mContent.bottom + dp(mXAxis.getYOffset())
                    : mContent.top - dp(mXAxis.getYOffset()) - lines * xLineHeight;
            for (int i = 0; i < xValues.size(); i++) {
                float position = mXAxis.isCenterAxisLabelsEnabled() ? xValues.get(i) + xStep / 2 : xValues.get(i);
                float px = toPixelX(position);
                String[] text = xTexts.get(i);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = 0;
                    for (String line : text) {
                        half = Math.max(half, mTextPaint.measureText(line) / 2);
                    }
                    // Every label is kept inside the view width here, while MPAndroidChart moves
                    // only the first and last labels.
                    px = Math.max(half, Math.min(px, getWidth() - half));
                }
                for (int l = 0; l < text.length; l++) {
                    canvas.drawText(text[l], px, top + (l + 1) * xLineHeight - mTextPaint.descent(), mTextPaint);
                }
            }
        }
        drawYLabels(canvas, mAxisLeft, yValues, true);
        drawYLabels(canvas, mAxisRight, yValues, false);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, List<Float> values, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mContent.left - dp(axis.getXOffset()) : mContent.right + dp(axis.getXOffset());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (float v : values) {
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), x,
                    toPixelY(v) - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }
}
