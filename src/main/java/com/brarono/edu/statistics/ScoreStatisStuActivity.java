/*
 * Runs a score-analysis screen. It reads the role, class group id and group name from the Intent,
 * defaults the date range to the last seven days, builds the tab fragments for the role and
 * requests the user's class groups. When the groups arrive in showData, loadGroup starts the first
 * sticky ChartItem query, which the tab fragments turn into their own requests. Parents first
 * request the group's children, and the code-2 result queries for the first child. Picking another
 * group, date range or child posts a new query built from the current groupId, startDate and
 * endDate.
 */
package com.brarono.edu.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.bean.StuScoreBean;
import com.brarono.edu.bean.StudBean;
import com.brarono.edu.presenter.StuScorePresenter;
import com.brarono.edu.statistics.adapter.StudentSelectAdapter;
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

import org.greenrobot.eventbus.EventBus;

public class ScoreStatisStuActivity extends TranSlucentActivity implements IObjModeView {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;


    @BindView(R.id.vp_read)
    ViewPager mViewPager;
    private String[] titles;


    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    private StatisPagerAdapter pagerAdapter;
    /**
     * Filled once in setupViews and served by StatisPagerAdapter; tab positions follow the order
     * in which fragments are added.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int type = -1;//1 学生 2 家长 3老师


    @BindView(R.id.stu_rcy_view)
    SuperRecyclerView stuRcyView;

    /**
     * groupItems and groupNames are index-aligned: entry i of groupNames is the name of entry i of
     * groupItems.
     */
    private ArrayList<GroupItemBean> groupItems = new ArrayList<>();
    private int groupId;
    private String groupName;


