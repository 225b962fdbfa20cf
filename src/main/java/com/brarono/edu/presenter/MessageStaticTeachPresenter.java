/*
 * Backs a teacher message statistics screen. loadGroupData passes the group list to showData,
 * loadTeaMessageData passes the message totals to loadDataOKWithCode with code 2, and errors from
 * both go to loadDataFailureWithCode. drawMessageChart turns a list of DayTotal into a grouped,
 * stacked bar chart with one group per day. Each group is labelled with that day's date, and the
 * chart gets a MessageMarkerView that holds the same list. onFinish drops the activity and cancels
 * both stored calls.
 */
package com.brarono.edu.presenter;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.bean.TeaMessageListBean;
import com.brarono.edu.chart.MessageMarkerView;
import com.brarono.edu.statistics.MessageStaticTeachActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageStaticTeachPresenter implements ResultCallback<IObjModeView> {

    private MessageStaticTeachActivity activity;
    private Call<ObjModeBean<List<GroupItemBean>>> groupCall;
    private Call<ObjModeBean<TeaMessageListBean>> teaCall;

    public MessageStaticTeachPresenter(IObjModeView activity) {
        attachView(activity);
    }

    @Override
    public void attachView(IObjModeView v) {
        // Throws ClassCastException unless v is a MessageStaticTeachActivity.
        activity = (MessageStaticTeachActivity) v;
    }

    @Override
    public void onFinish() {
        // Cleared first so that late callbacks skip the view; the call fields keep their
        // references.
        activity = null;
        if (groupCall != null) {
            groupCall.cancel();
        }
        if (teaCall != null) {
            teaCall.cancel();
        }
    }

    // width of one day on the x axis: one seventh
    private float dayWidth = 1f / 7;

    /**
     * Index i of dayTotals becomes x = i in both sets and dates[i] as the label, so the list order
     * is the order of days along the axis. An empty list leaves both sets without entries and the
     * axis range at 0 to 0.
     */
    public void drawMessageChart(BarChart chart, List<TeaMessageListBean.DayTotal> dayTotals) {
        final int[] colors = new int[]{Color.parseColor("#FFD41F"), Color.parseColor("#F2F2F2")};
        final int[] colors2 = new int[]{Color.parseColor("#3ACBB8"), Color.parseColor("#F2F2F2")};

        chart.setHighlightPerDragEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDoubleTapToZoomEnabled(false);
        List<BarEntry> entries = new ArrayList<>();
        List<BarEntry> entries2 = new ArrayList<>();
        final List<String> dates = new ArrayList<>();
        dates.clear();
        for (int i = 0; i < dayTotals.size(); i++) {
            TeaMessageListBean.DayTotal dayTotal = dayTotals.get(i);
            // The first set stacks students' read messages under their unread ones, and the second
            // set does the same for parents. Each day therefore shows two stacked bars side by
            // side.
            entries.add(new BarEntry(i, new float[]{dayTotal.getStuReadMsg(), dayTotal.getStuNotReadMsg()}));
            entries2.add(new BarEntry(i, new float[]{dayTotal.getParentReadMsg(), dayTotal.getParentNotReadMsg()}));
            dates.add(dayTotal.getMsgDate());
        }

        BarDataSet set = new BarDataSet(entries, "");
        BarDataSet set2 = new BarDataSet(entries2, "");
        set.setDrawValues(false);
        set.setColors(colors);
        set2.setDrawValues(false);
        set2.setColors(colors2);
        chart.setDrawBorders(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(11);
        xAxis.setTextColor(Color.parseColor("#333230"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(-10);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setLabelCount(dates.size());
        // IndexAxisValueFormatter maps label value i to dates.get(i), and values outside the list
        // print as empty text.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(dates));
        // The maximum equals the day count because each group is one unit wide: 2 × (0.35 + 0.05)
        // + 0.2 = 1.0. With 7 days, the groups span 0 to 7.
        xAxis.setAxisMaximum(dates.size());
        chart.getAxisRight().setEnabled(false);
        YAxis left = chart.getAxisLeft();
        left.setDrawAxisLine(false);
        left.setDrawGridLines(false);
        left.setEnabled(false);

        chart.getDescription().setEnabled(false);

        chart.getLegend().setEnabled(false);

        BarData barData = new BarData(set, set2);
        chart.setData(barData);
        chart.setFitBars(true);
        float barSpace = 0.05f;
        float barWidth = 0.35f;
        float groupSpace = 0.2f;
        // This matches the axis minimum of 0 set above, so group i occupies the range i to i + 1.
        float startPosition = 0;    //起始位置 bar的左边位置
        // Set before groupBars, which places the bars using this width.
        chart.getBarData().setBarWidth(barWidth);
        chart.groupBars(startPosition, groupSpace, barSpace);
        // The marker receives the same list object the entries were built from, so index i there
        // matches x = i on the chart.
        chart.setMarker(new MessageMarkerView(activity, dayTotals));
        // Recomputes the chart bounds after groupBars has moved the entries, so the following
        // invalidate draws the new positions.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }



    private float dayOffset(int dayLength){
        return dayLength * dayWidth;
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

    public void loadTeaMessageData(Map<String, Object> params) {
        Request<Map<String, Object>> request =
                new Request(activity, "YOUR_APP_KEY", params);
        // Sends the map to listTeaMessages, and a success reaches the activity with code 2.
        teaCall = ApiClient.createService(EduService.class).
                listTeaMessages(request);
        teaCall.enqueue(new ApiCallback<ObjModeBean<TeaMessageListBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<TeaMessageListBean>> result) {
                if (activity != null) {
                    activity.loadDataOKWithCode(2, result.body());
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
