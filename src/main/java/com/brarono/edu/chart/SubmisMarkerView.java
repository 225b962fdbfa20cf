/*
 * Draws the chart popup for a highlighted entry and lists one work's on-time, late and missing
 * submission counts. The entry's x value selects a TeaToutalBean from workTotals, the text is set,
 * and MarkerView re-measures the popup. getOffset then places it centred above the point.
 */
package com.brarono.edu.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.brarono.edu.R;
import com.brarono.edu.bean.TeaToutalBean;

import java.text.DecimalFormat;
import java.util.List;

public class SubmisMarkerView extends MarkerView {

    private TextView         contentView;
    private ValueFormatter   valueFormatter;
    private DecimalFormat    decimalFormat;
    private List<TeaToutalBean> workTotals;

    public SubmisMarkerView(Context context, ValueFormatter formatter) {
        super(context, R.layout.submis_marker_view);
        //在构造器中传入marker_view布局文件

        valueFormatter = formatter;

        contentView = (TextView) findViewById(R.id.tvContent);
        decimalFormat = new DecimalFormat("###.0");
    }

    /**
     * This is the only constructor that sets workTotals, which refreshContent needs.
     */
    public SubmisMarkerView(Context context, List<TeaToutalBean> workTotals) {
        super(context, R.layout.submis_marker_view);
        //在构造器中传入marker_view布局文件
        this.workTotals = workTotals;

        contentView = (TextView) findViewById(R.id.tvContent);
        decimalFormat = new DecimalFormat("###.0");
    }

    /**
     * 每次显示的时候都会被调用  可以在此事件中更新显示的内容
     * @param e
     * @param highlight
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float x is cast to an int index, so x = 1.0 shows the second work. An x outside 0 to
        // size minus 1 makes the list get throw.
        TeaToutalBean workTotal = workTotals.get((int) e.getX());
        // 设置显示的内容  文字
        contentView.setText(workTotal.getWorkName()
                + "\n按时交：" + workTotal.getSummitCount()
                + "\n迟交：" + workTotal.getLaterCount()
                + "\n未交：" + workTotal.getNotSummitCount());

        // Runs after the text changes so the popup is measured for the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the popup left by half its width and up by its full height, for example (-60,
        // -50) for a 120 by 50 view.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
