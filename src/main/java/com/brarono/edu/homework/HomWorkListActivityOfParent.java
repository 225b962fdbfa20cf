/*
 * Shows a parent's paged list of homework for one class group, with pull-to-refresh and load-more.
 * onCreate reads groupId and groupName from the intent, takes the active sign-in, builds the list
 * and adapter, then requests page 1 through the presenter. The presenter answers through showData
 * or loadDataFailureWithCode. pageIndex is shared state: showData advances it after each non-empty
 * page, onRefresh resets it to 1, and onLoadMore requests whatever page it points at. homeworkList
 * is the list handed to the adapter, and every change to it is followed by notifyDataSetChanged.
 */
package com.brarono.edu.homework;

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
import com.brarono.edu.bean.CommonListBean;
import com.brarono.edu.bean.HomeworkStuBean;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.classgroup.GroupDetailOfParActivity;
import com.brarono.edu.homework.detail.ReadHomeWorkActivity;
import com.brarono.edu.presenter.HomWorkListOfParentPresenter;
import com.brarono.edu.uiadpter.HomeworkStuAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomWorkListActivityOfParent extends TranSlucentActivity implements IObjModeView, SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener {

    @BindView (R.id.back_img)
    ImageView backImg;
    @BindView (R.id.common_title_text)
    TextView commonTitleText;
    @BindView (R.id.tv_right)
    TextView tvRight;
    @BindView (R.id.rcy_view)
    SuperRecyclerView mRcyView;
    @BindView (R.id.tip_pic)
    ImageView tipPic;
    @BindView (R.id.tv_tip)
    TextView tvTip;
    @BindView (R.id.rl_empty)
    RelativeLayout mRlEmpty;
    /**
     * Passed to HomeworkStuAdapter at construction. showData clears and appends to this same list
     * rather than replacing it.
     */
    private List<HomeworkStuBean> homeworkList;
    private HomWorkListOfParentPresenter presenter;
    private int groupId;
    private String groupName;
    private SignInfo signInfo;
    /**
     * One-based page number sent as "pi". After a non-empty page it already names the next page to
     * fetch.
     */
    private int pageIndex = 1;
    private int pageSize = 50;
    private HomeworkStuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_list);
        ButterKnife.bind(this);
        presenter = new HomWorkListOfParentPresenter(this);
        // Is -1 when the caller passed no groupId, and is still sent as the request's groupId in
        // that case.
        groupId = getIntent().getIntExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");
        // If there is no active sign-in, loadData sends no request at all.
        signInfo = AppUtils.getActiveSignInfo();
        initViews();
        loadData(true);
    }

    private void initViews() {
        commonTitleText.setText(groupName);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.group_info_ico, 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcyView.setLayoutManager(manager);
        // Enables both gestures, and this activity receives them through onRefresh and onLoadMore
        // because it is set as the loading listener below.
        mRcyView.setRefreshEnabled(true);
        mRcyView.setLoadMoreEnabled(true);
        mRcyView.setLoadingListener(this);
        mRcyView.setRefreshProgressStyle(23);
        mRcyView.setLoadingMoreProgressStyle(17);
        homeworkList = new ArrayList<>();
        adapter = new HomeworkStuAdapter(this, homeworkList);
        adapter.setOnItemClickListener(this);
        mRcyView.setAdapter(adapter);
        refreshEmptyState();
    }

    /**
     * Shows the recycler when the adapter's dataList has items, and shows the empty layout
     * otherwise, including when adapter is still null.
     */
    private void refreshEmptyState() {
        if (adapter != null && adapter.dataList.size() > 0) {
            mRcyView.setVisibility(View.VISIBLE);
            mRlEmpty.setVisibility(View.GONE);
        } else {
            mRcyView.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    // Requests the page at pageIndex; the loading dialog is shown only when asked
    private void loadData(boolean showProgress) {
        if (signInfo != null) {
            if (showProgress)
                DialogUtil.getInstance().showLoadingDialog(this);
            // Example: for groupId 7 on the first page the presenter receives memberId, groupId
            // "7", pi "1" and ps "50", all as strings.
            Map<String, String> params = new HashMap<>();
            params.put("memberId", "" + signInfo.getUserid());
            params.put("groupId", "" + groupId);
            params.put("pi", "" + pageIndex);
            params.put("ps", "" + pageSize);
            presenter.loadParentHomeworkList(params);
        }

    }

    @Override
    public void showData(ObjModeBean data) {
        // The dialog is dismissed and both indicators are ended whichever gesture started the
        // request, since the response does not say which one it was.
        DialogUtil.getInstance().dismissLoadingDialog();
        if (mRcyView != null) {
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }
        // A response with any other code leaves the list and pageIndex unchanged.
        if (data.getCode().equals("0")) {
            CommonListBean bean = (CommonListBean) data.getData();
            if (null != bean && null != bean.getList() && bean.getList().size() > 0) {
                mRlEmpty.setVisibility(View.GONE);
                mRcyView.setVisibility(View.VISIBLE);
                // Example: with pageSize 50, a first page of 20 items clears the old rows, marks
                // that there are no more pages, appends the 20 and moves pageIndex to 2. A later
                // page of 50 only appends and advances.
                if (pageIndex == 1) {
                    homeworkList.clear();
                    if (bean.getList().size() < pageSize)
                        mRcyView.setNoMore(true);
                }
                pageIndex++;
                homeworkList.addAll(bean.getList());
                adapter.notifyDataSetChanged();
            } else {
                // An empty first page clears the rows and shows the empty layout. An empty later
                // page only stops further load-more and leaves pageIndex where it is.
                if (pageIndex == 1) {
                    homeworkList.clear();
                    adapter.notifyDataSetChanged();
                    mRlEmpty.setVisibility(View.VISIBLE);
                    mRcyView.setVisibility(View.GONE);
                } else
                    mRcyView.setNoMore(true);
            }
        }


    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {
        // Only the loading dialog is closed here; the list is untouched.
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // The indicators are ended so the gestures can be retried. pageIndex is left unchanged, so
        // a load-more retry asks for the same page.
        if (mRcyView != null) {
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }
        AppUtils.showToast(this, msg);
    }

    @OnClick ({R.id.back_img, R.id.tv_right, R.id.rl_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, GroupDetailOfParActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                AppUtils.overrideTransitionForward(this);
                break;
            // Taps on the empty layout are bound but do nothing.
            case R.id.rl_empty:
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object o, int position) {
        // Only finished homework opens, and position indexes homeworkList directly. The detail
        // screen receives the workId and the fixed type 3.
        if (homeworkList.get(position).finished()) {
            Intent intent = new Intent(context, ReadHomeWorkActivity.class);
            intent.putExtra("workId", homeworkList.get(position).getWorkId());
            intent.putExtra("type", 3);
            context.startActivity(intent);
        }

    }

    @Override
    public void onRefresh() {
        // Reset before loading so that showData treats the response as the first page and clears
        // the old rows.
        pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // pageIndex already points at the next page after a successful load
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.onFinish();
    }
}
