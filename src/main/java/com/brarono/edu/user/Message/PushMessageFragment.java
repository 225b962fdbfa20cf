/*
 * Shows the paged list of push messages for one class group, using the same layout as
 * MessageFragment but requesting tab "1" and rendering through GroupPushMessageAdapter. The group
 * starts from the arguments and changes with each GroupSelectEvent, which resets to page 1 and
 * reloads through PushMessagePresenter. Refresh resets pageIndex and load-more raises it before
 * each request. showData replaces the list on page 1 and appends on later pages. Unsuccessful
 * responses and failures lower pageIndex back so the page can be requested again.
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
import com.brarono.edu.presenter.PushMessagePresenter;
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

public class PushMessageFragment extends ViewPagerFragment implements IObjModeView,
        SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener  {

    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private GroupPushMessageAdapter adapter;
    /**
     * Shared with the adapter from onViewCreated on; it is only ever cleared and refilled, never
     * reassigned afterwards, so the adapter's view of the data stays current.
     */
    private List<MessageBean> messages;
    private PushMessagePresenter presenter;

    /**
     * Taken from the arguments in onCreate and replaced by every group-select event; later
     * refreshes use the latest value.
     */
    private int groupId;
    private static final int PAGE_SIZE = 30;

    /**
     * 1-based page sent as "pi"; after a load-more to page 2 fails, it returns to 1.
     */
    private int pageIndex = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads back the int that newInstance stored under "groupId".
            groupId = (Integer) getArguments().get("groupId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Inflates only on the first call and reuses the kept root view afterwards, while binding
        // runs every time so the fields match that view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.message_fragment_layout, container, false);
        }
        ButterKnife.bind(this, rootView);

        // Created per view; onDestroyView calls onFinish on it.
        presenter = new PushMessagePresenter(this);
        // This registration pairs with the unregister in onDestroyView(). Messages first load from the
        // group-select event, which only arrives after registering.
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
        // Before this point the list is null, which updateEmptyView handles by showing the empty
        // layout.
        messages = new ArrayList<>();
        adapter = new GroupPushMessageAdapter(getContext(), messages);
        adapter.setOnItemClickListener(this);
        rcyView.setAdapter(adapter);
        // Shows the empty layout until the first non-empty page arrives.
        updateEmptyView();
    }

    /**
     * Sends the current pageIndex, so it must be set before the call. For page 1 of group 5 the
     * request has pi=1, ps=30, groupId=5, tab=1, and the signed-in user's id. No request is made
     * before the presenter exists.
     */
    private void loadMessages(int groupId) {
        if (presenter != null) {
            Map<String, String> params = new HashMap<>();
            params.put("pi", "" + pageIndex);
            params.put("ps", "" + PAGE_SIZE);
            params.put("memberId", "" + AppUtils.getActiveSignInfo().getUserid());
            params.put("groupId", "" + groupId);
            params.put("tab", "1");
            presenter.loadMessageList(params);
        }
    }

    /**
     * Keeps the recycler and the empty layout mutually exclusive: one is VISIBLE, the other GONE.
     */
    private void updateEmptyView() {

        if (messages != null && messages.size() > 0) {
            rcyView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        } else {
            rcyView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    public PushMessageFragment() {
        // Required empty public constructor
    }

    /**
     * The group id travels in the arguments, which survive the system recreating the fragment.
     */
    public static PushMessageFragment newInstance(int groupId) {
        PushMessageFragment fragment = new PushMessageFragment();
        Bundle args = new Bundle();
        args.putInt("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showData(ObjModeBean bean) {

        rcyView.completeLoadMore();
        rcyView.completeRefresh();
        // Only code "0" counts as success. Any other response changes nothing but the indicators
        // and a raised page number, which steps back so the same page is asked for again.
        if (bean != null && bean.getCode().equals("0")) {
            MessageListBean beans = (com.brarono.edu.bean.MessageListBean) bean.getData();
            if (beans != null && beans.getList() != null && beans.getList().size() > 0) {
                // On the first page, fewer than PAGE_SIZE items turns off load-more. A page of 30
                // keeps it on; a page of 7 turns it off.
                if (pageIndex <= 1) {
                    if (beans.getList().size() < PAGE_SIZE) {
                        rcyView.setNoMore(true);
                    } else {
                        rcyView.setNoMore(false);
                    }
                    messages.clear();
                    messages.addAll(beans.getList());
                } else {
                    // Later pages are appended after the existing messages.
                    messages.addAll(beans.getList());
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } else {
                // A first page with no items empties the list and shows the empty layout. A later
                // empty page just marks the end of the data.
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
    public void onItemClick(View view, Object data, int position) {

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean bean) {

    }

    /**
     * Same recovery as the non-success branch of showData, plus a toast with the error text.
     */
    @Override
    public void loadDataFailureWithCode(int code, String errorMsg) {
        rcyView.completeLoadMore();
        rcyView.completeRefresh();
        if (pageIndex > 1) {
            pageIndex--;
        }
        AppUtils.showToast(getContext(), errorMsg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Ends the presenter's work for this view before the fragment stops listening for
            // events.
            presenter.onFinish();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadMessages(groupId);
    }

    @Override
    public void onLoadMore() {
        // Incremented before loading because loadMessages reads pageIndex; both failure paths take
        // it back down.
        pageIndex++;
        loadMessages(groupId);
    }

    /**
     * Delivered on the main thread. Like MessageFragment, this reloads from page 1 for whichever
     * group the activity posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupSelectEvent event) {
        if (event.getType() == GroupSelectEvent.TYPE_GROUP_SELECTED) {
            pageIndex = 1;
            groupId = event.getGroupId();
            loadMessages(groupId);
        }
    }

}
