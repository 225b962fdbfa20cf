/*
 * Shows a join confirmation for a class group passed in the "gId" extra, along with a name from
 * the "name" extra and the signed-in user's head picture. onCreate fills the header, class logo,
 * class name, name and avatar only when a ClassInfo arrived. The back image and the join button
 * both close the screen with the back transition. The IObjModeView callbacks are empty, so request
 * results change nothing on this screen.
 */
package com.brarono.edu.user.classmanger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.image.FrescoImageUtil;

public class JoinClassStuActivity extends TranSlucentActivity implements IObjModeView {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.sdv_pic)
    SimpleDraweeView sdvPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.sdv_class)
    SimpleDraweeView sdvClass;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.img_conn)
    ImageView imgConn;

    /**
     * Read from the "name" extra and shown in tvName; null when the intent has no such extra.
     */
    private String name;
    private ClassInfo classInfo;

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
        setContentView(R.layout.activity_join_class_stu);
        ButterKnife.bind(this);
        commonTitleText.setText(R.string.join_class);

        Intent intent = getIntent();
        // Without a "gId" extra, classInfo stays null and the views filled below keep whatever the
        // layout gives them.
        if (intent != null) {
            classInfo = intent.getParcelableExtra("gId");
            name = intent.getStringExtra("name");
        }
        if (classInfo != null) {
            tvClass.setText("欢迎加入" + classInfo.getGroupName());
            // imageSize is 80dp in pixels and is used for both images, so both load as squares of the same
            // size.
            int imageSize = ScreenUtil.getInstance().dpToPx(this, 80f);
            FrescoImageUtil.loadResizedImage(sdvClass, classInfo.getGroupLogo(), imageSize, ScreenUtil.getInstance().dpToPx(this, 80f));
            tvClassName.setText(classInfo.getGroupName());
            tvName.setText(name);
            // A null SignInfo leaves sdvPic as the layout set it, while the class details are
            // still shown.
            SignInfo signInfo= AppUtils.getActiveSignInfo();
            if(signInfo!=null){
                FrescoImageUtil.loadResizedImage(sdvPic,signInfo.getHeadpic(),imageSize,imageSize);
            }
        }
    }

    @OnClick({R.id.back_img, R.id.btn_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                AppUtils.overrideTransitionBack(JoinClassStuActivity.this);
                break;
            // The join button behaves like back: it finishes with the back transition and sends no
            // request, then falls into default, which only breaks.
            case R.id.btn_join:
                finish();
                AppUtils.overrideTransitionBack(JoinClassStuActivity.this);
            default:
                break;
        }
    }
}
