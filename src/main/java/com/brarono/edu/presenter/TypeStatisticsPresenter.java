/*
 * Fetches a teacher's class groups, students and question-type statistics, and draws the type
 * statistics as a stacked bar chart and a pie chart on a TypeStaticTeachActivity. Each loader
 * builds a Request from the caller's params and keeps the returned Call in a field before
 * enqueueing it. Results go back to the activity: the group list through showData, and the others
 * through loadDataOKWithCode with code 2 for students and 3 for type statistics. The activity then
 * passes a StuquestiontypeBean to showBarChart or showPieChart. onFinish clears the activity
 * reference and cancels the held calls, so responses that arrive later are dropped by the null
 * checks in every callback.
 */
package com.brarono.edu.presenter;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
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
import com.brarono.edu.bean.StudBean;
import com.brarono.edu.bean.StuquestiontypeBean;
import com.brarono.edu.statistics.LabelListFormatter;
import com.brarono.edu.statistics.TypeStaticTeachActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TypeStatisticsPresenter implements ResultCallback<IObjModeView> {

    /**
     * Each field holds the latest request of its kind so onFinish can cancel it; the student and
     * teacher type loaders both write typeCall, so only the one started last is held and
     * cancelled.
     */
    private Call<ObjModeBean<List<GroupItemBean>>> groupCall;
    private Call<ObjModeBean<List<StudBean>>> studentCall;
    private Call<ObjModeBean<StuquestiontypeBean>> typeCall;
    /**
     * Set by attachView and cleared by onFinish; every callback tests it for null before
     * delivering a result.
     */
    private TypeStaticTeachActivity activity;

    public TypeStatisticsPresenter(IObjModeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IObjModeView view) {
        // Casting means any IObjModeView other than TypeStaticTeachActivity fails here with
        // ClassCastException.
        activity = (TypeStaticTeachActivity) view;
    }

    @Override
    public void onFinish() {
        // Clearing the view first means a callback that still runs after the cancels finds null
        // and delivers nothing.
        activity = null;
        if (groupCall != null) {
            groupCall.cancel();
        }
        if (studentCall != null) {
            studentCall.cancel();
        }
        if (typeCall != null) {
            typeCall.cancel();
        }
    }

    //显示题型分布图表
    public void showBarChart(BarChart barChart, StuquestiontypeBean bean) {


        // The two colours apply to the two values of each stacked entry in order, total first and
        // completed second, matching the stack labels set on the data set.
        int[] color = {
                Color.parseColor("#BA68C8"),
                Color.parseColor("#7986CB")
        };

        // Dragging, zooming and double-tap zoom are all turned off, so the chart is fixed in
        // place.
        barChart.setHighlightPerDragEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDrawValueAboveBar(false);
        barChart.setDrawBorders(false);
        barChart.getDescription().setEnabled(false);


        // barEntries and axisLabels are filled in the same blocks and in the same order, so the
        // label at position i belongs to the bar placed at x = i.
        List<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Float> finished = new ArrayList<>();
        ArrayList<Float> all = new ArrayList<>();
        ArrayList<String> axisLabels = new ArrayList<>();

        // With all nine totals positive, the bars land at x = 0 through 8 in this order: 选择, 听力,
        // 填空, 视频, 语音, 计算, 推理, 讨论, 写作. This is also the order of the labels in axisLabels.
        int index = -1;
        // A type is charted only when its total is above zero, and skipped types leave no gap on
        // the x axis. For example, with selectCnt 0 and listionCnt 5, index stays -1 and the
        // listening bar is placed at x = index + 1 = 0.
        if (bean.getSelectCnt() > 0) {
            finished.add((float) bean.getSelectCmtpCnt());
            all.add((float) bean.getSelectCnt());

            axisLabels.add("选择题" + "\n" + bean.getSelectCmtpCnt() + "/" + bean.getSelectCnt());
            index += 1;
            // Each entry is a two-value stack: the type's total, then its completed count.
            barEntries.add(new BarEntry(index, new float[]{bean.getSelectCnt(), bean.getSelectCmtpCnt()}));
        }

        if (bean.getListionCnt() > 0) {
            finished.add((float) bean.getListionCmptCnt());
            all.add((float) bean.getListionCnt());
            axisLabels.add("听力题" + bean.getListionCmptCnt() + "/" + bean.getListionCnt());
            // This block places the entry at index + 1 before incrementing, which gives the same x
            // as the blocks that increment first.
            barEntries.add(new BarEntry(index + 1, new float[]{bean.getListionCnt(), bean.getListionCmptCnt()}));
            index += 1;
        }

        if (bean.getFillCnt() > 0) {
            index += 1;
            finished.add((float) bean.getFillCmptCnt());

            all.add((float) bean.getFillCnt());
            axisLabels.add("填空题" + bean.getFillCmptCnt() + "/" + bean.getFillCnt());
            barEntries.add(new BarEntry(index, new float[]{bean.getFillCnt(), bean.getFillCmptCnt()}));

        }

        if (bean.getVideoCnt() > 0) {
            index += 1;
            finished.add((float) bean.getVideoCmptCnt());

            all.add((float) bean.getVideoCnt());
            axisLabels.add("视频题" + bean.getVideoCmptCnt() + "/" + bean.getVideoCnt());
            barEntries.add(new BarEntry(index, new float[]{bean.getVideoCnt(), bean.getVideoCmptCnt()}));

        }
        if (bean.getVoiceCnt() > 0) {
            index += 1;
            finished.add((float) bean.getVoiceCmptCnt());

            all.add((float) bean.getVoiceCnt());
            axisLabels.add("语音题" + bean.getVoiceCmptCnt() + "/" + bean.getVoiceCnt());
            barEntries.add(new BarEntry(index, new float[]{bean.getVoiceCnt(), bean.getVoiceCmptCnt()}));

        }

        if (bean.getCaculateCnt() > 0) {
            index += 1;
            finished.add((float) bean.getCaculateCmptCnt());

            all.add((float) bean.getCaculateCnt());
            axisLabels.add("计算题" + bean.getCaculateCmptCnt() + "/" + bean.getCaculateCnt());
            barEntries.add(new BarEntry(index, new float[]{bean.getCaculateCnt(), bean.getCaculateCmptCnt()}));

        }
        if (bean.getInferenceCnt() > 0) {
            index += 1;
            finished.add((float) bean.getInferenceCmptCnt());

            all.add((float) bean.getInferenceCnt());
            axisLabels.add("推理题" + bean.getInferenceCmptCnt() + "/" + bean.getInferenceCnt());
            barEntries.add(new BarEntry(index, new float[]{bean.getInferenceCnt(), bean.getInferenceCmptCnt()}));

        }

        if (bean.getDiscussionCnt() > 0) {
            index += 1;
            finished.add((float) bean.getDiscussionCmptCnt());
            all.add((float) bean.getDiscussionCnt());
            axisLabels.add("讨论题" + bean.getDiscussionCmptCnt() + "/" + bean.getDiscussionCnt());
            barEntries.add(new BarEntry(index, new float[]{bean.getDiscussionCnt(), bean.getDiscussionCmptCnt()}));

        }

        if (bean.getWriteCnt() > 0) {
            finished.add((float) bean.getWriteCmptCnt());
            all.add((float) bean.getWriteCnt());
            axisLabels.add("写作题" + bean.getWriteCmptCnt() + "/" + bean.getWriteCnt());
            // This last block places the entry at index + 1 without incrementing, since index is
            // not read again. If writing is the only type with a positive total, its bar lands at
            // x = 0.
            barEntries.add(new BarEntry(index + 1, new float[]{bean.getWriteCnt(), bean.getWriteCmptCnt()}));
        }


        // The data set label is empty; with stack labels set, the legend shows "总题数" and "完成数"
        // instead.
        BarDataSet set = new BarDataSet(barEntries, "");
        set.setDrawValues(false);
        set.setColors(color);
        set.setStackLabels(new String[]{"总题数", "完成数"});


        XAxis xAxis = barChart.getXAxis();

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11f);
        xAxis.setYOffset(-15f);
        xAxis.setTextColor(Color.parseColor("#333230"));
        // One label is requested per charted bar, so the formatter is asked for each bar position.
        xAxis.setLabelCount(axisLabels.size());
        // The formatter receives the labels in bar order, so the label list and the bar positions
        // must stay aligned.
        xAxis.setValueFormatter(new LabelListFormatter(axisLabels));


        // Both y axes are disabled, so the chart shows no numeric scale. The counts appear only in
        // the x-axis labels.
        barChart.getAxisRight().setEnabled(false);


        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setEnabled(false);


        Legend legendInfo = barChart.getLegend();
        legendInfo.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legendInfo.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legendInfo.setFormSize(16f);
        legendInfo.setForm(Legend.LegendForm.LINE);
        legendInfo.setWordWrapEnabled(true);
        legendInfo.setXEntrySpace(15f);
        legendInfo.setTextSize(12f);
        legendInfo.setTextColor(Color.parseColor("#666666"));


        BarData data = new BarData(set);
        barChart.setData(data);


        barChart.setFitBars(true); // make the x-axis fit exactly all bars
        // notifyDataSetChanged makes the chart recompute its ranges from the new data before
        // invalidate redraws it.
        barChart.notifyDataSetChanged();
        barChart.invalidate(); // refresh
    }

    /**
     * Draws one slice per question type with a positive total, showing each slice as a percentage
     * of all questions.
     */
    public void showPieChart(PieChart pieChart, StuquestiontypeBean bean) {
        // Colours are assigned by slice position, not by type. When a type is skipped, the next
        // type takes its colour. Ten colours cover the nine possible slices.
        int[] color = {
                Color.parseColor("#BA68C8"), Color.parseColor("#7986CB"), Color.parseColor("#FD6868"), Color.parseColor("#49C7BB"),
                Color.parseColor("#FF8635"), Color.parseColor("#29B6F6"), Color.parseColor("#95BB51"), Color.parseColor("#FFA70D"),
                Color.parseColor("#FFD41F"), Color.parseColor("#7986CB")
        };

        // With percent values and PercentFormatter, each slice shows its share of the sum; totals
        // of 3 and 1 display as 75% and 25%.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setRotationEnabled(false);

        pieChart.setRotationAngle(90);


        pieChart.setHoleRadius(35f);
        pieChart.setTransparentCircleRadius(0f);

        // Entry labels are hidden, so type names appear only in the circle-form legend below the
        // chart.
        pieChart.setDrawEntryLabels(false);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterText("题型数\n及占比");

        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(23f);
        legend.setYEntrySpace(9f);
        legend.setYOffset(15f);
        legend.setXOffset(23f);
        legend.setTextSize(11f);
        legend.setTextColor(Color.parseColor("#333230"));
        legend.setWordWrapEnabled(true);
        legend.setForm(Legend.LegendForm.CIRCLE);

        PieDataSet dataSet = createPieDataSet(bean);
        dataSet.setColors(color);

        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.DKGRAY);

        pieChart.setData(data);
        pieChart.notifyDataSetChanged();
        pieChart.invalidate(); // refresh
    }

    /**
     * Uses the same nine types in the same order as the bar chart, but the slice values are totals
     * only. If no total is positive, the data set is empty.
     */
    private PieDataSet createPieDataSet(StuquestiontypeBean bean) {
        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        if (bean.getSelectCnt() > 0) {
            pieEntries.add(new PieEntry(bean.getSelectCnt(), "选择题"));
        }
        if (bean.getListionCnt() > 0) {
            pieEntries.add(new PieEntry(bean.getListionCnt(), "听力题"));
        }
        if (bean.getFillCnt() > 0) {
            pieEntries.add(new PieEntry(bean.getFillCnt(), "填空题"));
        }
        if (bean.getVideoCnt() > 0) {
            pieEntries.add(new PieEntry(bean.getVideoCnt(), "视频题"));
        }
        if (bean.getVoiceCnt() > 0) {
            pieEntries.add(new PieEntry(bean.getVoiceCnt(), "语音题"));
        }
        if (bean.getCaculateCnt() > 0) {
            pieEntries.add(new PieEntry(bean.getCaculateCnt(), "计算题"));
        }
        if (bean.getInferenceCnt() > 0) {

            pieEntries.add(new PieEntry(bean.getInferenceCnt(), "推理题"));

        }

        if (bean.getDiscussionCnt() > 0) {
            pieEntries.add(new PieEntry(bean.getDiscussionCnt(), "讨论题"));

        }

        if (bean.getWriteCnt() > 0) {
            pieEntries.add(new PieEntry(bean.getWriteCnt(), "写作题"));
        }

        return new PieDataSet(pieEntries, "");

    }

    //获取班组信息
    public void loadGroupList(Map<String, Object> params) {
        // The request is built with the activity as its context, so this is meant to run between
        // attachView and onFinish.
        Request<Map<String, Object>> request = new Request<>(activity, "YOUR_SYS_SECRET", params);
        // The call is stored before enqueue so that onFinish can cancel it while it is in flight.
        groupCall = ApiClient.createService(EduService.class).listMyGroups(request);
        groupCall.enqueue(new ApiCallback<ObjModeBean<List<GroupItemBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GroupItemBean>>> response) {
                if (activity != null) {
                    // The group list is the only result delivered through showData; the other
                    // loaders tag their results with a code.
                    activity.showData(response.body());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(code, message);
                }
            }
        });
    }

    //获取学生列表
    public void loadStudents(Map<String, Object> params) {
        Request<Map<String, Object>> request = new Request<>(activity, "YOUR_SYS_SECRET", params);
        studentCall = ApiClient.createService(EduService.class).listChildren(request);
        studentCall.enqueue(new ApiCallback<ObjModeBean<List<StudBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<StudBean>>> response) {
                if (activity != null) {
                    // Code 2 marks the student list for the activity's loadDataOKWithCode handler.
                    activity.loadDataOKWithCode(2, response.body());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(code, message);
                }
            }
        });
    }

    /**
     * 获取学生题型统计
     *
     * @param params
     */
    public void loadStuQuestionTypes(Map<String, Object> params) {
        Request<Map<String, Object>> request = new Request<>(activity, "YOUR_SYS_SECRET", params);
        // This overwrites typeCall, so an earlier teacher-type request is no longer held for
        // cancellation.
        typeCall = ApiClient.createService(EduService.class).getStuQuestionType(request);
        typeCall.enqueue(new ApiCallback<ObjModeBean<StuquestiontypeBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<StuquestiontypeBean>> response) {
                if (activity != null) {
                    activity.loadDataOKWithCode(3, response.body());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(code, message);
                }
            }
        });
    }

    /**
     * 获取教师题型统计
     *
     * @param params
     */
    public void loadTeaQuestionTypes(Map<String, Object> params) {
        // Uses the teacher endpoint but reports with the same code 3 as the student loader, so the
        // activity handles both results the same way.
        Request<Map<String, Object>> request = new Request<>(activity, "YOUR_SYS_SECRET", params);
        typeCall = ApiClient.createService(EduService.class).getTeaQuestionType(request);
        typeCall.enqueue(new ApiCallback<ObjModeBean<StuquestiontypeBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<StuquestiontypeBean>> response) {
                if (activity != null) {
                    activity.loadDataOKWithCode(3, response.body());
                }
            }

            @Override
            public void onError(int code, String message) {
                if (activity != null) {
                    activity.loadDataFailureWithCode(code, message);
                }
            }
        });
    }
}
