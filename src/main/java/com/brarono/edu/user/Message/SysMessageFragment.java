/*
 * Shows one group's system messages in a paged, pull-to-refresh list. The group id arrives through
 * newInstance's arguments or through a GroupSelectEvent. Refresh, load-more and the event set
 * pageIndex and call requestMessages, which hands query parameters to the presenter; results come
 * back through showData or loadDataFailureWithCode. Those callbacks stop the spinners, merge
 * results into the list shared with the adapter, and switch between the list and the empty view.
 */
package com.brarono.edu.user.Message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.MessageBean;
import com.brarono.edu.bean.MessageListBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.presenter.SysMessagePresenter;
import com.brarono.edu.util.AppUtils;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * 系统消息
 */

public class SysMessageFragment extends ViewPagerFragment implements IObjModeView, SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener {

    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private MessageAdapter adapter;
    private List<MessageBean> messages;
    private SysMessagePresenter presenter;
    /**
     * The 1-based page number sent as pi. Load-more raises it, and it is rolled back when a later
     * page fails.
     */
    private int pageIndex = 1;
    /**
     * The page size sent as ps; a first page shorter than this turns off load-more.
     */
    private final static int PAGE_SIZE = 30;
    private int groupId;


    // Reads the group id passed in through newInstance
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, groupId stays 0 until a GroupSelectEvent sets it.
        if (getArguments() != null) {
            groupId = (int) getArguments().get("groupId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept when the view is recreated, but the views are rebound and a
        // new presenter is made on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.message_fragment_layout, container, false);
        }
        ButterKnife.bind(this, rootView);
        presenter = new SysMessagePresenter(this);
        // Paired with unregister in onDestroyView, so onEvent only receives group selections while
        // the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(layoutManager);
        rcyView.setRefreshEnabled(true);
        rcyView.setLoadMoreEnabled(true);
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);
        // The adapter wraps this same list object, so showData's changes appear after
        // notifyDataSetChanged. The list starts empty, so the empty view shows first. Nothing here
        // requests data; requests come from onRefresh, onLoadMore and onEvent.
        messages = new ArrayList<>();
        adapter = new MessageAdapter(getContext(), messages);
        adapter.setOnItemClickListener(this);
        rcyView.setAdapter(adapter);
        updateEmptyView();
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean res) {

    }

    /**
     * Does nothing when there is no presenter. Paging comes from the pageIndex field: the third
     * load-more after a refresh sends pi=4 and ps=30.
     */
    private void requestMessages(int groupId) {
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("pi", pageIndex + "");
            map.put("ps", PAGE_SIZE + "");
            map.put("memberId", AppUtils.getActiveSignInfo().getUserid() + "");
            map.put("groupId", groupId + "");
            map.put("tab", "2");
            presenter.loadMessages(map);
        }
    }

    private void updateEmptyView() {
        if (messages != null && messages.size() > 0) {
            rcyView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        } else {
            rcyView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        AppUtils.showToast(getContext(), msg);
        rcyView.completeLoadMore();
        rcyView.completeRefresh();
        // Undoes the load-more increment so a retry asks for the same page; page 1 is never
        // stepped below.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void showData(ObjModeBean beanHttp) {
        // Both spinners stop before the result is checked. If the code is not "0", nothing else in
        // the view changes, and a raised page number steps back so the same page is asked again.
        rcyView.completeLoadMore();
        rcyView.completeRefresh();
        if (beanHttp != null && beanHttp.getCode().equals("0")) {
            MessageListBean bean = (MessageListBean) beanHttp.getData();
            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                // Page 1 replaces the list: with 30 results load-more stays on, and with 12 it is
                // switched off. Later pages are appended.
                if (pageIndex <= 1) {
                    if (bean.getList().size() < PAGE_SIZE) {
                        rcyView.setNoMore(true);
                    } else {
                        rcyView.setNoMore(false);
                    }
                    messages.clear();
                    messages.addAll(bean.getList());
                } else {
                    messages.addAll(bean.getList());
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } else {
                // An empty first page clears the old rows and shows the empty view; an empty later
                // page only ends load-more.
                if (pageIndex == 1) {
                    messages.clear();
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    rcyView.setNoMore(true);
                }
            }
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onItemClick(View view, Object item, int position) {

    }

    public static SysMessageFragment newInstance(int groupId) {
        SysMessageFragment fragment = new SysMessageFragment();
        Bundle args = new Bundle();
        args.putInt("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    // Releases the presenter and stops receiving events
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onFinish();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestMessages(groupId);
    }

    @Override
    public void onLoadMore() {
        // Raises pageIndex by one before the request, for example from 2 to 3.
        pageIndex = ++pageIndex;
        requestMessages(groupId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupSelectEvent event) {
        // Only group-select events apply: the group switches and page 1 is requested. The current
        // rows stay until showData replaces them.
        if (event.getType() == GroupSelectEvent.TYPE_GROUP_SELECT) {
            pageIndex = 1;
            this.groupId = event.getGroupId();
            requestMessages(groupId);
        }
    }


}
