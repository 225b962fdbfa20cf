/*
 * Shows a parent's statistics screen for one class group: a grid of selectable students, plus
 * either a radar chart (all groups, groupId 0) or four progress cards (a specific group). After
 * the view is created, the student list is requested. Its result (code 2) preselects the first
 * student and requests that student's group summary. That result (code 1) fills the chart or the
 * cards, so every load runs through the presenter and returns in loadDataOKWithCode. Tapping a
 * student or receiving a parent-role GroupSelectEvent restarts part of this chain. groupId and
 * groupName are shared by the requests, the card clicks and the event handler.
 */
package com.brarono.edu.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.RadarChart;
import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupssumBean;
import com.brarono.edu.bean.StudBean;
import com.brarono.edu.bean.StudentData;
import com.brarono.edu.bean.WorkProBean;
import com.brarono.edu.bean.WorkscalerBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.presenter.StatisticsPresenter;
import com.brarono.edu.statistics.adapter.StudentSelectAdapter;
import com.brarono.edu.statistics.adapter.WorkProgressAdapter;
import com.brarono.edu.user.Message.GroupSelectEvent;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.ScreenUtil;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter calls back through IObjModeView. LoadingListener is attached to the cards list,
 * whose refresh and load-more are switched off.
 */
public class ParStatisFragment extends ViewPagerFragment implements IObjModeView, SuperRecyclerView.LoadingListener {

    /**
     * These fields are package-private because ParStatisFragment$$ViewBinder assigns and clears
     * them directly.
     */
    @BindView(R.id.teach_rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.rada_chart)
    RadarChart radaChart;
    @BindView(R.id.stu_rcy_view)
    SuperRecyclerView stuRcyView;
    @BindView(R.id.rl_empty)
    RelativeLayout empty;
    private WorkProgressAdapter teachAdapter;
    private StudentSelectAdapter stuAdapter;
    private StatisticsPresenter presenter;
    private WorkscalerBean workStat;
    private int pageType;
    /**
     * Backing list handed to teachAdapter. Each rebuild of the cards is followed by
     * teachAdapter.notifyDataSetChanged().
     */
    private List<WorkProBean> workProList = new ArrayList<>();
    /**
     * Sent as an intent extra when a card opens a detail screen, and replaced by each parent-role
     * group event.
     */
    private String groupName = "全部班群";
    /**
     * 0 means "all groups". In that mode code-1 results draw the radar chart instead of the four
     * cards, and onEvent shows the chart.
     */
    private int groupId = 0;
    private List<WorkProBean> workProItems = new ArrayList<>();
    /**
     * Handed to stuAdapter. After a load or a tap, exactly one entry has isSel 1 and the rest have
     * 0.
     */
    private List<StudBean> studentList = new ArrayList<>();

    private int type;

    /**
     * initRecyclerViews runs on every onViewCreated, even when rootView is reused. RecyclerView
     * keeps every decoration it is given, so without this flag the spacing would be added again
     * each time.
     */
    private boolean decorationsAdded = false;

