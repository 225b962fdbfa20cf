/*
 * Shows a paged list of the signed-in user's past homework in a SuperRecyclerView, with
 * pull-to-refresh and load-more. onCreate binds the views and creates a HisWorkListPresenter with
 * this activity as its view, and initViews then requests page 1. showData and
 * loadDataFailureWithCode are the IObjModeView callbacks that handle the reply. pageIndex is state
 * they share: onRefresh resets it to 1, showData advances it after each non-empty page, and
 * onLoadMore sends whatever value it holds. Tapping a row opens SetAnswerActivity for that
 * homework.
 */
package com.brarono.edu.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.HisHomeworkBean;
import com.brarono.edu.homework.SetAnswerActivity;
import com.brarono.edu.presenter.HisWorkListPresenter;
import com.brarono.edu.uiadpter.HisHomeworkAdapter;
import com.brarono.edu.util.AppUtils;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HisWorkListActivity extends TranSlucentActivity implements IObjModeView, SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener {

    /**
     * Rows asked for per page. showData also compares the first page against this value: 12 rows
     * out of 30 turns load-more off, while a full 30 leaves it on.
     */
    private static final int PAGE_SIZE = 30;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.rl_empty)
    RelativeLayout llEmpty;
    private HisWorkListPresenter presenter;
    private List<HisHomeworkBean> workList;
    private HisHomeworkAdapter adapter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HisWorkListActivity.class));
    }


    /**
     * The next page to request, starting at 1. Only showData advances it, so after a failed
     * request the next load-more asks for the same page again.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_list);
        ButterKnife.bind(this);
        presenter = new HisWorkListPresenter(this);
        initViews();
    }

    private void initViews() {
        commonTitleText.setText("作业记录");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(linearLayoutManager);
        rcyView.setRefreshEnabled(true);
        rcyView.setLoadMoreEnabled(true);
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);
        // showData changes workList in place and then calls notifyDataSetChanged on the adapter
        // that was built from it.
        workList = new ArrayList<>();

        adapter = new HisHomeworkAdapter(this, workList);
        adapter.setOnItemClickListener(this);
        rcyView.setAdapter(adapter);
        // The list is still empty here, so the empty layout stays visible until the first page
        // arrives.
        updateEmptyView();
        loadWorkList();
    }

    private void loadWorkList() {
        if (presenter != null) {
            Map<String, String> params = new HashMap<>();
            // All values are sent as strings: pi carries pageIndex, ps carries PAGE_SIZE, and
            // tchId carries the user id of the active sign-in.
            params.put("pi", "" + pageIndex);
            params.put("ps", "" + PAGE_SIZE);
            params.put("tchId", "" + AppUtils.getActiveSignInfo().getUserid());
            presenter.loadHisHomeworkList(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean objModeBean) {

    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String msg) {
        // Both spinners are stopped because the failed request may have come from a refresh or
        // from a load-more.
        rcyView.completeLoadMore();
        rcyView.completeRefresh();
        AppUtils.showToast(this, msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.back_img, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_right:

                break;
        }
    }


    @Override
    public void showData(ObjModeBean bean) {
        rcyView.completeLoadMore();
        rcyView.completeRefresh();
        List<HisHomeworkBean> workBeans = (List<HisHomeworkBean>) bean.getData();
        // An empty or missing page 1 means there are no rows at all, so the list is cleared and
        // the empty layout is shown. On a later page it only marks the end of the list, and
        // pageIndex stays where it is.
        if (workBeans == null || workBeans.size() <= 0) {
            if (pageIndex == 1) {
                workList.clear();
                adapter.notifyDataSetChanged();
                updateEmptyView();
                return;
            } else {
                rcyView.setNoMore(true);
                return;
            }
        }
        // Page 1 replaces the list and decides whether load-more stays on. Later pages only
        // append, so a short later page leaves load-more on until a following request comes back
        // empty.
        if (pageIndex <= 1) {
            if (workBeans.size() < PAGE_SIZE) {
                rcyView.setNoMore(true);
            } else {
                rcyView.setNoMore(false);
            }
            workList.clear();
            workList.addAll(workBeans);
        } else {
            workList.addAll(workBeans);
        }
        // This runs only after rows are received; for example, loading pages 1 and 2 leaves
        // pageIndex at 3 for the next load-more.
        pageIndex++;
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }


    @Override
    public void onItemClick(View convertView, Object itemInfo, int position) {
        // The row is taken from workList by its position, not from itemInfo.
        HisHomeworkBean itemData = workList.get(position);
        Intent intent = new Intent(context, SetAnswerActivity.class);
        intent.putExtra("workId", itemData.getWorkId());
        intent.putExtra("type", 0);
        intent.putExtra("name", itemData.getName());
        context.startActivity(intent);
        AppUtils.overrideTransitionForward(((Activity) context));
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showData replace the list instead of appending to it.
        pageIndex = 1;
        loadWorkList();
    }

    @Override
    public void onLoadMore() {
        // Sends pageIndex as it stands, which showData has already moved one past the last page it
        // loaded.
        loadWorkList();
    }

    private void updateEmptyView() {
        // Shows the recycler when workList has rows and the empty layout when it has none, so
        // exactly one of the two is visible after each call.
        if (workList == null || workList.size() <= 0) {
            rcyView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            return;
        }
        rcyView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }
}
