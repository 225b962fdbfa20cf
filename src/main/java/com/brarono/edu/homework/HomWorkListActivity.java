/*
 * Shows one group's homework list for the signed-in member, paged, with pull-to-refresh and
 * load-more. onCreate reads groupId and groupName, creates HomWorkListPresenter, takes the active
 * SignInfo and sets up the list. onResume resets to the first page and loads, so the list is
 * refetched whenever the screen comes back. loadData sends memberId, groupId, page and size;
 * showData replaces the list for the first page or appends later pages, then advances pageIndex. A
 * tapped item opens the read view when finished, else the answer screen; the group-info screen
 * opened from the title bar can close this one by returning RESULT_OK.
 */
package com.brarono.edu.homework;

import android.app.Activity;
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
import com.brarono.edu.classgroup.GroupDetailOfStuActivity;
import com.brarono.edu.homework.detail.AnswerActivity;
import com.brarono.edu.homework.detail.ReadHomeWorkActivity;
import com.brarono.edu.presenter.HomWorkListPresenter;
import com.brarono.edu.uiadpter.HomeworkStuAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomWorkListActivity extends TranSlucentActivity implements IObjModeView, SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rcy_view)
    SuperRecyclerView mRcyView;
    @BindView(R.id.tip_pic)
    ImageView tipPic;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    private HomWorkListPresenter presenter;
    private String groupName;
    private int groupId;
    private SignInfo signInfo;
    /**
     * pageIndex is the next page to request. onResume and onRefresh reset it, showData advances it
     * after each non-empty page, and onLoadMore uses it as is.
     */
    private final int startPage = 1;

    private int pageIndex = startPage;
    /**
     * A first page shorter than this tells the list there are no more pages.
     */
    private final static int PAGE_SIZE = 30;
    /**
     * The same list object is given to the adapter, so changing it and calling
     * notifyDataSetChanged updates the display.
     */
    private List<HomeworkStuBean> homeworkList;
    private HomeworkStuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_list);
        ButterKnife.bind(this);
        // A missing groupId stays -1 and is still sent to the server as "-1".
        groupId = getIntent().getIntExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");
        presenter = new HomWorkListPresenter(this);
        // With no active SignInfo, loadData neither shows a dialog nor sends a request, so the
        // empty view stays up.
        signInfo = AppUtils.getActiveSignInfo();
        initViews();
    }

    private void initViews() {
        commonTitleText.setText(groupName);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.group_info_ico, 0);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcyView.setLayoutManager(manager);

        mRcyView.setRefreshEnabled(true);
        mRcyView.setLoadMoreEnabled(true);
        mRcyView.setLoadingListener(this);
        mRcyView.setRefreshProgressStyle(23);
        mRcyView.setLoadingMoreProgressStyle(17);

        homeworkList = new ArrayList<>();
        adapter = new HomeworkStuAdapter(this, homeworkList);
        adapter.setOnItemClickListener(this);
        mRcyView.setAdapter(adapter);
        // The list was just created empty, so this shows the empty layout until the first page
        // arrives.
        updateEmptyView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting before loading makes showData clear and replace the list instead of appending
        // to it.
        pageIndex = startPage;
        loadData(true);
    }

    private void updateEmptyView() {
        if (adapter == null || adapter.data.size() <= 0) {
            mRcyView.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRcyView.setVisibility(View.VISIBLE);
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    private void loadData(boolean isShow) {
        // Only onResume passes true; refresh and load-more rely on the list's own progress
        // indicator.
        if (isShow && signInfo != null) {
            DialogUtil.getInstance().showLoadingDialog(this);
        }
        if (signInfo != null) {
            Map<String, String> maps = new HashMap<>();
            maps.put("memberId", "" + signInfo.getUserid());
            maps.put("groupId", "" + groupId);
            // Values are sent as strings; for example, the second page goes out as pi "2" and ps
            // "30".
            maps.put("pi", "" + pageIndex);
            maps.put("ps", "" + PAGE_SIZE);
            presenter.loadHomeworkList(maps);
        }
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Both indicators are stopped, because either a refresh or a load-more may have started
        // this request.
        if (mRcyView != null) {
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }
        // A code other than "0" stops the indicators but leaves the list and the empty view
        // unchanged, with no message.
        if (objModeBean.getCode().equals("0")) {
            CommonListBean listBean = (CommonListBean) objModeBean.getData();
            if (listBean != null && listBean.getList() != null && listBean.getList().size() > 0) {
                mRlEmpty.setVisibility(View.GONE);
                mRcyView.setVisibility(View.VISIBLE);
                // Example: a first page of 12 items clears the list, sets no-more because 12 < 30,
                // and moves pageIndex to 2. A full page of 30 leaves load-more on. A later page
                // shorter than 30 does not set no-more; only a later empty page does.
                if (pageIndex == startPage) {
                    homeworkList.clear();
                    int size = listBean.getList().size();
                    if (size < PAGE_SIZE) {
                        mRcyView.setNoMore(true);
                    }
                }
                pageIndex++;
                homeworkList.addAll(listBean.getList());
                adapter.notifyDataSetChanged();
            } else {
                // An empty first page clears old rows and shows the empty layout; an empty later
                // page only marks the end of the list.
                if (pageIndex == startPage) {
                    homeworkList.clear();
                    adapter.notifyDataSetChanged();
                    mRlEmpty.setVisibility(View.VISIBLE);
                    mRcyView.setVisibility(View.GONE);
                } else {
                    mRcyView.setNoMore(true);
                }

            }
        }
    }

    /**
     * No request here uses a request code, so this only closes the loading dialog.
     */
    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean objModeBean) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String msg) {
        // Clears the dialog and both indicators so that a failed refresh or load-more can be tried
        // again.
        DialogUtil.getInstance().dismissLoadingDialog();
        if (mRcyView != null) {
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }
        AppUtils.showToast(this, msg);
    }


    @OnClick({R.id.back_img, R.id.rl_empty, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.tv_right:
                // Request code 1 is the one onActivityResult checks to decide whether to close
                // this screen too.
                Intent intent = new Intent(this, GroupDetailOfStuActivity.class);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, 1);
                AppUtils.overrideTransitionForward(this);
                break;
        }

    }

    @Override
    public void onItemClick(View view, Object o, int position) {
        // position indexes homeworkList directly. Finished work opens ReadHomeWorkActivity with
        // type 1; otherwise AnswerActivity gets the workId and status.
        if (homeworkList.get(position).finished()) {
            Intent intent = new Intent(context, ReadHomeWorkActivity.class);
            intent.putExtra("workId", homeworkList.get(position).getWorkId());
            intent.putExtra("type", 1);
            context.startActivity(intent);
        } else {
            AnswerActivity.startInstance(this, homeworkList.get(position).getWorkId(), homeworkList.get(position).getStatus());
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, while load-more keeps the pageIndex that showData already
        // advanced.
        pageIndex = startPage;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the group screen returns RESULT_OK for request 1, this list closes as well.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
           this.finish();
        }

    }
}
