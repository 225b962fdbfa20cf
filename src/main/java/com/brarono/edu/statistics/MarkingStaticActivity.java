/*
 * Shows a class group's marking statistics, covering the split of checked, unchecked and read, and
 * the split of self, student and each marking, over a date range. onCreate reads intent extras,
 * sets a default seven-day range and asks the presenter for the user's groups. The group list
 * arrives in showData, which picks a group and calls loadStatistics, and the results fill two pie
 * charts and their percentage labels in loadDataOKWithCode. Picking a group or a date range from
 * the header changes the shared groupId, startDate and endDate fields and reloads the statistics.
 */
package com.brarono.edu.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.bean.TchcheckBean;
import com.brarono.edu.presenter.MarkingStaticPresenter;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.widget.DatePickerHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkingStaticActivity extends TranSlucentActivity implements IObjModeView {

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
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_1_1)
    TextView tv11;
    @BindView(R.id.tv_2_2)
    TextView tv22;
    @BindView(R.id.tv_3_3)
    TextView tv33;
    @BindView(R.id.card_1)
    CardView card1;
    @BindView(R.id.pieChart_2)
    PieChart pieChart2;
    @BindView(R.id.tv_mode_1)
    TextView tvMode1;
    @BindView(R.id.tv_mode_2)
    TextView tvMode2;
    @BindView(R.id.tv_mode_3)
    TextView tvMode3;
    @BindView(R.id.tv_mode_1_1)
    TextView tvMode11;
    @BindView(R.id.tv_mode_2_2)
    TextView tvMode22;
    @BindView(R.id.tv_mode_3_3)
    TextView tvMode33;
    @BindView(R.id.card_2)
    CardView card2;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;


    private int workId;
    public static final int TYPE_STUDENT = 1;
    public static final int TYPE_TEACH = 2;
    public static final int TYPE_PARA = 3;
    private int type = -1;
    /**
     * groupNames is always rebuilt from groupItems, so an index chosen in the name picker is also
     * the index of the matching item in groupItems.
     */
    private List<GroupItemBean> groupItems = new ArrayList<>();
    private ArrayList<String> groupNames = new ArrayList<>();
    private String startDate;
    private String endDate;
    /**
     * -1 means no group has been chosen yet; showData then falls back to the first fetched group.
     */
    private int groupId;
    private String groupName;

    /**
     * No extras are passed, so workId, type and groupId stay -1 and groupName stays null until
     * showData supplies a group.
     */
    public static void startInstance(Activity activity) {
        Intent intent = new Intent(activity, MarkingStaticActivity.class);
        activity.startActivity(intent);
        AppUtils.overrideTransitionForward(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_making_static);
        ButterKnife.bind(this);
        // The presenter must exist before setupViews, because setupViews starts the group request
        // through it.
        iPresenter = new MarkingStaticPresenter(this);

        workId = getIntent().getIntExtra("workId", -1);
        type = getIntent().getIntExtra("type", -1);
        groupId = getIntent().getIntExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");

        // This runs after the extras are read so that the header shows the passed groupName and
        // showData can tell whether a groupId was given.
        setupViews();
    }

    private void setupViews() {
        commonTitleText.setText("批阅分析");
        tvClass.setText(groupName);
        // The default range runs from seven days before today up to today, both formatted as
        // yyyy-MM-dd. The same strings are sent as sdt and edt.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -7);
        startDate = sdf.format(c.getTime());
        endDate = sdf.format(Calendar.getInstance().getTime());
        tvTime.setText(startDate + "~" + endDate);

        // The group list request uses the signed-in user's id and role 3. Its answer is delivered
        // to showData, which in turn triggers the first statistics load.
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", AppUtils.getActiveSignInfo().getUserid());
        params.put("role", 3);
        ((MarkingStaticPresenter) iPresenter).loadGroupData(params);
    }

    @OnClick({R.id.back_img, R.id.tv_class, R.id.tv_time_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_class:
                DialogUtil.getInstance().showTitledPicker("选择班群", groupNames, this, 0, new DialogUtil.SiteSelectCallback() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onConfirm(int which, String selectedValue) {
                        // The picker index selects from groupItems directly, relying on groupNames
                        // being built in the same order.
                        groupId = groupItems.get(which).getGroupId();
                        groupName = groupItems.get(which).getGroupName();
                        tvClass.setText(groupName);
                        loadStatistics();
                    }
                });
                break;
            case R.id.tv_time_s:
                // Empty dates fall back to today so the range picker always opens with valid
                // bounds. Normally setupViews has already filled both dates.
                Date now = new Date();
                String today = DatePickerHelper.getInstance().formatDate(now, "yyyy-MM-dd");
                if (TextUtils.isEmpty(startDate)) {
                    startDate = today;
                }
                if (TextUtils.isEmpty(endDate)) {
                    endDate = today;
                }
                DatePickerHelper.getInstance().showDateRangePicker(this, startDate, endDate, new DatePickerHelper.DateRangeListener() {
                    @Override
                    public void onDateRangeSelected(String selectedStart, String selectedEnd) {
                        // The label and the fields are updated before reloading, because
                        // loadStatistics reads startDate and endDate.
                        tvTime.setText(selectedStart + "~" + selectedEnd);
                        startDate = selectedStart;
                        endDate = selectedEnd;
                        loadStatistics();
                    }
                });
                break;
        }
    }


    @Override
    public void showData(ObjModeBean data) {
        if (data != null) {
            // Only code "0" is handled. Any other code is ignored here without a message, unlike
            // loadDataOKWithCode.
            if (data.getCode().equals("0")) {
                List<GroupItemBean> items = (List<GroupItemBean>) data.getData();
                if (items != null) {
                    // Items are appended rather than replacing the list, so a repeated response
                    // adds duplicate groups. groupNames is cleared and rebuilt, so both lists stay
                    // aligned.
                    groupItems.addAll(items);
                    groupNames.clear();
                    for (GroupItemBean bean : groupItems) {
                        groupNames.add(bean.getGroupName());
                    }
                    // The first statistics load uses the groupId from the intent, or the first
                    // fetched group if none was passed.
                    if (groupId == -1 && !groupItems.isEmpty()) {
                        groupId = groupItems.get(0).getGroupId();
                        groupName = groupItems.get(0).getGroupName();
                        tvClass.setText(groupName);
                    }
                    // Statistics are requested even when the list is empty, in which case groupId
                    // may still be -1.
                    loadStatistics();
                }
            }
        }

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {
        // This closes the loading dialog opened by loadStatistics before the response is examined.
        DialogUtil.getInstance().dismissLoadingDialog();
        if (data.getCode().equals("0")) {
            // Each section is applied only when present. A missing section leaves its chart and
            // labels showing earlier values.
            TchcheckBean tchcheckBean = (TchcheckBean) data.getData();
            if (tchcheckBean.getCheckPercent() != null) {
                TchcheckBean.CheckPercent checkPercent = tchcheckBean.getCheckPercent();
                ((MarkingStaticPresenter) iPresenter).bindPieChart(pieChart, tchcheckBean.getCheckPercent(), null);
                // Labels are the raw percentage value with "%" appended; for example, 40 shows as
                // "40%".
                tv11.setText(checkPercent.getCheckedPer() + "%");
                tv22.setText(checkPercent.getNoCheckPer() + "%");
                tv33.setText(checkPercent.getReadedPer() + "%");
            }
            if (tchcheckBean.getCheckTypePercent() != null) {
                TchcheckBean.CheckType checkType = tchcheckBean.getCheckTypePercent();
                ((MarkingStaticPresenter) iPresenter).bindPieChart(pieChart2, null, tchcheckBean.getCheckTypePercent());
                tvMode11.setText(checkType.getSelfPer() + "%");
                tvMode22.setText(checkType.getStuPer() + "%");
                tvMode33.setText(checkType.getEachPer() + "%");
            }
        } else {
            AppUtils.showToast(this, data.getMsg());
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        // The failure path also closes the loading dialog, so every loadStatistics call is matched
        // by exactly one dismissal.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, msg);
    }

    /**
     * Every statistics request uses the current groupId, startDate and endDate. It opens a loading
     * dialog that the success or failure callback closes.
     */
    private void loadStatistics() {
        DialogUtil.getInstance().showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("sdt", startDate);
        params.put("edt", endDate);
        ((MarkingStaticPresenter) iPresenter).loadCheckData(params);
    }
}
