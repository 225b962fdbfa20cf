/*
 * Shows the user's paged list of points entries in a pull-to-refresh, load-more recycler, with an
 * empty-state panel when there is nothing to show. onCreate binds views, creates the presenter and
 * sets up the list, and that setup starts the first load of page 1. Refresh resets the page to 1
 * and load-more increments it before asking the presenter for that page. Results come back through
 * the IObjModeView callbacks, which close the loading dialog and the recycler spinners, then
 * replace the items on page 1 or append them on later pages, switching between the list and the
 * empty panel.
 */
package com.brarono.edu.user;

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
import com.brarono.edu.bean.PointBean;
import com.brarono.edu.presenter.MyKadouPresenter;
import com.brarono.edu.uiadpter.PointsAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.ScreenUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyKadouActivity extends TranSlucentActivity implements IObjModeView, SuperRecyclerView.LoadingListener
{

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private MyKadouPresenter presenter;

    @BindView(R.id.rcy_view)
    SuperRecyclerView mRcyView;
    @BindView(R.id.tip_pic)
    ImageView tipPic;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    private PointsAdapter adapter;
    /**
     * The adapter is built on this same list instance, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<PointBean.ListBean> items = new ArrayList<>();

    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;


    /**
     * One-based page index, set by onRefresh or onLoadMore before each request and stepped back
     * when a load-more returns a non-1 code.
     */
    private int page = 1;
    /**
     * A first page shorter than this tells the recycler there is nothing more to load.
     */
    private int pageSize = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mykadou);
        ButterKnife.bind(this);
        commonTitleText.setText(getString(R.string.user_kadou));
        tvRight.setText("筛选");
        // The right action stays hidden, and a tap on it would match no case in onViewClicked.
        tvRight.setVisibility(View.GONE);
        // Must be created before setupRecyclerView, because that method ends by calling loadData,
        // which uses the presenter.
        presenter = new MyKadouPresenter(this);
        setupRecyclerView();
    }


    private void setupRecyclerView()
    {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcyView.setLayoutManager(manager);
        mRcyView.setRefreshEnabled(true); //开启下拉刷新
        mRcyView.setLoadMoreEnabled(true); //开启加载更多
        mRcyView.setLoadingListener(this);
        mRcyView.setRefreshProgressStyle(23);
        mRcyView.setLoadingMoreProgressStyle(17);
        mRcyView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.getInstance().dpToPx(this, 1)));
        adapter = new PointsAdapter(this, items);
        mRcyView.setAdapter(adapter);
        // The empty panel shows until a non-empty page arrives.
        rlEmpty.setVisibility(View.VISIBLE);
        mRcyView.setVisibility(View.GONE);
        loadData();
    }


    private void loadData()
    {
        // Each result callback dismisses this dialog, and onDestroy dismisses it too in case a
        // request is still pending.
        DialogUtil.getInstance().showLoadingDialog(MyKadouActivity.this);
        presenter.loadPoints(page, pageSize);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        DialogUtil.getInstance().dismissLoadingDialog();
        if (presenter != null)
        {
            presenter.onFinish();
            // Nulling the reference makes the guard above skip onFinish on any later call.
            presenter = null;
        }
    }

    @OnClick({R.id.back_img, R.id.tv_right})
    public void onViewClicked(View view)
    {
        // Only back_img has a case, so a tv_right click does nothing.
        switch (view.getId())
        {
            case R.id.back_img:
                finish();
                AppUtils.overrideTransitionBack(MyKadouActivity.this);
                break;
        }
    }

    @Override
    public void showData(ObjModeBean bean)
    {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (mRcyView != null)
        {
            // Both spinners are stopped whether the request came from refresh or load-more.
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean bean)
    {

        DialogUtil.getInstance().dismissLoadingDialog();
        if (mRcyView != null)
        {
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }
        // Any other code leaves the items untouched and steps a load-more page back.
        if (code != 1)
        {
            // Example: a load-more from page 2 to 3 that gets code 0 sets page back to 2, so the
            // next load-more asks for 3 again, while page 1 stays 1.
            if (page > 1)
                page--;
            return;
        }
        // The data is cast to PointBean only after code 1 has been confirmed above.
        List<PointBean.ListBean> list = ((PointBean) bean.getData()).getList();
        if (list != null && list.size() > 0)
        {
            rlEmpty.setVisibility(View.GONE);
            mRcyView.setVisibility(View.VISIBLE);
            // Page 1 replaces the list and later pages append to it; for example, a first page of
            // 30 with pageSize 50 also sets no-more.
            if (page == 1)
            {
                items.clear();
                if (list.size() < pageSize)
                    mRcyView.setNoMore(true); //不足一页
            }
            items.addAll(list);
            adapter.notifyDataSetChanged();
        } else
        {
            // An empty first page clears the list and shows the empty panel, while an empty later
            // page only marks no-more and keeps the advanced page number.
            if (page == 1)
            {
                items.clear();
                adapter.notifyDataSetChanged();
                rlEmpty.setVisibility(View.VISIBLE);
                mRcyView.setVisibility(View.GONE);
            } else
            {
                mRcyView.setNoMore(true);
            }
        }

    }


    @Override
    public void loadDataFailureWithCode(int code, String message)
    {

        DialogUtil.getInstance().dismissLoadingDialog();
        if (mRcyView != null)
        {
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }

        // Any failure, even on a load-more, resets to page 1 and drops every loaded entry, then
        // shows the empty panel and the server message.
        page = 1;
        items.clear();
        adapter.notifyDataSetChanged();
        rlEmpty.setVisibility(View.VISIBLE);
        mRcyView.setVisibility(View.GONE);
        AppUtils.showToast(MyKadouActivity.this, message);

    }

    public static void startActivity(Context context)
    {
        context.startActivity(new Intent(context, MyKadouActivity.class));
    }


    @Override
    public void onRefresh()
    {
        // Pull-to-refresh always restarts from the first page; the items are replaced only when
        // that page arrives.
        page = 1;
        loadData();

    }

    @Override
    public void onLoadMore()
    {
        // The page is advanced before the request, so the result callback sees the requested page
        // number.
        page++;
        loadData();
    }

}
