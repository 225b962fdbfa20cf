/*
 * Shows message statistics for one class group over a date range: a bar chart of daily totals and
 * a top-ten list of students or parents. onCreate reads the group from the intent, and initView
 * sets a default range ending today and asks the presenter for the user's groups. The groups come
 * back in showData, which picks the first group if none was given and calls loadStatistics.
 * Changing the tab, group or range also calls loadStatistics. Its result arrives in
 * loadDataOKWithCode, which redraws the chart and refills the list shared with the adapter.
 * groupId, startDate, endDate and tab together form the query for every request.
 */
package com.brarono.edu.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.bean.TeaMessageListBean;
import com.brarono.edu.presenter.MessageStaticTeachPresenter;
import com.brarono.edu.statistics.adapter.MessageTopAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.widget.DatePickerHelper;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//消息统计
public class MessageStaticTeachActivity extends TranSlucentActivity implements IObjModeView {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.title_head)
    ConstraintLayout titleHead;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_s)
    TextView tvTimeS;
    @BindView(R.id.hbarChart)
    BarChart hbarChart;
    @BindView(R.id.card_1)
    CardView card1;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_mode_1)
    TextView tvMode1;
    @BindView(R.id.tv_mode_2)
    TextView tvMode2;
    @BindView(R.id.tv_mode_3)
    TextView tvMode3;
    @BindView(R.id.rcy_view_top)
    SuperRecyclerView rcyViewTop;
    @BindView(R.id.card_2)
    CardView card2;
    @BindView(R.id.tv_stu)
    TextView tvStu;
    @BindView(R.id.tv_par)
    TextView tvPar;
    private int type = -1;
    private int workId;
    /**
     * Both dates are yyyy-MM-dd strings, sent as sdt and edt.
     */
    private String startDate;
    private String endDate;
    /**
     * A value of -1 means no group has been chosen yet, and showData then replaces it with the
     * first loaded group.
     */
    private int groupId;
    private String groupName;
    private MessageTopAdapter adapter;
    /**
     * This is the same list instance that is given to the adapter, so it is cleared and refilled
     * in place. Assigning a new list would leave the adapter showing the old one.
     */
    private List<TeaMessageListBean.ParTen>  topList=new ArrayList<>();
    /**
     * groupNames is rebuilt in groupItems order, so an index chosen in the picker selects the
     * matching entry in groupItems.
     */
    private List<GroupItemBean> groupItems = new ArrayList<>();
    private ArrayList<String> groupNames = new ArrayList<>();
    /**
     * tab is sent with the request and also decides whether stu10 or parent10 fills the list.
     */
    private int tab=1; // 1:学生 2:家长


    /**
     * No extras are added, so the activity starts with groupId -1 and a null groupName, and takes
     * the first group once groups load.
     */
    public static void startInstance(Activity context) {
        Intent intent = new Intent(context, MessageStaticTeachActivity.class);
        context.startActivity(intent);
        AppUtils.overrideTransitionForward(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_teach_static);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        // The presenter must exist before initView calls loadGroupData on it.
        iPresenter = new MessageStaticTeachPresenter(this);
        workId = getIntent().getIntExtra("workId", -1);
        type = getIntent().getIntExtra("type", -1);
        groupId = getIntent().getIntExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");
        initView();
    }
    private void initView() {
        commonTitleText.setText("消息分析");
        tvClass.setText(groupName);

        //默认最近一周
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries. Moving back 7 days from the 10th
        // gives the 3rd, and counting both ends that range covers eight days.
        c.add(Calendar.DATE, -7);
        startDate = df.format(c.getTime());
        endDate = df.format(Calendar.getInstance().getTime());
        tvTime.setText(startDate + "~" + endDate);
        //获取班群
        Map<String, Object> params = new HashMap<>();
        // The answer arrives in showData, which then triggers the first statistics load.
        params.put("memberId", AppUtils.getActiveSignInfo().getUserid());
        params.put("role", 3);
        ((MessageStaticTeachPresenter) iPresenter).loadGroupData(params);

        //top10
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(OrientationHelper.VERTICAL);
        rcyViewTop.setLayoutManager(linearLayout);
        // Refresh and load-more are turned off; the list changes only through loadStatistics.
        rcyViewTop.setRefreshEnabled(false);
        rcyViewTop.setLoadMoreEnabled(false);
        adapter = new MessageTopAdapter(this, topList);
        rcyViewTop.setAdapter(adapter);
    }

    /**
     * Clicks on these six ids also reach this method through the binder's listeners.
     */
    @OnClick({R.id.back_img, R.id.tv_stu, R.id.tv_par, R.id.tv_time, R.id.tv_class, R.id.tv_time_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_stu:
                // The highlighted tab is recoloured and then the data is reloaded, because the
                // request carries tab.
                tvStu.setTextColor(getResources().getColor(R.color.color_ff732e));
                tvPar.setTextColor(getResources().getColor(R.color.color_666666));
                tab=1;
                loadStatistics();
                break;
            case R.id.tv_par:
                tvStu.setTextColor(getResources().getColor(R.color.color_666666));
                tvPar.setTextColor(getResources().getColor(R.color.color_ff732e));
                tab=2;
                loadStatistics();
                break;
            case R.id.tv_time:
                break;
            case R.id.tv_class:
                // The picker is shown only after groups have loaded; otherwise a toast appears.
                if (groupNames.size() > 0) {
                    DialogUtil.getInstance().showTitledPicker("选择班群", groupNames, this, 0, new DialogUtil.SiteSelectCallback() {
                        @Override
                        public void onConfirm(int selectPos, String str) {
                            // selectPos indexes groupItems directly, which is valid because
                            // groupNames was built in the same order.
                            groupId = groupItems.get(selectPos).getGroupId();
                            groupName = groupItems.get(selectPos).getGroupName();
                            tvClass.setText(groupName);
                            loadStatistics();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                } else {
                    AppUtils.showToast(this, "暂无班群信息！");
                }
                break;
            case R.id.tv_time_s: //日期范围选择器
                Date nowTime = new Date();
                String today = DatePickerHelper.getInstance().formatDate(nowTime, "yyyy-MM-dd");
                // An empty start or end is replaced with today so the picker always opens with a
                // range; initView normally sets both already.
                if (TextUtils.isEmpty(startDate)) {
                    startDate = today;
                }
                if (TextUtils.isEmpty(endDate)) {
                    endDate = today;
                }
                DatePickerHelper.getInstance().showRangePicker(this, startDate, endDate, new DatePickerHelper.DateRangeListener() {
                    @Override
                    public void onDateRangeSelected(String startDate, String endDate) {
                        tvTime.setText(startDate + "~" + endDate);
                        // The callback parameters shadow the fields, which is why the assignments
                        // are qualified with the activity.
                        MessageStaticTeachActivity.this.startDate = startDate;
                        MessageStaticTeachActivity.this.endDate = endDate;
                        loadStatistics();
                    }
                });
                break;
        }
    }

    @Override
    public void showData(ObjModeBean data) {
        // Only code "0" counts as success; a null result or any other code leaves the screen as it
        // is and loads no statistics.
        if (data != null && data.getCode().equals("0")) {
            List<GroupItemBean> list = (List<GroupItemBean>) data.getData();
            if (list != null) {
                // New groups are appended to groupItems, and groupNames is then rebuilt from all
                // of groupItems.
                groupItems.addAll(list);
                groupNames.clear();
                for (GroupItemBean item : groupItems) {
                    groupNames.add(item.getGroupName());
                }
                // The first group is filled in only when no group came from the intent.
                if (groupId == -1 && !groupItems.isEmpty()) {
                    groupId = groupItems.get(0).getGroupId();
                    groupName = groupItems.get(0).getGroupName();
                    tvClass.setText(groupName);
                }
            } else {
                // A null list ends here without loading statistics.
                return;
            }
            loadStatistics();
        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean data) {
        // This closes the loading dialog that loadStatistics opened.
        DialogUtil.getInstance().dismissLoadingDialog();
        if (data.getData() != null && data.getCode().equals("0")) {
            TeaMessageListBean teaMessageListBean = (TeaMessageListBean) data.getData();
            //柱状图
            if (teaMessageListBean.getDayList()!=null&&teaMessageListBean.getDayList().size()>0){
                ((MessageStaticTeachPresenter) iPresenter).drawMessageChart(hbarChart, teaMessageListBean.getDayList());
            }else {
                // Even with no day totals the chart is redrawn with an empty list, so bars from
                // the previous query do not remain.
                ArrayList<TeaMessageListBean.DayTotal> emptyDayList=new ArrayList<>();
                ((MessageStaticTeachPresenter) iPresenter).drawMessageChart(hbarChart, emptyDayList);
            }

            // The list is cleared before refilling, so a tab with no data shows an empty list
            // instead of stale rows.
            topList.clear();
            if (tab==1){
                if (teaMessageListBean.getStu10()!=null&&teaMessageListBean.getStu10().size()>0) {
                    topList.addAll(teaMessageListBean.getStu10());
                }
            }else if (tab==2){
                if (teaMessageListBean.getParent10()!=null&&teaMessageListBean.getParent10().size()>0) {
                        topList.addAll(teaMessageListBean.getParent10());
                }
            }
            // The adapter reads topList directly, so this refresh is enough after the in-place
            // update.
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String message) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // The failure message is shown as given; nothing else on the screen changes.
        AppUtils.showToast(this, message);
    }
    /**
     * Uses the current group, date range and tab. The loading dialog it opens is closed in
     * loadDataOKWithCode or loadDataFailureWithCode.
     */
    private void loadStatistics() {
        // Every call opens a new loading dialog, which is closed by either result callback.
        DialogUtil.getInstance().showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("sdt", startDate);
        params.put("edt", endDate);
        params.put("tab", tab);
        ((MessageStaticTeachPresenter) iPresenter).loadTeaMessageData(params);
    }


    public int getTab() {
        return tab;
    }

    /**
     * Sets the value only; it neither reloads the data nor recolours the tabs the way a tab click
     * does.
     */
    public void setTab(int tab) {
        this.tab = tab;
    }
}
