/*
 * Shows a class's homework statistics as a two-column grid of five progress cards and opens the
 * matching analysis screen when a card is tapped. The class id and name come from the arguments in
 * onCreate. onViewCreated sets up the grid and asks the presenter for the class summary, which
 * arrives in showData and becomes the five cards. The fragment registers with EventBus in
 * onCreateView and unregisters in onDestroyView. In between, a teacher-role GroupSelectEvent
 * switches the class and requests the summary again.
 */
package com.brarono.edu.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupssumBean;
import com.brarono.edu.bean.WorkProBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.presenter.TeacherStatisPresenter;
import com.brarono.edu.statistics.adapter.WorkProgressAdapter;
import com.brarono.edu.user.Message.GroupSelectEvent;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.ScreenUtil;
import com.superrecycleview.superlibrary.adapter.ItemEvents;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherStatisFragment extends ViewPagerFragment implements IObjModeView, SuperRecyclerView.LoadingListener {
    @BindView(R.id.teach_rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * showData fixes the card order and the click handler relies on it: 0 submission, 1 score, 2
     * question type, 3 message, 4 marking.
     */
    private List<WorkProBean> workProList = new ArrayList<>();
    private WorkProgressAdapter statAdapter;
    private int type;
    private int index;
    private TeacherStatisPresenter presenter;
    /**
     * Held so the spacing decoration is added only once across repeated view creation.
     */
    private SpaceItemDecoration spaceDecoration;
    private GroupssumBean summary;
    private String groupName;
    private int groupId;

    /**
     * The arguments carry roleType as "type" plus the group name and id.
     */
    public static TeacherStatisFragment newInstance(int roleType, String groupName, int groupId) {
        TeacherStatisFragment fragment = new TeacherStatisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", roleType);
        bundle.putString("groupName", groupName);
        bundle.putInt("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If getArguments() gives null, type, groupName and groupId keep their defaults of 0 and null.
        if (getArguments() != null) {
            // The int casts unbox Object values; newInstance puts all three keys.
            type = (int) getArguments().get("type");
            groupName = (String) getArguments().get("groupName");
            groupId = (int) getArguments().get("groupId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // Registration runs on every onCreateView and is matched by the unregister in
        // onDestroyView, so there is one registration per view lifetime.
        EventBus.getDefault().register(this);
        // rootView is kept between calls, so inflation, ButterKnife binding and presenter creation
        // happen only on the first call, and later calls return the same view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_static_teach, container, false);
            ButterKnife.bind(this, rootView);
            presenter = new TeacherStatisPresenter(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        Map<String,Object> para = new HashMap<>();
        para.put("groupId",groupId);
        // Requests the summary for the class from the arguments, or for id 0 when there were no
        // arguments.
        presenter.loadTeacherStats(para);
    }

    private void initRecyclerView() {
        // The same 14 dp pixel value goes to the item decoration and to the left padding of the
        // two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(gridLayoutManager);
        int spacing = ScreenUtil.getInstance().dpToPx(getActivity(), 14.0F);
        // initRecyclerView runs on every onViewCreated against the same reused view, so without
        // this check each pass would add another decoration and widen the gaps.
        if (spaceDecoration == null) {
            spaceDecoration = new SpaceItemDecoration(spacing);
            rcyView.addItemDecoration(spaceDecoration);
        }
        rcyView.setPadding(spacing, 0, 0, 0);
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);
        // A new adapter is built each time but over the same workProList, so cards already loaded
        // show again.
        statAdapter = new WorkProgressAdapter(getContext(), workProList);
        statAdapter.setOnItemClickListener(new ItemEvents.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                Log.e("TeacherStatisFragment", position + "");
                //按卡片位置打开对应的分析页面
                if(position==4){
                    Intent intent = new Intent(getContext(), MarkingStaticActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", groupName);
                    startActivity(intent);
                }else if(position == 0){
                    Intent intent = new Intent(getContext(), SubmissStaticTeachActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", groupName);
                    startActivity(intent);
                }else if(position == 3){
                    Intent intent = new Intent(getContext(), MessageStaticTeachActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", groupName);
                    startActivity(intent);
                }else if(position == 2){
                    Intent intent=new Intent(getContext(),TypeStaticTeachActivity.class);
                    intent.putExtra("groupId",groupId);
                    intent.putExtra("groupName",groupName);
                    intent.putExtra("type",3);
                    startActivity(intent);
                }else if(position==1){
                    AppUtils.showToast(getContext(),"正在开发中。");
                }
                // The forward transition is applied after every tap, including position 1, where
                // no screen starts.
                AppUtils.overrideTransitionForward(getActivity());
            }
        });
        rcyView.setAdapter(statAdapter);
    }

    private void finishRefresh() {
        rcyView.completeRefresh();
        rcyView.completeLoadMore();
    }


    @Override
    public void loadDataOKWithCode(int code, ObjModeBean obj) {

    }

    @Override
    public void showData(ObjModeBean obj) {
        // A null response, a non-zero code or no data shows the empty view and hides the grid,
        // leaving workProList untouched.
        if (obj == null || (!obj.getCode().equals("0")) || obj.getData() == null) {
            rlEmpty.setVisibility(View.VISIBLE);
            rcyView.setVisibility(View.GONE);
            return;
        }
        workProList.clear();
        rlEmpty.setVisibility(View.GONE);
        rcyView.setVisibility(View.VISIBLE);
        summary = (GroupssumBean) obj.getData();
        WorkProBean bean = new WorkProBean();
        bean.setTitle("提交分析");
        bean.setInfo("提交率");
        // Rates arrive as fractions and are scaled, then truncated: a submit percent of 0.857
        // gives progress 85.
        bean.setProgress((int) (summary.getSubmitPercent() * 100.0));
        workProList.add(bean);
        bean = new WorkProBean();
        bean.setTitle("得分分析");
        bean.setInfo("平均得分");
        bean.setProgress((int) (summary.getScorePercent() * 100.0));
        workProList.add(bean);
        bean = new WorkProBean();
        bean.setTitle("题型分析");
        bean.setInfo("完成率/"+summary.getTotalCnt()+"题");
        // Completion is the float ratio of completed to total: 7 of 9 gives 77.7…, shown as 77,
        // with the info text 完成率/9题. A total of zero skips the division and shows 0.
        if(summary.getTotalCnt()>0){
            bean.setProgress((int) ((float)summary.getTotalCmptCnt()/summary.getTotalCnt() * 100));
        }else{
            bean.setProgress(0);
        }
        workProList.add(bean);
        bean = new WorkProBean();
        bean.setTitle("消息分析");
        bean.setInfo("家长查看率");
        bean.setProgress((int) (summary.getParentReadPercent() * 100.0));
        // The message card carries a second label and progress for the student read rate, next to
        // the parent read rate.
        bean.setsInfo("学生查看率");
        bean.setsProgress((int) (summary.getStudentReadPercent() * 100.0));
        workProList.add(bean);
        bean = new WorkProBean();
        bean.setTitle("批阅分析");
        bean.setInfo("批阅率");
        bean.setProgress((int) (summary.getCheckPercent() * 100.0));
        workProList.add(bean);

        // All five cards are rebuilt on each successful response, since the list was cleared
        // first, so switching class replaces the cards rather than appending.
        statAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataFailureWithCode(int code, String message) {
        AppUtils.showToast(getContext(), message);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // presenter is still null if onCreateView() never created it.
        if (presenter != null)
            presenter.onFinish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupSelectEvent event) {
        // Only teacher-role selections apply. The new id and name are stored first, so later card
        // taps open screens for the new class, and then the summary is requested again on the main
        // thread.
        if(event.getType()==GroupSelectEvent.ROLE_TEACHER){
            groupId=event.getGroupId();
            groupName=event.getGroupName();
            Map<String,Object> para = new HashMap<>();
            para.put("groupId",groupId);
            presenter.loadTeacherStats(para);
            Log.d("TeacherStatisFragment", "MessageEvent = " + event.getType());
        }
    }

}
