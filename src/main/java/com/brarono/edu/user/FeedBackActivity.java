/*
 * Lets a user pick a feedback type, write text, attach up to five images from the camera or the
 * album, and submit. On create it asks FeedBackPresenter for the list of types and shows them in a
 * three-column grid. Submitting first checks the type and the text. It then uploads the selected
 * images one at a time through ImageUploader; each success appends a path to uploadedPaths and
 * starts the next upload, and once every image has a path, submitFeedback sends the content, type
 * and paths. The sizes of selectedUris and uploadedPaths drive that loop, and cameraFile is saved
 * across recreation so a camera result can still be read.
 */
package com.brarono.edu.user;

import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.constant.PermissionConstants;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.FileUpload;
import com.brarono.edu.bean.SugtypeBean;
import com.brarono.edu.media.MediaFileUtil;
import com.brarono.edu.presenter.FeedBackPresenter;
import com.brarono.edu.uiadpter.SuggestTypeAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.ImageUploader;
import com.brarono.edu.util.NetworkUtil;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.SelectPhotoActivity;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.brarono.edu.util.image.ImagePagerActivity;
import com.brarono.edu.util.widget.FlowLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teyou.commonlib.util.FileProvider7;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 */

public class FeedBackActivity extends TranSlucentActivity implements IObjModeView, ImageUploader.UploadCallback {

