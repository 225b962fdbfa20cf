/*
 * Shows the join-class screen with a text field and a next button. The back image closes the
 * screen with the back transition, and next opens SelRoleActivity with the forward transition.
 * ButterKnife.bind in onCreate fills the view fields, and clicks reach onViewClicked through that
 * binding. The IObjModeView callbacks have empty bodies, so results delivered to them change
 * nothing here.
 */
package com.brarono.edu.user.classmanger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.brarono.edu.util.AppUtils;

public class JoinClassActivity extends TranSlucentActivity implements IObjModeView {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    public void showData(ObjModeBean result) {

    }

    @Override
    public void loadDataOKWithCode(int taskId, ObjModeBean result) {

    }

    @Override
    public void loadDataFailureWithCode(int taskId, String errMsg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_class);
        // Must follow setContentView because binding looks up views in the inflated layout;
        // commonTitleText is null until this returns.
        ButterKnife.bind(this);
        commonTitleText.setText(R.string.join_class);
    }

    @OnClick({R.id.back_img, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // finish runs first and the transition override second, so the closing animation
                // applies to this exit.
                finish();
                AppUtils.overrideTransitionBack(JoinClassActivity.this);
                break;
            case R.id.btn_next:
                // SelRoleActivity is started with no extras, so nothing typed into edCode is
                // passed along.
                startActivity(new Intent(JoinClassActivity.this,SelRoleActivity.class));
                AppUtils.overrideTransitionForward(JoinClassActivity.this);
                break;
        }
    }

}
