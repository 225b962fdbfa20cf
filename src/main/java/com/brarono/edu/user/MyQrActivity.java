/*
 * Shows the signed-in user's QR code and lets the user tap the image to request it again. onCreate
 * colours the status bar and title bar, stores a QrPresenter in the inherited iPresenter, reads
 * the active sign-in info and requests the code. loadQrCode sends a map with the user id. showData
 * turns the returned content into a bitmap when the response code is "0", and a failure clears the
 * image. Every callback dismisses the loading dialog.
 */
package com.brarono.edu.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.QrBean;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.presenter.QrPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.QrCodeUtil;
import com.brarono.edu.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class MyQrActivity extends TranSlucentActivity implements IObjModeView{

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
    @BindView(R.id.iv_myqr)
    ImageView ivMyqr;
    /**
     * Null when no sign-in is active; then loadQrCode sends nothing.
     */
    SignInfo signInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqr);
        ButterKnife.bind(MyQrActivity.this);
        setScreamColor("#FFD300");
        titleHead.setBackgroundColor(Color.parseColor("#FFD300"));
        commonTitleText.setText("我的二维码");
        // iPresenter is inherited, so loadQrCode must cast it back to QrPresenter.
        iPresenter = new QrPresenter(MyQrActivity.this);
        signInfo = AppUtils.getActiveSignInfo();
        loadQrCode();
    }


    /**
     * 请求二维码
     */
    private void loadQrCode(){
        // Without sign info no dialog is shown and no request is made, so the image stays empty.
        if(signInfo!=null) {
            DialogUtil.getInstance().showLoadingDialog(MyQrActivity.this);
            Map<String, Object> map = new HashMap<>();
            map.put("t", 2);
            map.put("gid", signInfo.getUserid());
            ((QrPresenter) iPresenter).loadQrCode(map);
        }
    }

    @Override
    public void showData(ObjModeBean objModeBean) {

        DialogUtil.getInstance().dismissLoadingDialog();
        if(objModeBean!=null){
            // The code is compared as the string "0"; any other code leaves the current image as
            // it is.
            if(objModeBean.getCode().equals("0")){
                QrBean bean= (QrBean) objModeBean.getData();
                // The 80 dp size is converted to pixels for this screen before the bitmap is
                // generated from the returned content.
                Bitmap bitmap = QrCodeUtil.createQrCodeBitmap(bean.getQrcontent(),
                        ScreenUtil.getInstance().dpToPx(MyQrActivity.this,80),
                        "utf-8",0,
                        Color.BLACK,Color.WHITE,null,null,0);
                ivMyqr.setImageBitmap(bitmap);

            }
        }

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean bean) {

        // This path only closes the dialog and leaves the QR image unchanged.
        DialogUtil.getInstance().dismissLoadingDialog();

    }

    @Override
    public void loadDataFailureWithCode(int code, String reason) {

        DialogUtil.getInstance().dismissLoadingDialog();
        // Clearing the image keeps an earlier code from staying on screen after a failed request.
        ivMyqr.setImageBitmap(null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,MyQrActivity.class));
    }

    @OnClick({R.id.back_img, R.id.iv_myqr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img://返回
                finish();
                AppUtils.overrideTransitionBack(MyQrActivity.this);
                break;
            case R.id.iv_myqr: //重新生成二维码
                // A tap on the image sends the same request again and shows the loading dialog
                // once more.
                loadQrCode();
                break;
        }
    }
}
