/*
 * Shows a class group's QR code together with its name, the inviter's name and its logo, and lets
 * the user save the QR card as a JPEG. onCreate reads a GroupCteateBean from the intent extra
 * "group_info", sets the title and a visible save button, then showGroupInfo renders the QR bitmap
 * and loads the logo. When the extra is absent, the detail views keep their layout defaults.
 * Saving captures the relQr layout as a bitmap, writes it under /sdcard/kala and broadcasts a
 * media scan for it. The IObjModeView callbacks do nothing here.
 */
package com.brarono.edu.user.classmanger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupCteateBean;
import com.brarono.edu.util.QrCodeUtil;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.toast.ToastUtil;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.brarono.edu.util.image.ImageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 班级二维码显示保存
 */

public class ClassQrActivity extends TranSlucentActivity implements IObjModeView {


    @BindView(R.id.common_title_text)
    TextView common_title_text;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_myqr)
    ImageView ivMyqr;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.sdv_pic)
    SimpleDraweeView sdvPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.rel_qr)
    RelativeLayout relQr;
    @BindView(R.id.tv_clss)
    TextView tvClss;
    /**
     * Set once in onCreate from the intent, and null when the caller supplied no "group_info"
     * extra, as with startActivity below.
     */
    private GroupCteateBean group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_qr);
        // Binding must follow setContentView so that the ids can be found, and it must precede
        // every field access below.
        ButterKnife.bind(this);
        setScreamColor("#ffffff");
        // The key has to match the one CreatClassActivity uses when it opens this screen after a
        // successful creation.
        group = (GroupCteateBean) getIntent().getParcelableExtra("group_info");
        common_title_text.setText("班群二维码");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        showGroupInfo(group);

    }

    private void showGroupInfo(GroupCteateBean groupCteateBean) {
        // A null bean skips all rendering, so the QR image stays empty and saving captures a card
        // without a code.
        if (groupCteateBean != null) {
            tvNickname.setText(groupCteateBean.getName());
            // Builds the invitation line from the inviter's real name and the group name, joined
            // by a fixed phrase.
            tvName.setText(groupCteateBean.getRealname() + "邀请您加入" + groupCteateBean.getName());
            showQrCode(groupCteateBean.getQrStr());
            // Requests the logo at a square size of dpToPx(80) on each side, the same size used
            // for the QR bitmap.
            FrescoImageUtil.loadResizedImage(sdvPic, groupCteateBean.getLogo(), ScreenUtil.getInstance().dpToPx(this, 80), ScreenUtil.getInstance().dpToPx(this, 80));
        }
    }

    private void showQrCode(String qrCode) {
        // Encodes the group's QR string in UTF-8 as black modules on a white background, with the
        // side length taken from dpToPx(80).
        ivMyqr.setImageBitmap(QrCodeUtil.createQrCodeBitmap(qrCode,
                ScreenUtil.getInstance().dpToPx(this, 80), "utf-8", 0, Color.BLACK,
                Color.WHITE, null, null, 0));

    }

    /**
     * Runs in a fixed order: capture the view, make sure the folder exists, write and close the
     * JPEG, show a toast, request a media scan, and recycle the bitmap last.
     */
    private void saveQrImage(View view) {
        //截图保存
        Bitmap bitmap = ImageUtils.getInstance().captureView(view);
        // mkdir creates only the last path level and its result is not checked, so a failure shows
        // up later as an IOException when the file is opened.
        File file = new File("/sdcard/kala/");
        if (!file.exists()) {
            file.mkdir();
        }
        // The fixed file name means each save overwrites the previous image.
        File imageFile = new File("/sdcard/kala/classqr.jpg");
        try {
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(imageFile));

            // Quality 100 is the highest JPEG setting, and the boolean result decides which toast
            // is shown.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            if (saved) {
                ToastUtil.show(this, "保存成功 " + imageFile.getAbsolutePath());
            } else {
                ToastUtil.show(this, "请重新保存 " + imageFile.getAbsolutePath());
            }
            // The scan broadcast is sent whenever no exception occurs, so gallery apps can index
            // the file even when compress returned false.
            Uri uri = Uri.fromFile(imageFile);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(this, "请重新保存 " + imageFile.getAbsolutePath());
        }
        // Recycling runs after both the success path and the exception path, so the bitmap must
        // not be used after this line.
        bitmap.recycle();
    }


    @Override
    public void showData(ObjModeBean objModeBean) {

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {

    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {

    }

    /**
     * Opens the screen without a "group_info" extra, so group is null and only the title and save
     * button are set up.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ClassQrActivity.class));
    }

    /**
     * Receives clicks on both bound views and dispatches them by id.
     */
    @OnClick({R.id.back_img, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.tv_right:
                // Captures the whole relQr layout rather than only the QR ImageView, so the saved
                // picture contains everything laid out inside relQr.
                saveQrImage(relQr);
                break;
        }
    }
}
