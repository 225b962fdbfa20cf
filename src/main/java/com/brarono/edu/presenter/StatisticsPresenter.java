/*
 * Loads statistics data for ParStatisFragment and sets up a radar chart that compares a student's
 * per-subject percentages with a class average. Each of the three load methods builds a Request
 * from the fragment's context, enqueues a Retrofit call and delivers the body to the fragment:
 * work scaler data through showData, group sums with code 1 and the child list with code 2.
 * setupRadarChart styles the chart's web, axis labels and legend, then fillRadarData turns the two
 * score lists into two filled data sets and redraws the chart. onFinish clears the fragment and
 * cancels the held calls.
 */
package com.brarono.edu.presenter;

import android.graphics.Color;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupssumBean;
import com.brarono.edu.bean.StudBean;
import com.brarono.edu.bean.StudentData;
import com.brarono.edu.bean.WorkscalerBean;
import com.brarono.edu.statistics.ParStatisFragment;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsPresenter implements ResultCallback<IObjModeView> {
    /**
     * Assigned by attachView and cleared by onFinish. The load methods read its context.
     */
    private ParStatisFragment fragment;

    private Call<ObjModeBean<WorkscalerBean>> scalerCall;
    private Call<ObjModeBean<GroupssumBean>> groupSumCall;
    private Call<ObjModeBean<List<StudBean>>> studentListCall;


    public StatisticsPresenter(IObjModeView iObjModeView) {
        attachView(iObjModeView);
    }

    @Override
    public void attachView(IObjModeView iObjModeView) {
        // The cast throws ClassCastException for any view that is not a ParStatisFragment.
        this.fragment = (ParStatisFragment) iObjModeView;
    }

    @Override
    public void onFinish() {
        // Each load method overwrites its own call field, so only the latest request of each kind
        // is cancelled here.
        fragment = null;

        if (scalerCall != null) {
            scalerCall.cancel();
        }

        if (groupSumCall != null) {
            groupSumCall.cancel();
        }

        if (studentListCall != null) {
            studentListCall.cancel();
        }
    }

    public void loadWorkScaler(Map<String, Object> params) {
        // Dereferences the fragment for the request context, so the fragment must be attached when
        // this runs.
        Request<Map<String, Object>> request = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        scalerCall = ApiClient.createService(EduService.class).getWorkScaler(request);
        scalerCall.enqueue(new ApiCallback<ObjModeBean<WorkscalerBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<WorkscalerBean>> res) {
                // Work scaler results go through showData, apart from the coded results of the
                // other two loads.
                fragment.showData(res.body());
            }

            @Override
            public void onError(int code, String errMsg) {
                fragment.loadDataFailureWithCode(code, errMsg);
            }
        });
    }

    public void loadGroupSum(Map<String, Object> params) {
        Request<Map<String, Object>> request = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        // Group sums come from the getStuRadar endpoint.
        groupSumCall = ApiClient.createService(EduService.class).getStuRadar(request);
        groupSumCall.enqueue(new ApiCallback<ObjModeBean<GroupssumBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<GroupssumBean>> res) {
                // Code 1 tells the fragment this body is the group sum, not the child list.
                fragment.loadDataOKWithCode(1, res.body());
            }

            @Override
            public void onError(int code, String errMsg) {
                fragment.loadDataFailureWithCode(code, errMsg);
            }
        });
    }

    public void loadStudentList(Map<String, Object> params) {
        Request<Map<String, Object>> request = new Request<>(fragment.getContext(), "YOUR_APP_KEY", params);
        studentListCall = ApiClient.createService(EduService.class).listChildren(request);
        studentListCall.enqueue(new ApiCallback<ObjModeBean<List<StudBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<StudBean>>> res) {
                // Code 2 marks the child list, so the two coded results never collide.
                fragment.loadDataOKWithCode(2, res.body());
            }

            @Override
            public void onError(int code, String errMsg) {
                fragment.loadDataFailureWithCode(code, errMsg);
            }
        });
    }

    /**
     * 设置雷达图数据
     */
    public void setupRadarChart(RadarChart radarChart, List<StudentData> studentDataList, List<StudentData> classAverageList) {
        // Axis labels come only from the student list. The class average list is paired with them
        // by position, so both lists must be in the same subject order.
        final List<String> subjectNames = new ArrayList<>();
        for (StudentData data : studentDataList) {
            subjectNames.add(data.getSubjectName());
        }

        int[] colors = {
                Color.parseColor("#FFD41F"),
                Color.parseColor("#3ACBB8"),
                Color.parseColor("#A598F4")
        };

        radarChart.getDescription().setEnabled(false);  // 不显示描述
        radarChart.setWebLineWidth(1f);  // web线宽
        radarChart.setWebColor(Color.LTGRAY);  // web颜色
        radarChart.setWebLineWidthInner(2f);  // 内网线宽
        radarChart.setWebColorInner(Color.parseColor("#666666"));
        // Web alpha runs from 0 to 255, so 100 draws the web at about 39 percent opacity.
        radarChart.setWebAlpha(100);

        // X轴设置
        final XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(12f);  // 文字大小
        xAxis.setTextColor(Color.parseColor("#9B9994"));
        xAxis.setYOffset(0);
        xAxis.setXOffset(0);
        // The label formatter reads subjectNames, which is final so that this anonymous class can
        // capture it.
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The chart passes the axis position as a float, and the modulo wraps it into the
                // list. For example, with 5 subjects a value of 6.0 maps to index 1. An empty
                // studentDataList makes the modulo divide by zero once labels are drawn.
                return subjectNames.get((int) value % subjectNames.size());
            }
        });

        // 图例设置
        Legend legend = radarChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setXEntrySpace(29f);  // 图例间隔
        legend.setYEntrySpace(5f);  // 垂直间距
        legend.setYOffset(20f);  // Y轴偏移
        legend.setTextSize(11f);  // 文字大小
        legend.setTextColor(Color.parseColor("#666666"));
        legend.setForm(Legend.LegendForm.LINE);  // 图例形状为线条

        // 设置数据
        fillRadarData(radarChart, studentDataList, classAverageList);
    }

    /**
     * Entries are created in list order, so the i-th point of each polygon belongs to the i-th
     * subject. The label formatter maps that same position back to a subject name.
     */
    private void fillRadarData(RadarChart radarChart, List<StudentData> studentDataList, List<StudentData> classAverageList) {
        ArrayList<RadarEntry> studentEntries = new ArrayList<>();
        ArrayList<RadarEntry> classEntries = new ArrayList<>();

        for (int i = 0; i < studentDataList.size(); i++) {
            // RadarEntry takes a float, so the percent is cast and plotted as given, with no
            // scaling; 87.5 stays 87.5.
            studentEntries.add(new RadarEntry((float) studentDataList.get(i).getAvgScorePercent()));
        }

        for (int i = 0; i < classAverageList.size(); i++) {
            classEntries.add(new RadarEntry((float) classAverageList.get(i).getAvgScorePercent()));
        }

        // The legend labels this set as the child's scores, drawn in yellow.
        RadarDataSet studentDataSet = new RadarDataSet(studentEntries, "小孩的成绩");
        studentDataSet.setColor(Color.parseColor("#FFD41F"));
        studentDataSet.setFillColor(Color.parseColor("#FFD41F"));
        studentDataSet.setDrawFilled(true);
        // A fill alpha of 180 out of 255 is about 71 percent opacity. The class set uses the same
        // value.
        studentDataSet.setFillAlpha(180);
        studentDataSet.setLineWidth(1f);
        // Touching a point draws the highlight circle but no highlight lines.
        studentDataSet.setDrawHighlightCircleEnabled(true);
        studentDataSet.setDrawHighlightIndicators(false);

        // Labelled as the class average scores and drawn in orange, so the two shapes stay
        // distinguishable.
        RadarDataSet classAverageDataSet = new RadarDataSet(classEntries, "班级平均成绩");
        classAverageDataSet.setColor(Color.parseColor("#FF7043"));  // 不同颜色区分
        classAverageDataSet.setFillColor(Color.parseColor("#FF7043"));
        classAverageDataSet.setDrawFilled(true);
        classAverageDataSet.setFillAlpha(180);
        classAverageDataSet.setLineWidth(1f);
        classAverageDataSet.setDrawHighlightCircleEnabled(true);
        classAverageDataSet.setDrawHighlightIndicators(false);

        // The list order sets the legend order: student first, then class average.
        ArrayList<com.github.mikephil.charting.interfaces.datasets.IRadarDataSet> sets = new ArrayList<>();
        sets.add(studentDataSet);
        sets.add(classAverageDataSet);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(11f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.BLACK);

        radarChart.setData(data);
        // Forces a redraw so the new data appears without waiting for another layout pass.
        radarChart.invalidate();
    }
}
