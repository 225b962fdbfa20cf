/*
 * Backs a student message statistics screen with two parts. Three loaders send requests through
 * EduService. Groups go to showData, the children list goes to loadDataOKWithCode with code 2,
 * student messages go there with code 3, and every error goes to loadDataFailureWithCode. The two
 * chart methods fill a BarChart with fixed entries written in the code rather than loaded data:
 * drawYearChart lays out two side-by-side sets over ten x positions, and drawSampleChart lays out
 * two stacked sets over four. Both chart methods build a SubmisMarkerView from the activity, so
 * like the loaders they belong between construction and onFinish.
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
import com.brarono.edu.bean.StuMessageListBean;
import com.brarono.edu.bean.StudBean;
import com.brarono.edu.chart.SubmisMarkerView;
import com.brarono.edu.statistics.MessageStaticStuActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageStaticStuPresenter implements ResultCallback<IObjModeView> {

    private MessageStaticStuActivity activity;
    private Call<ObjModeBean<List<GroupItemBean>>> groupCall;
    private Call<ObjModeBean<List<StudBean>>> studCall;
    private Call<ObjModeBean<StuMessageListBean>> messageCall;

    public MessageStaticStuPresenter(IObjModeView activity) {
        attachView(activity);
    }

    @Override
    public void attachView(IObjModeView v) {
        // Throws ClassCastException unless v is a MessageStaticStuActivity.
        activity = (MessageStaticStuActivity) v;
    }

    @Override
    public void onFinish() {
        // Only the view reference is cleared; the cancelled calls stay in their fields.
        activity = null;
        if (groupCall != null) {
            groupCall.cancel();
        }
        if (studCall != null) {
            studCall.cancel();
        }
        if (messageCall != null) {
            messageCall.cancel();
        }
    }

    public void drawYearChart(BarChart chart){
        final int[] colors = new int[]{Color.parseColor("#FFD41F"),Color.parseColor("#F2F2F2")};
        final int[] colors2 = new int[]{Color.parseColor("#3ACBB8"),Color.parseColor("#F2F2F2")};

        // With scaling and double-tap zoom off, the x range set further down is the only range the
        // user sees.
        chart.setHighlightPerDragEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDrawBorders(false);
        XAxis xAxis = chart.getXAxis();
        // Granularity 1 keeps labels at whole-number steps. Centering moves each label to the
        // middle of its interval, so it sits under a group rather than at the group's left edge.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast drops the fraction, so an axis value of 1983.0 prints as "1983" rather
                // than "1983.0".
                return String.valueOf((int) value);
            }
        });
        chart.getAxisRight().setEnabled(false);
        YAxis left = chart.getAxisLeft();
        left.setDrawAxisLine(false);
        left.setDrawGridLines(false);
        left.setEnabled(false);

        chart.getDescription().setEnabled(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setTextSize(12);
        l.setTextColor(Color.parseColor("#666666"));

        // These values make one group exactly one x unit wide, because getGroupWidth computes 2
        // sets × (0.4 + 0.06) + 0.08 = 1.0. Changing one value without the others moves groups off
        // the whole-number positions.
        float groupSpace = 0.08f;
        float barSpace = 0.06f; // x2 dataset
        float barWidth = 0.4f;
        int groupCount = 10;
        // groupBars below places the left edge of the first group at this value.
        float start = 1980;
        List<BarEntry> entries1 = new ArrayList<BarEntry>();
        List<BarEntry> entries2 = new ArrayList<BarEntry>();

        // Ten years, 1980 to 1989, get constant heights of 0.4 and 0.7. These are display values
        // written here, not results of a request.
        for (int i = 1980; i < 1990; i++) {
            entries1.add(new BarEntry(i, 0.4f));
        }

        for (int i = 1980; i < 1990; i++) {
            entries2.add(new BarEntry(i, 0.7f));
        }

        // make a dataset for each group
        BarDataSet set1 = new BarDataSet(entries1, "学生");
        // Each set's label is the text the legend shows next to its color.
        BarDataSet set2 = new BarDataSet(entries2, "家长");
        set1.setDrawValues(false);
        set1.setColors(new int[]{Color.parseColor("#FFD41F")});
        set2.setDrawValues(false);
        set2.setColors(new int[]{Color.parseColor("#3ACBB8")});


        BarData groupData = new BarData(set1, set2);

        chart.setData(groupData);

        // specify the width each bar should have
        chart.getBarData().setBarWidth(barWidth);

        // restrict the x-axis range
        chart.getXAxis().setAxisMinimum(start);

        // barData.getGroupWidth(...) is a helper that calculates the width each group needs based on the provided parameters
        chart.getXAxis().setAxisMaximum(start + chart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // groupBars rewrites each entry's x so the two sets sit side by side within each group.
        // The library throws if the data holds fewer than two data sets.
        chart.groupBars(start, groupSpace, barSpace);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Only the x of the tapped entry is logged; nothing else is done with the
                // selection.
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
        // The marker gets the activity as its context and the same integer formatter as the axis
        // labels. After onFinish, the activity passed here is null.
        chart.setMarker(new SubmisMarkerView(activity,xAxis.getValueFormatter()));
        chart.invalidate();
    }

    /**
     * Builds stacked bars: each BarEntry holds a two-value array, and each set's two colors apply
     * to the stack slots in order.
     */
    public void drawSampleChart(BarChart chart) {
        final int[] colors = new int[]{Color.parseColor("#FFD41F"),Color.parseColor("#F2F2F2")};
        final int[] colors2 = new int[]{Color.parseColor("#3ACBB8"),Color.parseColor("#F2F2F2")};

        chart.setHighlightPerDragEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDoubleTapToZoomEnabled(false);
        List<BarEntry> entries = new ArrayList<>();
        // The two values of every entry in both sets sum to 60, for example 35 + 25 and 60 + 0.
        // All bars are therefore the same height, and only the split between the two segments
        // differs.
        entries.add(new BarEntry(1, new float[]{35,25}));
        entries.add(new BarEntry(2, new float[]{50, 10}));
        entries.add(new BarEntry(3, new float[]{60, 0}));
        entries.add(new BarEntry(4, new float[]{30, 30}));

        List<BarEntry> entries2 = new ArrayList<>();
        entries2.add(new BarEntry(1, new float[]{25,35}));
        entries2.add(new BarEntry(2, new float[]{60, 0}));
        entries2.add(new BarEntry(3, new float[]{00, 60}));
        entries2.add(new BarEntry(4, new float[]{30, 30}));

        BarDataSet set = new BarDataSet(entries, "");
        BarDataSet set2 = new BarDataSet(entries2, "");
        set.setDrawValues(false);
        // colors[0] paints the first value of each stack and colors[1] the second; colors2 does
        // the same for the second set.
        set.setColors(colors);
        set2.setDrawValues(false);
        set2.setColors(colors2);
        chart.setDrawBorders(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(-10);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        chart.getAxisRight().setEnabled(false);
        YAxis left = chart.getAxisLeft();
        left.setDrawAxisLine(false);
        left.setDrawGridLines(false);
        left.setEnabled(false);

        chart.getDescription().setEnabled(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setTextSize(12);
        l.setTextColor(Color.parseColor("#666666"));
        l.setEnabled(false);

        BarData barData = new BarData(set, set2);
        chart.setData(barData);
        // The group width is 2 × (0.35 + 0.05) + 0.2 = 1.0, so four groups starting at 1 end at 1
        // + 1.0 × 4 = 5, which becomes the axis maximum.
        float barSpace = 0.05f;
        float barWidth = 0.35f;
        float groupSpace = 0.2f;
        int groupCount = 4;
        float startPosition = 1;
        chart.getBarData().setBarWidth(barWidth);
        // groupBars places bars using the width set on the line above, so those two steps must
        // stay in this order.
        chart.groupBars(startPosition, groupSpace, barSpace);
        chart.getXAxis().setAxisMaximum(startPosition + chart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        chart.getXAxis().setAxisMinimum(startPosition);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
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
        // The marker is set up the same way as in drawYearChart.
        chart.setMarker(new SubmisMarkerView(activity,xAxis.getValueFormatter()));
        chart.invalidate();
    }

    public void loadGroupData(Map<String, Object> params) {
        Request<Map<String, Object>> request =
                new Request(activity, "YOUR_APP_KEY", params);
        // Stored so onFinish can cancel it; calling this method again replaces it.
        groupCall = ApiClient.createService(EduService.class).
                listMyGroups(request);
        groupCall.enqueue(new ApiCallback<ObjModeBean<List<GroupItemBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GroupItemBean>>> result) {
                if (activity != null) {
                    activity.showData(result.body());
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                if (activity != null) {
                    activity.loadDataFailureWithCode(errorCode, errorMessage);
                }

            }
        });
    }

    /**
     * Sends the map to listChildren, and a success reaches the activity with code 2.
     */
    public void loadStudentData(Map<String,Object> params){
        Request<Map<String, Object>> request =
                new Request(activity, "YOUR_APP_KEY", params);
        studCall = ApiClient.createService(EduService.class).
                listChildren(request);
        studCall.enqueue(new ApiCallback<ObjModeBean<List<StudBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<StudBean>>> result) {
                if (activity != null) {
                    activity.loadDataOKWithCode(2 ,result.body());
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Sends the map to listStuMessages, and a success uses code 3. This reply and the children
     * list share loadDataOKWithCode and differ only in that code.
     */
    public void loadStuMessageData(Map<String,Object> params){
        Request<Map<String, Object>> request =
                new Request(activity, "YOUR_APP_KEY", params);
        messageCall = ApiClient.createService(EduService.class).
                listStuMessages(request);
        messageCall.enqueue(new ApiCallback<ObjModeBean<StuMessageListBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<StuMessageListBean>> result) {
                if (activity != null) {
                    activity.loadDataOKWithCode(3 ,result.body());
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(errorCode, errorMessage);
                }
            }
        });
    }
}
