// Stand-in for MPAndroidChart: base chart view (data, legend, description, x axis, marker, tap selection, animation).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A base chart view that draws one of two things. Without data it shows the no-data text. With
 * data it draws the legend, then the description, then the subclass's chart, then the marker, and
 * the legend first shrinks mContent so the chart draws in the room left. Touch is reduced to tap
 * selection: a short press that stays within the touch slop picks the entry through the subclass
 * hit test, updates the marker and listener, and redraws.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected MarkerView mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected boolean mTouchEnabled = true;
    protected Highlight mHighlight;
    /** Animation progress, 0 to 1: phaseX reveals entries along x, phaseY grows values. */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Area left for the chart itself once the legend has taken its room; set at each draw. */
    protected final RectF mContent = new RectF();
    private float downX;
    private float downY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    /** Call after changing the data; clears a selection that may no longer exist and redraws. */
    public void notifyDataSetChanged() {
        mHighlight = null;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** Marker drawn at the entry a tap selects. */
    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Reveals the entries from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        animatePhase(true, durationMillis);
    }

    /** Grows the values from zero over durationMillis. */
    public void animateY(int durationMillis) {
        animatePhase(false, durationMillis);
    }

    private void animatePhase(final boolean xPhase, int durationMillis) {
        // This uses ValueAnimator's default accelerate-decelerate timing, whereas the library's
        // animateX and animateY without an easing argument run linearly.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (xPhase) {
                    mPhaseX = value;
                } else {
                    mPhaseY = value;
                }
                invalidate();
            }
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Number of a set's first entries shown at the current x phase. */
    protected int visibleCount(int entryCount) {
        return (int) Math.ceil(entryCount * mPhaseX);
    }

    // ---- what each chart type supplies ----

    /** Draws the data (and axes) inside mContent. */
    protected abstract void drawChart(Canvas canvas);

    /** Legend labels and colours, in order. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    /** The entry under the point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    public abstract Entry getEntryForHighlight(Highlight highlight);

    /** Pixel position where the marker of the highlighted entry points. */
    protected abstract float[] getMarkerPosition(Highlight highlight, Entry entry);

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mContent.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (mData == null) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", mContent.centerX(), mContent.centerY(), mTextPaint);
            return;
        }
        drawLegend(canvas);
        drawDescription(canvas);
        drawChart(canvas);
        drawMarker(canvas);
    }

    private void drawDescription(Canvas canvas) {
        String text = mDescription.getText();
        if (!mDescription.isEnabled() || text == null || text.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, mContent.right - dp(mDescription.getXOffset()),
                mContent.bottom - dp(mDescription.getYOffset()), mTextPaint);
    }

    /** Draws the legend at the top or bottom and takes its height from mContent. */
    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        if (labels.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(mLegend.getFormSize());
        float gap = dp(4);
        float xSpace = dp(mLegend.getXEntrySpace());
        float lineHeight = Math.max(form, mTextPaint.getFontSpacing());
        float maxWidth = mContent.width();
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;

        // split the entries into rows
        List<List<Integer>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float rowWidth = 0;
        for (int i = 0; i < labels.size(); i++) {
            float w = form + gap + mTextPaint.measureText(labels.get(i));
            float needed = row.isEmpty() ? w : rowWidth + xSpace + w;
            if (!row.isEmpty() && (vertical || (mLegend.isWordWrapEnabled() && needed > maxWidth))) {
                rows.add(row);
                rowWidths.add(rowWidth);
                row = new ArrayList<>();
                needed = w;
            }
            row.add(i);
            rowWidth = needed;
        }
        rows.add(row);
        rowWidths.add(rowWidth);

        float rowStep = lineHeight + dp(mLegend.getYEntrySpace());
        float height = rows.size() * rowStep + dp(mLegend.getYOffset());
        boolean top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? mContent.top + dp(mLegend.getYOffset()) : mContent.bottom - height + dp(mLegend.getYEntrySpace());
        for (int r = 0; r < rows.size(); r++) {
            float x;
            switch (mLegend.getHorizontalAlignment()) {
                case CENTER:
                    x = mContent.centerX() - rowWidths.get(r) / 2;
                    break;
                case RIGHT:
                    x = mContent.right - dp(mLegend.getXOffset()) - rowWidths.get(r);
                    break;
                default:
                    x = mContent.left + dp(mLegend.getXOffset());
            }
            float centerY = y + lineHeight / 2;
            for (int i : rows.get(r)) {
                drawLegendForm(canvas, x, centerY, form, colors.get(i));
                mTextPaint.setColor(mLegend.getTextColor());
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                canvas.drawText(labels.get(i), x + form + gap, centerY - (fm.ascent + fm.descent) / 2, mTextPaint);
                x += form + gap + mTextPaint.measureText(labels.get(i)) + xSpace;
            }
            y += rowStep;
        }
        if (!mLegend.isDrawInsideEnabled()) {
            if (top) {
                mContent.top += height;
            } else {
                mContent.bottom -= height;
            }
        }
    }

    private void drawLegendForm(Canvas canvas, float x, float centerY, float size, int color) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        switch (mLegend.getForm()) {
            case CIRCLE:
                canvas.drawCircle(x + size / 2, centerY, size / 2, mPaint);
                break;
            case LINE:
                mPaint.setStrokeWidth(dp(3));
                canvas.drawLine(x, centerY, x + size, centerY, mPaint);
                break;
            default:
                canvas.drawRect(x, centerY - size / 2, x + size, centerY + size / 2, mPaint);
        }
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlight == null) {
            return;
        }
        Entry entry = getEntryForHighlight(mHighlight);
        if (entry == null) {
            return;
        }
        float[] pos = getMarkerPosition(mHighlight, entry);
        mMarker.draw(canvas, pos[0], pos[1]);
    }

    // ---- tap selection ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        // This stub handles only taps. The library's line charts also pan and zoom by drag and
        // pinch, and its pie charts turn by drag when rotation is enabled; none of that happens
        // here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
                    selectAt(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the entry under the point; a tap on nothing or on the selected entry clears the selection. */
    private void selectAt(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        Entry entry = h == null ? null : getEntryForHighlight(h);
        if (entry == null || h.equalTo(mHighlight)) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = h;
            if (mMarker != null) {
                mMarker.refreshContent(entry, h);
            }
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(entry, h);
            }
        }
        invalidate();
    }
}
