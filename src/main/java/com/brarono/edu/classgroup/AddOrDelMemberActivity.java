/*
 * Shows students in a six-column grid and lets the user select them in one of three modes read
 * from the launching intent. Delete mode removes the selected group members through the presenter,
 * add mode returns them to the caller, and view mode lists a work's students read-only. onCreate
 * binds the views, creates the presenter, reads groupId, workId and MODE, sets up the grid and
 * then requests data. The presenter answers through the IObjModeView callbacks, which refill the
 * students list that backs the adapter. Selection lives in each bean's sel flag, which item clicks
 * or the right title text toggle; the bottom button gathers the flagged beans.
 */
package com.brarono.edu.classgroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.presenter.AddOrDelMemberPresenter;
import com.brarono.edu.uiadpter.GroupStuSelectAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.SpaceItemDecoration;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOrDelMemberActivity extends TranSlucentActivity implements IObjModeView
        , SuperBaseAdapter.OnItemClickListener
{
    // 右上角 全选 和 取消全选 的文本
    private String selectAllText = "全选";
    /**
     * onClick compares tvRight's current text with selectAllText, so the displayed label itself
     * decides whether the next tap selects or clears all.
     */
    private String cancelSelectAllText = "取消全选";

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.lin_name)
    LinearLayout linName;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    private GroupStuSelectAdapter adapter;

    private AddOrDelMemberPresenter presenter;
    /**
     * This is the same list instance the adapter renders, so it is cleared and refilled in place,
     * never replaced.
     */
    private List<GroupStuSimBean> students;
    /**
     * Stays -1 when the intent has no groupId; loadData then sends no member request.
     */
    private int groupId;

    public static final int MODE_DELETE = 0;
    public static final int MODE_ADD = 1;
    public static final int MODE_VIEW = 2;

    private int mode = MODE_DELETE;
    private int workId;
    private HashMap<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_del_member_layout);
        ButterKnife.bind(this);
        commonTitleText.setText("选择学生");
        presenter= new AddOrDelMemberPresenter(this);
        // 获取groupId
        groupId = getIntent().getIntExtra("groupId",-1);
        workId = getIntent().getIntExtra("workId", -1);

        // A missing MODE extra falls back to delete mode.
        mode = getIntent().getIntExtra("MODE",MODE_DELETE);

        // 初始化网格
        initView();

        // 加载数据
        loadData();

    }

    private void initView()
    {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(selectAllText);

        // 不需要名字的填写
        linName.setVisibility(View.GONE);

        // 每行6个的网格
        GridLayoutManager layoutmanager = new GridLayoutManager(this, 6);
        layoutmanager.setOrientation(GridLayoutManager.VERTICAL);
        rcyView.setLayoutManager(layoutmanager);
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);

        // 设置间距
        SpaceItemDecoration decoration = new SpaceItemDecoration(this,
                getResources().getColor(R.color.transparent),0.0F,14.0F);
        decoration.setBottomEnabled(false);
        decoration.setTopEnabled(false);

        rcyView.addItemDecoration(decoration);

        // Created before loadData runs, because showData writes into this list and the adapter
        // holds it.
        students = new ArrayList<>();
        adapter = new GroupStuSelectAdapter(this, students);
        rcyView.setAdapter(adapter);
        adapter.setItemClickListener(this);

        if(mode == MODE_DELETE)
        {
            btnDelete.setText(getString(R.string.delete));
            btnDelete.setBackgroundResource(R.drawable.btn_ff732e_selector);
        }else if(mode == MODE_ADD)
        {
            btnDelete.setText(getString(R.string.confirm));
            btnDelete.setBackgroundResource(R.drawable.btn_ffd14f_selector);
        }else if(mode == MODE_VIEW)
        {
            // With the item listener removed, onItemClick never fires in view mode, so no bean's
            // selection can change.
            adapter.setItemClickListener(null);
            commonTitleText.setText("查看学生");
            tvRight.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }
    }

    private void loadData()
    {
        // The callbacks dismiss this dialog. If neither branch below matches, for example when
        // groupId is -1 in delete mode, no request is sent and nothing in this class dismisses it.
        DialogUtil.getInstance().showLoadingDialog(this);

        // Delete and add modes load the group's members; view mode loads the students of workId
        // instead.
        if(groupId != -1 && mode != MODE_VIEW)
        {
            Map<String,String> params = new HashMap<>();
            params.put("groupId", groupId + "");
            presenter.loadGroupMembers(params);
        } else if(workId != -1 && mode == MODE_VIEW){
            Map<String,String> params = new HashMap<>();
            params.put("workId", workId + "");
            presenter.loadStudentList(params);
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @OnClick({R.id.btn_delete,R.id.back_img,R.id.tv_right})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_delete:
                // 确认按钮，添加 或 删除成员
                List<GroupStuSimBean> selected = new ArrayList<>();
                for (GroupStuSimBean bean : students)
                {
                    if(bean.isSel())
                    {
                        selected.add(bean);
                    }
                }

                if(mode == MODE_DELETE)
                {
                    if(selected.size() > 0)
                    {
                        // The count goes into the message, for example 3 flagged beans give a
                        // prompt about deleting 3 students.
                        DialogUtil.getInstance().showTwoButtonConfirm(context,
                                "提示", "您确定要删除这" + selected.size() + "名学生吗？删除后其绑定的家长也将删除，是否确认操作", "确认", "取消",
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // This runs only on confirm, since the cancel action is
                                        // null. The map holds values of type Object because
                                        // groupId is sent as a string and memberIds as a
                                        // List<Integer>.
                                        List<Integer> ids = new ArrayList<>();
                                        for (GroupStuSimBean bean : selected) ids.add(bean.getMemberId());
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("groupId", groupId + "");
                                        map.put("memberIds", ids);
                                        presenter.deleteStudents(map);
                                    }
                                }, null);
                    } else
                    {
                        AppUtils.showToast(context, "请先选则要删除的学生！");
                    }
                } else
                {
                    if(selected.size() > 0)
                    {
                        // Add mode, or any mode other than delete, returns the selection together
                        // with a short label for the caller to display.
                        String nameStr = describeSelection(selected);
                        // The launching intent is reused as the result, so its original extras go
                        // back along with name and stuList.
                        Intent intent = getIntent();
                        intent.putExtra("name", nameStr);
                        // The cast is unchecked at compile time; the beans must be Parcelable when
                        // the intent is marshalled.
                        intent.putParcelableArrayListExtra("stuList", (ArrayList<? extends Parcelable>) selected);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else
                    {
                        AppUtils.showToast(context, "请先选则要添加的学生！");
                    }
                }

                break;
            case R.id.tv_right:
                // Selecting all swaps the label to the cancel text, and the next tap clears every
                // flag and restores the label.
                if(tvRight.getText().equals(selectAllText))
                {
                    adapter.selectAll(true);
                    tvRight.setText(cancelSelectAllText);
                } else
                {
                    adapter.selectAll(false);
                    tvRight.setText(selectAllText);
                }
                break;
        }
    }

    /**
     * Builds the caller's label. If the count equals the size of the loaded list it returns the
     * all-students text; otherwise it returns the first non-empty nickname plus the count. For
     * example, 3 of 10 selected with a first nickname Li gives Li等3人. The loop counts every entry
     * and keeps the first non-empty nickname it meets.
     */
    private String describeSelection(List<GroupStuSimBean> selected)
    {
        String nameStr = "暂无";
        if(null == selected || selected.size() <= 0)
        {
            return nameStr;
        }
        int size = selected.size();
        int selectedCount = 0;
        String firstName = null;
        for (int i = 0; i < size ; i++) {
            selectedCount++;
            if(TextUtils.isEmpty(firstName))
            {
                firstName = selected.get(i).getNickName();
            }
        }
        if(selectedCount == students.size())
        {
            nameStr = "全体学生";
        } else if(selectedCount == 0)
        {
            nameStr = "去设置";
        } else
        {
            nameStr = firstName + "等" + selectedCount +"人";
        }

        return nameStr;
    }

    @Override
    public void onItemClick(View view, Object o, int position)
    {
        // Flips the tapped bean's flag. notifyDataSetChanged redraws the whole grid, not only the
        // tapped cell.
        if(students.get(position).isSel())
        {
            students.get(position).setSel(false);
            adapter.notifyDataSetChanged();
        } else
        {
            students.get(position).setSel(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showData(ObjModeBean objModeBean)
    {
        DialogUtil.getInstance().dismissLoadingDialog();
        // The cast is unchecked, so a wrong element type only fails when an element is read.
        List<GroupStuSimBean> datas = (List<GroupStuSimBean>) objModeBean.getData();
        // A null or empty result keeps the current list instead of clearing it.
        if(null != datas && datas.size() > 0)
        {
            students.clear();
            students.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean)
    {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Only code 1 closes the screen with RESULT_OK and the launching intent; other codes only
        // dismiss the dialog.
        if (code == 1) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String str)
    {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, str);
    }
}
