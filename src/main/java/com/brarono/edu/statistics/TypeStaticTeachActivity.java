/*
 * Shows question-type statistics for one group and date range: a pie chart, a bar chart, a
 * completion total and a question list. onCreate reads the role, group and work id from the
 * intent. initViews then sets a seven-day range and asks the presenter for the group list, and
 * showData uses the answer to request the group's students (role 2) or statistics for the
 * signed-in user. Answers come back through loadDataOKWithCode, which treats request code 2 as a
 * student list and 3 as statistics. The group picker, date picker and student grid change groupId,
 * startDate, endDate or selectedStudentId and call loadStatistics, which reads those fields to
 * build each request.
 */
package com.brarono.edu.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.bean.StudBean;
import com.brarono.edu.bean.StuquestionListBean;
import com.brarono.edu.bean.StuquestiontypeBean;
import com.brarono.edu.presenter.TypeStatisticsPresenter;
import com.brarono.edu.statistics.adapter.StudentSelectAdapter;
import com.brarono.edu.statistics.adapter.StuQuestionAdapter;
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

/**
 * 题型统计
 */

public class TypeStaticTeachActivity extends TranSlucentActivity implements IObjModeView {
    /**
     * Fields filled when ButterKnife.bind runs in onCreate and set back to null by the binder's
     * unbind.
     */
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
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.tv_com)
    TextView tvCom;
    @BindView(R.id.tv_com_r)
    TextView tvComR;
    @BindView(R.id.hbarChart)
    BarChart hbarChart;
    @BindView(R.id.card_3)
    CardView card3;
    @BindView(R.id.stu_rcy_view)
    SuperRecyclerView stuRcyView;

    /**
     * Read from the "type" extra. 2 turns on the student grid and per-student loads, and 3 makes
     * loadStatistics use the teacher query without memberId. Any other value, including the
     * default -1, loads statistics for the signed-in user.
     */
    private int userRole=-1;
    private Context context;
    private int workId;
    /**
     * Backing list shared with questionAdapter; it is cleared and refilled in place, so the
     * adapter keeps the same list object.
     */
    private List<StuquestionListBean> questions = new ArrayList<>();
    private StuQuestionAdapter questionAdapter;
    /**
     * Group sent with every request; it starts from the intent's groupId extra (-1 if absent) and
     * is replaced when a group is picked.
     */
    private int groupId;
    private String groupName;
    /**
     * Range bounds as yyyy-MM-dd strings, sent as sdt and edt.
     */
    private String startDate;
    private String endDate;
    /**
     * groups and groupNames are kept in the same order, so an index chosen in the picker over
     * groupNames also indexes groups.
     */
    private List<GroupItemBean> groups = new ArrayList<>();
    private ArrayList<String> groupNames = new ArrayList<>();
    /**
     * Backing list of studentAdapter; the tap handler and the student load each mark one entry
     * with isSel 1.
     */
    private List<StudBean> students = new ArrayList<>();
    private StudentSelectAdapter studentAdapter;
    /**
     * Stays -1 until a student is tapped or the student list loads. Role 2 sends it as memberId
     * only when it is not -1.
     */
    private long selectedStudentId = -1;

    /**
     * Starts the screen with no extras, so workId, type and groupId fall back to -1 and groupName
     * to null.
     */
    public static void startInstance(Activity activity) {
        Intent intent = new Intent(activity, TypeStaticTeachActivity.class);
        activity.startActivity(intent);
        AppUtils.overrideTransitionForward(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_teach_static);
        // Binding has to come before initViews, which writes to the bound views at once.
        ButterKnife.bind(this);
        context=this;
        // The presenter must exist before initViews, which requests the group list through it
        // straight away.
        iPresenter=new TypeStatisticsPresenter(this);
        workId = getIntent().getIntExtra("workId", -1);
        userRole = getIntent().getIntExtra("type", -1);
        groupId=getIntent().getIntExtra("groupId",-1);
        groupName=getIntent().getStringExtra("groupName");
        initViews();
    }

    private void initViews() {
        commonTitleText.setText("题型分析");
        tvClass.setText(groupName);
        // The default range ends today and starts seven calendar days earlier: if today is the
        // 10th, the start is the 3rd of the same month.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Calendar lastdateCalendar = Calendar.getInstance();
        lastdateCalendar.add(Calendar.DATE,-7);
        startDate = dateFormat.format(lastdateCalendar.getTime());
        endDate=dateFormat.format(Calendar.getInstance().getTime());
        tvTime.setText(startDate+"~"+endDate);

        // The group-list request carries the signed-in user and the role; its answer arrives in
        // showData, which starts the first student or statistics load.
        Map<String,Object> paramMap=new HashMap<>();
        paramMap.put("memberId",AppUtils.getActiveSignInfo().getUserid());
        paramMap.put("role",userRole);
        ((TypeStatisticsPresenter)iPresenter).loadGroupList(paramMap);

        if(userRole==2){
            stuRcyView.setVisibility(View.VISIBLE);
            // Students are laid out four per row, and the 10 dp spacing is converted to pixels for
            // both the item decoration and the left padding.
            GridLayoutManager mgr=new GridLayoutManager(this,4);
            mgr.setOrientation(GridLayoutManager.VERTICAL);
            stuRcyView.setLayoutManager(mgr);
            int spacing = ScreenUtil.getInstance().dpToPx(this, 10.0F);
            stuRcyView.addItemDecoration(new SpaceItemDecoration(spacing));
            stuRcyView.setPadding(spacing,0,0,0);
            stuRcyView.setRefreshEnabled(false);
            stuRcyView.setLoadMoreEnabled(false);
            studentAdapter=new StudentSelectAdapter(this,students);
            stuRcyView.setAdapter(studentAdapter);

            studentAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    // Single selection: every student is unmarked, then the tapped one is marked,
                    // and its id becomes the memberId for this load and for later date-range
                    // loads.
                    for (StudBean bean:students) {
                        bean.setIsSel(0);
                    }
                    students.get(position).setIsSel(1);
                    selectedStudentId=students.get(position).getStudentId();
                    studentAdapter.notifyDataSetChanged();
                    loadStatistics(selectedStudentId);
                }
            });
        }

        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyViewTop.setLayoutManager(manager);
        rcyViewTop.setRefreshEnabled(false);
        rcyViewTop.setLoadMoreEnabled(false);
        questionAdapter=new StuQuestionAdapter(this,questions);
        rcyViewTop.setAdapter(questionAdapter);
    }

    @OnClick({R.id.tv_time_s, R.id.back_img, R.id.tv_class, R.id.tv_time})
    public void onViewClicked(View view) {
        // Reached both through @OnClick and the binder's debounced listeners; the view id picks
        // the action, and tv_time and tv_time_s share the date-range branch.
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_class:
                // The picker opens only once showData has filled groupNames; before that, or when
                // there are no groups, the user sees a toast.
                if(groupNames.size()>0){
                    DialogUtil.getInstance().showTitledPicker("选择班群",groupNames, TypeStaticTeachActivity.this, 0, new DialogUtil.SiteSelectCallback() {
                        @Override
                        public void onConfirm(int index, String selectedSiteName) {
                            // Role 2 reloads the student list for the new group because the
                            // current selection belongs to the old group, while other roles reload
                            // statistics for the signed-in user directly.
                            groupId=groups.get(index).getGroupId();
                            groupName=groups.get(index).getGroupName();
                            tvClass.setText(groupName);
                            if(userRole==2){
                                Map<String,Object> paramMap=new HashMap<>();
                                paramMap.put("parentId",AppUtils.getActiveSignInfo().getUserid());
                                paramMap.put("groupId",groupId);
                                ((TypeStatisticsPresenter)iPresenter).loadStudents(paramMap);
                            }else{
                                loadStatistics(Long.valueOf(AppUtils.getActiveSignInfo().getUserid()));
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }else{
                    AppUtils.showToast(TypeStaticTeachActivity.this,"暂无班群信息！");
                }
                break;
            case R.id.tv_time:
            case R.id.tv_time_s:
                Date currentDate = new Date();
                String currentDateS = DatePickerHelper.getInstance().formatDate(currentDate, "yyyy-MM-dd");//当前日期
                // Empty bounds fall back to today, so the picker always opens with both dates set.
                if(TextUtils.isEmpty(startDate))
                    startDate=currentDateS;
                if(TextUtils.isEmpty(endDate))
                    endDate=currentDateS;

                DatePickerHelper.getInstance().showDateRangePicker(TypeStaticTeachActivity.this,startDate,endDate,new DatePickerHelper.DateRangeListener(){

                    @Override
                    public void onDateRangeSelected(String selectedStart, String selectedEnd) {
                        // The new range is stored before loading because loadStatistics reads
                        // startDate and endDate from the fields, not from the callback's
                        // arguments.
                        tvTime.setText(selectedStart+"~"+selectedEnd);
                        startDate=selectedStart;
                        endDate=selectedEnd;
                        // Role 2 keeps the currently selected student for the new range, and loads
                        // nothing while the group has no students.
                        if(userRole==2){
                            if(selectedStudentId!=-1){
                                loadStatistics(selectedStudentId);
                            }
                        }else{
                            loadStatistics(Long.valueOf(AppUtils.getActiveSignInfo().getUserid()));
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void showData(ObjModeBean object) {
        // Only a non-null answer with code "0" is used; anything else is ignored with no message.
        if(object!=null&&object.getCode().equals("0")){
            List<GroupItemBean> beans= (List<GroupItemBean>) object.getData();
            if(beans!=null){
                // groups is appended to, while groupNames is cleared and rebuilt from the whole of
                // groups, so both lists stay in the same order.
                groups.addAll(beans);
                groupNames.clear();
                for (GroupItemBean bean:groups) {
                    groupNames.add(bean.getGroupName());
                }
                // This first load uses the groupId from the intent, which is -1 when the caller
                // passed none.
                if(userRole==2){
                    Map<String,Object> paramMap=new HashMap<>();
                    paramMap.put("parentId",AppUtils.getActiveSignInfo().getUserid());
                    paramMap.put("groupId",groupId);
                    ((TypeStatisticsPresenter)iPresenter).loadStudents(paramMap);
                }else{
                    loadStatistics(Long.valueOf(AppUtils.getActiveSignInfo().getUserid()));
                }
            }
        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean object) {
        // The loading dialog is dismissed on every answer, whatever its request code.
        DialogUtil.getInstance().dismissLoadingDialog();
        // Request code 2 carries the group's students. The first one is marked and its statistics
        // loaded, so the charts match the marked entry.
        if(requestCode==2) {
            students.clear();
            List<StudBean> beans = (List<StudBean>) object.getData();
            if(beans!=null&&beans.size()>0){
                beans.get(0).setIsSel(1);
                students.addAll(beans);
                stuRcyView.setVisibility(View.VISIBLE);
                selectedStudentId=beans.get(0).getStudentId();
                loadStatistics(selectedStudentId);
            }else{
                // With no students the grid is hidden and selectedStudentId is reset, so later
                // date changes load nothing. The list, totals and charts are also redrawn from a
                // default-constructed bean, so numbers from the previous group do not stay on
                // screen.
                stuRcyView.setVisibility(View.GONE);
                selectedStudentId=-1;
                questions.clear();
                questionAdapter.notifyDataSetChanged();
                StuquestiontypeBean emptyBean=new StuquestiontypeBean();
                tvComR.setText("总题数"+emptyBean.getTotalCnt()+"/完成数"+emptyBean.getTotalCmptCnt());
                ((TypeStatisticsPresenter)iPresenter).showPieChart(pieChart,emptyBean);
                ((TypeStatisticsPresenter)iPresenter).showBarChart(hbarChart,emptyBean);
            }
            studentAdapter.notifyDataSetChanged();
        }else if(requestCode==3){
            // Request code 3 carries statistics; any code other than "0" only shows the server
            // message and leaves the previous charts and list in place.
            if(object.getCode().equals("0")){
                StuquestiontypeBean typeStats= (StuquestiontypeBean) object.getData();
                // The list is cleared before the null check so that a null payload also empties
                // it, and the notifyDataSetChanged below covers both branches.
                questions.clear();
                if(typeStats!=null){
                    tvComR.setText("总题数"+typeStats.getTotalCnt()+"/完成数"+typeStats.getTotalCmptCnt());
                    ((TypeStatisticsPresenter)iPresenter).showPieChart(pieChart,typeStats);
                    ((TypeStatisticsPresenter)iPresenter).showBarChart(hbarChart,typeStats);
                    List<StuquestionListBean> questionBeans=typeStats.getList();
                    if(questionBeans!=null&&questionBeans.size()>0){
                        questions.addAll(questionBeans);
                    }
                }else{
                    // no data: show charts for an empty result
                    StuquestiontypeBean emptyBean=new StuquestiontypeBean();
                    tvComR.setText("总题数"+emptyBean.getTotalCnt()+"/完成数"+emptyBean.getTotalCmptCnt());
                    ((TypeStatisticsPresenter)iPresenter).showPieChart(pieChart,emptyBean);
                    ((TypeStatisticsPresenter)iPresenter).showBarChart(hbarChart,emptyBean);
                }
                questionAdapter.notifyDataSetChanged();
            }else{
                AppUtils.showToast(TypeStaticTeachActivity.this, object.getMsg());
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String msg) {
        // A failure for any request dismisses the dialog and shows the message, and leaves all
        // displayed data as it was.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(TypeStaticTeachActivity.this,msg);
    }

    /**
     * Builds each request from the current groupId, startDate and endDate. memberId is dropped for
     * role 3, which uses the teacher query, and sent for every other role. The loading dialog
     * shown here is dismissed in either callback.
     */
    private void loadStatistics(Object memberId) {
        DialogUtil.getInstance().showLoadingDialog(TypeStaticTeachActivity.this);
        Map<String,Object> paramMap=new HashMap<>();
        paramMap.put("groupId",groupId);
        paramMap.put("sdt",startDate);
        paramMap.put("edt",endDate);
        if(userRole==3){
            ((TypeStatisticsPresenter)iPresenter).loadTeaQuestionTypes(paramMap);
        }else{
            paramMap.put("memberId",memberId);
            ((TypeStatisticsPresenter)iPresenter).loadStuQuestionTypes(paramMap);
        }
    }
}
