/*
 * Shows homework-submission analysis for one class over a date range: a bar chart built from the
 * response's task list and a list of the response's no-submit entries. Loading happens in two
 * stages through the presenter. setupViews requests the signed-in user's class list; showData
 * receives it, picks a class if the intent gave none, and calls reloadData; loadDataOKWithCode
 * then receives the counts and fills the chart and list. Changing the class or the range in
 * onViewClicked updates groupId, startDate or endDate and calls reloadData again. A loading dialog
 * stays up from each request until its callback dismisses it.
 */
package com.brarono.edu.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.brarono.edu.bean.TeaToutalBean;
import com.brarono.edu.bean.TeasumBean;
import com.brarono.edu.bean.TeasumbmitBean;
import com.brarono.edu.presenter.SubmissStaticTeachPresenter;
import com.brarono.edu.statistics.adapter.TeaSubmitAdapter;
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

public class SubmissStaticTeachActivity extends TranSlucentActivity implements IObjModeView {
    @BindView(R.id.back_img)
    ImageView backImg;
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
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tip_pic)
    ImageView tipPic;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Starts the screen without extras, so workId, type and groupId start at -1 and groupName starts
     * null.
     */
    public static void startInstance(Activity activity) {
        Intent intent = new Intent(activity, SubmissStaticTeachActivity.class);
        activity.startActivity(intent);
        AppUtils.overrideTransitionForward(activity);
    }

    private int workId; //作业ID
    private TeaSubmitAdapter noSubmitAdapter;
    public final static int TYPE_STUDENT = 1;
    public final static int TYPE_TEACH = 2;
    public final static int TYPE_PARA = 3;
    private int requestType = -1;

    /**
     * The same list instance is handed to noSubmitAdapter in setupViews and is only cleared and
     * refilled afterwards, so notifyDataSetChanged shows the new rows; assigning a new list here
     * would leave the adapter on the old one.
     */
    private List<TeasumBean> noSubmitList = new ArrayList<>();
    /**
     * -1 means no class has been chosen yet, and showData then picks the first fetched class.
     */
    private int groupId;//班级ID
    private String groupName; //班级名称
    /**
     * Both dates are yyyy-MM-dd text and go to the server unchanged in reloadData.
     */
    private String startDate; //开始日期
    private String endDate; //结束日期

    /**
     * groupItems and groupNames stay index-aligned: showData rebuilds groupNames from all of
     * groupItems, and the class picker's index is used to read groupItems.
     */
    private List<GroupItemBean> groupItems = new ArrayList<>();
    private ArrayList<String> groupNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submis_teach_static);
        ButterKnife.bind(this);
        // The presenter has to exist before setupViews, which sends the first request through it;
        // iPresenter is held as the base type and cast at each use.
        iPresenter = new SubmissStaticTeachPresenter(this);
        workId = getIntent().getIntExtra("workId", -1);
        requestType = getIntent().getIntExtra("type", -1);
        groupId = getIntent().getIntExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");
        setupViews();
    }

    private void setupViews() {
        commonTitleText.setText("提交分析");
        tvClass.setText(groupName);
        // The default range is the last week: startDate is today minus seven days from one
        // Calendar, and endDate is today from a fresh one. Both are formatted in the device's
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);//往前推七天
        startDate = sdf.format(calendar.getTime());
        endDate = sdf.format(Calendar.getInstance().getTime());

        // Only tvTime shows the range; tvTimeS gets no text here but opens the same picker.
        tvTime.setText(startDate + "~" + endDate);
        // showData dismisses this dialog when the group list fails. Otherwise loadDataOKWithCode
        // or loadDataFailureWithCode dismiss it.
        DialogUtil.getInstance().showLoadingDialog(SubmissStaticTeachActivity.this);
        // The class-list request carries the signed-in user's id and role 3; the counts request
        // follows from reloadData once the list arrives.
        Map<String, Object> para = new HashMap<>();
        para.put("memberId", AppUtils.getActiveSignInfo().getUserid());
        para.put("role", 3);
        ((SubmissStaticTeachPresenter) iPresenter).loadGroupItems(para);
        //未提交列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Refresh and load-more are off, so the list changes only when a counts response arrives.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyViewTop.setLayoutManager(linearLayoutManager);
        rcyViewTop.setRefreshEnabled(false);
        rcyViewTop.setLoadMoreEnabled(false);
        noSubmitAdapter = new TeaSubmitAdapter(this, noSubmitList);
        rcyViewTop.setAdapter(noSubmitAdapter);

    }


    @OnClick({R.id.back_img, R.id.tv_class, R.id.tv_time, R.id.tv_time_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_class: //班级切换
                // The picker opens only once showData has filled groupNames; before the list
                // arrives, or when it is empty, a toast appears instead.
                if (groupNames.size() > 0) {
                    DialogUtil.getInstance().showTitledPicker("选择班群", groupNames, this, 0, new DialogUtil.SiteSelectCallback() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onConfirm(int index, String siteName) {
                            // index is the picked position in groupNames, which is the same
                            // position in groupItems.
                            groupId = groupItems.get(index).getGroupId();
                            groupName = groupItems.get(index).getGroupName();
                            tvClass.setText(groupName);
                            reloadData();
                        }
                    });
                } else {
                    AppUtils.showToast(this, "暂无班群信息！");
                }
                break;
            case R.id.tv_time:
            case R.id.tv_time_s:
                // Both time labels open one range picker seeded with the current range; an empty
                // bound falls back to today so the picker always gets a start and an end.
                Date date = new Date();
                String today = DatePickerHelper.getInstance().formatDate(date, "yyyy-MM-dd");
                if (TextUtils.isEmpty(startDate)) {
                    startDate = today;
                }
                if (TextUtils.isEmpty(endDate)) {
                    endDate = today;
                }
                DatePickerHelper.getInstance().showDateRangePicker(this, startDate, endDate, new DatePickerHelper.DateRangeListener() {
                    @Override
                    public void onDateRangeSelected(String sDate, String eDate) {
                        // The label, both fields and the request all take the picked range;
                        // reloadData reads the fields, so they must be set before it runs.
                        tvTime.setText(sDate + "~" + eDate);
                        startDate = sDate;
                        endDate = eDate;
                        reloadData();
                    }
                });
                break;
        }
    }

    @Override
    public void showData(ObjModeBean obj) {
        // A null response ends the loading state with no message and leaves the class list
        // unchanged.
        if (obj == null) {
            DialogUtil.getInstance().dismissLoadingDialog();
            return;
        }
        if (obj.getCode().equals("0")) {
            List<GroupItemBean> list = (List<GroupItemBean>) obj.getData();
            if (list != null) {
                // New classes are appended without clearing groupItems, and groupNames is then
                // rebuilt from the full list so the two stay aligned.
                groupItems.addAll(list);
                groupNames.clear();
                for (GroupItemBean itemBean : groupItems) {
                    groupNames.add(itemBean.getGroupName());
                }
                // The first counts load uses the groupId from the intent, or the first fetched
                // group if none was passed.
                if (groupId == -1 && !groupItems.isEmpty()) {
                    groupId = groupItems.get(0).getGroupId();
                    groupName = groupItems.get(0).getGroupName();
                    tvClass.setText(groupName);
                }
                // The counts request also runs when the list is empty, when groupId can still be
                // -1; the dialog stays up until that request answers.
                reloadData();
            } else {
                DialogUtil.getInstance().dismissLoadingDialog();
            }
        } else {
            // A non-zero code shows the server message, and no counts are requested.
            DialogUtil.getInstance().dismissLoadingDialog();
            AppUtils.showToast(this, obj.getMsg());
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean obj) {
        // The dialog is dismissed before the code check, so success and error responses both end
        // the loading state.
        DialogUtil.getInstance().dismissLoadingDialog();
        if (obj.getCode().equals("0")) {
            TeasumbmitBean submitBean = (TeasumbmitBean) obj.getData();
            // An absent or empty task list is swapped for an empty one, so setupBarChart is called
            // on every successful response.
            if (submitBean.getTaskList() != null && submitBean.getTaskList().size() > 0) {
                ((SubmissStaticTeachPresenter) iPresenter).setupBarChart(hbarChart, submitBean.getTaskList());
            } else {
                ArrayList<TeaToutalBean> list = new ArrayList<>();
                ((SubmissStaticTeachPresenter) iPresenter).setupBarChart(hbarChart, list);
            }
            // The list is cleared before the check so an empty response also empties the adapter.
            // With entries, both cards, the list and its heading show and the empty view hides;
            // without entries it is the reverse.
            noSubmitList.clear();
            if (submitBean.getNoSubmitList() != null && submitBean.getNoSubmitList().size() > 0) {
                card1.setVisibility(View.VISIBLE);
                card2.setVisibility(View.VISIBLE);
                rcyViewTop.setVisibility(View.VISIBLE);
                tvTop.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                noSubmitList.addAll(submitBean.getNoSubmitList());
            } else {
                card1.setVisibility(View.GONE);
                card2.setVisibility(View.GONE);
                rcyViewTop.setVisibility(View.GONE);
                tvTop.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
            }
            noSubmitAdapter.notifyDataSetChanged();
        } else {
            // A non-zero code leaves the chart, the list and the visibility as they were.
            AppUtils.showToast(this, obj.getMsg());
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String message) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, message);
    }

    /**
     * Every class or range change comes through here, opening a new loading dialog that
     * loadDataOKWithCode or loadDataFailureWithCode dismisses; sdt and edt carry the yyyy-MM-dd
     * range.
     */
    private void reloadData() {
        DialogUtil.getInstance().showLoadingDialog(SubmissStaticTeachActivity.this);
        Map<String, Object> para = new HashMap<>();
        para.put("groupId", groupId);
        para.put("sdt", startDate);
        para.put("edt", endDate);
        ((SubmissStaticTeachPresenter) iPresenter).loadSubmitCounts(para);
    }
}
