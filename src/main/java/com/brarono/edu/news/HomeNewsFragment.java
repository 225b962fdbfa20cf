/*
 * Shows a paged, pull-to-refresh list of news items and opens a detail screen when one is tapped.
 * onCreate makes a HomeNewsPresenter with this fragment as its view, and initData asks it for page
 * 1. Refresh and load-more gestures from the SuperRecyclerView change page before asking again.
 * Results come back through showData, which replaces or extends the news list that the adapter
 * renders, or through loadDataFailureWithCode. Both end in finishLoading, which stops the spinners
 * and decides whether the empty placeholder shows.
 */
package com.brarono.edu.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarono.edu.BaseFragment;
import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.NewsBean;
import com.brarono.edu.media.video.TempVideoPreviewActivity;
import com.brarono.edu.presenter.HomeNewsPresenter;
import com.brarono.edu.util.ScreenUtil;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsFragment extends BaseFragment implements IObjModeView, SuperRecyclerView.LoadingListener {
    private static final String TAG = "HomeWorkAudioFragment";

    private NewsAdapter adapter;
    private HomeNewsPresenter presenter;

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    @BindView(R.id.fr_loading)
    FrameLayout frLoading;
    /**
     * Passed to NewsAdapter at construction, and item clicks index into this list by position, so
     * it must stay in step with what the adapter shows.
     */
    private List<NewsBean> news = new ArrayList<>();
    /**
     * Page number of the latest request, starting at 1. A refresh resets it to 1, load-more raises
     * it, and a failure above 1 lowers it again.
     */
    private int page = 1;
    /**
     * Sent as the page size with every request. It also serves as the end-of-list test: a page
     * shorter than this turns load-more off.
     */
    private final int pageSize = 20;

    public static HomeNewsFragment newInstance() {
        return new HomeNewsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData sends nothing while this is still null.
        presenter = new HomeNewsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        commonTitleText.setText("动态");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(manager);
        // Converts 10 dp to pixels for this screen. The value is used both as the gap between
        // items and as the list's left padding.
        int px = ScreenUtil.getInstance().dpToPx(getActivity(), 10.0F);
        rcyView.addItemDecoration(new SpaceItemDecoration(px));
        rcyView.setPadding(px, 0, 0, 0);
        rcyView.setRefreshEnabled(true);
        rcyView.setLoadMoreEnabled(true);
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);
        adapter = new NewsAdapter(getContext(), news);
        // A click looks the item up in news by position and passes its id, logo, title and share
        // URL to the detail screen, with "&from=app" appended to the URL.
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                Log.e("tag", "" + position);
                HomeNewsDetailActivity.startInstance(getActivity(), news.get(position).getId(),
                        news.get(position).getLogo(), news.get(position).getTitle(),
                        news.get(position).getShareurl()+ "&from=app", null);
            }
        });
        rcyView.setAdapter(adapter);
    }


    /**
     * Starts TempVideoPreviewActivity with the URL as the "url" extra. A null or empty URL starts
     * nothing.
     */
    private void openVideoPreview(String url) {
        if(!TextUtils.isEmpty(url)) {
            Intent i = new Intent(getActivity(), TempVideoPreviewActivity.class);
            i.putExtra("url", url);
            startActivity(i);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData();
    }

    /**
     * Sends the current page and pageSize to the presenter. The reply arrives later through
     * showData or loadDataFailureWithCode.
     */
    private void loadData() {
        if(presenter != null){
            presenter.loadNews(page, pageSize);
        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean response) {

    }

    @Override
    public void showData(ObjModeBean response) {
        try {
            // This is an unchecked cast. A payload that is not a List throws here and is only
            // logged by the catch below.
            List<NewsBean> data = (List<NewsBean>) response.getData();
            if(data != null && data.size() > 0){
                rlEmpty.setVisibility(View.GONE);
                rcyView.setVisibility(View.VISIBLE);
                // Page 1 comes from the first load or from a refresh, so its items replace the
                // list instead of being appended.
                if(page == 1){
                    news.clear();
                }
                // Example: page 1 returns 20 items, so load-more stays on. Load-more then asks for
                // page 2, which returns 7 items, giving 27 in total and turning load-more off
                // until the next refresh.
                if(data.size() < pageSize){
                    rcyView.setLoadMoreEnabled(false);
                }
                news.addAll(data);
                adapter.notifyDataSetChanged();
            }else {
                // An empty later page keeps the items already shown.
                rlEmpty.setVisibility(View.VISIBLE);
                rcyView.setVisibility(news.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after a full page, an empty page or a caught exception alike. For an empty page it
        // hides the placeholder again when news already has items.
        finishLoading();
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String message) {
        // A failure stops the indicators and steps a raised page back, so the same page is asked
        // for again. news is left unchanged.
        if (page > 1) {
            page--;
        }
        finishLoading();
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, because a short last page may have turned it off.
        page = 1;
        rcyView.setLoadMoreEnabled(true);
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request is sent. loadDataFailureWithCode lowers it again
        // if that page fails.
        page ++;
        loadData();
    }

    private void finishLoading(){
        // Guards against the view fields being null, as they are before binding and after the
        // binder's unbind.
        if (frLoading != null && rcyView != null && rlEmpty != null) {
            frLoading.setVisibility(View.GONE);
            rcyView.completeRefresh();
            rcyView.completeLoadMore();
            // This final test overrides what showData set, so the placeholder shows exactly when
            // news is empty.
            rlEmpty.setVisibility(news.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden is false, the status bar colour is set to white.
        if (!hidden) {
            setStatusBarColorHex("#ffffff");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");
    }

    @Override
    protected int getLayoutId() {
        // Returns this layout to BaseFragment. The view binder looks up the four bound views in it
        // by id.
        return R.layout.homework_news_fragment;
    }
}
