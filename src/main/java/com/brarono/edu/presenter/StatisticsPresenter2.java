/*
 * Pairs a group-list request for StatisticsFragment with helpers that give MPAndroidChart line and
 * scatter charts one shared look. styleLineChart and styleScatterChart disable the description and
 * legend, put the X axis at the bottom, start the X and Y axes at zero, and hide the right Y axis.
 * They also store each chart's legend and axes in public fields for the fragment to adjust later.
 * The data set helpers set color, text size and marker style per series. loadGroupList sends its
 * reply to showData or loadDataFailureWithCode unless onFinish has cleared the fragment.
 */
package com.brarono.edu.presenter;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.brarono.edu.R;
import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupListBean;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.statistics.StatisticsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class StatisticsPresenter2 implements ResultCallback<IObjModeView> {

    private StatisticsFragment statisticsFragment;

    private Call<ObjModeBean<SignInfo>> signInfoCall;

    private Call<ObjModeBean<List<GroupListBean>>> groupListCall;

    public LimitLine limitLine;

    /**
     * These public components stay null until the matching style method runs; the line fields and
     * scatter fields are filled separately, so styling one chart type leaves the other set null.
     */
    public Legend lineLegend;
    public XAxis lineXAxis;
    public YAxis lineLeftAxis;
    public YAxis lineRightAxis;

    public Legend scatterLegend;
    public XAxis scatterXAxis;
    public YAxis scatterLeftAxis;
    public YAxis scatterRightAxis;

    public StatisticsPresenter2(IObjModeView viewImp) {
        attachView(viewImp);
    }

    @Override
    public void attachView(IObjModeView viewImp) {
        // Throws ClassCastException unless the view is a StatisticsFragment.
        this.statisticsFragment = (StatisticsFragment) viewImp;
    }

    @Override
    public void onFinish() {
        // After this the styling methods, which call statisticsFragment.getResources(), throw
        // NullPointerException, so charts must be styled while attached.
        statisticsFragment = null;
        if (null != signInfoCall) {
            signInfoCall.cancel();
        }
        if (null != groupListCall) {
            groupListCall.cancel();
        }
    }

    public void reloadData(Map<String, String> params) {
    }

    public void styleLineChart(LineChart chart) {
        //设置图表背景
        chart.setDrawGridBackground(false);
        //边界是否显示
        chart.setDrawBorders(false);
        //是否可拖曳
        chart.setDragEnabled(true);
        //是否可触控
        chart.setTouchEnabled(true);
        //动画
        chart.animateY(2500);
        // Both axes animate, Y over 2500 ms and X over 1500 ms.
        chart.animateX(1500);
        //关闭描述
        Description description = new Description();
        // Setting a disabled Description keeps the chart's default description text from being
        // drawn.
        description.setEnabled(false);
        chart.setDescription(description);

        //是否可拉伸
        chart.setScaleEnabled(false);
        //获取图例对象。
        lineLegend = chart.getLegend();
        //是否显示。
        lineLegend.setEnabled(false);

        //获取到X轴
        lineXAxis = chart.getXAxis();
        //获取到Y轴
        lineLeftAxis = chart.getAxisLeft();
        //获取到右侧Y轴。
        lineRightAxis = chart.getAxisRight();

        //X轴位置
        lineXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Minimum 0 with granularity 1 keeps X labels on whole steps 0, 1, 2 and so on rather than
        // fractional values.
        lineXAxis.setAxisMinimum(0f);
        lineXAxis.setGranularity(1f);//设置间隔尺度为1
        lineXAxis.setTextColor(statisticsFragment.getResources().getColor(R.color.color_727277));
        //y轴左侧
        lineLeftAxis.setAxisMinimum(0);//保证是0底，无论数据怎么变化
        lineLeftAxis.setTextColor(statisticsFragment.getResources().getColor(R.color.color_727277));
        //y轴右侧
        lineRightAxis.setAxisMinimum(0);//保证是0底，无论数据怎么变化
        lineRightAxis.setDrawAxisLine(false);
        lineRightAxis.setDrawGridLines(false);
        // The right axis is disabled outright, so its minimum and line settings above only matter
        // if it is re-enabled later through lineRightAxis.
        lineRightAxis.setEnabled(false);
    }

    public void styleLineDataSet(LineDataSet set, int color, LineDataSet.Mode mode) {
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(1f);
        set.setCircleRadius(3f);
        //不突出转折点
        set.setDrawCircleHole(false);
        set.setValueTextSize(10f);
        //不需要折线下方的填充
        set.setDrawFilled(false);
        set.setFormLineWidth(1f);
        set.setFormSize(15.f);
        // A null mode falls back to CUBIC_BEZIER, so callers pass null for smooth curves and a
        // mode such as LINEAR for straight segments.
        if (mode == null) {
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);//默认是曲线！area。直线！straight
        } else {
            set.setMode(mode);;
        }
    }

    public void styleScatterChart(ScatterChart chart) {
        //设置图表背景
        chart.setDrawGridBackground(false);
        //边界是否显示
        chart.setDrawBorders(false);
        //是否可拖曳
        chart.setDragEnabled(true);
        //是否可触控
        chart.setTouchEnabled(true);
        //动画
        chart.animateY(2500);
        chart.animateX(1500);
        //关闭描述
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        //是否可拉伸
        chart.setScaleEnabled(false);
        //获取图例对象。
        scatterLegend = chart.getLegend();
        //是否显示。
        scatterLegend.setEnabled(false);

        //获取到X轴
        scatterXAxis = chart.getXAxis();
        //获取到Y轴
        scatterLeftAxis = chart.getAxisLeft();
        //获取到右侧Y轴。
        scatterRightAxis = chart.getAxisRight();

        //X轴位置
        scatterXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        scatterXAxis.setAxisMinimum(0f);
        scatterXAxis.setGranularity(1f);//设置间隔尺度为1
        // The label gray is read from the fragment's resources, so this also requires an attached
        // fragment.
        scatterXAxis.setTextColor(statisticsFragment.getResources().getColor(R.color.color_727277));
        //y轴左侧
        scatterLeftAxis.setAxisMinimum(0);//保证是0底，无论数据怎么变化
        scatterLeftAxis.setTextColor(statisticsFragment.getResources().getColor(R.color.color_727277));
        //y轴右侧
        scatterRightAxis.setAxisMinimum(0);//保证是0底，无论数据怎么变化
        scatterRightAxis.setDrawAxisLine(false);
        scatterRightAxis.setDrawGridLines(false);
        scatterRightAxis.setEnabled(false);
    }

    public void styleScatterDataSet(ScatterDataSet set, int color) {
        set.setColor(color);
        //设置形状for scatter 、 bubble
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);

        set.setValueTextSize(10f);
        set.setFormLineWidth(1f);
        set.setFormSize(15.f);
    }

    private void setupBarChart(BarChart chart) {
        List<BarEntry> barEntries = new ArrayList<>();
        //一个节点可以折成分段
        barEntries.add(new BarEntry(0, new float[]{123f, 455F}));
        barEntries.add(new BarEntry(1, new float[]{35f, 325F}));
        barEntries.add(new BarEntry(2, new float[]{12f, 95F}));
        barEntries.add(new BarEntry(3, new float[]{122f, 195F}));

        BarDataSet barDataSet = new BarDataSet(barEntries, "点点点");
        barDataSet.setColors(Color.RED, Color.GREEN, Color.rgb(122, 32, 16));
        List<String> legend = new ArrayList<>();
        legend.add("第一季度");
        legend.add("第二季度");
        legend.add("第三季度");
        legend.add("第四季度");
        barDataSet.setStackLabels(new String[]{"按时交", "迟交","未交"});

        BarData barData = new BarData(barDataSet);

    }

    public void loadGroupList(Map<String, String> params) {
        // Needs an attached fragment for its Context; after onFinish this line throws
        // NullPointerException.
        Request<?> request = new Request<>(statisticsFragment.getContext(), "YOUR_APP_KEY", params);
        groupListCall = ApiClient.createService(EduService.class).listGroups(request);
        groupListCall.enqueue(new ApiCallback<ObjModeBean<List<GroupListBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GroupListBean>>> response) {
                // The null check drops replies that arrive after onFinish.
                if (null != statisticsFragment) {
                    statisticsFragment.showData(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String errMessage) {
                if (null != statisticsFragment) {
                    statisticsFragment.loadDataFailureWithCode(statusCode, errMessage);
                }
            }
        });
    }
}
