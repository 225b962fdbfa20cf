/*
 * Shows a homework's class statistics as a two-column grid of six progress cards plus a vertical
 * ranking list, and hides the card view unless the type is 2. The work id and type travel through
 * the argument bundle from newInstance to onCreate. onCreateView inflates and binds the layout
 * once and builds the presenter; onViewCreated then sets up both lists and asks the presenter for
 * data, choosing the request by type. The presenter answers through showData, which refills the
 * backing lists in place and notifies both adapters, and onDetach tells the presenter to finish.
 */
package com.brarono.edu.homework.detail;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.WorkProBean;
import com.brarono.edu.bean.WorkscalerBean;
import com.brarono.edu.bean.WorkscalerListBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.presenter.AllReviewPresenter;
import com.brarono.edu.util.ScreenUtil;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllReviewFragment extends ViewPagerFragment implements IObjModeView, SuperRecyclerView.LoadingListener {

    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.rcy_view_top)
    SuperRecyclerView rcyViewTop;
    @BindView(R.id.card)
    CardView card;

    private AllReviewPresenter presenter;
    private WorkscalerBean workStats;
    private WorkProAdapter reviewAdapter;
    private WorkRankAdapter topAdapter;
    private SpaceItemDecoration spaceDecoration;
    private List<WorkProBean> progressItems = new ArrayList<>();
    private List<WorkscalerListBean> scalerItems = new ArrayList<>();
    private int workId, type;

    /**
     * Arguments go in a Bundle rather than constructor fields so the system can restore them when
     * it recreates the fragment.
     */
    public static AllReviewFragment newInstance(int workId, int type) {
        AllReviewFragment fragment = new AllReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("workId", workId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The stored values come back boxed as Object, so the (int) cast unboxes them.
            workId = (int) getArguments().get("workId");
            type = (int) getArguments().get("type");

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root view is kept and reused, so binding and presenter creation happen only
        // on the first call.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_all_review, container, false);
            ButterKnife.bind(this, rootView);
            presenter = new AllReviewPresenter(this);
        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lists must be configured before the request goes out, because showData writes into the
        // adapters created here.
        initLists();
        Map<String, Object> map = new HashMap<>();
        map.put("workId", workId);

        // Type 2 asks for the summary statistics; every other type asks for the detail variant.
        // Both requests send only the work id.
        if (type == 2){
            presenter.loadWorkscaler(map);
        }else {
            presenter.loadWorkscalerDetail(map);
        }
    }

    private void initLists() {
        // The card view is shown only for type 2, matching the request choice in onViewCreated.
        if (type != 2){
            card.setVisibility(View.GONE);
        }

        LinearLayoutManager topLayoutManager = new LinearLayoutManager(getContext());
        topLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyViewTop.setLayoutManager(topLayoutManager);
        rcyViewTop.setRefreshEnabled(false);
        rcyViewTop.setLoadMoreEnabled(false);
        topAdapter = new WorkRankAdapter(getContext(), scalerItems);
        rcyViewTop.setAdapter(topAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(layoutManager);
        int spaceSize = ScreenUtil.getInstance().dpToPx(getActivity(), 10.0F);
        // initLists runs on every onViewCreated while the view itself is reused, so the previous
        // decoration is removed first to keep the spacing from stacking.
        if (spaceDecoration != null) {
            rcyView.removeItemDecoration(spaceDecoration);
        }
        spaceDecoration = new SpaceItemDecoration(spaceSize);
        rcyView.addItemDecoration(spaceDecoration);
        // Left padding equal to the item spacing balances the gap the decoration puts between the
        // two grid columns.
        rcyView.setPadding(spaceSize, 0, 0, 0);
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);//设置Refresh 的动画
        rcyView.setLoadingMoreProgressStyle(17);//设置load 的动画
        // The adapters wrap the same list objects that showData clears and refills, which is why a
        // notify call is enough to refresh them.
        reviewAdapter = new WorkProAdapter(getContext(), progressItems);
        reviewAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Log.e("tag", String.valueOf(position));


            }
        });
        rcyView.setAdapter(reviewAdapter);


    }

    /**
     * Ends both the refresh and the load-more indicators of the grid.
     */
    private void completeLoading() {
        rcyView.completeRefresh();
        rcyView.completeLoadMore();
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        // Only a non-null response with code "0" is applied; any other response leaves the current
        // items on screen.
        if (objModeBean != null && objModeBean.getCode().equals("0")) {
            workStats = (WorkscalerBean) objModeBean.getData();
            // Clearing first makes a repeated response replace the six cards instead of appending
            // six more.
            progressItems.clear();
            WorkProBean bean1 = new WorkProBean();
            bean1.setTitle("作业人数");
            bean1.setInfo("班群" + workStats.getTotalStu() + "人/" + workStats.getWorkStuCount() + "人参与");
            // The zero check avoids dividing by zero. For example, 30 participants out of 40
            // students gives 0.75, shown as 75.
            if (workStats.getTotalStu() > 0) {
                bean1.setProgress((int) (((float) workStats.getWorkStuCount() / (float) workStats.getTotalStu()) * 100));
                bean1.setProgressRate(workStats.getWorkStuCount() / (float) workStats.getTotalStu());

            } else {
                bean1.setProgress(0);
            }

            progressItems.add(bean1);


            WorkProBean bean2 = new WorkProBean();
            bean2.setTitle("班平均分" + workStats.getAvgScore() + "分");
            bean2.setInfo("满分" + workStats.getTotalScore() + "分");
            // An empty or "0" total score leaves the progress at 0, so parseFloat never sees an
            // empty string and the division never runs with a zero total.
            if (TextUtils.isEmpty(workStats.getTotalScore()) || workStats.getTotalScore().equals("0")) {
                bean2.setProgress(0);
            } else {
                bean2.setProgress((int) (((float) workStats.getAvgScore() / Float.parseFloat(workStats.getTotalScore())) * 100));
                bean2.setProgressRate(workStats.getAvgScore() / Double.parseDouble(workStats.getTotalScore()));
            }


            progressItems.add(bean2);


            WorkProBean bean3 = new WorkProBean();
            bean3.setTitle("优秀率");
            bean3.setInfo("优秀人数" + workStats.getOutstandingCount() + "人");
            // Rates are fractions scaled to whole percent and truncated, so 0.456 becomes 45.
            bean3.setProgress((int) (workStats.getOutstandingRate() * 100));
            bean3.setProgressRate(workStats.getOutstandingRate());
            progressItems.add(bean3);

            WorkProBean bean4 = new WorkProBean();
            bean4.setTitle("及格率");
            bean4.setInfo("及格人数" + workStats.getPassCount() + "人");
            bean4.setProgress((int) (workStats.getPassRate() * 100));
            bean4.setProgressRate(workStats.getPassRate());
            progressItems.add(bean4);

            WorkProBean bean5 = new WorkProBean();
            bean5.setTitle("最高分");
            bean5.setInfo("最高分" + workStats.getMaxScore() + "分");
            bean5.setProgress((int) (workStats.getMaxScoreRate() * 100));
            bean5.setProgressRate(workStats.getMaxScoreRate());
            progressItems.add(bean5);

            WorkProBean bean6 = new WorkProBean();
            bean6.setTitle("最低分");
            bean6.setInfo("最低分" + workStats.getMinScore() + "分");
            bean6.setProgress((int) (workStats.getMinScoreRate() * 100));
            bean6.setProgressRate(workStats.getMinScoreRate());
            progressItems.add(bean6);


            reviewAdapter.notifyDataSetChanged();

            // A null or empty ranking list still clears the old entries, so stale rankings do not
            // stay on screen.
            List<WorkscalerListBean> list = workStats.getList();
            scalerItems.clear();
            if (list != null && list.size() > 0) {
                scalerItems.addAll(list);
            }

            topAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void loadDataOKWithCode(int code, ObjModeBean infoObjModeBean) {

    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {

    }

    @Override
    public void onDetach() {
        // The presenter is told to finish when the fragment leaves its activity. The null check
        // covers a fragment that never created a view.
        super.onDetach();
        if (presenter != null) {
            presenter.onFinish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
