/*
 * Shows one list of students in a six-column grid and swaps to an empty-state layout when the list
 * has no entries. newInstance puts the list under the "type" key, and onCreate reads it back.
 * initView then hands that list to the adapter and picks which of the two views is visible.
 * onCreateView binds the views and keeps the Unbinder, and onDestroyView releases it.
 */
package com.brarono.edu.homework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarono.edu.BaseFragment;
import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.UpStudent;
import com.brarono.edu.uiadpter.HandInStudentAdapter;
import com.brarono.edu.util.GridDividerDecoration;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生列表："未查看"/"已查看未提交"
 */

public class HandInStudentFragment extends BaseFragment implements IObjModeView{
    /**
     * Kept from onCreateView so onDestroyView can release the same bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.ll_empty)
   LinearLayout llEmpty;
    private List<UpStudent> upStudents = new ArrayList<>();
    private int index;
    private HandInStudentAdapter adapter;
   public static HandInStudentFragment newInstance(ArrayList<UpStudent> data){
       HandInStudentFragment fragment = new HandInStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("type", data);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the initial empty list. It assumes arguments were set by newInstance and
        // becomes null if the "type" key is absent.
        upStudents = getArguments().getParcelableArrayList("type");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.student_handin_fragment_layout;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View rootView) {
        // The span count of 6 places six students per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 6);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcyView.setLayoutManager(manager);
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        GridDividerDecoration itemDecoration = new GridDividerDecoration(getContext(), getResources().getColor(R.color.transparent), 0f, 14f);
        // With top and bottom spacing turned off, the decoration adds space only between items.
        itemDecoration.setTopEnabled(false);
        itemDecoration.setBottomEnabled(false);
        rcyView.addItemDecoration(itemDecoration);
        adapter= new HandInStudentAdapter(getContext(), upStudents);
        rcyView.setAdapter(adapter);

        // Both null and an empty list show llEmpty. For example, a tab whose list has 0 students
        // hides the grid.
        if (upStudents != null&&upStudents.size()>0){
            llEmpty.setVisibility(View.GONE);
            rcyView.setVisibility(View.VISIBLE);
        }else {
            rcyView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the superclass has produced the root view, since the views are looked
        // up inside it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing after super.onDestroyView nulls rcyView and llEmpty until the next
        // onCreateView binds again.
        unbinder.unbind();
    }

    @Override
    public void showData(ObjModeBean data) {

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {

    }

    @Override
    public void loadDataFailureWithCode(int code, String err) {

    }
}
