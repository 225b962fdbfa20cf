/*
 * Sets up two bar chart layouts for the teacher score statistics screen and loads the group list
 * from the server. setupBarChart draws two series side by side over ten x positions.
 * setupGroupedBarChart draws two series of stacked bars over four positions. Both methods fill the
 * chart with fixed entries, turn off zoom, the y axes and the description, and attach a
 * SubmisMarkerView. loadGroupData sends a listMyGroups request whose result goes to showData or
 * loadDataFailureWithCode, and onFinish drops the view and cancels that request.
 */
package com.brarono.edu.presenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.chart.SubmisMarkerView;
import com.brarono.edu.statistics.ScoreStatisTeachActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 教师统计成绩
 */
public class TeachScorePresenter implements ResultCallback<IObjModeView> {

    private ScoreStatisTeachActivity view;
    private Call<ObjModeBean<List<GroupItemBean>>> groupCall;

    public TeachScorePresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // Any view that is not a ScoreStatisTeachActivity makes this cast throw
        // ClassCastException; the marker views below also receive this same view.
        this.view = (ScoreStatisTeachActivity) view;
    }

    @Override
    public void onFinish() {
        view = null;
        if (null != groupCall) {
            groupCall.cancel();
        }
    }

    public void setupBarChart(BarChart mChart) {
        int[] colors = new int[]{Color.parseColor("#FFD41F"), Color.parseColor("#F2F2F2")};
        int[] colors1 = new int[]{Color.parseColor("#3ACBB8"), Color.parseColor("#F2F2F2")};

        // Interaction is limited to taps: dragging does not move the highlight, and axis scaling
        // and double-tap zoom are off.
        mChart.setHighlightPerDragEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setDrawBarShadow(false);

        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDrawBorders(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        // Centred labels sit in the middle of each group rather than at its left edge, which
        // matters once groupBars shifts the bars.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncating to int turns a centred label position such as 1980.5 back into the
                // whole number 1980.
                return String.valueOf((int) value);
            }
        });

        // Only the bottom x axis keeps visible labels; the right axis is switched off and the left
        // one is hidden below.
        mChart.getAxisRight().setEnabled(false);

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setEnabled(false);

        mChart.getDescription().setEnabled(false);

        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        //图例在图表中的显示位置
        legend.setTextSize(12f);
        legend.setTextColor(Color.parseColor("#666666"));

        //点的集合，数据源
        List<BarEntry> entries1 = new ArrayList<>();
        List<BarEntry> entries2 = new ArrayList<>();
        // Ten entries per series, at x = 1980 to 1989, one for each group; the first series holds
        // 0.4 everywhere and the second holds 0.7.
        for (int i = 1980; i < 1990; i++) {
            entries1.add(new BarEntry(i, 0.4f));
        }
        for (int i = 1980; i < 1990; i++) {
            entries2.add(new BarEntry(i, 0.7f));
        }


        BarDataSet bdSet1 = new BarDataSet(entries1, "学生");
        BarDataSet bdSet2 = new BarDataSet(entries2, "家长");

        bdSet1.setDrawValues(false);
        // Each series gets a single color, which the legend at the bottom shows beside its label.
        bdSet1.setColors(new int[]{Color.parseColor("#FFD41F")});
        bdSet2.setDrawValues(false);
        bdSet2.setColors(new int[]{Color.parseColor("#3ACBB8")});
        BarData barData = new BarData(bdSet1, bdSet2);
        //给图表设置数据
        mChart.setData(barData);

        // The bar width must be set after setData, because getBarData needs the data, and before
        // getGroupWidth and groupBars, because both depend on it.
        mChart.getBarData().setBarWidth(0.4f);
        // The group width is 2 × (0.4 + 0.06) + 0.08 = 1.0, that is, both bars with their spacing
        // plus the gap between groups.
        float width = mChart.getBarData().getGroupWidth(0.08f, 0.06f);

        mChart.getXAxis().setAxisMinimum(1980);
        // With a group width of 1.0 the axis spans 1980 to 1990 and fits the ten groups exactly;
        // changing the bar width or spacing changes this bound.
        mChart.getXAxis().setAxisMaximum(10 * width + 1980);
        // groupBars makes group i start at 1980 + i × 1.0 and rewrites each entry's x to its bar's
        // position inside that group.
        mChart.groupBars(1980, 0.08f, 0.06f);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Because groupBars moved the entries, the logged x is the bar's shifted position,
                // not the whole number it was created with.
                Log.d("onValueSelected","getX = "+e.getX());
                float x = e.getX();
                float y = e.getY();
                Drawable icon = e.getIcon();
                Object data = e.getData();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // The marker shares the x-axis formatter, so it shows the same labels as the axis.
        // Set the marker to the chart
        mChart.setMarker(new SubmisMarkerView(view, xAxis.getValueFormatter()));
        mChart.invalidate();// 将图表重绘以显示设置的属性和数据
    }

    public void setupGroupedBarChart(BarChart mChart) {

        int[] colors = new int[]{Color.parseColor("#FFD41F"), Color.parseColor("#F2F2F2")};
        int[] colors1 = new int[]{Color.parseColor("#3ACBB8"), Color.parseColor("#F2F2F2")};

        mChart.setHighlightPerDragEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setDrawBarShadow(false);
        mChart.setDoubleTapToZoomEnabled(false);
        //点的集合，数据源
        List<BarEntry> entries1 = new ArrayList<>();
        // Each entry is a stacked bar of two values. Every stack in both series adds up to 60, so
        // all eight bars are the same height and only the split between the two segments differs.
        entries1.add(new BarEntry(1, new float[]{35, 25}));
        entries1.add(new BarEntry(2, new float[]{50, 10}));
        entries1.add(new BarEntry(3, new float[]{60, 0}));
        entries1.add(new BarEntry(4, new float[]{30, 30}));

        List<BarEntry> entries2 = new ArrayList<>();
        entries2.add(new BarEntry(1, new float[]{25, 35}));
        entries2.add(new BarEntry(2, new float[]{60, 0}));
        entries2.add(new BarEntry(3, new float[]{0, 60}));
        entries2.add(new BarEntry(4, new float[]{30, 30}));

        BarDataSet bdSet1 = new BarDataSet(entries1, "");
        BarDataSet bdSet2 = new BarDataSet(entries2, "");

        bdSet1.setDrawValues(false);
        // Two colors per set fill the two stack segments in order, so the first value of each
        // entry takes the first color.
        bdSet1.setColors(colors);
        bdSet2.setDrawValues(false);
        bdSet2.setColors(colors1);

        mChart.setDrawBorders(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // A negative y offset pulls the bottom labels up toward the bars.
        xAxis.setYOffset(-10);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });

        mChart.getAxisRight().setEnabled(false);

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setEnabled(false);

        mChart.getDescription().setEnabled(false);

        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        //图例在图表中的显示位置
        legend.setTextSize(12f);
        legend.setTextColor(Color.parseColor("#666666"));
        // The legend is hidden, so the alignment and text settings above show only if it is
        // enabled again.
        legend.setEnabled(false);

        BarData barData = new BarData(bdSet1, bdSet2);
        //给图表设置数据
        mChart.setData(barData);

        // Here groupBars runs before the axis bounds are set. The group width is 2 × (0.35 + 0.05)
        // + 0.2 = 1.0, so the four groups start at 1, 2, 3 and 4.
        mChart.getBarData().setBarWidth(0.35f);
        mChart.groupBars(1f, 0.2f, 0.05f);
        // 4 × 1.0 + 1 gives a maximum of 5, so the axis runs from 1 to 5 and ends just after the
        // fourth group.
        mChart.getXAxis().setAxisMaximum(4 * mChart.getBarData().getGroupWidth(0.2f, 0.05f) + 1);
        mChart.getXAxis().setAxisMinimum(1);

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d("onValueSelected","getX = "+e.getX());
                float x = e.getX();
                float y = e.getY();
                Drawable icon = e.getIcon();
                Object data = e.getData();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Set the marker to the chart
        mChart.setMarker(new SubmisMarkerView(view, xAxis.getValueFormatter()));
        mChart.invalidate();// 将图表重绘以显示设置的属性和数据
    }

    public void loadGroupData(Map<String, Object> map) {
        Request request = new Request<>(view, "APP_SECRET_PLACEHOLDER", map);
        // A later call replaces groupCall, so onFinish cancels only the newest group request;
        // replies to earlier ones still pass through the view checks.
        groupCall = ApiClient.createService(EduService.class).listMyGroups(request);
        groupCall.enqueue(new ApiCallback<ObjModeBean<List<GroupItemBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GroupItemBean>>> response) {
                if (null != view) {
                    view.showData(response.body());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (null != view) {
                    view.loadDataFailureWithCode(errCode, errMsg);
                }
            }
        });
    }
}
