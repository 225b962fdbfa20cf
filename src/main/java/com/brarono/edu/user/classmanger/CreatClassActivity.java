/*
 * Lets the user create a class group from a name and an optional logo taken with the camera or
 * chosen from a photo picker. The confirm button checks the name. When a chosen image is still
 * pending in imageUri, ImageUploader uploads it first, and its callbacks report progress and, on
 * success, build the logo URL and call createGroup; otherwise createGroup runs at once.
 * CreateClassPresenter answers through showData or loadDataFailureWithCode, both of which close
 * the loading dialog. On success the screen opens ClassQrActivity with the new group and finishes.
 * photoFile and imageUri are kept in the saved instance state, because the activity can be
 * recreated while the camera app is in front.
 */
package com.brarono.edu.user.classmanger;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.constant.PermissionConstants;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupCteateBean;
import com.brarono.edu.media.MediaFileUtil;
import com.brarono.edu.presenter.CreateClassPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.ImageUploader;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.SelectPhotoActivity;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teyou.commonlib.util.FileProvider7;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建班群
 */

public class CreatClassActivity extends TranSlucentActivity implements IObjModeView, ImageUploader.UploadCallback {
    private static final String TAG = "CreatClassActivity";
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.edt_usrname)
    EditText edtUsrname;
    @BindView(R.id.sdv_pic)
    SimpleDraweeView sdvPic;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Reset to "" whenever a new image is picked, set to the built media URL after an upload, and
     * passed to createGroup, which omits it when empty.
     */
    private String logoUrl;
    /**
     * Non-null means an image is chosen but not yet uploaded, which is what makes confirm upload
     * first. uploadSuccess clears it, so retrying after a failed creation reuses logoUrl instead
     * of uploading again.
     */
    private Uri imageUri;
    private CreateClassPresenter presenter;
    /**
     * Set only when the camera is launched, and preferred over imageUri as the upload source.
     */
    File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending capture before the layout is built, so a camera result that arrives
        // after recreation still finds imageUri.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_creat_class__layout);
        ButterKnife.bind(this);
        commonTitleText.setText("创建班群");
        // The presenter reports back to this activity through the IObjModeView callbacks, and
        // onDestroy releases it.
        presenter = new CreateClassPresenter(this);
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putSerializable("photoFile", photoFile);
        outState.putParcelable("imageUri", imageUri);
    }

    private void initData() {

    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        // The dialog is dismissed before the null check, so it closes even when the response is
        // empty.
        DialogUtil.getInstance().dismissLoadingDialog();
        if (objModeBean == null) return;
        // Only the code "0" counts as success; any other code shows the server's message.
        if (objModeBean.getCode().equals("0")) {
            AppUtils.showToast(this, "创建成功");
            // The response data is forwarded under "group_info", the key ClassQrActivity reads to
            // render the QR card.
            GroupCteateBean bean = (GroupCteateBean) objModeBean.getData();
            Intent intent = new Intent(this, ClassQrActivity.class);
            intent.putExtra("group_info", bean);
            startActivity(intent);
            EventTracker.getInstance().with("create_group").postValue("success");
            AppUtils.overrideTransitionForward(this);
            // Finishing here means Back on the QR screen does not return to this form.
            finish();
        } else {
            // Falls back to a fixed failure text when the server sends an empty message.
            AppUtils.showToast(this, !TextUtils.isEmpty(objModeBean.getMsg()) ? objModeBean.getMsg() : "创建失败");
        }

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {

    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        // Shown for transport or request failures; the loading dialog opened by the upload or
        // confirm path is closed first.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, msg);
    }


    //群创建
    private void createGroup(String name, String logo) {
        // Always sends name and memberId. logo is added only when non-empty, so the "" set on a
        // fresh image selection is never sent.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        // Appending "" turns the signed-in user's id into the string the params map needs.
        params.put("memberId", AppUtils.getActiveSignInfo().getUserid() + "");
        if (!TextUtils.isEmpty(logo)) {
            params.put("logo", logo);
        }
        presenter.createClass(params);
    }

    @OnClick({R.id.back_img, R.id.sdv_pic,R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_img:
                onBackPressed();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.sdv_pic:
                showSelectDialog();
                break;
            case R.id.btn_confirm:
                // Trimming means a name made only of spaces is rejected by the empty check below.
                String name = edtUsrname.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    AppUtils.showToastResId(this, R.string.hint_class_name);
                    return;
                }
                // When an image is pending, creation waits for the upload callbacks; otherwise it
                // uses whatever logoUrl already holds, possibly "" or null.
                if (imageUri != null) {
                    uploadImageAndCreate();
                } else {
                    createGroup(name, logoUrl);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the photo picker's request code. A result first clears the previous selection,
        // then takes the image URI from the "drr" extra; if "drr" is empty, imageUri stays null
        // and the group is created without a logo.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                photoFile = null;
                imageUri = null;
                logoUrl = "";
                if (!TextUtils.isEmpty(data.getStringExtra("drr"))) {
                    imageUri = Uri.parse(data.getStringExtra("drr"));
                    FrescoImageUtil.loadResizedImage(sdvPic, imageUri.toString(), ScreenUtil.getInstance().dpToPx(this, 80),ScreenUtil.getInstance().dpToPx(this, 80));
                }
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            logoUrl = "";
            FrescoImageUtil.loadResizedImage(sdvPic, imageUri.toString(), ScreenUtil.getInstance().dpToPx(this, 80),ScreenUtil.getInstance().dpToPx(this, 80));
        } else if (requestCode == 1002) {
            imageUri = null;
            photoFile = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null only if the activity is destroyed before onCreate assigned it.
        if (presenter != null) {
            presenter.onFinish();
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CreatClassActivity.class));
    }


    /**
     * The popup is created once and reused, while its content view is inflated again on each
     * showing.
     */
    private PopupWindow popupWindow;
    private TextView cameraText;
    private TextView albumText;
    private TextView cancelText;
    private RelativeLayout imageLayout;
    private View popupView;

    /** * 显示选择图片对话框 * */

    private void showSelectDialog() {
        AppUtils.hideKeyboard(this);
        // A fresh content view each time means the listeners below always belong to the views
        // currently shown.
        popupView = View.inflate(this, R.layout.pop_select_img, null);
        cameraText = (TextView) popupView.findViewById(R.id.tv_camera);
        albumText = (TextView) popupView.findViewById(R.id.tv_album);
        cancelText = (TextView) popupView.findViewById(R.id.tv_cancel);
        imageLayout = (RelativeLayout) popupView.findViewById(R.id.rl_img);
        // Each option dismisses the popup before asking for a permission, so the system dialog is
        // not covered by it.
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                requestCameraPermission();
            }
        });

        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                requestAlbumPermission();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        imageLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));

        // First use only: a full-screen, focusable popup whose background is the ARGB color with
        // alpha 0x66 over black. Outside touches are not dismissed automatically.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }
        popupWindow.setContentView(popupView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // commonTitleText supplies only the window anchor; the content is placed at the bottom of
        // the screen.
        popupWindow.showAtLocation(commonTitleText, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

    }

    //请求拍照权限
    private void requestCameraPermission() {
        // requestEach emits one Permission per requested name. Only the first camera permission is
        // requested, so the callback runs once per request.
        new RxPermissions(this).requestEach(PermissionConstants.cameraPermissions[0]).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {

                    if (permission.name.equals(PermissionConstants.cameraPermissions[0])) {
                        //打开相机
                        openCamera();
                    }

                } else if (permission.shouldShowRequestPermissionRationale) {
                    // A denial is only logged, so the user sees no message and the popup is
                    // already closed.
                    Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied");
                } else {
                    Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");
                }
            }
        });
    }


    private void openCamera() {

        // Both the file and its URI are stored before launching, so the 1002 result and the upload
        // can find them even after recreation.
        photoFile = MediaFileUtil.createImageFile();

        imageUri= FileProvider7.getUriForFile(this, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to imageUri instead of returning it in the result intent,
        // which is why the 1002 branch does not read data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1002);
    }
    //请求相册权限
    private void requestAlbumPermission() {
        // Works like the camera request, but for the first storage permission, and leads to the
        // photo picker.
        new RxPermissions(this).requestEach(PermissionConstants.storagePermissions[0]).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {

                    if (permission.name.equals(PermissionConstants.storagePermissions[0])) {
                        //打开相册
                        openAlbum();
                    }

                } else if (permission.shouldShowRequestPermissionRationale) {
                    Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied");
                } else {
                    Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");
                }
            }
        });
    }

    private void openAlbum() {
        // The picker answers under request code 1001, and the chosen image arrives as the string
        // extra "drr".
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 1001);
        AppUtils.overrideTransitionForward(this);
    }

    //上传图片
    private void uploadImageAndCreate(){
        // The loading dialog stays open through the upload and the creation request until
        // showData, loadDataFailureWithCode or uploadFail closes it.
        DialogUtil.getInstance().showLoadingDialog(this);
        DialogUtil.getInstance().setLoadingText("正在上传图片0%");
        // The uploader is shared through getInstance, so setting this activity as listener routes
        // progress and results to the callbacks below.
        ImageUploader.getInstance(this).setListener(this);
        // A camera capture is uploaded from a URI parsed from the file's absolute path; a picked
        // image is uploaded from imageUri as returned by the picker.
        if (photoFile!=null){
            ImageUploader.getInstance(this).uploadImage(Uri.parse(photoFile.getAbsolutePath()));
        }else{
            ImageUploader.getInstance(this).uploadImage(imageUri);
        }

    }

    @Override
    public void setUploadProgress(long progress, long total) {
        // Multiplying before dividing keeps integer precision: progress 512 of total 2048 gives
        // 51200 / 2048 = 25, shown as 25%.
        long percent=progress*100;
        percent/=total;
        DialogUtil.getInstance().setLoadingText("正在上传图片"+percent+"%");

    }

    @Override
    public void uploadSuccess(String fileId) {
        // The uploaded file id becomes the logo URL, and imageUri is cleared so a later retry of
        // creation skips the upload.
        logoUrl= MediaFileUtil.buildMediaUrl(fileId);
        imageUri = null;
        DialogUtil.getInstance().setLoadingText("正在提交信息");
        // The name is read again from the field, so edits made during the upload are the ones
        // submitted.
        createGroup(edtUsrname.getText().toString().trim(),logoUrl);
    }

    @Override
    public void uploadFail() {
        // imageUri is left unchanged, so pressing confirm again retries the same upload.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this,"上传失败，请重试");
    }
}
