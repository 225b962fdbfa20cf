/*
 * Shows a class group's detail to a parent and lets them exit the group or set their relation to
 * one of its children. onCreate binds the views, builds two six-column grids over the lists
 * children and parentList, and asks the presenter to load the group. The results come back through
 * showData and the loadData callbacks. showData fills the child grid and keeps the group's
 * parent–child relations in childParents. Tapping a child filters those relations into the second
 * grid and remembers the child for the add button. The add button sends groupId, the user, the
 * chosen child and the typed role name. The delete button sends an exit request, but only after
 * the user confirms.
 */
package com.brarono.edu.classgroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.ClassGroupInfo;
import com.brarono.edu.bean.GroupParentSimBean;
import com.brarono.edu.presenter.GroupDetailOfParPresenter;
import com.brarono.edu.uiadpter.GroupParentAdapter;
import com.brarono.edu.uiadpter.RelationAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.SpaceItemDecoration;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDetailOfParActivity extends TranSlucentActivity implements IObjModeView, SuperBaseAdapter.OnItemClickListener {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_gname)
    TextView tvGname;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.rcy_view_par)
    SuperRecyclerView rcyViewPar;
    @BindView(R.id.tx_empty_par)
    TextView txEmptyPar;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.tx_empty)
    TextView txEmpty;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_role)
    EditText tvRole;
    @BindView(R.id.btn_add)
    Button btnAdd;

    /**
     * -1 when the launching intent has no "groupId" extra.
     */
    private int groupId;
    //小孩
    private GroupParentAdapter childAdapter;
    private List<GroupParentSimBean> children;
    /**
     * All parent–child relations from the last loaded group; onItemClick filters this for the
     * tapped child.
     */
    private List<GroupParentSimBean> childParents;

    //家长
    private RelationAdapter parentAdapter;
    /**
     * The same list instance backs parentAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<GroupParentSimBean> parentList;
    /**
     * Stays null until a child is tapped, and btn_add refuses to send while it is null.
     */
    GroupParentSimBean selectedChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classgroup_par);
        // Must run before any field below is used, since every view field is set by this call.
        ButterKnife.bind(this);
        groupId = getIntent().getIntExtra("groupId", -1);
        iPresenter = new GroupDetailOfParPresenter(this);
        commonTitleText.setText(getString(R.string.group_detial));
        // The grids and their lists are created before the load starts, because showData writes
        // into children and childAdapter.
        initRecyclerViews();
        loadGroupDetail();
    }


    private void initRecyclerViews() {
        // Children are laid out six per row, vertically, with pull-to-refresh and load-more both
        // turned off.
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcyView.setLayoutManager(manager);
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(this,
                getResources().getColor(R.color.transparent), 0f, 14f);
        itemDecoration.setTopEnabled(false);
        itemDecoration.setBottomEnabled(false);
        rcyView.addItemDecoration(itemDecoration);
        // childAdapter keeps this list instance, so showData updates it with clear and addAll
        // rather than reassigning it.
        children = new ArrayList<>();
        childAdapter = new GroupParentAdapter(this, children);
        rcyView.setAdapter(childAdapter);
        // Child taps come back to this activity's onItemClick with the tapped position.
        childAdapter.setOnItemClickListener(this);

        // The parent grid is set up the same way as the child grid but has no click listener.
        GridLayoutManager manager2 = new GridLayoutManager(this, 6);
        manager2.setOrientation(GridLayoutManager.VERTICAL);
        rcyViewPar.setLayoutManager(manager2);
        rcyViewPar.setRefreshEnabled(false);
        rcyViewPar.setLoadMoreEnabled(false);
        SpaceItemDecoration itemDecoration2 = new SpaceItemDecoration(this,
                getResources().getColor(R.color.transparent), 0f, 14f);
        itemDecoration2.setTopEnabled(false);
        itemDecoration2.setBottomEnabled(false);
        rcyViewPar.addItemDecoration(itemDecoration2);
        parentList = new ArrayList<>();
        parentAdapter = new RelationAdapter(this, parentList);
        rcyViewPar.setAdapter(parentAdapter);
    }

    private void loadGroupDetail() {
        DialogUtil.getInstance().showLoadingDialog(this);
        Map<String, String> map = new HashMap<>();
        // Both values are sent as strings, built from the signed-in user's id and the intent's
        // group id.
        map.put("memberId", "" + AppUtils.getActiveSignInfo().getUserid());
        map.put("groupId", "" + groupId);
        ((GroupDetailOfParPresenter)iPresenter).loadGroupDetail(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showData(ObjModeBean data) {
        // The loading dialog shown in loadGroupDetail is closed before the result is checked.
        DialogUtil.getInstance().dismissLoadingDialog();
        ClassGroupInfo groupInfo = (ClassGroupInfo)data.getData();
        if (groupInfo != null) {
            // The old children are cleared on every successful load, even when the new group has
            // none.
            children.clear();
            List<GroupParentSimBean> chs = groupInfo.getChildren();
            childParents = groupInfo.getChildParent();
            // A null or empty children list leaves the grid cleared and shows the empty-state text
            // instead.
            if (chs != null && chs.size() > 0) {
                children.addAll(chs);
                childAdapter.notifyDataSetChanged();
                txEmpty.setVisibility(View.GONE);
            } else {
                txEmpty.setVisibility(View.VISIBLE);
            }
            tvGname.setText(groupInfo.getGroupName());
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Code 0 is handled as a completed exit: a toast, RESULT_OK with the original intent, a
        // "delete_group" tracking event, then the screen is closed.
        if (code == 0) {
            AppUtils.showToast(this, "成功退出班群！");
            setResult(Activity.RESULT_OK, getIntent());
            EventTracker.getInstance().with("delete_group").postValue("success");
            onBackPressed();
        } else if (code == 1) {
            // For code 1, success is judged by the response's own code string "0"; any other code
            // shows the server's message, and null data shows nothing.
            if (data!= null && data.getCode().equals("0")) {
                AppUtils.showToast(this, "设置成功！");
            } else if (data != null) {
                AppUtils.showToast(this, data.getMsg());
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        // Closes the loading dialog on every failure and shows the message as given.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, msg);
    }

    @OnClick({ R.id.back_img, R.id.btn_add, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_delete:
                // exitGroup runs only from the confirm button; the cancel button is given no
                // listener.
                DialogUtil.getInstance().showTwoButtonConfirm(this, "提示",
                        "您确定要退出此班群吗？", "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitGroup();
                            }
                        }, null);
                break;
            case R.id.btn_add:
                if (selectedChild == null) {
                    AppUtils.showToast(this, "请选择一个小孩！");
                    return;
                }
                // The role is trimmed, so input made only of spaces counts as empty and is
                // rejected.
                if (TextUtils.isEmpty(tvRole.getEditableText().toString().trim())) {
                    AppUtils.showToast(this, "请输入角色名字！");
                    return;
                }
                // Unlike the load request, these values go in as objects rather than strings.
                Map<String, Object> map = new HashMap<>();
                map.put("groupId", groupId);
                map.put("parentId", AppUtils.getActiveSignInfo().getUserid());
                map.put("childId", selectedChild.getMemberId());
                map.put("relationName", tvRole.getEditableText().toString().trim());
                ((GroupDetailOfParPresenter) iPresenter).setRelation(map);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the loading dialog, which loadDataOKWithCode or loadDataFailureWithCode closes.
     */
    private void exitGroup() {
        DialogUtil.getInstance().showLoadingDialog(this);
        // memberIds is an array, but it holds only the signed-in user, so the request removes just
        // this member.
        Long[] ids = new Long[]{AppUtils.getActiveSignInfo().getUserid()};
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", "" + groupId);
        map.put("memberIds", ids);
        ((GroupDetailOfParPresenter) iPresenter).exitGroup(map);
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // The position indexes children directly, so it relies on childAdapter showing children in
        // the same order.
        GroupParentSimBean child = children.get(position);
        selectedChild = child;
        tvName.setText("您是" + child.getNickname());
        // parentList is rebuilt on every tap, so the grid shows only the parents of the child
        // tapped last.
        parentList.clear();
        if (childParents != null && childParents.size() > 0) {
            // Keeps relations that belong to the tapped child but not to the signed-in user, each
            // copied into a new bean with only parentId, relationName and headpic. For example, if
            // the user is 5 and child 9 is tapped, the relations (5,9), (7,9) and (7,3) yield one
            // entry, for parent 7.
            for (GroupParentSimBean bean : childParents) {
                if (bean.getParentId() != AppUtils.getActiveSignInfo().getUserid() &&
                        bean.getChildId() == child.getMemberId()) {
                    GroupParentSimBean parent = new GroupParentSimBean();
                    parent.setParentId(bean.getParentId());
                    parent.setRelationName(bean.getRelationName());
                    parent.setHeadpic(bean.getHeadpic());
                    parentList.add(parent);
                }
            }
            if (parentList!= null && parentList.size() > 0) {
                rcyViewPar.setVisibility(View.VISIBLE);
                txEmptyPar.setVisibility(View.GONE);
            } else {
                rcyViewPar.setVisibility(View.GONE);
                txEmptyPar.setVisibility(View.VISIBLE);
            }
        } else {
            rcyViewPar.setVisibility(View.GONE);
            txEmptyPar.setVisibility(View.VISIBLE);
        }
        // Runs in every branch, so a list cleared with no matches is also redrawn.
        parentAdapter.notifyDataSetChanged();
    }
}
