/*
 * Shows a group's students in a six-column grid and lets the user toggle, per student, whether
 * homework may be assigned to them. The group id, student list and mode come from the launching
 * intent; the mode only changes the bottom button's text and background. Each tap flips the
 * student's canPubWork flag, redraws the grid, sends the new value through the presenter and
 * updates selectedNames, which feeds the name line in tv2. Leaving by back or the bottom button
 * returns a summary string in the result intent. The presenter callbacks dismiss the loading
 * dialog and either refill the list or show the error message.
 */
package com.brarono.edu.classgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.presenter.SetStuPubrActivityPresenter;
import com.brarono.edu.uiadpter.GroupStuPubAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.SpaceItemDecoration;
import com.superrecycleview.superlibrary.adapter.ItemEvents;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SetStuPubrActivity extends TranSlucentActivity implements IObjModeView, ItemEvents.OnItemClickListener {
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.edit_search)
    EditText editSearch;

    private SetStuPubrActivityPresenter presenter;
    private List<GroupStuSimBean> stuList;
    private GroupStuPubAdapter stuAdapter;

    private String selectAllLabel = "全选";
    private String cancelAllLabel = "取消全选";
    private int groupId;
    // 0：删除模式，1：添加模式
    private int mode = 0;
    @BindView(R.id.tv_2)
    TextView tv2;
    public static final int MODE_DELETE = 0;
    public static final int MODE_ADD = 1;

    /**
     * Names of the allowed students, keyed by list position as a string; HashMap iteration order,
     * not list order, decides the order in which names appear in tv2.
     */
    private HashMap<String, String> selectedNames = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_del_member_layout);
        ButterKnife.bind(this);
        commonTitleText.setText("可布置作业的学生");
        presenter = new SetStuPubrActivityPresenter(this, this);
        // groupId is -1 when the extra is missing, and that value is then sent with every
        // permission update.
        groupId = getIntent().getIntExtra("groupId", -1);
        stuList = getIntent().getParcelableArrayListExtra("stuList");
        // Defaults to add mode when no MODE extra is given, replacing the field's initial 0.
        mode = getIntent().getIntExtra("MODE", MODE_ADD);
        // This call seeds selectedNames with every student whose canPubWork is 1, so it must
        // run before tv2 is built from that map.
        String resultStr = buildSelectionSummary(stuList);
        // A separator follows every name, including the last. For example, names B and C give
        // "B、C、" in map order, and an empty map sets tv2 to an empty string.
        StringBuffer sb = new StringBuffer();
        Iterator iter = selectedNames.entrySet().iterator();
        while (iter.hasNext()) {
            java.util.Map.Entry<String, String> entry = (java.util.Map.Entry<String, String>) iter.next();
            sb.append(entry.getValue() + "、");
        }
        tv2.setText(sb.toString());
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Six columns scrolling vertically, with pull-to-refresh and load-more both switched off.
        rcyView.setLayoutManager(new GridLayoutManager(this, 6, LinearLayoutManager.VERTICAL, false));
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(this, getResources().getColor(R.color.transparent), 00, 14);
        itemDecoration.setTopEnabled(false);
        itemDecoration.setBottomEnabled(false);
        rcyView.addItemDecoration(itemDecoration);
        stuAdapter = new GroupStuPubAdapter(this, stuList);
        rcyView.setAdapter(stuAdapter);
        stuAdapter.setOnItemClickListener(this);
        if (mode == MODE_DELETE) {
            btnDelete.setText(getString(R.string.delete));
            btnDelete.setBackgroundResource(R.drawable.btn_ff732e_selector);
        } else {
            btnDelete.setText(getString(R.string.confirm));
            btnDelete.setBackgroundResource(R.drawable.btn_ffd14f_selector);
        }

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Sends one update per tap with every value as a string: groupId 12, memberId 5 and flag 0
     * become "12", "5" and "0". The presenter was constructed with this activity as its view.
     */
    private void updatePubWorkPermission(GroupStuSimBean simBean, int canPubWork) {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupId + "");
        map.put("memberId", "" + simBean.getMemberId());
        map.put("canPubWork", "" + canPubWork);
        presenter.updatePubWorkPermission(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.back_img, R.id.tv_right, R.id.btn_delete})
    public void onClick(View view) {
        // Only back and the bottom button produce a result. Both return RESULT_OK with the summary
        // added to the original launching intent, so the caller also gets its own extras back.
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.btn_delete:
                String resultStr = buildSelectionSummary(stuList);
                Intent newIntent = getIntent();
                newIntent.putExtra("resultStr", resultStr);
                setResult(RESULT_OK, newIntent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object o, int position) {
        // The local flag is flipped and the grid redrawn before the request is sent, so the screen
        // does not wait for the server reply.
        if (stuList.get(position).getCanPubWork() == 1) {
            stuList.get(position).setCanPubWork(0);
            stuAdapter.notifyDataSetChanged();
            updatePubWorkPermission(stuList.get(position), 0);
            // Removal uses the same position key as the add branch and buildSelectionSummary, so
            // all three must keep keying by position.
            selectedNames.remove(position + "");
        } else {
            stuList.get(position).setCanPubWork(1);
            stuAdapter.notifyDataSetChanged();
            updatePubWorkPermission(stuList.get(position), 1);
            selectedNames.put(position + "", stuList.get(position).getNickName());
        }
        StringBuffer sb = new StringBuffer();
        Iterator iter = selectedNames.entrySet().iterator();
        while (iter.hasNext()) {
            java.util.Map.Entry<String, String> entry = (java.util.Map.Entry<String, String>) iter.next();
            sb.append(entry.getValue() + "、");
        }
        tv2.setText(sb.toString());
    }

    @Override
    public void showData(ObjModeBean obj) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Replaces stuList's contents in place. A null or empty result leaves the current list and
        // grid unchanged.
        if (obj.getData() != null) {
            List<GroupStuSimBean> tempList = (List<GroupStuSimBean>) obj.getData();
            if (tempList != null && tempList.size() > 0) {
                stuList.clear();
                stuList.addAll(tempList);
                stuAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadDataOKWithCode(int resultCode, ObjModeBean obj) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void loadDataFailureWithCode(int resultCode, String msg) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, msg);
    }

    /**
     * Counts the students whose canPubWork is 1 and names the first one. For example, flags 0,1,1
     * with names A,B,C give selectedCount 2 and the result "B等2人". All selected or none selected
     * return fixed labels instead. A null or empty list returns its own label without touching
     * selectedNames.
     */
    private String buildSelectionSummary(List<GroupStuSimBean> stuList) {
        if (stuList == null || stuList.size() <= 0) {
            return "暂无";
        }
        int stuCount = stuList.size();
        String result = "";
        int selectedCount = 0;
        for (int i = 0; i < stuCount; i++) {
            int pubWorkOpt = stuList.get(i).getCanPubWork();
            if (pubWorkOpt == 1) {
                ++selectedCount;
                // Every allowed student is recorded in selectedNames; only the first is named in
                // the result.
                selectedNames.put(i + "", stuList.get(i).getNickName());
                if (TextUtils.isEmpty(result)) {
                    result = stuList.get(i).getNickName();
                }
            }
        }
        if (selectedCount == stuCount) {
            result = "全体学生";
        } else if (selectedCount == 0) {
            result = "去设置";
        } else {
            result += "等" + selectedCount + "人";
        }
        return result;
    }

}
