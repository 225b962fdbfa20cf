/*
 * Backs the marking statistics screen. It keeps the view as a MarkingStaticActivity, sends two
 * EduService requests (the group list and a teacher check summary) and passes each reply or error
 * back to that activity. Each request is stored in a field so onFinish can cancel it, and every
 * callback checks the activity for null, so replies that arrive after onFinish are dropped.
 * bindPieChart is separate from the network path and draws a three-slice pie from whichever check
 * object the caller passes. Calls are expected in the order constructor, loads, then onFinish.
 */
package com.brarono.edu.presenter;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.brarono.edu.api.ApiCallback;
import com.brarono.edu.api.ApiClient;
import com.brarono.edu.api.EduService;
import com.brarono.edu.api.ResultCallback;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.api.bean.Request;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.bean.TchcheckBean;
import com.brarono.edu.statistics.MarkingStaticActivity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarkingStaticPresenter implements ResultCallback<IObjModeView> {


    private MarkingStaticActivity activity;
    private Call<ObjModeBean<List<GroupItemBean>>> groupCall;
    private Call<ObjModeBean<TchcheckBean>> checkCall;

    public MarkingStaticPresenter(IObjModeView activity) {
        attachView(activity);
    }

    @Override
    public void attachView(IObjModeView v) {
        // The cast throws ClassCastException for any IObjModeView that is not a
        // MarkingStaticActivity.
        activity = (MarkingStaticActivity) v;
    }

    @Override
    public void onFinish() {
        // Cleared before cancelling, so a callback that still arrives finds null and skips the
        // view. The call fields keep their references, so a later onFinish cancels them again.
        activity = null;
        if (groupCall != null) {
            groupCall.cancel();
        }
        if (checkCall != null){
            checkCall.cancel();
        }
    }

    /**
     * checkPercent takes priority. When it is null, checkType must be non-null or its getters throw
     * NullPointerException.
     */
    public void bindPieChart(PieChart chart, TchcheckBean.CheckPercent checkPercent, TchcheckBean.CheckType checkType) {
        chart.setUsePercentValues(true);//显示成百分比
        chart.getDescription().setEnabled(false);
        chart.setRotationEnabled(false);//不可旋转
        chart.setRotationAngle(90);//表格开始的位置
        chart.setHoleRadius(35f);//中间空白区域半径
        chart.setTransparentCircleRadius(0);//透明圆半径
        chart.setDrawEntryLabels(true);
        chart.setDrawCenterText(false);//中间显示文字
        chart.getLegend().setEnabled(false);//不显示描述


        //设置颜色
        PieDataSet dataSet = null;
        // checkPercent wins whenever it is non-null, and checkType is then ignored. Colors are
        // applied by entry index, so the first color goes to the first entry built by
        // createPieSet, the second color to the second entry, and so on.
        if(checkPercent != null) {
            dataSet = createPieSet(checkPercent);
            dataSet.setColors(Color.parseColor("#FFA70D"), Color.parseColor("#95BB51"), Color.parseColor("#7986CB"));
        }else{
            dataSet = createPieSet(checkType);
            dataSet.setColors(Color.parseColor("#BA68C8"), Color.parseColor("#FD6868"), Color.parseColor("#29B6F6"));
        }
        PieData pieData = new PieData(dataSet);
        // Percent values are not drawn on the slices, and every entry label is an empty string, so
        // the slices carry no visible text.
        pieData.setDrawValues(false);
        chart.setData(pieData);
        // notifyDataSetChanged recomputes the data bounds before invalidate redraws, which matters
        // when the chart already showed earlier data.
        chart.notifyDataSetChanged();
        chart.invalidate();

    }

    private PieDataSet createPieSet(TchcheckBean.CheckType data){
        List<PieEntry> list = new ArrayList<>();
        // Each percentage arrives as a String. Float.parseFloat turns "12.5" into 12.5f but throws
        // NumberFormatException for text such as "12.5%", which aborts the whole chart bind. The
        // entry order self, each, stu matches the color order in bindPieChart.
        list.add(new PieEntry(Float.parseFloat(data.getSelfPer()),""));
        list.add(new PieEntry(Float.parseFloat(data.getEachPer()),""));
        list.add(new PieEntry(Float.parseFloat(data.getStuPer()),""));
        return new PieDataSet(list,"");
    }

    private PieDataSet createPieSet(TchcheckBean.CheckPercent data){
        List<PieEntry> list = new ArrayList<>();
        // The same parsing rules apply as in the CheckType overload. The order checked, no check,
        // read decides which color each slice gets.
        list.add(new PieEntry(Float.parseFloat(data.getCheckedPer()),""));
        list.add(new PieEntry(Float.parseFloat(data.getNoCheckPer()),""));
        list.add(new PieEntry(Float.parseFloat(data.getReadedPer()),""));
        return new PieDataSet(list,"");
    }


    public void loadGroupData(Map<String, Object> params) {

        // The attached activity is the Request context; after onFinish it is null here.
        Request<Map<String, Object>> request =
                new Request(activity, "YOUR_APP_KEY", params);
        // Each call replaces the stored reference, so if loadGroupData runs twice, onFinish
        // cancels only the newer call.
        groupCall = ApiClient.createService(EduService.class).
                listMyGroups(request);
        groupCall.enqueue(new ApiCallback<ObjModeBean<List<GroupItemBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<GroupItemBean>>> result) {
                if (activity != null) {
                    // The body is taken out of the Response and handed over still wrapped in its
                    // ObjModeBean.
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

    public void loadCheckData(Map<String, Object> params) {
        Request<Map<String, Object>> request =
                new Request(activity, "YOUR_APP_KEY", params);
        checkCall = ApiClient.createService(EduService.class).
                getTeaCheck(request);
        checkCall.enqueue(new ApiCallback<ObjModeBean<TchcheckBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<TchcheckBean>> result) {
                if (activity != null) {
                    // The result reaches the activity through loadDataOKWithCode with code 1,
                    // while group data goes through showData instead.
                    activity.loadDataOKWithCode(1,result.body());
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
