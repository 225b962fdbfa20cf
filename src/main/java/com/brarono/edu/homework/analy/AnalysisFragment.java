/*
 * Shows a list that analyses one homework, built from a tree of topics. newInstance stores workId
 * and type as arguments, and onCreate reads them back. onCreateView runs loadAnalysis, which sends
 * a request through the presenter and attaches an adapter over the shared entities list. showData,
 * the IObjModeView callback, flattens the returned topics into header and body entities and
 * refreshes the adapter. A tap on an entity opens a detail activity with the whole topic list and
 * a start position; which activity and which position depend on type.
 */
package com.brarono.edu.homework.analy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.AnalyBaseEntity;
import com.brarono.edu.bean.AnalyBodyEntity;
import com.brarono.edu.bean.AnalyHeadEntity;
import com.brarono.edu.bean.AnalyTopicBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.presenter.AnalysisPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.ScreenUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisFragment extends ViewPagerFragment implements IObjModeView, SuperRecyclerView.LoadingListener, AnalysisAdapter.OnAnalysisClickListener {

    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.card)
    CardView card;

    private int workId;
    private int type;

    private AnalysisAdapter adapter;
    /**
     * The adapter holds this same list object. showData clears and refills it in place, so the
     * field must never be replaced by a new list.
     */
    private List<AnalyBaseEntity> entities = new ArrayList<>();
    private AnalysisPresenter presenter;

    /**
     * Keeps the unflattened result for the detail activities. The ArrayList casts in onEntityClick
     * hold because this list is only cleared and refilled, never replaced.
     */
    private List<AnalyTopicBean> topics = new ArrayList<>();//传给解析


    public AnalysisFragment() {
        // Required empty public constructor
    }

    /**
     * 实例化
     */
    public static AnalysisFragment newInstance(int workId, int type) {
        AnalysisFragment fmgt = new AnalysisFragment();
        Bundle bd = new Bundle();
        bd.putInt("workId", workId);
        bd.putInt("type", type);
        fmgt.setArguments(bd);
        return fmgt;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this is null, workId and type stay 0, so loadAnalysis takes the per-member branch.
        if (getArguments() != null) {
            // The keys must match those written in newInstance. The cast unboxes the stored
            // Integer.
            workId = (int) getArguments().get("workId");
            type = (int) getArguments().get("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and presenter are created once and kept. Binding and loadAnalysis still run on
        // every call, so each call sends a new request and builds a new adapter over the same
        // entities list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_review, container, false);
            presenter = new AnalysisPresenter(this);
        }
        ButterKnife.bind(this, rootView);
        loadAnalysis();
        return rootView;
    }


    private void loadAnalysis() {
        // Type 2 asks for the work's topics. Any other type asks for results tied to the signed-in
        // user's id.
        if (type != 2) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("workId", workId);
            map1.put("memberId", AppUtils.getActiveSignInfo().getUserid());
            presenter.loadAnalysisResults(map1);
        } else {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("workId", workId);
            presenter.loadAnalysisTopics(map1);
        }
        // The card is hidden on every load, including repeat calls from onCreateView.
        card.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(layoutManager);
        // Horizontal padding of 10 dp, converted to pixels for this screen by ScreenUtil.
        int p = ScreenUtil.getInstance().dpToPx(getActivity(), 10.0F);
        rcyView.setPadding(p, 0, p, 0);

        // Pull-to-refresh and load-more are both off, so the empty onRefresh and onLoadMore are
        // not meant to do anything, even though the listener is still registered.
        rcyView.setRefreshEnabled(false);//刷新
        rcyView.setLoadMoreEnabled(false);//加载更多
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);

        // The adapter is given this fragment and the shared entities list. Click events come back
        // through setListener to onEntityClick.
        adapter = new AnalysisAdapter(this, entities);
        adapter.setListener(this);
        rcyView.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Stops both the refresh and the load-more indicators on the recycler.
     */
    private void finishRefresh() {
        rcyView.completeRefresh();
        rcyView.completeLoadMore();
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String message) {
    }


    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean userinfo) {

    }

    @Override
    public void showData(ObjModeBean userinfo) {
        // Only a response whose code is "0" is used. Any other response, or an empty data list,
        // leaves topics and entities as they were.
        if (userinfo != null && userinfo.getCode().equals("0")) {
            List<AnalyTopicBean> mResults = (List<AnalyTopicBean>) userinfo.getData();
            if (mResults != null && mResults.size() > 0) {
                topics.clear();
                topics.addAll(mResults);


                // Rebuilt from scratch, so repeated responses don't duplicate rows.
                entities.clear();

                // index counts every body entity across the whole list and is the start position
                // used for type 2. stuIndex is the position used for types 1 and 3. It counts each
                // body, except that a top-level topic with task type 1 or 2 and sub-topics counts
                // once in total. Example: topic A has type 1 and three childless sub-topics; topic
                // B has type 3 and two. A's bodies get index 0,1,2 and stuIndex 0,0,0, then
                // stuIndex becomes 1. B's bodies get index 3,4 and stuIndex 1,2.
                int index = 0;
                int stuIndex = 0;


                for (AnalyTopicBean analyTopicBean : topics) {
                    // A header takes the current counters, which equal those of its first body. It
                    // advances neither counter.
                    AnalyHeadEntity analyHeadEntity = new AnalyHeadEntity(1);
                    analyHeadEntity.setAnalyTopicBean(analyTopicBean);
                    analyHeadEntity.setIndex(index);
                    analyHeadEntity.setStuIndex(stuIndex);
                    entities.add(analyHeadEntity);


                    List<AnalyTopicBean> subTopicList = analyTopicBean.getSubTopicList();
                    // Only two levels are expanded. A sub-topic with children is replaced by those
                    // children as bodies. A sub-topic without children becomes a body itself.
                    if (subTopicList != null && subTopicList.size() > 0) {//main
                        for (int r = 0; subTopicList != null && subTopicList.size() > 0 && r < subTopicList.size(); r++) {
                            AnalyTopicBean analyTopicBean1 = subTopicList.get(r);
                            List<AnalyTopicBean> subTopicList1 = analyTopicBean1.getSubTopicList();
                            if (subTopicList1 != null && subTopicList1.size() > 0) {//children
                                for (int s = 0; s < subTopicList1.size(); s++) {
                                    AnalyTopicBean analyTopicBean2 = subTopicList1.get(s);
                                    AnalyBodyEntity analyBodyEntity = new AnalyBodyEntity(2);
                                    analyBodyEntity.setIndex(index);
                                    analyBodyEntity.setStuIndex(stuIndex);
                                    analyBodyEntity.setAnalyTopicBean(analyTopicBean2);
                                    entities.add(analyBodyEntity);

                                    index = index + 1;

                                    // The task type is read from the top-level topic, not from the
                                    // sub-topic being added.
                                    if (!(analyTopicBean.getTaskTypeId() == 1 || analyTopicBean.getTaskTypeId() == 2)) {
                                        stuIndex = stuIndex + 1;
                                    }
                                }
                            } else {
                                AnalyBodyEntity analyBodyEntity = new AnalyBodyEntity(2);
                                analyBodyEntity.setIndex(index);
                                analyBodyEntity.setStuIndex(stuIndex);
                                analyBodyEntity.setAnalyTopicBean(analyTopicBean1);
                                entities.add(analyBodyEntity);

                                index = index + 1;

                                if (!(analyTopicBean.getTaskTypeId() == 1 || analyTopicBean.getTaskTypeId() == 2)) {
                                    stuIndex = stuIndex + 1;
                                }
                            }
                        }

                        // For task types 1 and 2, stuIndex moves only once, after all of this
                        // topic's bodies are added.
                        if (analyTopicBean.getTaskTypeId() == 1 || analyTopicBean.getTaskTypeId() == 2) {
                            stuIndex = stuIndex + 1;
                        }
                    } else {
                        // A topic without sub-topics is its own single body. It advances both
                        // counters whatever its task type.
                        AnalyBodyEntity analyBodyEntity = new AnalyBodyEntity(2);
                        analyBodyEntity.setIndex(index);
                        analyBodyEntity.setStuIndex(stuIndex);
                        analyBodyEntity.setAnalyTopicBean(analyTopicBean);
                        entities.add(analyBodyEntity);

                        index = index + 1;
                        stuIndex = stuIndex + 1;
                    }
                }

                // The adapter is notified once, after the whole list is rebuilt.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemChildClick(View view, int position) {
    }


    @Override
    public void onEntityClick(View view, AnalyBaseEntity entity, int postion) {
        Log.d("detailClick", "detailClick==" + postion + " getIndex =" +
                entity.getIndex() + " getStuIndex =" + entity.getStuIndex());

        // Type 2 opens AnalyActivity at the entity's index. Types 1 and 3 open StuAnalyActivity at
        // its stuIndex. Any other type does nothing.
        if (type == 2) {
            Intent intent = new Intent(getContext(), AnalyActivity.class);
            intent.putExtra("stuWorkId", workId);
            intent.putExtra("index", entity.getIndex());
            intent.putParcelableArrayListExtra("anadata", (ArrayList<? extends Parcelable>) topics);
            startActivity(intent);
        } else if (type == 1 || type == 3) {
            Intent intent = new Intent(getContext(), StuAnalyActivity.class);
            intent.putParcelableArrayListExtra("anadata", (ArrayList<? extends Parcelable>) topics);
            intent.putExtra("stuWorkId", workId);
            intent.putExtra("index", entity.getStuIndex());
            startActivity(intent);
        }
    }


}
