/*
 * Shows a class group's name, the user's nickname in it and the teacher's name to a student, and
 * lets them exit the group or edit the nickname. onCreate binds the views, creates its own
 * presenter and requests the detail. showData fills the three text views. loadDataOKWithCode with
 * code 0 closes the screen after an exit. The delete button asks for confirmation before calling
 * exitGroup. The nickname row opens EditGroupDetailActiivty with request code 1, and
 * onActivityResult copies the returned nickname into the view. Unlike the parent screen, no
 * loading dialog is shown.
 */
package com.brarono.edu.classgroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.ClassGroupInfo;
import com.brarono.edu.presenter.GroupDetailOfStuPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class GroupDetailOfStuActivity extends TranSlucentActivity implements IObjModeView {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_gname)
    TextView tvGname;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    private int groupId;
    /**
     * Kept in its own field so onDestroy can call onFinish on it.
     */
    private GroupDetailOfStuPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classgroup_stu);
        ButterKnife.bind(this);
        // -1 when the launching intent has no "groupId" extra.
        groupId = getIntent().getIntExtra("groupId", -1);
        presenter = new GroupDetailOfStuPresenter(this);
        commonTitleText.setText(getString(R.string.group_detial));
        loadGroupDetail();
    }

    private void loadGroupDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", "" + AppUtils.getActiveSignInfo().getUserid());
        map.put("groupId", "" + groupId);
        presenter.loadGroupDetail(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter finish its work when the activity is destroyed.
        if (presenter != null) presenter.onFinish();
    }

    @Override
    public void showData(ObjModeBean data) {
        // A null group leaves all three text views unchanged.
        ClassGroupInfo groupInfo = (ClassGroupInfo)data.getData();
        if (groupInfo != null) {
            tvGname.setText(groupInfo.getGroupName());
            tvNickname.setText(groupInfo.getNickName());
            tvTeacher.setText(groupInfo.getTecacherName());
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {
        // Only code 0 is acted on: a toast, RESULT_OK with the original intent, a "delete_group"
        // event, then the screen closes; other codes do nothing.
        if (code == 0) {
            AppUtils.showToast(this, "成功退出班群！");
            setResult(Activity.RESULT_OK, getIntent());
            EventTracker.getInstance().with("delete_group").postValue("success");
            onBackPressed();
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {

    }

    @OnClick({ R.id.back_img, R.id.btn_delete, R.id.ll_nickname})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_delete:
                DialogUtil.getInstance().showTwoButtonConfirm(this, "提示",
                        "您确定要退出此班群吗？", "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitGroup();
                            }
                        }, null);
                break;
            case R.id.ll_nickname:
                // The extras tell the edit screen which value to change ("nickName"), its current
                // text, and which id field and value ("memberId", the signed-in user) identify the
                // member.
                Intent nickIntent = new Intent(GroupDetailOfStuActivity.this, EditGroupDetailActiivty.class);
                nickIntent.putExtra("groupId", groupId);
                nickIntent.putExtra("title", "我的班群昵称");
                nickIntent.putExtra("hint", "请输入昵称");
                nickIntent.putExtra("paramName", "nickName");
                nickIntent.putExtra("value", tvNickname.getText().toString());
                nickIntent.putExtra("paramId", "memberId");
                nickIntent.putExtra("paramIdValue", "" + AppUtils.getActiveSignInfo().getUserid());
                // Request code 1 is the value onActivityResult checks to recognise this edit.
                startActivityForResult(nickIntent, 1);
                AppUtils.overrideTransitionForward(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The nickname is updated only for request 1 returning RESULT_OK with data; a cancelled
        // edit keeps the old text.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            tvNickname.setText(data.getStringExtra("nickName"));
        }
    }

    private void exitGroup() {
        // Only the signed-in user's id goes in memberIds, and groupId is sent as a string.
        Long[] ids = new Long[]{AppUtils.getActiveSignInfo().getUserid()};
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", "" + groupId);
        map.put("memberIds", ids);
        presenter.exitGroup(map);
    }
}
