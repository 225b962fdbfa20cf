/*
 * Loads a student's work-scale data and group summary from the edu service for a statistics
 * fragment. It also configures a radar chart that compares the student's average score percent per
 * subject with the class average. Both requests build a Request from the fragment's context, keep
 * the call in a field, enqueue it and pass the reply body to the fragment. onFinish clears the
 * fragment and cancels both stored calls. setupRadarChart styles the web, axis and legend, then
 * hands off to fillRadarData, which builds one filled data set per list and redraws.
 */
package com.brarono.edu.presenter;

import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupssumBean;
import com.brarono.edu.bean.StudentData;
import com.brarono.edu.bean.WorkscalerBean;
import com.brarono.edu.statistics.StuStatisFragment;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StuStatisPresenter implements ResultCallback<IObjModeView> {

    private StuStatisFragment fragment;
    private Call<ObjModeBean<GroupssumBean>> groupsCall;
    private Call<ObjModeBean<WorkscalerBean>> workscalerCall;

    public StuStatisPresenter(IObjModeView v) {
        attachView(v);
    }

    @Override
    public void attachView(IObjModeView v) { fragment = (StuStatisFragment) v; }

    /**
     * Drops the fragment reference, then cancels the workscaler and group summary requests if started.
     */
    @Override
    public void onFinish() {
        fragment = null;
        if (workscalerCall != null) workscalerCall.cancel();
        if (groupsCall != null) groupsCall.cancel();
    }

    /** 请求 WorkscalerBean 数据并交给界面显示 */
    public void loadWorkscaler(Map<String, Object> params) {
        // Reads fragment.getContext() here, so call this only while a fragment is attached. After onFinish
        // the field is null.
        Request req = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        workscalerCall = ApiClient.createService(EduService.class).getWorkScaler(req);
        workscalerCall.enqueue(new ApiCallback<ObjModeBean<WorkscalerBean>>() {
            @Override public void onSuccess(Response<ObjModeBean<WorkscalerBean>> response) {
                // Work-scale replies go to showData directly rather than loadDataOKWithCode, so
                // they need no result code.
                fragment.showData(response.body());
            }
            @Override public void onError(int codeStatus, String msg) {
                fragment.loadDataFailureWithCode(codeStatus, msg);
            }
        });
    }

    /** 请求 GroupssumBean 数据，结果码 1 */
    public void loadGroupsSum(Map<String, Object> params) {
        Request req = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        // The GroupssumBean here comes from getStuRadar, while TeacherStatisPresenter gets the
        // same bean type from getGroupsSum.
        groupsCall = ApiClient.createService(EduService.class).getStuRadar(req);
        groupsCall.enqueue(new ApiCallback<ObjModeBean<GroupssumBean>>() {
            @Override public void onSuccess(Response<ObjModeBean<GroupssumBean>> response) {
                fragment.loadDataOKWithCode(1, response.body());
            }
            @Override public void onError(int codeStatus, String msg) {
                fragment.loadDataFailureWithCode(codeStatus, msg);
            }
        });
    }

    /**
     * 雷达图
     *
     * @param radarChart radarChart
     */
    public void setupRadarChart(RadarChart radarChart, List<StudentData> subjectDatas, List<StudentData> classData) {
        List<String> labels = new ArrayList<>();

        // Builds one label per subject in list order, so label i names entry i of subjectDatas. A
        // null or empty subject name becomes an empty string, which keeps the indices aligned with
        // the data entries.
        for (StudentData data : subjectDatas) {
            if (TextUtils.isEmpty(data.getSubjectName())) {
                labels.add("");
            } else {
                labels.add(data.getSubjectName());
            }
        }

        int[] colors = new int[]{
                Color.parseColor("#FFD41F"),
                Color.parseColor("#3ACBB8"),
                Color.parseColor("#A598F4")
        };

        XAxis xAxis;
        {
            radarChart.getDescription().setEnabled(false);

            // 网格线样式
            radarChart.setWebLineWidth(1f);
            radarChart.setWebColor(Color.parseColor("#666666"));
            // The inner web lines (the rings) are thinner than the spokes set above. Both use the
            // same grey, at alpha 100 out of 255.
            radarChart.setWebLineWidthInner(0.4f);
            radarChart.setWebColorInner(Color.parseColor("#666666"));
            radarChart.setWebAlpha(100);
            xAxis = radarChart.getXAxis();
            xAxis.setTextSize(12f);
            xAxis.setTextColor(Color.parseColor("#9B9994"));
            xAxis.setYOffset(0f);
            xAxis.setXOffset(0f);

            xAxis.setValueFormatter(new ValueFormatter() {
                private final String[] subjectNames = {"数学", "语文", "英语", "地理", "历史"};

                @Override
                public String getFormattedValue(float value) {
                    // The radar x value is the entry index, and the modulo wraps it into the label
                    // list; with 5 labels, index 6 gives label 1. subjectDatas must not be empty
                    // when labels are drawn, because % 0 throws an ArithmeticException.
                    return labels.get((int) value % labels.size());
                }
            });
        }

        Legend legend;
        {
            legend = radarChart.getLegend();
            // The legend sits centred below the chart, with a line sample for each data set and
            // 29f between entries.
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setXEntrySpace(29f);
            legend.setYEntrySpace(5f);
            legend.setYOffset(20f);
            legend.setTextSize(11f);
            legend.setTextColor(Color.parseColor("#666666"));
            legend.setForm(Legend.LegendForm.LINE);
        }

        // Data is filled after the styling, and fillRadarData ends with invalidate, so the styling
        // and the data show up in the same redraw.
        fillRadarData(radarChart, subjectDatas, classData);
    }

    private void fillRadarData(RadarChart radarChart, List<StudentData> subjectDatas, List<StudentData> classData) {
        ArrayList<RadarEntry> ownEntries = new ArrayList<>();
        ArrayList<RadarEntry> classEntries = new ArrayList<>();

        // Each subject becomes one spoke value in list order, matching the label order built in
        // setupRadarChart. The double percent is narrowed to float.
        for (int i = 0; i < subjectDatas.size(); i++) {
            ownEntries.add(new RadarEntry((float) subjectDatas.get(i).getAvgScorePercent()));
        }

        // The class list is read on its own. Its order must match subjectDatas for a class value
        // to sit on the same spoke as the student's value for that subject.
        for (int i = 0; i < classData.size(); i++) {
            classEntries.add(new RadarEntry((float) classData.get(i).getAvgScorePercent()));
        }

        RadarDataSet set1 = new RadarDataSet(ownEntries, "自己的成绩");
        set1.setColor(Color.parseColor("#FFD41F"));
        set1.setFillColor(Color.parseColor("#FFD41F"));
        set1.setDrawFilled(true);
        // A fill alpha of 180 out of 255 keeps the two overlapping fills partly see-through.
        set1.setFillAlpha(180);
        set1.setLineWidth(1f);
        set1.setDrawHighlightCircleEnabled(true);
        // Tapping a point draws a highlight circle but no crosshair lines.
        set1.setDrawHighlightIndicators(false);

        RadarDataSet set2 = new RadarDataSet(classEntries, "班级平均成绩");
        set2.setColor(Color.parseColor("#FF7043"));
        set2.setFillColor(Color.parseColor("#FF7043"));
        set2.setDrawFilled(true);
        set2.setFillAlpha(180);
        set2.setLineWidth(1f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        // The order here sets the legend order: own score first, class average second.
        sets.add(set1);
        sets.add(set2);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(11f);
        // Per-point numbers are turned off, so the text size and colour set around this line only
        // matter if value drawing is turned back on.
        data.setDrawValues(false);
        data.setValueTextColor(Color.BLACK);

        radarChart.setData(data);
        radarChart.invalidate();
    }
}
