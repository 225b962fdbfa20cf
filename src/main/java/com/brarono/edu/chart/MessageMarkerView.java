/*
 * Draws the popup that an MPAndroidChart chart shows over a highlighted entry, listing one day's
 * message read totals. The chart calls refreshContent with the entry. It uses the entry's x value
 * as an index into dayTotals, sets the text, and lets MarkerView measure the popup. getOffset then
 * places the popup centred above the point.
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
import com.brarono.edu.bean.TeaMessageListBean;

import java.text.DecimalFormat;
import java.util.List;

public class MessageMarkerView extends MarkerView {

    private TextView         contentView;
    private ValueFormatter   valueFormatter;
    private DecimalFormat    decimalFormat;
    private List<TeaMessageListBean.DayTotal>  dayTotals;

    public MessageMarkerView(Context context, ValueFormatter formatter) {
        super(context, R.layout.submis_marker_view);
        //在构造器中传入marker_view布局文件

        valueFormatter = formatter;

        contentView = (TextView) findViewById(R.id.tvContent);
        decimalFormat = new DecimalFormat("###.0");
    }

    /**
     * refreshContent reads dayTotals, and only this constructor fills it.
     */
    public MessageMarkerView(Context context, List<TeaMessageListBean.DayTotal> dayTotals) {
        super(context, R.layout.submis_marker_view);
        //在构造器中传入marker_view布局文件
        this.dayTotals = dayTotals;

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
        // x is treated as a list index, truncated toward zero: an x of 2.0 or 2.7 both pick the
        // third DayTotal. The chart's x values must therefore run from 0 to size minus 1.
        TeaMessageListBean.DayTotal dayTotal = dayTotals.get((int) e.getX());
        // 设置显示的内容  文字
        contentView.setText(dayTotal.getMsgDate()
                + "\n学生已读：" + dayTotal.getStuReadMsg()
                + "\n学生未读：" + dayTotal.getStuNotReadMsg()
                + "\n家长已读：" + dayTotal.getParentReadMsg()
                + "\n家长未读：" + dayTotal.getParentNotReadMsg());

        // Called after setText so the base class measures and lays out the popup with the new
        // text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // A 200 by 80 pixel popup gives (-100, -80): centred horizontally, with its bottom edge on
        // the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
