/*
 * Searches a class group's students by name, lets the user prune the results, and joins the group
 * with the students that remain. onCreate reads a ClassInfo from the "gId" extra, shows its name
 * and logo, creates the presenter and sets up a six-column grid over stuList. The search image
 * sends groupId and the trimmed name to loadGroupStudents, and showData replaces stuList with the
 * list it receives. Tapping a grid item removes that student, and the join button sends every
 * remaining stuId to joinClass; loadDataOKWithCode treats taskId 1 as the join result. Both
 * requests show the loading dialog, and all three callbacks dismiss it.
 */
package com.brarono.edu.user.classmanger;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.ClassInfo;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.presenter.JoinClassParentPresenter;
import com.brarono.edu.uiadpter.GroupStuDelAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.SpaceItemDecoration;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinClassParentActivity extends TranSlucentActivity implements IObjModeView, SuperBaseAdapter.OnItemClickListener {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_head)
    ConstraintLayout titleHead;
    @BindView(R.id.sdv_pic)
    SimpleDraweeView sdvPic;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.tx_empty)
    TextView txEmpty;
    /**
     * Shared with the adapter: each change is made in place on this list and followed by
     * notifyDataSetChanged, and the join request reads its stuIds from it.
     */
    private List<GroupStuSimBean> stuList;
    private GroupStuDelAdapter adapter;

    /**
     * A null or empty data list leaves the grid empty and shows txEmpty; otherwise the new
     * students replace the old ones, so each search discards earlier results and removals.
     */
    @Override
    public void showData(ObjModeBean result) {
        DialogUtil.getInstance().dismissLoadingDialog();
        List<GroupStuSimBean> students = (List<GroupStuSimBean>) result.getData();
        // Clearing before the size check makes an empty search result empty the grid instead of
        // leaving the previous students on screen.
        stuList.clear();
        if (students != null && students.size() > 0) {
            txEmpty.setVisibility(View.GONE);
            stuList.addAll(students);
            adapter.notifyDataSetChanged();
        } else {
            txEmpty.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataOKWithCode(int taskId, ObjModeBean result) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (taskId == 1) {
            // Only taskId 1 is handled. Code "0" counts as success: it posts "success" to the
            // "login_event" tracker channel, shows a toast and closes the screen. Any other code
            // shows the server message, and a null result does nothing beyond the dismissed
            // dialog.
            if (result != null && result.getCode().equals("0")) {
                EventTracker.getInstance().with("login_event").postValue("success");
                AppUtils.showToast(JoinClassParentActivity.this, "加入班群成功！");
                finish();
            } else if (result != null) {
                AppUtils.showToast(JoinClassParentActivity.this, result.getMsg());
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int taskId, String errMsg) {
        // Failures from any task show errMsg as a toast once the dialog is gone.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(JoinClassParentActivity.this, errMsg);
    }

    /**
     * Stays null when the intent has no "gId" parcelable; then the header is not filled and
     * searches are skipped.
     */
    private ClassInfo classInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_class_parent);
        ButterKnife.bind(this);
        commonTitleText.setText(R.string.join_class);
        Intent intent = getIntent();
        // Assigned to the inherited iPresenter field before any click can arrive, because both
        // request branches cast this field to JoinClassParentPresenter.
        iPresenter = new JoinClassParentPresenter(this);
        if (intent != null) {
            classInfo = intent.getParcelableExtra("gId");
        }
        if (classInfo != null) {
            tvClass.setText("欢迎加入" + classInfo.getGroupName());
            FrescoImageUtil.loadResizedImage(sdvPic, classInfo.getGroupLogo(), ScreenUtil.getInstance().dpToPx(this, 80f), ScreenUtil.getInstance().dpToPx(this, 80f));
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Six columns per row. Refresh and load-more are turned off, so the list changes only
        // through search results and item taps.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcyView.setLayoutManager(gridLayoutManager); //指定新的布局管理
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(this, getResources().getColor(R.color.transparent), 0f, 14f);
        spaceItemDecoration.setTopEnabled(false);
        spaceItemDecoration.setBottomEnabled(false);
        rcyView.addItemDecoration(spaceItemDecoration);
        // stuList is created here rather than at its declaration, so it exists only after onCreate
        // has run; showData and the click handler use it.
        stuList = new ArrayList<>();
        adapter = new GroupStuDelAdapter(JoinClassParentActivity.this, stuList);
        rcyView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.back_img, R.id.btn_join, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                AppUtils.overrideTransitionBack(JoinClassParentActivity.this);
                break;
            case R.id.btn_join:
                if (stuList != null & stuList.size() > 0) {
                    DialogUtil.getInstance().showLoadingDialog(JoinClassParentActivity.this);
                    Map<String, Object> map = new HashMap<>();
                    // The group and user ids are sent as strings, while roleType goes as the
                    // Integer 2 and stuIds as an int array.
                    map.put("groupId", classInfo.getGroupId() + "");
                    map.put("mid", AppUtils.getActiveSignInfo().getUserid() + "");
                    map.put("roleType", 2);
                    // For example, three students left in the grid with stuIds 11, 12 and 15
                    // produce the array {11, 12, 15}, in grid order.
                    int[] stuIds = new int[stuList.size()];
                    for (int i = 0; i < stuList.size(); i++) {
                        stuIds[i] = stuList.get(i).getStuId();
                    }
                    map.put("stuIds", stuIds);
                    ((JoinClassParentPresenter) iPresenter).joinClass(map);
                } else {
                    AppUtils.showToast(JoinClassParentActivity.this, "还没有选择学生！");
                }
                break;
            case R.id.img_search:
                // Search needs a ClassInfo and a name that is non-empty after trimming; otherwise
                // the click does nothing and no dialog is shown.
                if (classInfo != null && !TextUtils.isEmpty(editSearch.getText().toString().trim())) {
                    DialogUtil.getInstance().showLoadingDialog(JoinClassParentActivity.this);
                    Map<String, Object> map = new HashMap<>();
                    map.put("groupId", classInfo.getGroupId() + "");
                    map.put("name", editSearch.getText().toString().trim());
                    ((JoinClassParentPresenter) iPresenter).loadGroupStudents(map);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, Object itemData, int position) {
        // position indexes stuList directly, so removing the tapped student shifts each later
        // student down one place before the grid refreshes.
        stuList.remove(position);
        adapter.notifyDataSetChanged();
    }
}
