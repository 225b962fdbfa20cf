/*
 * Lets the user pick which students and parents of one class group receive a notice, and returns
 * the picks to the caller as an activity result. onCreate reads the group id and the earlier picks
 * from the launching Intent, shows a loading dialog and asks ClassGroupInfoPresenter for the
 * group, which answers through the IObjModeView callbacks. showData replaces stuList and parList
 * with the fetched members, marks those matching the earlier picks as selected, and attaches grid
 * adapters whose item clicks toggle each bean's sel flag. The confirm text then gathers every
 * flagged bean and finishes with RESULT_OK; the select-all toggles act only once the adapters
 * exist.
 */
package com.brarono.edu.classgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.presenter.ClassGroupInfoPresenter;
import com.brarono.edu.uiadpter.NoteParentItemGridAdapter;
import com.brarono.edu.uiadpter.NoteStuItemGridAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.widget.GridViewForScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelNoticeMemberActivity extends TranSlucentActivity implements IObjModeView {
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
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.tv_selall)
    TextView tvSelall;
    @BindView(R.id.stu_grid)
    GridViewForScroll stuGrid;
    @BindView(R.id.tv_selallp)
    TextView tvSelallp;
    @BindView(R.id.par_grid)
    GridViewForScroll parGrid;

    /**
     * These labels double as state: the toggle handlers compare a button's current text with
     * selectAllText to decide whether to select or clear.
     */
    private String selectAllText = "全选";
    private String deselectAllText = "取消全选";

    /**
     * Defaults to 0 when the launching Intent carries no groupId extra.
     */
    private int groupId;
    private List<GroupStuSimBean> stuList = new ArrayList<>();
    private List<GroupParentSimBean> parList = new ArrayList<>();

    private NoteStuItemGridAdapter stuAdapter;
    private NoteParentItemGridAdapter parAdapter;

    /**
     * Preselection from the caller; showData uses it only to mark matching fetched members, and it
     * is never returned as is.
     */
    private List<GroupStuSimBean> selectedStuList = new ArrayList<>();
    private List<GroupParentSimBean> selectedParList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setnotice_member);
        ButterKnife.bind(this);

        // The right-hand title text acts as the confirm action handled in the tv_right case.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确认");
        this.iPresenter = new ClassGroupInfoPresenter(this);
        groupId = getIntent().getIntExtra("groupId",0);
        selectedStuList = getIntent().getParcelableArrayListExtra("stuList");
        selectedParList = getIntent().getParcelableArrayListExtra("parList");
        // The dialog stays up until showData, loadDataOKWithCode or loadDataFailureWithCode
        // dismisses it.
        DialogUtil.getInstance().showLoadingDialog(this);
        loadGroupMembers();
    }

    /**
     * Sends the signed-in user's id and groupId as strings; the reply arrives later in showData.
     */
    private void loadGroupMembers(){
        Map<String,String> rps = new HashMap<>();
        rps.put("memberId",""+ AppUtils.getActiveSignInfo().getUserid());
        rps.put("groupId",""+groupId);
        ((ClassGroupInfoPresenter)iPresenter).loadClassGroupInfo(rps);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.back_img, R.id.tv_selall, R.id.tv_selallp,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_selall:
                // Until showData has built the adapter, a tap does nothing and the label stays
                // unchanged.
                if (stuAdapter == null) break;
                // Example: while the label shows the select-all text, a tap selects every student
                // and switches the label to deselect-all; the next tap clears them all and
                // restores the label.
                if (tvSelall.getText().equals(selectAllText)) {
                    stuAdapter.selectAll(true);
                    tvSelall.setText(deselectAllText);
                } else {
                    stuAdapter.selectAll(false);
                    tvSelall.setText(selectAllText);
                }
                break;
            case R.id.tv_selallp:
                if (parAdapter == null) break;
                if (tvSelallp.getText().equals(selectAllText)) {
                    parAdapter.selectAll(true);
                    tvSelallp.setText(deselectAllText);
                } else {
                    parAdapter.selectAll(false);
                    tvSelallp.setText(selectAllText);
                }
                break;

            case R.id.tv_right:
                // Selection is read from the sel flag on each bean in stuList, the same flag the
                // grid click listeners flip.
                List<GroupStuSimBean> stuSelectList = new ArrayList<>();
                for (GroupStuSimBean stuSimBean : stuList){
                    if (stuSimBean.isSel()){
                        stuSelectList.add(stuSimBean);
                    }
                }

                List<GroupParentSimBean> parSelectList = new ArrayList<>();
                for (GroupParentSimBean parentSimBean : parList){
                    if (parentSimBean.isSel()){
                        parSelectList.add(parentSimBean);
                    }
                }
                // Reuses the launching Intent as the result, so groupId travels back alongside the
                // two replaced lists.
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra("stuList",(ArrayList<GroupStuSimBean>)stuSelectList);
                intent.putParcelableArrayListExtra("parList",(ArrayList<GroupParentSimBean>)parSelectList);
                // SendNoticeActivity's onActivityResult reads these two keys back under request
                // code 1001.
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public void showData(ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Only code "0" counts as success; any other code shows the server message, and a null
        // bean only closes the dialog.
        if (bean != null && bean.getCode().equals("0")){
            ClassGroupInfo groupInfo = (ClassGroupInfo) bean.getData();
            stuList = groupInfo.getStuList();
            // Each earlier pick is matched by member id; the inner break stops at the first match.
            // Example: earlier picks with ids 5 and 9 mark those two students, and an id no longer
            // in the group is ignored.
            for (GroupStuSimBean stuSimBean : selectedStuList){
                for (GroupStuSimBean simBean : stuList){
                    if (stuSimBean.getMemberId() == simBean.getMemberId()){
                        simBean.setSel(true);
                        break;
                    }
                }
            }

            // The adapter wraps these same bean objects, so flipping a bean's flag and calling
            // notifyDataSetChanged redraws its cell.
            stuAdapter = new NoteStuItemGridAdapter(this, stuList);
            stuGrid.setAdapter(stuAdapter);
            stuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GroupStuSimBean groupStuSimBean = (GroupStuSimBean) stuAdapter.getItem(position);
                    if (groupStuSimBean.isSel()) {
                        groupStuSimBean.setSel(false);
                        stuAdapter.notifyDataSetChanged();
                    } else {
                        groupStuSimBean.setSel(true);
                        stuAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Parents are matched by parentId, the id SendNoticeActivity later adds to its
            // memberIds.
            parList = groupInfo.getParentList();
            for (GroupParentSimBean parentSimBean : selectedParList){
                for (GroupParentSimBean simBean : parList){
                    if (parentSimBean.getParentId() == simBean.getParentId()){
                        simBean.setSel(true);
                        break;
                    }
                }
            }

            parAdapter = new NoteParentItemGridAdapter(this, parList);
            parGrid.setAdapter(parAdapter);
            parGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GroupParentSimBean groupParentSimBean = (GroupParentSimBean) parAdapter.getItem(position);
                    if (groupParentSimBean.isSel()) {
                        groupParentSimBean.setSel(false);
                        parAdapter.notifyDataSetChanged();
                    } else {
                        groupParentSimBean.setSel(true);
                        parAdapter.notifyDataSetChanged();
                    }
                }
            });
        }else if (bean != null) {
            AppUtils.showToast(SelNoticeMemberActivity.this,bean.getMsg());
        }
    }

    /**
     * Both remaining callbacks only close the dialog; after a failed load the grids stay empty and
     * the toggles do nothing.
     */
    @Override
    public void loadDataOKWithCode(int code, ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void loadDataFailureWithCode(int code, String errMsg) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }
}
