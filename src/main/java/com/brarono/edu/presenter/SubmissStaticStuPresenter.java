/*
 * Loads class lists, child student lists and a student's submission summary for a
 * submission-statistics activity. It also draws that summary as a pie chart of on-time, late and
 * missing submissions. Each load builds a Request from the activity itself, stores the call in a
 * field and enqueues it. Callbacks reach the activity only while it is still attached, because
 * onFinish sets it to null. The pie chart is filled synchronously from a StusumbmitBean that the
 * caller passes in.
 */
package com.brarono.edu.presenter;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.bean.GroupssumBean;
import com.brarono.edu.bean.StudBean;
import com.brarono.edu.bean.StusumbmitBean;
import com.brarono.edu.statistics.SubmissStaticStuActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubmissStaticStuPresenter implements ResultCallback<IObjModeView> {

    private Call<ObjModeBean<List<StudBean>>> studentsCall;
    private Call<ObjModeBean<StusumbmitBean>> submitCall;
    private SubmissStaticStuActivity activity;

    private Call<ObjModeBean<List<GroupItemBean>>> groupItemsCall;
    private Call<ObjModeBean<GroupssumBean>> groupsSumCall;

    public SubmissStaticStuPresenter(IObjModeView v) {
        attachView(v);
    }

    @Override
    public void attachView(IObjModeView v) {
        // The cast requires a SubmissStaticStuActivity. The same object also serves as the Context
        // for every Request built here.
        activity = (SubmissStaticStuActivity) v;
    }

    /**
     * All pending requests are cancelled here. Each callback also null-checks activity
     * before using a reply.
     */
    @Override
    public void onFinish() {
        activity = null;

        if (groupItemsCall != null) {
            groupItemsCall.cancel();
        }
        if (studentsCall != null) {
            studentsCall.cancel();
        }
        if (submitCall != null) {
            submitCall.cancel();
        }
    }

    /**
     * 饼图
     *
     * @param mChart pieChart
     */
    public void setupPieChart(PieChart mChart, StusumbmitBean data) {

        int[] colors = new int[]{
                Color.parseColor("#FFD41F"),
                Color.parseColor("#3ACBB8"),
                Color.parseColor("#A598F4")
        };

        {
            mChart.setUsePercentValues(true);//投入百分数字为百分比，并显示百分号符号
            mChart.getDescription().setEnabled(false);//隐藏右下角标签
            mChart.setRotationEnabled(false);//禁用手势转动
            // Sets a fixed start angle for the first slice. Because rotation is disabled above,
            // the slices stay there.
            mChart.setRotationAngle(90);
            mChart.setHoleRadius(35f);//图表中间的开孔
            mChart.setTransparentCircleRadius(0f);//不显示透明圆
            mChart.setDrawEntryLabels(true);//绘制条目标签
            mChart.setDrawCenterText(false);
            //隐藏图例
            {
                mChart.getLegend().setEnabled(false);
            }
        }

        PieDataSet dataSet;
        {   // set data，create pieData
            // The data set holds exactly three entries, so the three colours map one to one onto
            // the on-time, late and not-submitted slices.
            dataSet = buildPieDataSet(data);
            dataSet.setColors(colors);
        }

        {
            PieData pieData = new PieData(dataSet);
            // Slice values are hidden, so the PercentFormatter and the text settings below apply
            // only if values are switched on. setUsePercentValues still turns the counts into
            // shares of the total: counts of 6, 3 and 1 give slices of 60%, 30% and 10%.
            pieData.setDrawValues(false);
            pieData.setValueFormatter(new PercentFormatter());
            pieData.setValueTextSize(10f);
            pieData.setValueTextColor(Color.DKGRAY);
            mChart.setData(pieData);
        }

        // notifyDataSetChanged recomputes the chart from the new data before invalidate redraws
        // it.
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }

    private PieDataSet buildPieDataSet(StusumbmitBean data) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // The entry order is fixed: on-time count, late count, not-submitted count. Every label is
        // empty, so setDrawEntryLabels(true) draws no text on the slices. A count of 0 gives a
        // slice with no area.
        entries.add(new PieEntry(data.getSubmitCnt(), ""));
        entries.add(new PieEntry(data.getLaterSubmitCnt(), ""));
        entries.add(new PieEntry(data.getNotSubmitCnt(), ""));
        return new PieDataSet(entries, "");
    }


    /** 加载班级列表 */
    public void loadGroupItems(Map<String, Object> params) {
        Request req = new Request<>(activity, "YOUR_APP_KEY", params);
        groupItemsCall = ApiClient.createService(EduService.class).listMyGroups(req);
        groupItemsCall.enqueue(new ApiCallback<ObjModeBean<List<GroupItemBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GroupItemBean>>> response) {
                // The null check drops replies that arrive after onFinish. Class lists go to
                // showData rather than to the coded callback.
                if (activity != null)
                    activity.showData(response.body());
            }

            @Override
            public void onError(int codeStatus, String msg) {
                if (activity != null) activity.loadDataFailureWithCode(codeStatus, msg);
            }
        });
    }

    /** 学生列表，结果码 2 */
    public void loadStudents(Map<String, Object> params) {
        Request req = new Request<>(activity, "YOUR_APP_KEY", params);
        studentsCall = ApiClient.createService(EduService.class).listChildren(req);
        studentsCall.enqueue(new ApiCallback<ObjModeBean<List<StudBean>>>() {
            @Override public void onSuccess(Response<ObjModeBean<List<StudBean>>> response) {
                // Code 2 lets the activity tell the student list apart from the submission
                // summary, which loadSubmitStats reports with code 3.
                if (activity != null) activity.loadDataOKWithCode(2, response.body());
            }
            @Override public void onError(int codeStatus, String msg) {
                if (activity != null) activity.loadDataFailureWithCode(codeStatus, msg);
            }
        });
    }

    /** 提交统计，结果码 3 */
    public void loadSubmitStats(Map<String, Object> params) {
        Request req = new Request<>(activity, "YOUR_APP_KEY", params);
        submitCall = ApiClient.createService(EduService.class).getStuSubmitSummary(req);
        submitCall.enqueue(new ApiCallback<ObjModeBean<StusumbmitBean>>() {
            @Override public void onSuccess(Response<ObjModeBean<StusumbmitBean>> response) {
                if (activity != null) activity.loadDataOKWithCode(3, response.body());
            }
            @Override public void onError(int codeStatus, String msg) {
                if (activity != null) activity.loadDataFailureWithCode(codeStatus, msg);
            }
        });
    }
}
