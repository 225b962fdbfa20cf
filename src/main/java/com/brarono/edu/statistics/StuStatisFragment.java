/*
 * Shows a student's homework statistics for either all class groups or one selected group. The
 * layout is inflated and bound once and then reused. The presenter requests a group summary keyed
 * by groupId and the signed-in user's id, and the answer arrives in loadDataOKWithCode with tag 1.
 * With groupId 0 the data is drawn as a radar chart; otherwise four progress tiles fill a
 * two-column grid whose clicks open detail screens. A GroupSelectEvent for the student role
 * replaces groupId and groupName and repeats the request.
 */
package com.brarono.edu.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.bean.GroupssumBean;
import com.brarono.edu.bean.StudentData;
import com.brarono.edu.bean.WorkProBean;
import com.brarono.edu.bean.WorkscalerBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.presenter.StuStatisPresenter;
import com.brarono.edu.statistics.adapter.WorkProgressAdapter;
import com.brarono.edu.user.Message.GroupSelectEvent;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.ScreenUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StuStatisFragment extends ViewPagerFragment implements IObjModeView, SuperRecyclerView.LoadingListener {

    /**
     * Assigned by StuStatisFragment$$ViewBinder and set back to null by its unbind.
     */
    @BindView(R.id.teach_rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.rada_chart)
    RadarChart radaChart;
    @BindView(R.id.rl_empty)
    RelativeLayout empty;

    private WorkscalerBean workScaler;

    private WorkProgressAdapter adapter;
    private SpaceItemDecoration spaceDecoration;
    /**
     * Backing list for the adapter: every update changes it in place and then calls
     * notifyDataSetChanged, so this one instance must be kept rather than reassigned.
     */
    private List<WorkProBean> progressItems = new ArrayList<>();
    private int type;
    private List<GroupItemBean> groupItems;
    private StuStatisPresenter presenter;
    /**
     * Selected group's name and id, sent with every detail-screen Intent; groupId 0 means all
     * groups and selects the radar-chart view.
     */
    private String groupName = "全部班群";
    private int groupId = 0;

    private int statType;

    /**
     * Stores type in the arguments Bundle, where onCreate reads it back.
     */
    public static StuStatisFragment newInstance(int type) {
        StuStatisFragment fragment = new StuStatisFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = (Integer) getArguments().get("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // rootView survives view recreation, so inflation, binding and presenter creation happen
        // only on the first call, and later calls return the same view. The register call above is
        // matched by the unregister in onDestroyView.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_static_stu, container, false);
            ButterKnife.bind(this, rootView);

            presenter = new StuStatisPresenter(this);

        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, including reuse of the cached rootView, so initRecyclerView
        // must cope with being called again.
        initRecyclerView();

        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("memberId", AppUtils.getActiveSignInfo().getUserid());
        // The first request uses groupId 0 unless an earlier event changed it; the answer comes
        // back through loadDataOKWithCode.
        presenter.loadGroupsSum(map);
    }

    private void initRecyclerView() {
        // Two columns lay the four tiles out as two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcyView.setLayoutManager(layoutManager);

        int spacing = ScreenUtil.getInstance().dpToPx(getActivity(), 14);
        // Removes the decoration added by an earlier call; without this, each recreation of the
        // view would add another one and the spacing would grow.
        if (spaceDecoration != null) {
            rcyView.removeItemDecoration(spaceDecoration);
        }
        spaceDecoration = new SpaceItemDecoration(spacing);
        rcyView.addItemDecoration(spaceDecoration);
        // Only left padding, the same width as the item spacing.
        rcyView.setPadding(spacing, 0, 0, 0);
        // Pull-to-refresh and load-more are off, so onRefresh and onLoadMore stay empty.
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);

        adapter = new WorkProgressAdapter(getContext(), progressItems);

        // item 点击事件
        adapter.setOnItemClickListener((view, item, position) -> {
            Log.e("TeacherStatisFragment", position + "");
            // Positions follow the order the tiles are added: 0 submission, 1 score (only a
            // toast), 2 question types, 3 messages.
            if (position == 0) {
                Intent intent = new Intent(getContext(), SubmissStaticStuActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", groupName);
                intent.putExtra("type", SubmissStaticStuActivity.TYPE_STUDENT);
                startActivity(intent);
            } else if (position == 1) {
                AppUtils.showToast(getContext(), "正在开发中。");
            } else if (position == 3) {
                Intent intent = new Intent(getContext(), MessageStaticStuActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", groupName);
                intent.putExtra("type", 1);
                startActivity(intent);
            } else if (position == 2) {
                Intent intent = new Intent(getContext(), TypeStaticTeachActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", groupName);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

        });
        rcyView.setAdapter(adapter);
    }

    private void refreshDone() {
        rcyView.completeRefresh();
        rcyView.completeLoadMore();
    }

    @Override
    public void showData(ObjModeBean result) {
        // Code "0" marks success; any other result leaves the list as it was.
        if (result != null && result.getCode().equals("0")) {
            workScaler = (WorkscalerBean) result.getData();
            WorkProBean item1 = new WorkProBean();
            item1.setTitle("提交分析");
            // Guards against dividing by zero; for example, 18 of 24 students submitted gives 18 /
            // 24 * 100 = 75.
            if (workScaler.getTotalStu() > 0) {
                item1.setProgress((int) ((float) workScaler.getWorkStuCount() / (float) workScaler.getTotalStu() * 100f));
            } else {
                item1.setProgress(0);
            }
            progressItems.add(item1);

            WorkProBean item2 = new WorkProBean();
            item2.setTitle("班平均分");
            item2.setInfo("满分" + workScaler.getTotalScore() + "分");
            // totalScore is text, so an empty value or "0" gives 0 before parseFloat is reached;
            // for example, avgScore 72 over "90" gives 80.
            if (TextUtils.isEmpty(workScaler.getTotalScore()) || workScaler.getTotalScore().equals("0")) {
                item2.setProgress(0);
            } else {
                item2.setProgress((int) ((float) workScaler.getAvgScore() / Float.parseFloat(workScaler.getTotalScore()) * 100));
            }

            progressItems.add(item2);

            WorkProBean item3 = new WorkProBean();
            item3.setTitle("题型分析");
            item3.setInfo("");
            // Rates arrive as fractions; multiplying by 100 and casting truncates, so 0.876
            // becomes 87.
            item3.setProgress((int) (workScaler.getOutstandingRate() * 100.0));

            progressItems.add(item3);

            WorkProBean item4 = new WorkProBean();
            item4.setTitle("消息分析");
            item4.setInfo("家长查看率");
            item4.setsInfo("学生查看率");
            item4.setProgress((int) (workScaler.getGoodRate() * 100.0));
            progressItems.add(item4);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataOKWithCode(int tag, ObjModeBean result) {
        if (tag == 1) {// 获取班群统计信息
            // A failed result, a non-zero code or missing data hides both the chart and the grid
            // behind the empty-state layout.
            if (result == null || !result.getCode().equals("0") || result.getData() == null) {
                empty.setVisibility(View.VISIBLE);
                radaChart.setVisibility(View.GONE);
                rcyView.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                // The all-groups summary carries the student's own data and the group data, which
                // go together to the presenter to draw the radar chart.
                if (groupId == 0) {// 全部班群
                    GroupssumBean groupSum = (GroupssumBean) result.getData();
                    List<StudentData> studentData = groupSum.getStudentData();// 个人数据集合
                    List<StudentData> groupData = groupSum.getGroupData();// 班群数据集合

                    if (studentData != null && studentData.size() > 0) {
                        radaChart.setVisibility(View.VISIBLE);
                        rcyView.setVisibility(View.GONE);
                        presenter.setupRadarChart(radaChart, studentData, groupData);
                    } else {
                        radaChart.setVisibility(View.GONE);
                        rcyView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    radaChart.setVisibility(View.GONE);
                    rcyView.setVisibility(View.VISIBLE);
                    // Cleared first so that a reload for another group replaces the four tiles
                    // instead of adding to them.
                    progressItems.clear();
                    GroupssumBean groupSum = (GroupssumBean) result.getData();
                    WorkProBean item1 = new WorkProBean();
                    item1.setTitle("提交分析");
                    item1.setInfo("提交率");
                    // For example, submitPercent 0.857 gives 85, because the cast drops the
                    // fraction.
                    item1.setProgress((int) (groupSum.getSubmitPercent() * 100.0));
                    progressItems.add(item1);

                    WorkProBean item2 = new WorkProBean();
                    item2.setTitle("得分分析");
                    item2.setInfo("平均得分");
                    item2.setProgress((int) (groupSum.getScorePercent() * 100.0));

                    progressItems.add(item2);

                    WorkProBean item3 = new WorkProBean();
                    item3.setTitle("题型分析");
                    item3.setInfo("完成率/" + groupSum.getTotalCnt() + "题");
                    item3.setProgress((int) (groupSum.getCompletePercent() * 100.0));

                    progressItems.add(item3);

                    WorkProBean item4 = new WorkProBean();
                    item4.setTitle("消息分析");
                    item4.setInfo("家长查看率");
                    item4.setsInfo("学生查看率");
                    item4.setProgress((int) (groupSum.getParentReadPercent() * 100.0));
                    // The message tile has two bars: the parents' read rate is the main progress
                    // and the students' read rate the second.
                    item4.setsProgress((int) (groupSum.getReadPercent() * 100.0));
                    progressItems.add(item4);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void loadDataFailureWithCode(int tag, String msg) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // presenter exists only if onCreateView inflated the layout, hence the null check before
        // onFinish.
        if (presenter != null) {
            presenter.onFinish();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call at the start of onCreateView, so events stop reaching a
        // fragment that has no views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the view fields can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupSelectEvent event) {
        // Events for other roles are ignored.
        if (event.getType() == GroupSelectEvent.ROLE_STUDENT) {
            Log.d("StuStatisFragment", "MessageEvent = " + event.getType());
            groupId = event.getGroupId();
            groupName = event.getGroupName();
            Map<String, Object> map = new HashMap<>();
            map.put("groupId", groupId);
            map.put("memberId", AppUtils.getActiveSignInfo().getUserid());
            presenter.loadGroupsSum(map);

            // Visibility switches at once for the new group; loadDataOKWithCode sets it again when
            // the response arrives, possibly to the empty state.
            if (event.getGroupId() == 0) {
                rcyView.setVisibility(View.GONE);
                radaChart.setVisibility(View.VISIBLE);
            } else {
                rcyView.setVisibility(View.VISIBLE);
                radaChart.setVisibility(View.GONE);
            }
        }


    }
}