    /**
     * The type is read back in onCreate under the same "type" key.
     */
    public static ParStatisFragment newInstance(int type) {
        ParStatisFragment fragment = new ParStatisFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.get returns Object, so the value is cast and unboxed into the int field.
            type = (Integer) arguments.get("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The matching unregister is in onDestroyView() below.
        EventBus.getDefault().register(this);
        // A reused rootView keeps its bound views and its presenter. Inflating, binding and
        // building the presenter happen only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_static_stu, container, false);
            ButterKnife.bind(this, rootView);
            presenter = new StatisticsPresenter(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapters are rebuilt over the same lists on each view creation, so data already loaded
        // is kept.
        initRecyclerViews();
        Map<String, Object> map = new HashMap<>();
        // The response comes back in loadDataOKWithCode with code 2 and starts the chain that
        // loads the group summary.
        map.put("parentId", AppUtils.getActiveSignInfo().getUserid());
        map.put("groupId", groupId);
        presenter.loadStudentList(map);
    }

    private void initRecyclerViews() {
        // Two columns, so the four cards lay out as a 2×2 grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcyView.setLayoutManager(layoutManager);
        int space = ScreenUtil.getInstance().dpToPx(getActivity(), 14.0F);
        // Only the first pass adds spacing. The flag is set further down, after the student list
        // is decorated too, so one flag guards both lists.
        if (!decorationsAdded) {
            rcyView.addItemDecoration(new SpaceItemDecoration(space));
        }
        // The left padding matches the item spacing.
        rcyView.setPadding(space, 0, 0, 0);
        // With refresh and load-more off, the empty onRefresh/onLoadMore callbacks are not driven
        // by user gestures on this list.
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);
        teachAdapter = new WorkProgressAdapter(getContext(), workProList);
        // Positions follow the order in which the four cards are appended to workProList. Card 0
        // opens the submission screen, card 2 the question-type screen and card 3 the message
        // screen, each with the current groupId and groupName. Card 1 only shows a toast.
        teachAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Log.e("TeacherStatisFragment", position + "");
                if (position == 0) {
                    Intent intent = new Intent(getContext(), SubmissStaticStuActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", groupName);
                    intent.putExtra("type", SubmissStaticStuActivity.TYPE_PARA);
                    startActivity(intent);
                } else if (position == 1) {
                    AppUtils.showToast(getContext(), "正在开发中。");
                } else if (position == 2) {
                    Intent intent = new Intent(getContext(), TypeStaticTeachActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", groupName);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(getContext(), MessageStaticStuActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", groupName);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }
        });

        rcyView.setAdapter(teachAdapter);

        // Four columns for the student chips.
        GridLayoutManager layoutManagers = new GridLayoutManager(getContext(), 4);
        layoutManagers.setOrientation(OrientationHelper.VERTICAL);
        stuRcyView.setLayoutManager(layoutManagers);
        int space1 = ScreenUtil.getInstance().dpToPx(getActivity(), 10.0F);
        if (!decorationsAdded) {
            stuRcyView.addItemDecoration(new SpaceItemDecoration(space1));
            decorationsAdded = true;
        }
        stuRcyView.setPadding(space1, 0, 0, 0);
        stuRcyView.setRefreshEnabled(false);
        stuRcyView.setLoadMoreEnabled(false);

        stuAdapter = new StudentSelectAdapter(getContext(), studentList);
        stuRcyView.setAdapter(stuAdapter);
        // Clears every selection, marks the tapped student, and requests that student's summary
        // for the current group. The result arrives as code 1.
        stuAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                for (StudBean stud : studentList) {
                    stud.setIsSel(0);
                }
                studentList.get(position).setIsSel(1);
                stuAdapter.notifyDataSetChanged();
                Map<String, Object> map = new HashMap<>();
                map.put("groupId", groupId);
                map.put("memberId", studentList.get(position).getStudentId());
                presenter.loadGroupSum(map);
            }
        });
    }

    /**
     * Ends any refresh and load-more indicators on the cards list.
     */
    private void completeLoading() {
        rcyView.completeRefresh();
        rcyView.completeLoadMore();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Builds four cards from a WorkscalerBean when the response code is "0". Each progress value
     * is a truncated percentage.
     */
    @Override
    public void showData(ObjModeBean bean) {

        if (null != bean && bean.getCode().equals("0")) {
            workStat = (WorkscalerBean) bean.getData();
            WorkProBean wi1 = new WorkProBean();
            wi1.setTitle("提交分析");
            wi1.setInfo("班群" + workStat.getTotalStu() + "人/" + workStat.getWorkStuCount() + "人参与");
            // A guard against dividing by zero. For example, 30 participants of 40 gives 30/40f =
            // 0.75 × 100 = 75, and a total of 0 gives 0.
            if (workStat.getTotalStu() > 0) {
                wi1.setProgress((int) (workStat.getWorkStuCount() / (float) workStat.getTotalStu() * 100));
            } else {
                wi1.setProgress(0);
            }
            workProList.add(wi1);

            WorkProBean wi2 = new WorkProBean();
            wi2.setTitle("班平均分");
            wi2.setInfo("满分" + workStat.getTotalScore() + "分");
            // The total score is a string. An empty value or "0" yields 0, which avoids
            // Float.parseFloat on an empty string and a division by zero. For example, an average
            // of 45 against "60" gives 0.75 × 100 = 75.
            if (TextUtils.isEmpty(workStat.getTotalScore()) || workStat.getTotalScore().equals("0")) {
                wi2.setProgress(0);
            } else {
                wi2.setProgress((int) ((float) workStat.getAvgScore() / Float.parseFloat(workStat.getTotalScore()) * 100));
            }
            workProList.add(wi2);

            WorkProBean wi3 = new WorkProBean();
            wi3.setTitle("题型分析");
            wi3.setInfo("");
            // The rate is a fraction, so it is scaled by 100 and truncated. For example, 0.857
            // becomes 85.
            wi3.setProgress((int) (workStat.getOutstandingRate() * 100.0));
            workProList.add(wi3);

            WorkProBean wi4 = new WorkProBean();
            wi4.setTitle("消息分析");
            wi4.setInfo("");
            wi4.setProgress((int) (workStat.getGoodRate() * 100.0));
            workProList.add(wi4);

            teachAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Code 1 carries a GroupssumBean (the selected student's summary) and code 2 a list of
     * StudBean (the group's students). Any other code is ignored.
     */
    @Override
    public void loadDataOKWithCode(int nCode, ObjModeBean bean) {
        if (nCode == 1) {
            // In all-groups mode, the student and group series feed the presenter's radar chart
            // setup. With no student data, only the empty view is shown.
            if (groupId == 0) {
                GroupssumBean groupBean = (GroupssumBean) bean.getData();
                List<StudentData> students = groupBean.getStudentData();
                List<StudentData> group = groupBean.getGroupData();
                if (null != students && students.size() > 0) {
                    radaChart.setVisibility(View.VISIBLE);
                    rcyView.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                    presenter.setupRadarChart(radaChart, students, group);
                } else {
                    radaChart.setVisibility(View.GONE);
                    rcyView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
            } else {
                // Cleared first so that each summary replaces the previous four cards instead of
                // adding to them.
                workProList.clear();
                GroupssumBean groupBean = (GroupssumBean) bean.getData();
                if (null != groupBean) {
                    radaChart.setVisibility(View.GONE);
                    rcyView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);

                    WorkProBean wi1 = new WorkProBean();
                    wi1.setTitle("提交分析");
                    wi1.setInfo("提交率");
                    // Each percent is a fraction scaled to 0–100 and truncated. For example, 0.666
                    // becomes 66.
                    wi1.setProgress((int) (groupBean.getSubmitPercent() * 100.0));
                    workProList.add(wi1);

                    WorkProBean wi2 = new WorkProBean();
                    wi2.setTitle("得分分析");
                    wi2.setInfo("平均得分");
                    wi2.setProgress((int) (groupBean.getScorePercent() * 100.0));
                    workProList.add(wi2);

                    WorkProBean wi3 = new WorkProBean();
                    wi3.setTitle("题型分析");
                    wi3.setInfo("完成率/" + groupBean.getTotalCnt() + "题");
                    wi3.setProgress((int) (groupBean.getCompletePercent() * 100.0));
                    workProList.add(wi3);

                    WorkProBean wi4 = new WorkProBean();
                    wi4.setTitle("消息分析");
                    wi4.setInfo("家长查看率");
                    // The message card is the only one with a second line: student read rate next
                    // to parent read rate.
                    wi4.setsInfo("学生查看率");
                    wi4.setProgress((int) (groupBean.getParentReadPercent() * 100.0));
                    wi4.setsProgress((int) (groupBean.getStudentReadPercent() * 100.0));
                    workProList.add(wi4);

                    teachAdapter.notifyDataSetChanged();
                } else {
                    rcyView.setVisibility(View.GONE);
                    radaChart.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
            }
        } else if (nCode == 2) {
            // Each student-list result replaces the previous list.
            studentList.clear();
            List<StudBean> students = (List<StudBean>) bean.getData();
            if (null != students && students.size() > 0) {
                // The first student is preselected before the list is copied, so the grid opens
                // with it marked and its summary is requested right away.
                students.get(0).setIsSel(1);
                studentList.addAll(students);

                empty.setVisibility(View.GONE);
                stuRcyView.setVisibility(View.VISIBLE);
                Map<String, Object> map = new HashMap<>();
                map.put("groupId", groupId);
                map.put("memberId", studentList.get(0).getStudentId());
                presenter.loadGroupSum(map);
            } else {
                rcyView.setVisibility(View.GONE);
                radaChart.setVisibility(View.GONE);
                stuRcyView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
            // Runs in both branches so the grid also clears when the new list is empty.
            stuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataFailureWithCode(int nCode, String strInfo) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // presenter is null if the view was never created, since it is built only in onCreateView(...).
        if (null != presenter)
            presenter.onFinish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView(...), so events stop reaching this instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the visibility changes here touch views on the UI thread.
     * Events for other roles are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupSelectEvent messageEvent) {
        if (messageEvent.getType() == GroupSelectEvent.ROLE_PARENT) {
            Log.d("ParStatisFragment", "MessageEvent = " + messageEvent.getType());
            groupId = messageEvent.getGroupId();
            groupName = messageEvent.getGroupName();

            Map<String, Object> map = new HashMap<>();
            map.put("parentId", AppUtils.getActiveSignInfo().getUserid());
            map.put("groupId", groupId);
            // Reloading the student list reruns the full chain for the new group: select the first
            // student, then load its summary.
            presenter.loadStudentList(map);

            // Shows the chart or the cards before data arrives. loadDataOKWithCode then sets the
            // final state, including the empty view.
            if (messageEvent.getGroupId() == 0) {
                rcyView.setVisibility(View.GONE);
                radaChart.setVisibility(View.VISIBLE);
            } else {
                rcyView.setVisibility(View.VISIBLE);
                radaChart.setVisibility(View.GONE);
            }
        }
    }
}
