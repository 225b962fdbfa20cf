/*
 * Shows a vertical list of classes passed in as arguments and opens a homework list for whichever
 * class is tapped. newInstance stores the role and the class list in the arguments bundle, and
 * onCreate reads them back. onCreateView builds the list from those same groups, and onItemClick
 * uses the tapped position to index them. The role string chooses among a student screen, a parent
 * screen and a teacher screen. Each screen receives the class's groupId and groupName.
 */
package com.brarono.edu.homework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.uiadpter.ClassListAdapter;
import com.brarono.edu.util.AppUtils;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级列表，点击后按角色进入对应的作业列表
 */

public class ClassListFragment extends ViewPagerFragment implements IObjModeView ,SuperBaseAdapter.OnItemClickListener{
    private static final String TAG = "ClassListFragment";
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.tip_pic)
    ImageView tipPic;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private ClassListAdapter adapter;
    private ArrayList<GroupItemBean> groups;
    private String role;
    private int page = 1;
    private int pageSize = 50;

    /**
     * data must really be an ArrayList of Parcelable items, or the cast here throws
     * ClassCastException.
     */
    public static ClassListFragment newInstance(String role, List<GroupItemBean> data) {
        ClassListFragment fragment = new ClassListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("role", role);
        bundle.putParcelableArrayList("datalist", (ArrayList<? extends Parcelable>) data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, role and groups stay null.
        if (arguments != null) {
            role = arguments.getString("role");
            groups = arguments.getParcelableArrayList("datalist");

        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and then reused when the view is recreated, but bind
        // runs every time so the annotated fields point at that kept hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.student_work_list_fragment_layout, container, false);
        }
        ButterKnife.bind(this, rootView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(manager);
        // Refresh and load-more are both off, so the list shows only the groups given at creation.
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        rcyView.setRefreshProgressStyle(23);
        // The adapter gets the same groups list, so adapter positions match indexes into groups in
        // onItemClick.
        adapter = new ClassListAdapter(getActivity(), groups);
        rcyView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        return rootView;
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
    public void showData(ObjModeBean data) {

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {

    }

    @Override
    public void loadDataFailureWithCode(int code, String err) {

    }

    @OnClick({R.id.rcy_view, R.id.rl_empty})
    public void onViewClicked(View view) {
        int id = view.getId();
    }

    /**
     * Role "1" opens the student screen and "2" opens the parent screen. Any other value, for
     * example "3", falls through to the teacher screen.
     */
    @Override
    public void onItemClick(View itemView, Object item, int position) {
        Intent intent;
        if (role.equals("1")) {//学生跳转到班级的作业列表
            intent = new Intent(getContext(), HomWorkListActivity.class);

        } else if (role.equals("2")) {//家长跳转到学生的作业列表
            intent = new Intent(getContext(), HomWorkListActivityOfParent.class);
        }else{//教师跳转到作业列表

            intent = new Intent(getContext(), HomWorkListActivityOfTeacher.class);
        }

        // position is used directly as an index into groups, relying on the adapter showing that
        // list in order.
        intent.putExtra("groupId", groups.get(position).getGroupId());
        intent.putExtra("groupName", groups.get(position).getGroupName());
        startActivity(intent);
        AppUtils.overrideTransitionForward(getActivity());
    }

}