    /**
     * No extras are added, so onCreate falls back to type -1, groupId -1 and a null groupName.
     * Type -1 takes the non-teacher branch and builds the two student tabs without the child grid.
     */
    public static void startInstance(Activity activity) {
        Intent intent = new Intent(activity, ScoreStatisStuActivity.class);
        activity.startActivity(intent);
        AppUtils.overrideTransitionForward(activity);
    }

    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_s)
    TextView tvTimeS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_sti_teach);
        ButterKnife.bind(this);
        // The presenter must exist before setupViews, which issues the first request through it.
        iPresenter = new StuScorePresenter(this);
        type = getIntent().getIntExtra("type", -1);
        groupId = getIntent().getIntExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");
        setupViews();
    }

    private void setupViews() {
        commonTitleText.setText("得分分析");
        tvClass.setText(groupName);

        // The range starts seven days before today and ends today, both as yyyy-MM-dd, and tvTime
        // shows them joined by "~".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        startDate = sdf.format(calendar.getTime());
        endDate = sdf.format(Calendar.getInstance().getTime());
        tvTime.setText(startDate + "~" + endDate);

        // Only parents (type 2) get the child grid: four columns, 10dp gaps converted to pixels, a
        // left padding of the same size, and refresh and load-more turned off.
        if (type == 2) {
            stuRcyView.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            stuRcyView.setLayoutManager(gridLayoutManager);
            int space = ScreenUtil.getInstance().dpToPx(this, 10.0F);
            stuRcyView.addItemDecoration(new SpaceItemDecoration(space));
            stuRcyView.setPadding(space, 0, 0, 0);
            stuRcyView.setRefreshEnabled(false);
            stuRcyView.setLoadMoreEnabled(false);
            stuAdapter = new StudentSelectAdapter(this, students);
            stuRcyView.setAdapter(stuAdapter);
            stuAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object item, int position) {
                    // Single selection: every flag is reset before the tapped child is set. The
                    // child's id is kept so a later date change can query it again.
                    for (StudBean student : students) {
                        student.setIsSel(0);
                    }
                    students.get(position).setIsSel(1);
                    selectedStudentId = students.get(position).getStudentId();
                    stuAdapter.notifyDataSetChanged();
                    postQuery(selectedStudentId);
                }
            });
        }
        // Teachers get three tabs, others two. The titles array is read per role, and getPageTitle
        // falls back to "" when it is shorter than the fragment list.
        if (type == 3) {
            titles = getResources().getStringArray(R.array.score_teach_title);
            fragments.add(ScoreStaZuoFragment.newInstance(ScoreStaZuoFragment.TYPE_TEACHER, type));
            fragments.add(ScoreStaUnitFragment.newInstance(ScoreStaZuoFragment.TYPE_UNIT, type));
            fragments.add(ScoreStaZuoFragment.newInstance(ScoreStaZuoFragment.TYPE_ZUO, type));
        } else {
            titles = getResources().getStringArray(R.array.score_stu_title);
            fragments.add(ScoreStaUnitFragment.newInstance(ScoreStaZuoFragment.TYPE_UNIT, type));
            fragments.add(ScoreStaZuoFragment.newInstance(ScoreStaZuoFragment.TYPE_ZUO, type));

        }
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", AppUtils.getActiveSignInfo().getUserid());
        params.put("role", type);//登录身份1学生2家长3老师
        ((StuScorePresenter) iPresenter).loadScoreGroups(params);
        pagerAdapter = new StatisPagerAdapter(getSupportFragmentManager());
        // With at most three tabs, a limit of 3 keeps every tab's fragment created, so each one
        // registers for the sticky query without being opened first.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
    }


    private ArrayList<String> groupNames = new ArrayList<>();

    @OnClick({R.id.back_img, R.id.tv_class, R.id.tv_time_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_class:
                // The picker is offered only after showData has filled groupNames; otherwise a
                // toast is shown.
                if (groupNames.size() > 0) {
                    DialogUtil.getInstance().showTitledPicker("选择班群", groupNames, this, 0, new DialogUtil.SiteSelectCallback() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onConfirm(int position, String name) {
                            // position indexes groupItems directly, which works because groupNames
                            // is rebuilt from groupItems in the same order.
                            groupId = groupItems.get(position).getGroupId();
                            groupName = groupItems.get(position).getGroupName();
                            tvClass.setText(groupName);
                            loadGroup();
                        }
                    });
                } else {
                    AppUtils.showToast(this, "暂无班群信息！");
                }
                break;
            case R.id.tv_time_s://时间选择
                Date time = new Date();
                String currentDate = DatePickerHelper.getInstance().formatDate(time, "yyyy-MM-dd");
                // Empty dates are replaced with today before the picker opens, so it always
                // receives both a start and an end.
                if (TextUtils.isEmpty(startDate)) {
                    startDate = currentDate;
                }
                if (TextUtils.isEmpty(endDate)) {
                    endDate = currentDate;
                }
                DatePickerHelper.getInstance().showDateRangePicker(this, startDate, endDate, new DatePickerHelper.DateRangeListener() {
                    @Override
                    public void onDateRangeSelected(String selectedStart, String selectedEnd) {
                        // The label and both fields are updated before any query, so postQuery
                        // reads the new range.
                        tvTime.setText(selectedStart + "~" + selectedEnd);
                        startDate = selectedStart;
                        endDate = selectedEnd;
                        // Parents query the selected child, and nothing while there is none (-1).
                        // Others query their own user id.
                        if (type == 2) {
                            if (selectedStudentId != -1L) {
                                postQuery(selectedStudentId);
                            }
                        } else {
                            postQuery(AppUtils.getActiveSignInfo().getUserid());
                        }
                    }
                });
                break;
        }
    }

    private int mode;
    private String startDate;
    private String endDate;
    private long selectedStudentId = -1L;
    private StudentSelectAdapter stuAdapter;
    private List<StudBean> students = new ArrayList<>();

    @Override
    public void showData(ObjModeBean bean) {
        // Treats the payload as the class group list. Groups are appended to groupItems, and
        // groupNames is rebuilt from all of them so picker positions keep matching. loadGroup then
        // queries with the current groupId, which is the Intent's value, or -1, until a group is
        // picked.
        if (bean != null && bean.getCode().equals("0")) {
            List<GroupItemBean> data = (List<GroupItemBean>) bean.getData();
            if (data != null) {
                groupItems.addAll(data);
                groupNames.clear();
                for (GroupItemBean itemBean : groupItems) {
                    groupNames.add(itemBean.getGroupName());
                }
                loadGroup();
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (code == 1) {
            List<StuScoreBean> grouplist = (List<StuScoreBean>) data.getData();
            List<List<StuScoreBean>> groupStus = new ArrayList<>();
            if (grouplist != null && grouplist.size() > 0) {
                for (StuScoreBean scoreBean : grouplist) {
                    groupStus.add(scoreBean.getChildren());
                }
            }
        } else if (code == 2) {

            // The child list is replaced. The first child is marked selected before being added,
            // and its id drives the first query, matching the grid's single-selection rule.
            students.clear();
            List<StudBean> studentList = (List<StudBean>) data.getData();
            if (studentList != null && studentList.size() > 0) {
                studentList.get(0).setIsSel(1);
                students.addAll(studentList);
                stuRcyView.setVisibility(View.VISIBLE);
                selectedStudentId = students.get(0).getStudentId();
                postQuery(selectedStudentId);
            } else {
                // With no children the grid is hidden, the selection dropped and no query posted.
                stuRcyView.setVisibility(View.GONE);
                selectedStudentId = -1L;
            }
            // Notified in both branches, so a cleared list also empties the grid.
            stuAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Parents load the group's children first, whose list then posts the query for the first
     * child; others post the query for their own user id.
     */
    private void loadGroup() {
        if (type == 2) {
            Map<String, Object> params = new HashMap<>();
            params.put("parentId", AppUtils.getActiveSignInfo().getUserid());
            params.put("groupId", groupId);
            ((StuScorePresenter) iPresenter).loadStudents(params);
        } else {
            postQuery(AppUtils.getActiveSignInfo().getUserid());
        }
    }

    /**
     * Posted as sticky, so a tab that registers later still receives the latest query on
     * registration. memberId is a student id for parents, otherwise the user id.
     */
    private void postQuery(Object memberId) {
        //界面数据
        EventBus.getDefault().postSticky(new ChartItem(memberId, groupId, startDate, endDate));

    }

    /**
     * Serves the fragments built in setupViews in list order; the page count is the list size, two
     * or three.
     */
    private class StatisPagerAdapter extends FragmentPagerAdapter {

        public StatisPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An out-of-range index on titles is caught and logged, and that tab then shows an
            // empty title.
            try {
                return titles[position];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
