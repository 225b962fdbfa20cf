/*
 * Shows one tab's list of homework items in a SuperRecyclerView, filtered by the status type given
 * to newInstance, with refresh and load-more. onCreate reads the type from the arguments,
 * onCreateView creates a HomeWorkListPresenter and binds the views, and every onResume goes back
 * to page 1 and calls loadData. loadData builds the request parameters from the first stored
 * SignInfo. The replies are handled by showData and loadDataFailureWithCode, which share pageIndex
 * and the items list. While attached, the fragment is registered with the default EventBus.
 */
package com.brarono.edu.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.HomeWorkItemBean;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.presenter.HomeWorkListPresenter;
import com.brarono.edu.uiadpter.OrderItemAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class HomeWorkListFragment extends Fragment implements IObjModeView, SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener {


    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.fr_loading)
    FrameLayout frLoading;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private HomeWorkListPresenter presenter;

    /**
     * The page to request next, starting at 1. onResume and onRefresh reset it, and only a
     * non-empty showData advances it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Sent as orderType with every request; nothing in this class changes it from -1.
     */
    private String orderType = "-1";
    /**
     * The rows on screen. showData clears it for page 1 and appends to it for later pages.
     */
    private List<HomeWorkItemBean> items;
    private OrderItemAdapter adapter;
    /**
     * The status filter, read from the arguments in onCreate and sent as status.
     */
    private int type;

    public HomeWorkListFragment() {

    }

    /**
     * @param type status filter sent with the list request
     * @return A new instance of HomeWorkListFragment.
     */
    public static HomeWorkListFragment newInstance(int type) {
        HomeWorkListFragment fragment = new HomeWorkListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        // Putting the type in the arguments instead of a constructor parameter lets it survive the
        // system recreating the fragment, because onCreate reads it back from there.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been made through newInstance, which stores this argument.
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homework_fragment_layout, container, false);
        // A new presenter per created view. onDestroyView() below finishes it and sets it to null.
        presenter = new HomeWorkListPresenter(this);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }


    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(linearLayoutManager);
        rcyView.setRefreshEnabled(true);
        rcyView.setLoadMoreEnabled(true);
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);
        // Only the first view creation makes the list; later ones reuse it, so rows loaded earlier
        // are kept while a new adapter is built over them.
        if (items == null)
            items = new ArrayList<>();
        adapter = new OrderItemAdapter(getContext(), items);
        adapter.setOnItemClickListener(this);
        rcyView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads from page 1 with the loading frame shown.
        pageIndex = 1;
        loadData(true, orderType);
    }

    private void loadData(boolean showDialog, String action) {
        // Reads the first SignInfo row from the LitePal store. If none is stored, nothing is
        // prepared and the loading frame stays hidden.
        SignInfo signInfo = DataSupport.findFirst(SignInfo.class);
        if (signInfo != null) {
            if (showDialog)
                frLoading.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            // All values are sent as strings: status carries type, and pageIndex and pageSize
            // carry the paging state.
            params.put("version", "4.0");
            params.put("orderType", action);
            params.put("userid", "" + signInfo.getUserid());
            params.put("userMobile", signInfo.getMobile());
            params.put("status", "" + type);
            params.put("pageIndex", "" + pageIndex);
            params.put("pageSize", "" + pageSize);
        }
    }


    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean objModeBean) {

    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String msg) {
        // The loading frame and both spinners are cleared whatever the request was, since it may
        // have been a first load, a refresh or a load-more.
        frLoading.setVisibility(View.GONE);
        if (rcyView != null) {
            rcyView.completeRefresh();
            rcyView.completeLoadMore();
        }
        // When page 1 fails and no rows are held, the empty layout is given to the recycler as its
        // empty view; rows from an earlier load prevent this.
        if (pageIndex == 1 && items.size() <= 0) {
            rcyView.setEmptyView(rlEmpty);
        }
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(getContext(), msg);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the call on the same EventBus object in onDetach() below; keep the two in step.
        try {
            // Registration errors from EventBus are caught and printed, so attaching carries on.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // presenter can be null here if onDestroyView() already ran or no view was ever created.
        if (presenter != null)
            presenter.onFinish();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Because the field is cleared right after this call, onFinish runs at most once per
            // presenter here, and the null check in onDetach depends on that.
            presenter.onFinish();
            presenter = null;
        }
    }


    @Override
    public void onItemClick(View convertView, Object itemInfo, int position) {

    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false, orderType);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for pageIndex as the last successful showData left it.
        loadData(false, orderType);
    }

    @Override
    public void showData(ObjModeBean bean) {
        frLoading.setVisibility(View.GONE);
        if (rcyView != null) {
            rcyView.completeRefresh();
            rcyView.completeLoadMore();
        }
        // A null reply only stops the indicators; the list and pageIndex are left unchanged.
        if (bean == null)
            return;
        List<HomeWorkItemBean> pages = null;
        // Reply data that is not a List is caught here and then handled like an empty page.
        try {
            pages = (List<HomeWorkItemBean>) bean.getData();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // With no rows on page 1, the list is emptied and the empty layout shown; on later pages
        // only load-more is turned off.
        if (pages == null || pages.size() <= 0) {
            if (pageIndex == 1) {
                items.clear();
                adapter.notifyDataSetChanged();
                rlEmpty.setVisibility(View.VISIBLE);
            } else {
                rcyView.setNoMore(true);
            }
        } else {
            rlEmpty.setVisibility(View.GONE);
            // Page 1 replaces the rows and later pages append to them; for example, two full pages
            // of 20 leave 40 rows and pageIndex at 3.
            if (pageIndex == 1) {
                items.clear();
            }
            pageIndex++;
            items.addAll(pages);
            adapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.rcy_view)
    public void onClick() {
    }


}
