/*
 * Shows a popup over a highlighted line-chart point with the run date and time taken from the
 * ScoreBean at that point's x index. The marker is placed centred above the point.
 */
package com.brarono.edu.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.brarono.edu.R;
import com.brarono.edu.bean.ScoreBean;

import java.text.DecimalFormat;
import java.util.List;

public class LineChartMarkView extends MarkerView {
    private TextView dateView, valueView;
    DecimalFormat decimalFormat = new DecimalFormat(".00");
    private List<ScoreBean> scores;

    public LineChartMarkView(List<ScoreBean> scores, Context context) {
        super(context, R.layout.layout_markview);
        this.scores = scores;
        dateView = findViewById(R.id.tv_date);
        valueView = findViewById(R.id.tv_value);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's x value is truncated to an int and used as a list index, so x values must be
        // 0 to size-1 positions in scores. For example, x 2.7 reads scores.get(2).
        dateView.setText(scores.get((int) e.getX()).getRunDate());
        valueView.setText("用时：" + scores.get((int) e.getX()).getTime());

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // A negative half-width centres the marker horizontally and a negative height lifts it
        // fully above the point. For example, a 200×80 marker gives (-100, -80); integer division
        // makes width 201 also give -100.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
