/*
 * Supports the student score statistics screen with two remote lookups and a pie chart setup.
 * loadScoreGroups and loadStudents each send an asynchronous request and keep the Call for
 * onFinish to cancel. Each reports success through showData or loadDataOKWithCode, and failure
 * through loadDataFailureWithCode. setupPieChart styles the chart and fills it with three slices
 * of random size from createPieDataSet.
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
import com.brarono.edu.bean.StuScoreBean;
import com.brarono.edu.bean.StudBean;
import com.brarono.edu.statistics.ScoreStatisStuActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询学生成绩
 */
public class StuScorePresenter implements ResultCallback<IObjModeView> {

    private ScoreStatisStuActivity view;
    private Call<ObjModeBean<List<GroupItemBean>>> groupCall;
    private Call<ObjModeBean<List<StudBean>>> studentCall;
    private Call<ObjModeBean<List<StuScoreBean>>> scoreCall;

    public StuScorePresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // Any view that is not a ScoreStatisStuActivity makes this cast throw ClassCastException.
        this.view = (ScoreStatisStuActivity) view;
    }

    @Override
    public void onFinish() {
        // view is cleared before the cancels, so a reply already in flight is dropped by the null
        // checks in the callbacks.
        view = null;
        if (null != groupCall) {
            groupCall.cancel();
        }
        if (null != studentCall) {
            studentCall.cancel();
        }
    }

    public void setupPieChart(PieChart mChart) {
        // Three colors, one for each slice made by createPieDataSet; the data set applies them in
        // slice order.
        int[] colors = new int[]{Color.parseColor("#FFA70D"),
                Color.parseColor("#95BB51"), Color.parseColor("#7986CB")};
        // With percent values on, each slice's value is drawn as its share of the total, and
        // PercentFormatter below adds the percent sign.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);

        mChart.setRotationEnabled(false);
        // Rotation is disabled, so the 90 degree start angle fixes where the first slice begins.
        mChart.setRotationAngle(90f);
        mChart.setHoleRadius(35f);
        // A zero radius hides the translucent ring that is otherwise drawn around the hole.
        mChart.setTransparentCircleRadius(0f);

        mChart.setDrawEntryLabels(true);
        mChart.setDrawCenterText(false);
        // The legend is off, so the data set label set in createPieDataSet is never shown.
        mChart.getLegend().setEnabled(false);

        PieDataSet dataSet = createPieDataSet();
        dataSet.setColors(colors);  //设置颜色列表

        PieData data = new PieData(dataSet);

        data.setDrawValues(true);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.DKGRAY);
        mChart.setData(data);
    }

    private PieDataSet createPieDataSet() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0;i<3;i++){
            // Each value is 20 plus up to 100, so it lies in [20, 120). For example, values 40, 60
            // and 100 sum to 200 and are shown as 20%, 30% and 50%.
            entries.add(new PieEntry((float) (20+Math.random()*100), "ddddd"));
        }

        return new PieDataSet(entries, "Election Results");
    }

    public void loadScoreGroups(Map<String, Object> map) {
        Request request = new Request<>(view, "APP_SECRET_PLACEHOLDER", map);
        // A repeat call overwrites groupCall, so onFinish cancels only the latest group request.
        groupCall = ApiClient.createService(EduService.class).listMyGroups(request);
        groupCall.enqueue(new ApiCallback<ObjModeBean<List<GroupItemBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GroupItemBean>>> response) {
                if (null != view) {
                    // The group list body goes to showData unchanged, while the student list goes
                    // through loadDataOKWithCode, so the activity receives the two results through
                    // different methods.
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

    public void loadStudents(Map<String, Object> map) {
        Request request = new Request<>(view, "APP_SECRET_PLACEHOLDER", map);
        // A later loadStudents call replaces studentCall, leaving an earlier student request
        // outside onFinish's cancel.
        studentCall = ApiClient.createService(EduService.class).listChildren(request);
        studentCall.enqueue(new ApiCallback<ObjModeBean<List<StudBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<StudBean>>> response) {
                // Code 2 tells the activity that this result is the student list. This callback
                // does nothing once view has been cleared.
                if (null != view) {
                    view.loadDataOKWithCode(2,response.body());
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
