/*
 * Shows one tab of a teacher's homework list for a group as a paged, pull-to-refresh list, with an
 * empty-state layout when nothing is loaded. status and groupId come from the arguments and go
 * into every request. pageIndex is the next page to ask for: showData advances it on each
 * non-empty page, and refresh or the "create_homwork" event reset it to 1. The presenter, created
 * with the view, reports back through showData or loadDataFailureWithCode.
 */
package com.brarono.edu.homework;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.CommonListBean;
import com.brarono.edu.bean.HomeworkTeacherBean;
import com.brarono.edu.homework.create.AddNewHomeworkActivity;
import com.brarono.edu.presenter.HomeworkPresenter;
import com.brarono.edu.uiadpter.HomeworkTeacherAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.EventTracker;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWorkListFragmentOfTeacher extends ViewPagerFragment implements IObjModeView, SuperBaseAdapter.OnItemClickListener, SuperRecyclerView.LoadingListener{

    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private HomeworkTeacherAdapter adapter;
    private List<HomeworkTeacherBean> homeworkList;
    private int status;
    @BindView(R.id.btn_add)
    Button btnAdd;
    private int groupId;
    /**
     * Sent as ps, and compared with each first page's length to decide whether more pages exist.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * One-based index of the next page to request.
     */
    private int pageIndex = 1;
    private HomeworkPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            // Both keys must be present, as newInstance writes them; get returns an Object, and a
            // missing key would throw on the unboxing cast to int.
            status = (int) bundle.get("status");
            groupId =  (int) bundle.get("groupId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bindings and the presenter are made only on the first inflation; a recreated view
        // reuses rootView, so both stay tied to it.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.teacher_work_list_fragment_layout, container, false);
            ButterKnife.bind(this, rootView);
            presenter = new HomeworkPresenter(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only status 0 shows the add button.
        if (status ==0){
            btnAdd.setVisibility(View.VISIBLE);
        }else{
            btnAdd.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(layoutManager);
        rcyView.setRefreshEnabled(true);
        rcyView.setLoadMoreEnabled(true);
        rcyView.setLoadingListener(this);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);

        // Every onViewCreated builds a new list and adapter and puts pageIndex back to 1, so the
        // first request after the view appears always loads page one. updateEmptyView shows the
        // empty layout until data arrives.
        homeworkList = new ArrayList<>();
        pageIndex = 1;
        adapter = new HomeworkTeacherAdapter(getContext(),homeworkList,groupId,status);
        adapter.setOnItemClickListener(this);
        rcyView.setAdapter(adapter);
        updateEmptyView();

        loadHomeworkList();

        // Observers owned by this fragment are removed before one is added, so repeated
        // onViewCreated calls leave a single listener; each event reloads from page one.
        EventTracker.getInstance().with("create_homwork", String.class).removeObservers(this);
        EventTracker.getInstance().with("create_homwork", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                pageIndex =1;
                loadHomeworkList();
            }
        });
    }

    private void loadHomeworkList() {
        // presenter is null until onCreateView has inflated the view, and then nothing is
        // requested.
        if (presenter != null) {
            // Only a first-page load on the status-1 tab posts to "PI_COUNT"; refreshes and the
            // create event count as first-page loads too.
            if (pageIndex ==1){
                if (status == 1){
                    EventTracker.getInstance().with("PI_COUNT").postValue("success");
                }
            }

            // Every value is sent as a string: for example, status 1, page 2 and group 7 give
            // tabId "1", pi "2", ps "30" and groupId "7".
            Map<String, String> params = new HashMap<>();
            params.put("tabId", "" + status);
            params.put("pi", "" + pageIndex);
            params.put("ps", "" + PAGE_SIZE);
            params.put("memberId", "" + AppUtils.getActiveSignInfo().getUserid());
            params.put("groupId", "" + groupId);

            presenter.loadHomeworkList(params);
        }
    }

    private void updateEmptyView(){
        // A null or empty list shows the empty layout and hides the recycler view.
        if (null != homeworkList && homeworkList.size()>0){
            rcyView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }else {
            rcyView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    public static HomeWorkListFragmentOfTeacher newInstance(int status,int groupId){
        HomeWorkListFragmentOfTeacher fragment = new HomeWorkListFragmentOfTeacher();
        Bundle bundle = new Bundle();
        bundle.putInt("status",status);
        bundle.putInt("groupId",groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showData(ObjModeBean data) {
        // Both loading indicators stop first, whichever gesture started the request.
        rcyView.completeLoadMore();
        rcyView.completeRefresh();
        CommonListBean<HomeworkTeacherBean> listBean = (CommonListBean<HomeworkTeacherBean>) data.getData();
        if (null != listBean && listBean.getList() != null && listBean.getList().size() > 0) {
            // A first page shorter than PAGE_SIZE ends paging: 12 items set no-more, while 30 keep
            // load-more on. Either way the list is replaced and pageIndex becomes 2.
            if (pageIndex <= 1) {
                if (listBean.getList().size() < PAGE_SIZE) {
                    rcyView.setNoMore(true);
                } else {
                    rcyView.setNoMore(false);
                }
                homeworkList.clear();
                homeworkList.addAll(listBean.getList());
                ++pageIndex;
            } else {
                // Later pages are appended without a length check; the next empty page sets
                // no-more instead.
                homeworkList.addAll(listBean.getList());
                ++pageIndex;
            }
            adapter.notifyDataSetChanged();
            updateEmptyView();
        } else {
            // An empty first page clears old items and shows the empty layout. An empty later page
            // leaves pageIndex unchanged and stops load-more.
            if (pageIndex == 1) {
                homeworkList.clear();
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }else{
                rcyView.setNoMore(true);
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int code,String e) {
        rcyView.completeLoadMore();
        rcyView.completeRefresh();
        // pageIndex is not advanced, so the next load-more asks for the same page again.
        AppUtils.showToast(getContext(),e);
    }

    @Override
    public void loadDataOKWithCode(int code,ObjModeBean data) {

    }

    @Override
    public void onItemClick(View v, Object data, int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter!=null){
            // Releases the presenter's hold on this fragment; the presenter exists only if the
            // view was inflated.
            presenter.detachView();
        }
    }

    @OnClick(R.id.btn_add)
    public void onClick() {
        Intent intent = new Intent(getContext(), AddNewHomeworkActivity.class);
        intent.putExtra("groupId",groupId);
        startActivity(intent);
        AppUtils.overrideTransitionForward(getActivity());
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page one, so showData replaces the list instead of appending to
        // it.
        pageIndex = 1;
        loadHomeworkList();
    }

    @Override
    public void onLoadMore() {
        // Load-more reuses pageIndex, which is already one past the last page shown.
        loadHomeworkList();
    }

}
