/*
 * Loads class lists and a teacher's submission summary for a submission-statistics activity, and
 * draws per-assignment submission counts as a stacked bar chart. Each load builds a Request from
 * the activity and stores the call. Its callbacks skip the activity once onFinish has cleared it
 * and cancelled both calls. setupBarChart turns each TeaToutalBean into one bar of three stacked
 * segments, labelled by its work time. It then attaches a marker view that receives the same list.
 */
package com.brarono.edu.presenter;

import android.graphics.Color;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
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
import com.brarono.edu.bean.TeaToutalBean;
import com.brarono.edu.bean.TeasumbmitBean;
import com.brarono.edu.chart.SubmisMarkerView;
import com.brarono.edu.statistics.LabelListFormatter;
import com.brarono.edu.statistics.SubmissStaticTeachActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubmissStaticTeachPresenter implements ResultCallback<IObjModeView> {

    private Call<ObjModeBean<List<GroupItemBean>>> groupItemsCall;
    private Call<ObjModeBean<TeasumbmitBean>> submitCall;
    private SubmissStaticTeachActivity activity;

    public SubmissStaticTeachPresenter(IObjModeView v) {
        attachView(v);
    }

    @Override
    public void attachView(IObjModeView v) {
        // The cast requires a SubmissStaticTeachActivity. The same object later serves as the
        // Context for the requests and for the marker view.
        activity = (SubmissStaticTeachActivity) v;
    }

    @Override
    public void onFinish() {
        activity = null;

        if (groupItemsCall != null) {
            groupItemsCall.cancel();
        }
        if (submitCall != null) {
            submitCall.cancel();
        }
    }

    /**
     * 柱状图
     *
     * @param mChart barChart
     */
    public void setupBarChart(BarChart mChart, List<TeaToutalBean> dataList) {

        int[] colors = new int[]{
                Color.parseColor("#FFD41F"),
                Color.parseColor("#3ACBB8"),
                Color.parseColor("#A598F4")
        };

        {
            // Drag highlighting, zooming and double-tap zoom are all off, so the chart stays at
            // its fitted scale.
            mChart.setHighlightPerDragEnabled(false);// 拖动手势是否高亮显示
            mChart.setScaleYEnabled(false);// 是否可以垂直方向缩放的标识
            mChart.setScaleXEnabled(false);// 是否可以水平方向缩放的标识
            mChart.setDoubleTapToZoomEnabled(false);//双击手势开关
        }

        List<BarEntry> values = new ArrayList<>();
        List<String> labelList = new ArrayList<>();

        // A null or empty list leaves both lists empty, giving a chart with no bars and zero axis
        // labels.
        if (dataList != null && dataList.size() > 0) {
            int count = dataList.size();
            for (int i = 0; i < count; i++) {
                TeaToutalBean bean = dataList.get(i);
                // Bar i sits at x = i. Its stack order (on time, late, not submitted) matches the
                // stack labels and the three colours below. Counts of 20, 3 and 2 make a bar 25
                // high with the segments in that order.
                values.add(new BarEntry(i, new float[]{bean.getSummitCount(), bean.getLaterCount(), bean.getNotSummitCount()}));
                // labelList grows in step with values, so the work time of bar i sits at index i.
                labelList.add(bean.getWorkTime());
            }
        }

        BarDataSet set1;
        {   // create a dataset
            set1 = new BarDataSet(values, "");
            set1.setDrawValues(false);
            set1.setColors(colors);
            set1.setStackLabels(new String[]{"按时交", "迟交", "未交"});
        }

        {   //不绘制边框
            mChart.setDrawBorders(false);
        }


        XAxis xAxis;
        {   // X轴设置显示位置在底部
            xAxis = mChart.getXAxis();
            xAxis.setDrawGridLines(false);      //不设置网格
            xAxis.setDrawAxisLine(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // The label count equals the bar count, so each bar asks for its own tick. The labels
            // are drawn rotated by -45 degrees.
            xAxis.setLabelCount(labelList.size());
            xAxis.setTextSize(11f);
            xAxis.setTextColor(Color.parseColor("#333230"));
            xAxis.setYOffset(-15f);
            xAxis.setLabelRotationAngle(-45f);
            xAxis.setValueFormatter(new LabelListFormatter(labelList));
        }

        YAxis rightAxis;
        {   //隐藏右侧Y轴
            rightAxis = mChart.getAxisRight();
            rightAxis.setEnabled(false);  //不启用右侧
            rightAxis.setSpaceTop(5f);
        }

        YAxis axisLeft;
        {   //隐藏左侧Y轴
            axisLeft = mChart.getAxisLeft();
            axisLeft.setDrawAxisLine(false);
            axisLeft.setDrawGridLines(false);
            // Both y axes are disabled, so the bars show without a scale. The 5f space-top keeps a
            // 5 percent headroom above the tallest bar in the axis range.
            axisLeft.setEnabled(false);
            axisLeft.setSpaceTop(5f);
        }

        //隐藏右下角描述标签
        {
            mChart.getDescription().setEnabled(false);
        }


        {
            // 获取此图表的图例对象。
            Legend legend = mChart.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//底部显示
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);//水平居中显示
            legend.setXEntrySpace(20f);
            legend.setTextSize(12f);
            legend.setTextColor(Color.parseColor("#666666"));
            legend.setFormSize(7f);
            // Legend items come from the three stack labels, with a small circle for each segment.
            legend.setForm(Legend.LegendForm.CIRCLE);//设置样式 圆
        }
        {
            BarData data = new BarData(set1);
            mChart.setData(data);
            // Selecting a bar only logs its x index here.
            mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    Log.d("onValueSelected", "getX = " + e.getX());
                }

                @Override
                public void onNothingSelected() {

                }
            });
        }

        {
            // The marker gets the activity as its context and the same dataList the bars were
            // built from, so bar index i corresponds to dataList.get(i).
            mChart.setMarker(new SubmisMarkerView(activity, dataList));
        }

        // notifyDataSetChanged recalculates the chart after setData and the axis changes, then
        // invalidate redraws it.
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }

    /** 加载班级（GroupItem） */
    public void loadGroupItems(Map<String, Object> params) {
        Request req = new Request<>(activity, "YOUR_APP_KEY", params);
        groupItemsCall = ApiClient.createService(EduService.class).listMyGroups(req);
        groupItemsCall.enqueue(new ApiCallback<ObjModeBean<List<GroupItemBean>>>() {
            @Override public void onSuccess(Response<ObjModeBean<List<GroupItemBean>>> response) {
                // Class lists go to showData rather than to the coded callback.
                if (activity != null) activity.showData(response.body());
            }
            @Override public void onError(int codeStatus, String msg) {
                if (activity != null) activity.loadDataFailureWithCode(codeStatus, msg);
            }
        });
    }

    /**
     * Loads the teacher's submission summary and reports it to the activity with result code 1.
     * Failures go to loadDataFailureWithCode.
     */
    public void loadSubmitCounts(Map<String, Object> params) {
        Request req = new Request<>(activity, "YOUR_APP_KEY", params);
        submitCall = ApiClient.createService(EduService.class).getTeaSubmitSummary(req);
        submitCall.enqueue(new ApiCallback<ObjModeBean<TeasumbmitBean>>() {
            @Override public void onSuccess(Response<ObjModeBean<TeasumbmitBean>> response) {
                if (activity != null) {
                    activity.loadDataOKWithCode(1, response.body());
                }
            }
            @Override public void onError(int codeStatus, String msg) {
                if (activity != null) activity.loadDataFailureWithCode(codeStatus, msg);
            }
        });
    }
}
