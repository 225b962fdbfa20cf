// Stand-in for MPAndroidChart: pie (or ring) chart drawn as arcs, with values, labels and centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * A pie or ring chart. Each slice sweeps an angle in proportion to its entry's absolute value out
 * of the absolute total, starting at rotationAngle and scaled by both animation phases. The hole
 * and translucent ring are painted over the slices, with slice texts and centre text on top. Taps
 * are mapped back to a slice by angle and distance, and the slice index is kept as the highlight's
 * x.
 */
public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawEntryLabels = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Value texts show each slice's share of the total (0 to 100) instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Turning the pie by touch; this stand-in never turns it, the setting is kept only. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** Radius of the empty centre, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Radius of a half-transparent ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Whether each slice shows its entry's label. */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Text in the hole; lines split at '\n'. */
    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    private PieDataSet dataSet() {
        return mData == null ? null : mData.getDataSet();
    }

    private float total(PieDataSet set) {
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        return total;
    }

    private float radius() {
        return Math.min(mContent.width(), mContent.height()) / 2f - dp(8);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = dataSet();
        float radius = radius();
        if (set == null || radius <= 0) {
            return;
        }
        float cx = mContent.centerX();
        float cy = mContent.centerY();
        float total = total(set);
        float angle = rotationAngle;
        float sweepScale = mPhaseX * mPhaseY;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * sweepScale;
            // The selected slice is moved outward by a fixed 6 dp, ignoring any selection shift
            // set on the data set; the library instead draws the selected slice with its radius
            // enlarged by that shift, which is 18 dp by default.
            float shift = mHighlight != null && (int) mHighlight.getX() == i ? dp(6) : 0;
            double mid = Math.toRadians(angle + sweep / 2);
            float dx = (float) Math.cos(mid) * shift;
            float dy = (float) Math.sin(mid) * shift;
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (transparentCircleRadius > holeRadius && holeRadius > 0) {
            mPaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, mPaint);
        }
        if (holeRadius > 0) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, mPaint);
        }
        drawSliceTexts(canvas, set, cx, cy, radius, total);
        if (drawCenterText && centerText.length() > 0) {
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            float lineHeight = mTextPaint.getFontSpacing();
            float y = cy - lineHeight * lines.length / 2f - mTextPaint.ascent();
            for (String line : lines) {
                canvas.drawText(line, cx, y, mTextPaint);
                y += lineHeight;
            }
        }
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, float cx, float cy, float radius, float total) {
        boolean values = set.isDrawValuesEnabled();
        if ((!values && !drawEntryLabels) || total <= 0) {
            return;
        }
        float textRadius = holeRadius > 0 ? radius * (1 + holeRadius / 100f) / 2 : radius * 0.6f;
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * mPhaseX * mPhaseY;
            double mid = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            if (sweep <= 0) {
                continue;
            }
            float x = cx + (float) Math.cos(mid) * textRadius;
            float y = cy + (float) Math.sin(mid) * textRadius;
            String label = drawEntryLabels && e.getLabel() != null ? e.getLabel() : "";
            if (values) {
                float value = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                mTextPaint.setColor(set.getValueTextColor());
                canvas.drawText(set.getValueFormatter().getFormattedValue(value), x, y, mTextPaint);
                y += mTextPaint.getFontSpacing();
            }
            if (!label.isEmpty()) {
                mTextPaint.setColor(Color.WHITE);
                canvas.drawText(label, x, y, mTextPaint);
            }
        }
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = dataSet();
        if (set == null) {
            return;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null && !label.isEmpty()) {
                labels.add(label);
                colors.add(set.getColor(i));
            }
        }
    }

    /** The slice under the point (not in the hole); its x is the entry index. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = dataSet();
        if (set == null) {
            return null;
        }
        float total = total(set);
        float radius = radius();
        double distance = Math.hypot(x - mContent.centerX(), y - mContent.centerY());
        if (total <= 0 || distance > radius || distance < radius * holeRadius / 100f) {
            return null;
        }
        double touchAngle = Math.toDegrees(Math.atan2(y - mContent.centerY(), x - mContent.centerX()));
        // The hit test uses the full sweeps without the animation phases, so while an animation
        // runs a tap can select a slice that is not yet drawn at that angle.
        double relative = ((touchAngle - rotationAngle) % 360 + 360) % 360;
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            if (relative >= start && relative < start + sweep) {
                return new Highlight(i, e.getValue(), 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        PieDataSet set = dataSet();
        int index = (int) highlight.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight, Entry entry) {
        PieDataSet set = dataSet();
        float total = total(set);
        float start = rotationAngle;
        int index = (int) highlight.getX();
        for (int i = 0; i < index; i++) {
            start += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
        }
        float sweep = Math.abs(((PieEntry) entry).getValue()) / total * 360f;
        double mid = Math.toRadians(start + sweep / 2);
        float r = radius() * (1 + holeRadius / 100f) / 2;
        return new float[]{mContent.centerX() + (float) Math.cos(mid) * r,
                mContent.centerY() + (float) Math.sin(mid) * r};
    }
}
