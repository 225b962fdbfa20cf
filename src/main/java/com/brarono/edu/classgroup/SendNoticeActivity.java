/*
 * Composes a class-group notice with a title and body and sends it to chosen recipients through
 * SendNoticePresenter. Tapping the recipient row opens SelNoticeMemberActivity with the group id
 * and the current picks. Its result refills stuList and parList and rebuilds memberIds from
 * student member ids followed by parent ids. The send button checks title, content and a non-empty
 * memberIds, then shows a loading dialog and posts the request; showData closes the screen once
 * the server replies with code "0".
 */
package com.brarono.edu.classgroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupParentSimBean;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.presenter.SendNoticePresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//发通知
public class SendNoticeActivity extends TranSlucentActivity implements IObjModeView {
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.ll_obj)
    LinearLayout llObj;
    @BindView(R.id.btn_send)
    Button btnSend;

    /**
     * Read once from the launching Intent; 0 means the extra was absent.
     */
    private int groupId;
    /**
     * Flat recipient id list sent to the server, mixing student memberIds and parentIds; it is
     * rebuilt from scratch on each selection result.
     */
    private List<Integer> memberIds = new ArrayList<>();
    /**
     * Kept so that reopening the picker starts with the previous selection already marked.
     */
    private List<GroupStuSimBean> stuList = new ArrayList<>();
    private List<GroupParentSimBean> parList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_send_notice);
        ButterKnife.bind(this);
        this.commonTitleText.setText("发通知");
        this.iPresenter = new SendNoticePresenter(this);
        groupId = getIntent().getIntExtra("groupId",0);
        if (groupId == 0)return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showData(ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Any other code only closes the dialog, leaving the form as typed for another attempt.
        if (bean != null && bean.getCode().equals("0")){
            AppUtils.showToast(this,"发送成功！");
            finish();
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    /**
     * Failure shows the error text, while loadDataOKWithCode only closes the dialog; neither
     * leaves the screen.
     */
    @Override
    public void loadDataFailureWithCode(int code, String errMsg) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this,errMsg);
    }

    @OnClick({R.id.back_img, R.id.ll_obj, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.ll_obj:
                // Request code 1001 must match the check in onActivityResult, or the picks are
                // never read back.
                Intent intent = new Intent(SendNoticeActivity.this,SelNoticeMemberActivity.class);
                intent.putExtra("groupId",groupId);
                intent.putParcelableArrayListExtra("stuList",(ArrayList<GroupStuSimBean>)stuList);
                intent.putParcelableArrayListExtra("parList",(ArrayList<GroupParentSimBean>)parList);
                startActivityForResult(intent,1001);
                AppUtils.overrideTransitionForward(this);
                break;
            case R.id.btn_send:
                // Checks run in order and stop at the first failure with a toast, so each tap
                // reports only one problem.
                if (TextUtils.isEmpty(edtTitle.getText().toString())){
                    AppUtils.showToast(SendNoticeActivity.this,"请输入通知标题！");
                    return;
                }
                if (TextUtils.isEmpty(edtContent.getText().toString())){
                    AppUtils.showToast(SendNoticeActivity.this,"请输入通知内容！");
                    return;
                }
                if (memberIds == null || memberIds.size() == 0){
                    AppUtils.showToast(SendNoticeActivity.this,"请选择发送对象！");
                    return;
                }

                // Copies the boxed list into a primitive int array for the request, e.g. [12, 40]
                // from student 12 and parent 40.
                int[] idArray = new int[memberIds.size()];
                for (int i=0;i<memberIds.size();i++){
                    idArray[i] = memberIds.get(i).intValue();
                }
                DialogUtil.getInstance().showLoadingDialog(this);
                Map<String,Object> rps = new HashMap<>();
                // Unlike the member-list request, values go into an Object map with their own
                // types: int, String and int[].
                rps.put("memberId",AppUtils.getActiveSignInfo().getUserid());
                rps.put("groupId",groupId);
                rps.put("title",edtTitle.getText().toString().trim());
                rps.put("content",edtContent.getText().toString().trim());
                rps.put("memberIds",idArray);
                ((SendNoticePresenter)iPresenter).sendNotice(rps);
                break;
        }
    }

    /**
     * Cancelled results and other request codes are ignored, keeping the previous selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK){
            if (data != null){
                stuList = data.getParcelableArrayListExtra("stuList");
                parList = data.getParcelableArrayListExtra("parList");
                // Cleared before refilling so that recipients deselected in the picker are
                // dropped; students are added first, then parents.
                memberIds.clear();
                for (GroupStuSimBean stuSimBean : stuList){
                    memberIds.add(stuSimBean.getMemberId());
                    Log.d("onActivityResult", "getStuId==" + stuSimBean.getMemberId());
                }
                for (GroupParentSimBean parentSimBean : parList){
                    memberIds.add(parentSimBean.getParentId());
                    Log.d("onActivityResult", "getParentId==" + parentSimBean.getParentId());
                }
            }
        }
    }
}