    private static final String TAG = "FeedBackActivity";

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edt_mark)
    EditText edtMark;
    @BindView(R.id.txt_pic)
    TextView txtPic;
    @BindView(R.id.fl_logo_img)
    FlowLayout flLogoImg;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.txt_add)
    TextView txtAdd;

    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    private SuggestTypeAdapter adapter;

    public final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    public final int REQUEST_CAMERA = 2;

    private Uri photoUri;
    private File cameraFile;

    private TextView cameraText;
    private TextView albumText;
    private TextView cancelText;
    private RelativeLayout imgLayout;

    private PopupWindow popWindow;
    private View popView;

    /**
     * Images chosen so far, in display and upload order; the pickers stop adding once its size
     * reaches maxCount.
     */
    private ArrayList<Uri> selectedUris = new ArrayList<>();
    /**
     * Server paths of images already uploaded; its size is the index of the next image to send, so
     * it must grow in step with selectedUris.
     */
    private List<String> uploadedPaths = new ArrayList<>();
    private List<Uri> pendingUris = new ArrayList<>();
    private int maxCount = 5;
    private Uri currentUri;

    /**
     * A value of 0 means no type has been chosen, and the submit button rejects it.
     */
    private int feedbackType = 0;
    private String typeName;

    /**
     * The same list instance is handed to the adapter, so showData refills it in place rather than
     * replacing it.
     */
    private List<SugtypeBean> sugTypes = new ArrayList<SugtypeBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path saved in onSaveInstanceState, so a photo taken while the
        // activity was recreated can still be found in onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        setContentView(R.layout.activity_feedback);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();

        // The type list is requested for the active user id, and its reply arrives in showData.
        iPresenter = new FeedBackPresenter(this);
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("makId", AppUtils.getActiveUserId());

        ((FeedBackPresenter) iPresenter).loadSugTypes(options);
    }

    private void initView() {

        commonTitleText.setText("意见反馈");

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        rcyView.setLayoutManager(layoutManager);
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        rcyView.addItemDecoration(new SpaceItemDecoration(20));//添加分隔栏
        adapter = new SuggestTypeAdapter(this, sugTypes);
        rcyView.setAdapter(adapter);


    }

    private void submitFeedback() {

        // Without a network this only closes the loading dialog and returns, leaving the
        // selections and uploaded paths in place for another try.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            DialogUtil.getInstance().dismissLoadingDialog();
            return;
        }


        Map<String, Object> options = new HashMap<String, Object>();
        options.put("memberId", AppUtils.getActiveUserId());
        // pics is sent only when at least one image was uploaded.
        if (uploadedPaths.size() > 0) {
            options.put("pics", uploadedPaths);
        }
        options.put("content", edtMark.getText().toString());
        options.put("sugType", feedbackType);
        ((FeedBackPresenter) iPresenter).submitFeedBack(this, options);

    }

    @Override
    public void showData(ObjModeBean obj) {
        DialogUtil.getInstance().dismissLoadingDialog();

        // Only a code of "0" replaces the types; any other reply leaves the previous list on
        // screen.
        if (obj != null) {
            if (obj.getCode().equals("0")) {
                sugTypes.clear();
                List<SugtypeBean> typeBeans = (List<SugtypeBean>) obj.getData();
                sugTypes.addAll(typeBeans);

                adapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean obj) {
        DialogUtil.getInstance().dismissLoadingDialog();

        // Code 1 is the submit reply: on success a toast is shown and the screen closes; otherwise
        // the server message, if any, is appended to the failure toast.
        if (code == 1) {
            if (obj != null && obj.getCode().equals("0")) {
                AppUtils.showToast(this, "提交成功!");
                this.finish();
            } else {
                AppUtils.showToast(this, "提交失败！" + (obj != null ? obj.getMsg() : ""));

            }

        } else if (code == 2) {
            // Code 2 carries an uploaded file; its domain and path are joined into one address and
            // fed into the same upload loop.
            if (obj.getCode().equals("0")) {
                FileUpload uploadBean = (FileUpload) obj.getData();

                if (uploadBean != null) {
                    Log.d("ADDINF", "upload == " + uploadBean.getDomain() + uploadBean.getPath());
                    onPathUploaded(uploadBean.getDomain() + uploadBean.getPath());

                }
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String error) {
        // Every failure, whatever its code, only closes the dialog and shows the error text.
        DialogUtil.getInstance().dismissLoadingDialog();

        AppUtils.showToast(this, error);
    }


    /**
     * Appends a finished path, then either uploads the image at index uploadedPaths.size() or
     * submits once all are done. With 3 selected and 2 paths, index 2 is uploaded next; after the
     * third path the sizes match and submitFeedback runs.
     */
    private void onPathUploaded(String path) {

        uploadedPaths.add(path);

        if (selectedUris != null && (uploadedPaths == null || uploadedPaths.size() < selectedUris.size())) {
            int index = 0;
            if (uploadedPaths != null) {
                index = uploadedPaths.size();
            }
            Uri uri = selectedUris.get(index);

            uploadImage(uri);
        } else {
            //提交
            submitFeedback();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera file path is kept here; the selected images are not saved.
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this activity as the uploader's listener so that upload results stop being
        // delivered to it.
        ImageUploader.getInstance(this).setListener(null);
    }

    @OnClick({R.id.back_img, R.id.txt_add, R.id.iv_logo})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_img:
                // 返回按钮，结束当前activity
                AppUtils.hideKeyboard(this);
                this.onBackPressed();
                // The transition is overridden after onBackPressed has started finishing the
                // activity.
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.iv_logo:
                // 添加图片
                if (selectedUris.size() < maxCount) {

                    // The picker opens only below the limit; the album and camera paths check the
                    // limit again.
                    showSelectPopup();
                } else {
                    // 图片数量已达上限
                    AppUtils.showToast(this, "最多选择" + maxCount + "张图片！");
                }


                break;
            case R.id.txt_add:
                // 提交按钮
                boolean valid = true;
                // Both checks run before deciding, so a missing type and missing text each show
                // their own toast.
                if (feedbackType == 0) {
                    //请选择意见类型
                    AppUtils.showToast(this, "请选择意见类型！");
                    valid = false;
                }
                if (edtMark.getText().length() == 0) {
                    //请填写反馈类容
                    AppUtils.showToast(this, "请填写反馈内容！");
                    valid = false;
                }

                // uploadImage shows the loading dialog again for each image, and the result
                // handlers close it. With no images, 0 < 0 is false and the feedback is submitted
                // at once.
                if (valid) {
                    // 提交反馈
                    DialogUtil.getInstance().showLoadingDialog(this);

                    // 判断图片是否需要上传，如果需要，先上传图片；否则，直接提交评价
                    if (selectedUris != null && (uploadedPaths == null || uploadedPaths.size() < selectedUris.size())) {
                        // 这里需要上传
                        int index = 0;
                        // The loop resumes from the first image that has no path, so after a
                        // partial run the images already uploaded are not sent again unless
                        // uploadFail has cleared the list.
                        if (uploadedPaths != null) {
                            index = uploadedPaths.size();
                        }
                        Uri uri = selectedUris.get(index);

                        uploadImage(uri);
                    } else {
                        // 直接提交
                        submitFeedback();
                    }
                }


                break;
        }
    }


    /**
     * 打开相机或相册的弹出框
     */
    private void showSelectPopup() {
        // A new popup view and its listeners are built on each call; the PopupWindow itself is
        // created once and reused with the new content.
        AppUtils.hideKeyboard(this);
        popView = View.inflate(this, R.layout.pop_select_img, null);
        cameraText = (TextView) popView.findViewById(R.id.tv_camera);
        albumText = (TextView) popView.findViewById(R.id.tv_album);
        cancelText = (TextView) popView.findViewById(R.id.tv_cancel);
        imgLayout = (RelativeLayout) popView.findViewById(R.id.rl_img);
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

                requestCameraPermission();

            }
        });
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                requestAlbumPermission();

            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        popView.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.fade_in));
        imgLayout.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_bottom_in));
        // Size, background and touch settings are applied only when the window is first created
        // and carry over to later calls.
        if (popWindow == null) {
            popWindow = new PopupWindow(this);
            popWindow.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
            popWindow.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
            ColorDrawable colorDrawable = new ColorDrawable(0x66000000);
            popWindow.setBackgroundDrawable(colorDrawable);
            // A focusable popup takes focus and the back key; with outside touches off, the popup
            // is closed by one of its three entries.
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(false);

        }
        popWindow.setContentView(popView);
        popWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The title view serves only as the anchor for the window token; the full-size content is
        // placed with bottom gravity.
        popWindow.showAtLocation(commonTitleText, Gravity.BOTTOM, 0, 0);
        popWindow.update();


    }

    /**
     * 打开相册选择页
     */
    private void openAlbum() {
        if (selectedUris.size() < maxCount) {
            Intent intent = new Intent(this, SelectPhotoActivity.class);
            intent.putExtra("type", 1);
            // Asks the picker for no more than the remaining slots: with 3 selected it passes max
            // 2.
            intent.putExtra("max", maxCount - selectedUris.size());
            // The result arrives in onActivityResult under request code 1001.
            startActivityForResult(intent, 1001);
            AppUtils.overrideTransitionForward(this);
        } else {
            // 图片数量已达上限
            AppUtils.showToast(this, "最多选择" + maxCount + "张图片！");
        }

    }

    /**
     * Android 6.0 读取文件权限
     */
    private void requestAlbumPermission() {
        // Only the first entry of the storage permission list is requested, and a grant of that
        // name opens the album. Denials are only logged and show the user nothing.
        new RxPermissions(this).requestEach(PermissionConstants.STORAGE_PERMISSIONS[0]).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    if (permission.name.equals(PermissionConstants.STORAGE_PERMISSIONS[0])) {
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

    /**
     * Android 6.0 相机授权
     */
    private void requestCameraPermission() {
        // Same flow for the camera permission: a grant of the first listed camera permission opens
        // the camera, and denials are only logged.
        new RxPermissions(this).requestEach(PermissionConstants.CAMERA_PERMISSIONS[0]).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    if (permission.name.equals(PermissionConstants.CAMERA_PERMISSIONS[0])) {
                        openCamera();
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied");
                } else {
                    Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");
                }
            }
        });
    }

    /**
     * 打开相机
     *
     */

    private void openCamera() {
        if (selectedUris.size() < maxCount) {

            // cameraFile is kept in a field because the camera result brings back no path;
            // onActivityResult rebuilds a URI from it.
            cameraFile = MediaFileUtil.createImageFile();
            photoUri = FileProvider7.getUriForFile(this, cameraFile);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The FileProvider URI is passed as EXTRA_OUTPUT, so the camera writes the photo into
            // cameraFile.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            startActivityForResult(cameraIntent, 1002);

        } else {
            // 图片数量已达上限
            AppUtils.showToast(this, "最多选择" + maxCount + "张图片！");
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than OK, and unknown request codes, leave the selection unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                photoUri = null;

                // The picker returns image paths as strings under the extra "drr"; each one is
                // appended to selectedUris and shown, and the count text is refreshed after each
                // image.
                List<String> paths = data.getStringArrayListExtra("drr");

                if (paths != null && paths.size() > 0) {
                    for (int i = 0; i < paths.size(); i++) {
                        Uri uri = Uri.parse(paths.get(i));
                        selectedUris.add(uri);

                        updatePicCountText();
                        addImageView(uri, i);
                    }
                }
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {

            // The thumbnail and the upload use a file URI to cameraFile rather than the content
            // URI that was given to the camera.
            Uri uri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_FILE)
                    .path(cameraFile.getAbsolutePath())
                    .build();

            selectedUris.add(uri);
            updatePicCountText();
            addImageView(uri, selectedUris.size() - 1);

        }


    }


    /**
     * Adds a 60 dp thumbnail with a delete badge to flLogoImg, wiring a tap on it to the full-size
     * viewer and a tap on the badge to removal.
     */
    private void addImageView(final Uri imageUri, int position) {

        final View view = LayoutInflater.from(this).inflate(R.layout.image_del, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.getInstance().dpToPx(this, 60), ScreenUtil.getInstance().dpToPx(this, 60));
        params.setMargins(0, ScreenUtil.getInstance().dpToPx(this, 10), ScreenUtil.getInstance().dpToPx(this, 15), 0);
        SimpleDraweeView imageView = view.findViewById(R.id.iv_img);
        FrescoImageUtil.loadResizedUri(imageView, imageUri, ScreenUtil.getInstance().dpToPx(this, 60), ScreenUtil.getInstance().dpToPx(this, 60));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到相册大图浏览界面
                ArrayList<String> paths = new ArrayList<String>();
                // currentID counts the entries before the first URI whose string equals this
                // image's; if none matches, it ends at the list size.
                int currentID = 0;
                if (selectedUris != null) {
                    for (Uri path : selectedUris) {
                        paths.add(path.toString());
                    }
                    for (Uri path : selectedUris) {
                        if (path.toString().equals(imageUri.toString())) {
                            break;
                        }
                        currentID++;
                    }
                }
                ImagePagerActivity.startActivity(FeedBackActivity.this, "反馈图片", currentID,
                        selectedUris);
                AppUtils.overrideTransitionForward(FeedBackActivity.this);
            }
        });


        ImageView imageViewDel = view.findViewById(R.id.iv_del);
        imageViewDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting removes the view and the first equal URI, then shows the add control
                // again, since the count is now below the limit.
                flLogoImg.removeView(view);
                selectedUris.remove(imageUri);
                updatePicCountText();
                ivLogo.setVisibility(View.VISIBLE);
            }
        });

        // The insert index is childCount - 1, so each thumbnail goes before the last existing
        // child, which stays at the end; when that child is the only one, the index is 0.
        flLogoImg.addView(view, flLogoImg.getChildCount() - 1, params);

        // Reaching exactly maxCount hides the add control; INVISIBLE keeps its space in the
        // layout.
        if (selectedUris.size() == maxCount) {
            ivLogo.setVisibility(View.INVISIBLE);
        }
    }

    private void updatePicCountText() {
        // With 2 images and a limit of 5, the text ends in 2/5.
        txtPic.setText("最多添加" + maxCount + "张图片" + selectedUris.size() + "/" + maxCount);
    }

    private void uploadImage(Uri uri) {
        // Remembered as the URI currently being uploaded.
        currentUri = uri;

        DialogUtil.getInstance().showLoadingDialog(this);

        // The listener is set before each upload, so the result comes back to uploadSuccess or
        // uploadFail here.
        ImageUploader.getInstance(this).setListener(this);
        ImageUploader.getInstance(this).uploadImage(uri);
    }

    @Override
    public void uploadSuccess(String filePath) {

        // The returned path is converted by MediaFileUtil before being stored for submission.
        String newFilePath = MediaFileUtil.toStoredPath(filePath);
        uploadedPaths.add(newFilePath);
        photoUri = null;

        // The next upload takes the index equal to the number already uploaded. With 2 selected,
        // index 0 is sent, then index 1, then the counts match and the feedback is submitted.
        if (uploadedPaths.size() < selectedUris.size()) {

            uploadImage(selectedUris.get(uploadedPaths.size()));
        } else {
            DialogUtil.getInstance().dismissLoadingDialog();
            // 提交反馈
            submitFeedback();
        }
    }

    @Override
    public void uploadFail() {
        // Only the uploaded paths are emptied, so the next submit uploads every selected image
        // again.
        uploadedPaths.clear();

        DialogUtil.getInstance().dismissLoadingDialog();

        AppUtils.showToast(this, "上传失败，请重试");
    }

    @Override
    public void setUploadProgress(long progress, long total) {

    }

    /**
     * Opens the screen with no extras, so every selection starts empty.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }


    public int getType() {
        return feedbackType;
    }

    /**
     * The value is read only at the next submit; 0 makes the submit button refuse.
     */
    public void setType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * typeName is stored for callers and is not sent with the feedback.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
