/*
 * Shows a QR code for a class group and fetches its content from the server through
 * CopyGroupQrPresenter. onCreate reads the type, groupId and groupName extras, asks for the code,
 * and sets the titles for the given type. The presenter calls back into showData or
 * loadDataFailureWithCode, and both close the loading dialog that requestQrCode opened. showData
 * draws the returned content as a bitmap into ivMyqr.
 */
package com.brarono.edu.classgroup;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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
import com.brarono.edu.presenter.CopyGroupQrPresenter;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.QrCodeUtil;
import com.brarono.edu.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class CopyGroupQrActivity extends TranSlucentActivity implements IObjModeView {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.iv_myqr)
    ImageView ivMyqr;
    @BindView(R.id.txt3)
    TextView txt3;
    @BindView(R.id.txt4)
    TextView txt4;
    @BindView(R.id.txt5)
    TextView txt5;
    private CopyGroupQrPresenter presenter;

    /*复制班群type=3
      转移班群type=4
    * type=5 时标题为 R.string.up_group
    * */
    private int type;
    private int groupId;
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_group_layout);
        ButterKnife.bind(this);
        // -1 is the fallback when an extra is absent; a missing type stops onCreate after the
        // presenter is built, so no request is sent and the titles keep their layout text.
        type = getIntent().getIntExtra("type", -1);
        groupId = getIntent().getIntExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");

        presenter = new CopyGroupQrPresenter(this, this);
        if (type == -1) {
            return;
        }
        // The request depends only on groupId, so titles and the group name below are still set
        // even when no QR code is fetched.
        if(groupId!=-1){
            requestQrCode();
        }
        // A type other than 3, 4 or 5 still reaches this point, sends its request and shows
        // groupName, but keeps the layout's default title texts.
        if (type == 3) {
            commonTitleText.setText("复制班群信息");
            txt2.setText("复制班群二维码");
        } else if (type == 4) {
            commonTitleText.setText("转移班群");
            txt2.setText("转移班群二维码");
        } else if (type == 5) {
            commonTitleText.setText(R.string.up_group);
            txt2.setText("二维码");
        }
        txt3.setText(groupName);
    }

    private void requestQrCode() {
        DialogUtil.getInstance().showLoadingDialog(this);

        Map<String, String> params = new HashMap<>();
        // Both values go over as decimal strings: type 4 with groupId 12 gives t="4" and gid="12".
        params.put("t", type+"");
        params.put("gid", groupId+"");
        presenter.loadGroupQr(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is nulled after detaching, so a second pass through here skips
            // detachView.
            presenter.detachView();
            presenter = null;
        }
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void showData(ObjModeBean obj) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // The cast assumes the response data is a QrBean; the code is drawn 80 dp wide, converted
        // to pixels, black on white.
        QrBean qrBean = (QrBean) obj.getData();
        Bitmap bitmap = QrCodeUtil.createQrCodeBitmap(qrBean.getQrcontent(), ScreenUtil.getInstance().dpToPx(this, 80.0F), "utf-8", 0, Color.BLACK, Color.WHITE, null,null, 0F);
        ivMyqr.setImageBitmap(bitmap);
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean obj) {
        // Success without data only closes the dialog and leaves the QR image as it was.
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void loadDataFailureWithCode(int code, String err) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, err);
        // Clearing the image means a failed request leaves no earlier code on screen.
        ivMyqr.setImageBitmap(null);
    }
}
