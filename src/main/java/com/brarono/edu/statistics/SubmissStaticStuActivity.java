/*
 * Shows homework-submission statistics (a total, the submitted, late and missing counts, a pie
 * chart and a per-entry list) for one class group over a date range. onCreate reads the role,
 * group and work extras, and initData sets a default range of the last seven days and asks the
 * presenter for the user's groups. The groups come back in showData; for the parent role this
 * triggers a student-list request, and for the student role a stats request. Both later replies
 * come back through loadDataOKWithCode, told apart by code. groupId, startDate and endDate are
 * shared state that loadStudentStats reads at call time, so every handler stores its new values
 * before calling it.
 */
package com.brarono.edu.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.brarono.edu.bean.StudBean;
import com.brarono.edu.bean.StusumBean;
import com.brarono.edu.bean.StusumbmitBean;
import com.brarono.edu.bean.WorkProBean;
import com.brarono.edu.presenter.SubmissStaticStuPresenter;
import com.brarono.edu.statistics.adapter.StudentSelectAdapter;
import com.brarono.edu.statistics.adapter.StuSubmitAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.widget.DatePickerHelper;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmissStaticStuActivity extends TranSlucentActivity implements IObjModeView {

    /**
     * Role codes compared with type and sent as the "role" parameter of the group request.
     */
    public static final int TYPE_STUDENT = 1;
    public static final int TYPE_PARA = 2;
    public static final int TYPE_TEACH = 3;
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
    @BindView(R.id.card_1)
    CardView card1;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.stu_rcy_view)
    SuperRecyclerView stuRcyView;
    @BindView(R.id.tv_t)
    TextView tvT;
    @BindView(R.id.tv_total)
    TextView tvTotal;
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
    @BindView(R.id.tip_pic)
    ImageView tipPic;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private int workId;
    /**
     * Stays -1 when the intent has no "type" extra, which matches none of the role constants, so
     * every per-role branch is skipped.
     */
    private int type = -1;
    private StuSubmitAdapter summaryAdapter;
    private List<StusumBean> submitList = new ArrayList<StusumBean>();
    private List<GroupItemBean> groupList = new ArrayList<GroupItemBean>();
    /**
     * Rebuilt in the same order as groupList, so a picker index taken from these names also
     * indexes groupList.
     */
    private ArrayList<String> groupNames = new ArrayList<String>();
    /**
     * Both dates use the yyyy-MM-dd format and are sent as "sdt" and "edt".
     */
    private String startDate;
    private String endDate;
    private int groupId;
    private String groupName;
    //work
    private List<WorkProBean> workList = new ArrayList<WorkProBean>();
    private StudentSelectAdapter studentAdapter;

    private List<StudBean> studentList = new ArrayList<StudBean>();// 学生列表
    /**
     * Stays -1 until a student list with at least one entry arrives. A date change before then
     * requests no stats.
     */
    private long selectedStudentId = -1;// 当前选中的学生ID

    /**
     * No extras are put on this intent, so onCreate reads the -1 defaults for workId, type and
     * groupId and a null groupName.
     */
    public static void startInstance(Activity activity) {
        Intent intent = new Intent(activity, SubmissStaticStuActivity.class);
        activity.startActivity(intent);
        AppUtils.overrideTransitionForward(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submis_stu_static);
        // Binding must come before initData, because initData writes to the bound views right
        // away.
        ButterKnife.bind(this);
        iPresenter = new SubmissStaticStuPresenter(this);
        workId = getIntent().getIntExtra("workId", -1);
        type = getIntent().getIntExtra("type", -1);
        groupId = getIntent().getIntExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");
        initData();
    }

    private void initData() {
        commonTitleText.setText("提交分析");
        tvClass.setText(groupName);
        // Calendar.add rolls across month and year boundaries: on the 3rd of a month the start
        // falls on the 27th or so of the previous month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -7); // 当前日期减7天
        startDate = sdf.format(calendar.getTime());
        endDate = sdf.format(Calendar.getInstance().getTime());
        tvTime.setText(startDate + "~" + endDate);
        // Only the parent role gets the student-picker grid, with four columns; studentAdapter is
        // created only here.
        if (type == TYPE_PARA) {
            stuRcyView.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            stuRcyView.setLayoutManager(gridLayoutManager);
            // The 10dp value, converted to pixels, is used both as the item spacing and as the
            // grid's left padding.
            int margin = ScreenUtil.getInstance().dpToPx(this, 10.0F);
            stuRcyView.addItemDecoration(new SpaceItemDecoration(margin));
            stuRcyView.setPadding(margin, 0, 0, 0);
            stuRcyView.setRefreshEnabled(false);
            stuRcyView.setLoadMoreEnabled(false);
            studentAdapter = new StudentSelectAdapter(SubmissStaticStuActivity.this, studentList);
            stuRcyView.setAdapter(studentAdapter);
            //adapter点击事件
            studentAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    // Single selection: every student is cleared first, then only the tapped one
                    // is marked with isSel 1.
                    for (StudBean studBean : studentList) {
                        studBean.setIsSel(0);
                    }
                    studentList.get(position).setIsSel(1);
                    selectedStudentId = studentList.get(position).getStudentId();
                    studentAdapter.notifyDataSetChanged();
                    // Tapping a student reloads stats at once for the current group and date
                    // range.
                    loadStudentStats(selectedStudentId);
                }
            });
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(layoutManager);
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        // 初始化列表
        summaryAdapter = new StuSubmitAdapter(SubmissStaticStuActivity.this, submitList);
        rcyView.setAdapter(summaryAdapter);


        DialogUtil.getInstance().dismissLoadingDialog();
        Map<String, Object> maps = new HashMap<String, Object>();
        // The reply to this request arrives in showData.
        maps.put("memberId", AppUtils.getActiveSignInfo().getUserid());
        maps.put("role", type);//用户角色：1-学生 2-家长 3-老师
        ((SubmissStaticStuPresenter) iPresenter).loadGroupItems(maps);

    }

    @OnClick({R.id.back_img, R.id.tv_class, R.id.tv_time, R.id.tv_time_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_class:
                // The picker opens only after showData has filled groupNames; before that a toast
                // is shown instead.
                if (groupNames.size() > 0) {
                    DialogUtil.getInstance().showTitledPicker("选择班群", groupNames, this, 0, new DialogUtil.SiteSelectCallback() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onConfirm(int selectedIndex, String siteName) {
                            // selectedIndex is valid for groupList because groupNames was built
                            // from groupList in the same order.
                            groupId = groupList.get(selectedIndex).getGroupId();
                            groupName = groupList.get(selectedIndex).getGroupName();
                            tvClass.setText(groupName);
                            // For a parent, the new student list (code 2) preselects its first
                            // student and loads that student's stats. Other roles query their own
                            // user id straight away.
                            if (type == TYPE_PARA) {
                                Map<String, Object> maps = new HashMap<String, Object>();
                                maps.put("parentId", AppUtils.getActiveSignInfo().getUserid());
                                maps.put("groupId", groupId);
                                ((SubmissStaticStuPresenter) iPresenter).loadStudents(maps);
                            } else {
                                loadStudentStats(AppUtils.getActiveSignInfo().getUserid());
                            }
                        }
                    });
                } else {
                    AppUtils.showToast(SubmissStaticStuActivity.this, "暂无班群信息！");
                }

                break;
            case R.id.tv_time:
            case R.id.tv_time_s://切换时段
                Date currentDate = new Date();
                String currentDateStr = DatePickerHelper.getInstance().formatDate(currentDate, "yyyy-MM-dd");
                // An empty date falls back to today, so the picker always opens on a valid range.
                if (TextUtils.isEmpty(startDate)) {
                    startDate = currentDateStr;
                }
                if (TextUtils.isEmpty(endDate)) {
                    endDate = currentDateStr;
                }
                DatePickerHelper.getInstance().showDateRangePicker(this, startDate, endDate, new DatePickerHelper.DateRangeListener() {
                    @Override
                    public void onDateRangeSelected(String selectedStart, String selectedEnd) {
                        // The new dates are stored before loadStudentStats runs, because that
                        // method reads the fields rather than taking the dates as arguments.
                        tvTime.setText(selectedStart + "~" + selectedEnd);
                        startDate = selectedStart;
                        endDate = selectedEnd;
                        if (type == TYPE_PARA) {
                            // A parent with no selected student (none loaded, or an empty list)
                            // only sees the label change; no request is sent.
                            if (selectedStudentId != -1) {
                                loadStudentStats(selectedStudentId);
                            }
                        } else {
                            loadStudentStats(AppUtils.getActiveSignInfo().getUserid());
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void showData(ObjModeBean data) {
        // Only a reply with code "0" is handled; any other reply is ignored here without a
        // message.
        if (data != null && data.getCode().equals("0")) {
            List<GroupItemBean> groupData = (List<GroupItemBean>) data.getData();
            if (groupData != null) {
                // Groups are appended, and the names are rebuilt from the whole groupList so both
                // lists keep matching indexes.
                groupList.addAll(groupData);
                groupNames.clear();
                for (GroupItemBean groupItemBean : groupList) {
                    groupNames.add(groupItemBean.getGroupName());
                }
                if (type == TYPE_PARA) {
                    //进行调取接口请求操作
                    Map<String, Object> maps = new HashMap<String, Object>();
                    maps.put("parentId", AppUtils.getActiveSignInfo().getUserid());
                    maps.put("groupId", groupId);
                    ((SubmissStaticStuPresenter) iPresenter).loadStudents(maps);
                } else if (type == TYPE_STUDENT) {
                    loadStudentStats(AppUtils.getActiveSignInfo().getUserid());
                }
            }
        }

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Code 2 carries the student list and code 3 the submission summary, judging by the casts
        // in each branch.
        if (code == 2) {
            //加载学生列表
            studentList.clear();
            List<StudBean> studentDatas = (List<StudBean>) data.getData();
            if (studentDatas != null && studentDatas.size() > 0) {
                // The first student is preselected and its stats are loaded. With no students the
                // grid hides, the selection is dropped and no stats request is made.
                studentDatas.get(0).setIsSel(1);
                studentList.addAll(studentDatas);
                stuRcyView.setVisibility(View.VISIBLE);
                selectedStudentId = studentList.get(0).getStudentId();
                loadStudentStats(selectedStudentId);
            } else {
                stuRcyView.setVisibility(View.GONE);
                selectedStudentId = -1;
            }
            studentAdapter.notifyDataSetChanged();
        } else if (code == 3) {
            if (!data.getCode().equals("0")) {
                AppUtils.showToast(SubmissStaticStuActivity.this, data.getMsg());
            } else {
                StusumbmitBean submitData = (StusumbmitBean) data.getData();
                // Concatenating with "" turns the count into text; passing an int to setText would
                // be read as a string resource id.
                tvTotal.setText("" + submitData.getTotalCnt());

                tv11.setText("" + submitData.getSubmitCnt());
                tv22.setText("" + submitData.getLaterSubmitCnt());
                tv33.setText("" + submitData.getNotSubmitCnt());
                ((SubmissStaticStuPresenter) iPresenter).setupPieChart(pieChart, submitData);
                submitList.clear();
                // With a null or empty list only the card and the list are swapped for the empty
                // placeholder; the counts and chart above are still refreshed.
                if (submitData.getList() != null && submitData.getList().size() > 0) {
                    rcyView.setVisibility(View.VISIBLE);
                    card1.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                    submitList.addAll(submitData.getList());
                } else {
                    card1.setVisibility(View.GONE);
                    rcyView.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                }
                summaryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        // Any failure closes the loading dialog opened by loadStudentStats and shows the message
        // as a toast.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(SubmissStaticStuActivity.this, msg);
    }

    /**
     * Takes an Object so that callers can pass either the selected student's long id or the
     * signed-in user's id. The loading dialog opened here is closed in loadDataOKWithCode or
     * loadDataFailureWithCode, and the request uses whatever groupId and date range the fields
     * hold at call time.
     */
    private void loadStudentStats(Object memberId) {
        DialogUtil.getInstance().showLoadingDialog(this);
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("memberId", memberId);
        maps.put("groupId", groupId);
        maps.put("sdt", startDate);
        maps.put("edt", endDate);
        ((SubmissStaticStuPresenter) iPresenter).loadSubmitStats(maps);
    }
}
