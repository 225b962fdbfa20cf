/*
 * Lets the user pick a role before joining a class. onCreate sends the intent's type, id and
 * source to SelRolePresenter behind a loading dialog, and showData fills in the class name and
 * logo from the response. Tapping the student or parent row sets role and swaps the highlights;
 * the next button then opens the matching join screen with the loaded class info. The activity
 * closes on a load failure, and also when a join elsewhere posts to "login_event".
 */
package com.brarono.edu.user.classmanger;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brarono.edu.presenter.SelRolePresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.image.FrescoImageUtil;

import java.util.HashMap;
import java.util.Map;

public class SelRoleActivity extends TranSlucentActivity implements IObjModeView {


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
    @BindView(R.id.tv_r_student)
    TextView tvRStudent;
    @BindView(R.id.tv_r_fal)
    TextView tvRFal;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_stu)
    LinearLayout linStu;
    @BindView(R.id.lin_parent)
    LinearLayout linParent;
    @BindView(R.id.img_stu)
    ImageView imgStu;
    @BindView(R.id.img_fal)
    ImageView imgFal;
    private ClassInfo classInfo;


    private SelRolePresenter presenter;//P层的规范类。
    /**
     * 0 selects the student path and 1 the parent path; it starts at 0, so tapping next without
     * choosing opens JoinClassTwoActivity.
     */
    private int role = 0;
    /**
     * These defaults survive only when there is no intent; getStringExtra returns null for an
     * absent extra, and that null is what goes into the request map.
     */
    private String type = "0";
    private String userId = "0";
    private String source = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_role);
        ButterKnife.bind(this);
        presenter = new SelRolePresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            userId = intent.getStringExtra("uId");
            source = intent.getStringExtra("s");
        }
        commonTitleText.setText("选择角色");
        DialogUtil.getInstance().showLoadingDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("t", type);
        map.put("gid", userId);
        map.put("s", source);
        // The loading dialog shown just above is closed by whichever presenter callback arrives.
        presenter.loadClassInfo(map);//执行任务
        // Bound to this activity's lifecycle, so the observer stops with it; any posted value
        // finishes the screen, such as the "success" JoinClassTwoActivity sends after a join.
        EventTracker.getInstance().with("login_event" , String.class).observe(this , new Observer<String>() {
            @Override
            public void onChanged(@Nullable String str) {
                finish();
            }
        });
    }

    @Override
    public void showData(ObjModeBean data) {

        DialogUtil.getInstance().dismissLoadingDialog();
        if (data == null) return;
        // Only code "0" stores the class info; otherwise classInfo stays null, and an empty server
        // message is replaced with a fixed text.
        if (data.getCode().equals("0")) {
            classInfo = (ClassInfo) data.getData();
            tvClass.setText("欢迎加入" + classInfo.getGroupName());
            FrescoImageUtil.loadResizedImage(sdvPic ,classInfo.getGroupLogo() , ScreenUtil.getInstance().dpToPx(this , 80), ScreenUtil.getInstance().dpToPx(this , 80));
        } else {
            AppUtils.showToast(this, TextUtils.isEmpty(data.getMsg()) ? "获取信息失败" : data.getMsg());
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {

        DialogUtil.getInstance().dismissLoadingDialog();

    }

    @Override
    public void loadDataFailureWithCode(int code, String errMsg) {

        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, errMsg);
        // Without class info the role screen cannot proceed, so a failed load closes it after the
        // toast.
        finish();
    }


    @OnClick({R.id.back_img, R.id.btn_next, R.id.lin_stu, R.id.lin_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.btn_next://入班
                if (role == 0) {
                    Intent intent = new Intent(this, JoinClassTwoActivity.class);
                    // classInfo is still null if next is tapped before the load returns; the join
                    // screen then shows no header and ignores its submit.
                    intent.putExtra("gId", classInfo);
                    startActivity(intent);
                } else if (role == 1){
                    Intent intent = new Intent(this, JoinClassParentActivity.class);
                    intent.putExtra("gId", classInfo);
                    startActivity(intent);
                }
                AppUtils.overrideTransitionForward(this);
                break;
            case R.id.lin_stu:
                role = 0;
                // The two role rows are styled as a pair: the chosen one gets cire_h_bg and
                // color_333230, the other gets cire_w_bg and color_9b9994, and lin_parent applies
                // the mirror image.
                imgStu.setBackground(getDrawable(R.drawable.cire_h_bg));
                imgFal.setBackground(getDrawable(R.drawable.cire_w_bg));
                tvRStudent.setTextColor(getResources().getColor(R.color.color_333230));
                tvRFal.setTextColor(getResources().getColor(R.color.color_9b9994));
                break;
            case R.id.lin_parent:
                role = 1;
                imgStu.setBackground(getDrawable(R.drawable.cire_w_bg));
                imgFal.setBackground(getDrawable(R.drawable.cire_h_bg));
                tvRStudent.setTextColor(getResources().getColor(R.color.color_9b9994));
                tvRFal.setTextColor(getResources().getColor(R.color.color_333230));
                break;
        }
    }
}
