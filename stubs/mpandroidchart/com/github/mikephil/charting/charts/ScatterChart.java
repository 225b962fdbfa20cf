// Stand-in for MPAndroidChart: scatter chart drawn as a square or circle at each point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

public class ScatterChart extends PointChartBase<ScatterData, ScatterDataSet> {

    public enum ScatterShape {
        SQUARE, CIRCLE
    }

    private static final float SHAPE_SIZE_DP = 10f;

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScatterChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Every shape is 10 dp; MPAndroidChart takes each set's shape size, 15 dp by default, and
        // offers more shapes than SQUARE and CIRCLE.
        float half = dp(SHAPE_SIZE_DP) / 2;
        mPaint.setStyle(Paint.Style.FILL);
        for (ScatterDataSet set : mData.getDataSets()) {
            int count = visibleCount(set.getEntryCount());
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = toPixelX(e.getX());
                float y = toPixelY(e.getY() * mPhaseY);
                mPaint.setColor(set.getColor(i));
                if (set.getScatterShape() == ScatterShape.CIRCLE) {
                    canvas.drawCircle(x, y, half, mPaint);
                } else {
                    canvas.drawRect(x - half, y - half, x + half, y + half, mPaint);
                }
            }
            drawValues(canvas, set, count);
        }
        drawHighlight(canvas);
    }
}
