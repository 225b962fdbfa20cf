/*
 * Shows the details of one assigned homework and lets the user open its member list or delete it.
 * onCreate reads workId and status from the intent, shows the delete button only for status 0 or a
 * missing status, and asks HandInDetailPresenter for the details when a workId is present. The
 * presenter answers through showData for the details, loadDataOKWithCode with request code 1 after
 * a delete, and loadDataFailureWithCode on errors. A delete always passes through a confirmation
 * dialog before deleteWork is called.
 */
package com.brarono.edu.homework;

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
import com.brarono.edu.bean.HomeworkTeacherBean;
import com.brarono.edu.classgroup.AddOrDelMemberActivity;
import com.brarono.edu.presenter.HandInDetailPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class HandIndetailActivity extends TranSlucentActivity implements IObjModeView {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.wname)
    TextView wname;
    @BindView(R.id.up_time)
    TextView upTime;
    @BindView(R.id.rdb_set_time)
    TextView rdbSetTime;
    @BindView(R.id.pub_time)
    TextView pubTime;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    /**
     * Set only by a successful showData; until then it stays null.
     */
    HomeworkTeacherBean homework;
    private int workId;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handin_detail);
        ButterKnife.bind(this);
        commonTitleText.setText("布置信息");
        // -1 marks a missing extra; with -1 no detail request is sent, and the text views keep
        // whatever the layout gives them.
        workId = getIntent().getIntExtra("workId", -1);
        status = getIntent().getIntExtra("status", -1);
        // The presenter is stored in the inherited iPresenter field, so each call site casts it
        // back to HandInDetailPresenter.
        iPresenter = new HandInDetailPresenter(this);
        // Example: status 0 shows the delete button, status 2 hides it, and a missing status (-1)
        // also shows it.
        if (status == 0||status==-1){
            btnDelete.setVisibility(View.VISIBLE);
        }else {
            btnDelete.setVisibility(View.GONE);
        }
        if (workId != -1) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("workId", workId);
            ((HandInDetailPresenter) iPresenter).loadHomeworkDetail(maps);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The binder's debouncing listeners route all three views here, and the case is picked by view
     * id.
     */
    @OnClick({R.id.back_img, R.id.tv_people, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_people:
                // MODE 2 and this homework's workId are handed to the member screen; workId is -1
                // when the intent carried none.
                Intent intent = new Intent(context, AddOrDelMemberActivity.class);
                intent.putExtra("workId",workId);
                intent.putExtra("MODE", 2);
                startActivity(intent);
                AppUtils.overrideTransitionForward((Activity) context);
                break;
            case R.id.btn_delete:
                showDeleteDialog();
                break;
        }
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        // Only code "0" counts as success; any other code shows the server's message as a toast,
        // and a null bean is ignored.
        if (objModeBean != null && objModeBean.getCode().equals("0")) {
            homework = (HomeworkTeacherBean) objModeBean.getData();
            wname.setText(homework.getWorkName());
            upTime.setText(homework.getSubmitLine());
            rdbSetTime.setText(homework.getPubType());
            pubTime.setText(homework.getCheckType());
            // isAll equal to 1 labels the work as set for all students; any other value shows the
            // partial-class label.
            if (homework.getIsAll()==1) {
                tvPeople.setText("全体同学");
            }else {
                tvPeople.setText("部分同学");
            }
        }else if (objModeBean != null) {
            AppUtils.showToast(this,objModeBean.getMsg());
        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean objModeBean) {
        // Only request code 1 is treated as a finished delete. It shows a toast, posts "success"
        // on the "create_homwork" tracker channel, and closes the screen; other codes are ignored.
        if (requestCode == 1) {
            AppUtils.showToast(this, "删除成功！");
            EventTracker.getInstance().with("create_homwork").postValue("success");
            finish();
        }
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String msg) {
        // Failures for any request code only show the message; the screen stays open.
        AppUtils.showToast(this, msg);
    }

    private void showDeleteDialog() {
        // The final null gives the cancel button no action beyond closing the dialog.
        DialogUtil.getInstance().showTwoButtonConfirm(this
                , getString(R.string.warning), "确定要删除此次作业？"
                , getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The map is built at click time, so it carries the workId read in
                        // onCreate.
                        Map<String, Object> map = new HashMap<>();
                        map.put("workId", workId);
                        ((HandInDetailPresenter) iPresenter).deleteWork(map);
                    }
                }, null);
    }
}
