/*
 * Screen that takes an existing class group named by the launching intent and copies it, makes the
 * current user its teacher, or promotes or transfers it, depending on the type string "3", "4" or
 * "5". onCreate reads the intent, asks the presenter for the group's info and adjusts the layout
 * per type. loadDataOKWithCode fills the fields that later feed SelectGradeActivity and the submit
 * request. The user can change grade and book through SelectGradeActivity and set a logo by camera
 * or album; that logo is uploaded at once and kept as imageUrl. The confirm button validates input
 * and calls the presenter, and showData closes the screen on a "0" code.
 */
package com.brarono.edu.classgroup;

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
import android.widget.LinearLayout;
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
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.ClassInfo;
import com.brarono.edu.presenter.CopyClassPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.ImageUploader;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.SelectPhotoActivity;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.brarono.edu.media.MediaFileUtil;
import com.brarono.edu.constant.PermissionConstants;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teyou.commonlib.util.FileProvider7;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

//复制班群，，或者更换班主任
public class CopyClassActivity extends TranSlucentActivity implements IObjModeView, ImageUploader.UploadCallback {
    private static final String TAG = "CopyClassActivity";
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
    @BindView(R.id.logo)
    SimpleDraweeView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.edt_nick)
    EditText edtNick;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.lin_grade)
    LinearLayout llBook;
    @BindView(R.id.tv_ce)
    TextView tvCe;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_bookname)
    TextView tvBookname;

    /**
     * Created in onCreate with this activity for both constructor arguments, and set to null in
     * onDestroy after detachView.
     */
    private CopyClassPresenter presenter;
    /**
     * groupId, type and source come from the "uId", "type" and "s" extras set by startActivity;
     * type must be non-null because it is compared with equals throughout.
     */
    private String groupId;
    private String type;
    private String source;
    private String bookName;

    private String subjectName;
    private String partName;
    private String className;
    private String classYear;
    private String levelName;
    /**
     * Field defaults leave all three ids at 0 until loadDataOKWithCode or a grade result sets
     * them. The grade result uses -1 when an extra is absent, and submitGroup leaves out any id
     * equal to -1.
     */
    private int subjectId, partId, bookId;
    /**
     * URL of the uploaded logo. It is set only by uploadSuccess, reset to an empty string when a
     * new image is picked, and sent as "logo" only when non-empty.
     */
    private String imageUrl;
    private View popupView;
    private PopupWindow popupWindow;
    private RelativeLayout rlImg;
    private TextView tvCamera, tvAlbum, tvCancel;
    /**
     * imageUri is the preview location of the picked or captured image and photoFile is the
     * camera's output file. Both are saved in onSaveInstanceState so that a camera result
     * delivered to a recreated activity can still use them.
     */
    private Uri imageUri;
    private File photoFile;

    /**
     * Request code for SelectGradeActivity; the album and the camera use 1001 and 1002, so the
     * three branches of onActivityResult stay distinct.
     */
    private final int gradeRequestCode = 3;

    private ClassInfo classInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_copy_class_layout);
        // ButterKnife.bind must follow setContentView, since it looks up the annotated views in
        // the inflated layout.
        ButterKnife.bind(this);
        presenter = new CopyClassPresenter(this, this);
        groupId = getIntent().getStringExtra("uId");
        type = getIntent().getStringExtra("type");
        source = getIntent().getStringExtra("s");

        setupViewsByType();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Starts the info request first, then changes only the title, labels, tip text and visibility.
     * A type other than "3", "4" or "5" still sends the request but keeps the layout's defaults.
     */
    private void setupViewsByType() {
        requestGroupInfo();
        if (type.equals("3")) {//复制班群
            commonTitleText.setText("复制班群");
            llBook.setVisibility(View.VISIBLE);
            llCamera.setVisibility(View.VISIBLE);
            tvCard.setVisibility(View.VISIBLE);
            edtUsrname.setVisibility(View.VISIBLE);
            tvTip.setText(getString(R.string.copy_group_tip));
        } else if (type.equals("4")) {
            commonTitleText.setText("更换老师");
            btnConfirm.setText("成为本班群老师");
            // Changing the teacher needs only a nickname, so the book, camera, card and group name
            // inputs are hidden; onClick validates type "4" the same way.
            llBook.setVisibility(View.GONE);
            llCamera.setVisibility(View.GONE);
            tvCard.setVisibility(View.GONE);
            edtUsrname.setVisibility(View.GONE);
            tvTip.setText(getString(R.string.change_ower_tip));
        } else if (type.equals("5")) {
            //升学&转班
            commonTitleText.setText("升学&转班");
            btnConfirm.setText("升学&转班");
            llBook.setVisibility(View.VISIBLE);
            llCamera.setVisibility(View.VISIBLE);
            tvCard.setVisibility(View.VISIBLE);
            edtUsrname.setVisibility(View.VISIBLE);
            tvTip.setText(getString(R.string.copy_group_tip));
        }
    }

    /**
     * Sends the launch extras under the short keys t, gid and s; the loading dialog shown here is
     * dismissed by whichever result callback runs.
     */
    private void requestGroupInfo() {
        DialogUtil.getInstance().showLoadingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("t", type);
        params.put("gid", groupId);
        params.put("s", source);
        presenter.loadClass(params);
    }


    /**
     * Handles a result carrying a code string. On "0" it shows a type-specific success toast,
     * posts a "create_group" success event and closes the screen. Any other code shows the server
     * message and keeps the screen open for another try, and a null result only dismisses the
     * dialog.
     */
    @Override
    public void showData(ObjModeBean obj) {
        DialogUtil.getInstance().dismissLoadingDialog();

        if (obj == null) {
            return;
        }

        if (obj.getCode().equals("0")) {
            if (type.equals("3")) {
                AppUtils.showToast(this, "复制成功");
            } else if (type.equals("4")) {
                AppUtils.showToast(this, "您已成为班群的新老师！");
            } else if (type.equals("5")) {
                AppUtils.showToast(this, "您已成为班群的新老师！");
            }

            EventTracker.getInstance().with("create_group").postValue("success");

            AppUtils.overrideTransitionBack(this);
            finish();
        } else {
            AppUtils.showToast(this, obj.getMsg());
        }
    }

    /**
     * Only code 0 is handled. The data is cast to ClassInfo, and a null ClassInfo leaves every
     * field and view unchanged. The ids and names copied here are what SelectGradeActivity
     * receives and what submitGroup sends, unless the user picks another grade.
     */
    @Override
    public void loadDataOKWithCode(int code, ObjModeBean result) {
        DialogUtil.getInstance().dismissLoadingDialog();

        if (code == 0) {
            classInfo = (ClassInfo) result.getData();
            if (classInfo == null) {
                return;
            }
            // The grade number is the current year minus classYear plus one. A classYear two below
            // the current year gives 3, shown as classYear, "级", the level name, "3年级" and the
            // class name. The text stays blank when the year or the level is empty.
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);

            if (TextUtils.isEmpty(classInfo.getClassYear()) || TextUtils.isEmpty(classInfo.getLevelName())) {
                tvGrade.setText("");
            } else {
                tvGrade.setText(classInfo.getClassYear() + "级"
                        + classInfo.getLevelName()
                        + (currentYear - Integer.parseInt(classInfo.getClassYear()) + 1) + "年级"
                        + classInfo.getClassName());
            }

            subjectId = classInfo.getSubjectId();
            partId = classInfo.getPartId();

            bookId = classInfo.getBookId();

            subjectName = classInfo.getSubjectName();
            partName = classInfo.getPartName();
            bookName = classInfo.getBookName();

            className = classInfo.getClassName();
            classYear = classInfo.getClassYear();
            levelName = classInfo.getLevelName();

            FrescoImageUtil.loadResizedImage(logo, classInfo.getGroupLogo(), 150, 150);
            name.setText(classInfo.getGroupName());
            // stu_parent_nums is a format string filled with the student count and then the parent
            // count.
            tvNums.setText(getString(R.string.stu_parent_nums, classInfo.getStudentCnt(), classInfo.getParentCnt()));
            tvBook.setText(classInfo.getSubjectName());
            tvCe.setText(classInfo.getPartName());
            tvBookname.setText(classInfo.getBookName());
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, msg);
    }


    /**
     * Sends the group id, the signed-in user's id as memberId and the nickname text, to make that
     * user the group's teacher; it is called only for type "4".
     */
    private void changeTeacher() {
        DialogUtil.getInstance().showLoadingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("memberId", AppUtils.getActiveSignInfo().getUserid() + "");
        params.put("nickName", edtNick.getText().toString());

        presenter.changeTeacher(params);

    }


    /**
     * Builds the copy or upgrade request from the class fields filled by loadDataOKWithCode or by
     * a grade result. groupName arrives trimmed from onClick, and logoUrl may be empty when no
     * image has been uploaded.
     */
    private void submitGroup(String groupName, String logoUrl) {
        DialogUtil.getInstance().showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("memberId", AppUtils.getActiveSignInfo().getUserid() + "");
        params.put("groupName", groupName);
        params.put("nickName", edtNick.getText().toString());

        //根据名称判断级别
        if (levelName.equals("小学")) {
            // Level names map to levelId 0, 1 and 2 together with classYear, and "其他" maps to -1
            // without classYear. Any other name sends no levelId at all. levelName is read with
            // equals, so it must already be set.
            params.put("levelId", "0");
            params.put("classYear", classYear);
        } else if (levelName.equals("初中")) {
            params.put("levelId", "1");
            params.put("classYear", classYear);
        } else if (levelName.equals("高中")) {
            params.put("levelId", "2");
            params.put("classYear", classYear);
        } else if (levelName.equals("其他")) {
            params.put("levelId", "-1");
        }
        params.put("levelName", levelName);
        params.put("className", className);
        // A value of -1 marks an id the grade result did not return, so that id is omitted, while
        // the matching name is always put, even when null.
        if (subjectId != -1) {
            params.put("subjectId", subjectId + "");
        }
        if (partId != -1) {
            params.put("partId", partId + "");
        }
        if (bookId != -1) {
            params.put("bookId", bookId + "");
        }
        params.put("subjectName", subjectName);
        params.put("partName", partName);
        params.put("bookName", bookName);


        // An empty imageUrl, either never uploaded or reset by a new pick whose upload has not
        // succeeded, leaves the request without a logo.
        if (!TextUtils.isEmpty(logoUrl)) {
            params.put("logo", logoUrl);
        }

        // Type 3 goes to copyGroup; every other type reaching here (only 5 from onClick) goes to
        // upgradeClass.
        if (type.equals("3")) {
            presenter.copyGroup(params);
        } else {
            presenter.upgradeClass(params);
        }

    }


    /**
     * Receives clicks from the view binder for the four bound ids and switches on the view id.
     */
    @OnClick({R.id.back_img, R.id.sdv_pic, R.id.btn_confirm, R.id.tv_grade})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.sdv_pic:
                showImagePicker();
                break;
            case R.id.btn_confirm:
                String groupName = edtUsrname.getText().toString().trim();
                String nick = edtNick.getText().toString().trim();
                // Types "3" and "5" need a group name, a nickname and a book. Validation stops at
                // the first missing one with its own hint, so only one toast shows.
                if (type.equals("3") || type.equals("5")) {
                    if (TextUtils.isEmpty(groupName)) {
                        AppUtils.showToastResId(this, R.string.hint_class_name);
                        return;
                    }
                    if (TextUtils.isEmpty(nick)) {
                        AppUtils.showToastResId(this, R.string.my_nickname_hint);
                        return;
                    }

                    // bookId stays 0 until class info or a grade result arrives, so confirming
                    // before the info loads shows choose_book_hint.
                    if (bookId == 0) {
                        AppUtils.showToastResId(this, R.string.choose_book_hint);
                        return;
                    }

                    submitGroup(groupName, imageUrl);

                } else if (type.equals("4")) {

                    if (TextUtils.isEmpty(nick)) {
                        AppUtils.showToastResId(this, R.string.my_nickname_hint);
                        return;
                    }

                    changeTeacher();
                }
                break;
            case R.id.tv_grade:
                // Passes the current class and book selection under the same keys that
                // onActivityResult reads back from the result, plus type 2.
                Intent intent = new Intent(this, SelectGradeActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("className", className);
                intent.putExtra("classYear", classYear);
                intent.putExtra("levelName", levelName);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("partId", partId);
                intent.putExtra("bookId", bookId);
                intent.putExtra("subjectName", subjectName);
                intent.putExtra("partName", partName);
                intent.putExtra("bookName", bookName);
                intent.putExtra("type", 2);
                startActivityForResult(intent, gradeRequestCode);
                break;
        }
    }

    /**
     * Dispatches on the request code: 1001 comes from openAlbum, 1002 from openCamera and
     * gradeRequestCode from the grade row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {//相册
            // The album returns the picked image location as the "drr" string extra; an empty one
            // means nothing was picked, and the current image is kept.
            if (TextUtils.isEmpty(data.getStringExtra("drr"))) {
                return;
            }
            // Clearing imageUrl before uploading means a failed upload leaves no logo rather than
            // the previous one.
            imageUrl = "";
            imageUri = Uri.parse(data.getStringExtra("drr"));

            FrescoImageUtil.loadResizedImage(sdvPic, imageUri.toString(), ScreenUtil.getInstance().dpToPx(this, 80.0F), ScreenUtil.getInstance().dpToPx(this, 80.0F));

            uploadImage(imageUri);
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            imageUrl = "";
            // This branch does not read data, because with EXTRA_OUTPUT the image is already in
            // photoFile. imageUri, the FileProvider uri, drives the preview, while the upload gets
            // the plain file path.
            FrescoImageUtil.loadResizedImage(sdvPic, imageUri.toString(), ScreenUtil.getInstance().dpToPx(this, 80.0F), ScreenUtil.getInstance().dpToPx(this, 80.0F));
            uploadImage(Uri.parse(photoFile.getAbsolutePath()));
        } else if (requestCode == gradeRequestCode && resultCode == RESULT_OK && data != null) {//选择年级跟书籍版本

            String grade = data.getStringExtra("grade");

            tvGrade.setText(grade);


            className = data.getStringExtra("className");
            classYear = data.getStringExtra("classYear");
            levelName = data.getStringExtra("levelName");

            tvBook.setText(data.getStringExtra("subjectName"));
            tvCe.setText(data.getStringExtra("partName"));
            tvBookname.setText(data.getStringExtra("bookName"));

            // Ids default to -1 when the grade screen leaves an extra out, and submitGroup then
            // omits them.
            subjectId = data.getIntExtra("subjectId", -1);
            partId = data.getIntExtra("partId", -1);
            bookId = data.getIntExtra("bookId", -1);

            subjectName = data.getStringExtra("subjectName");
            partName = data.getStringExtra("partName");
            bookName = data.getStringExtra("bookName");


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter and drops the reference, so it is not reused after
        // destruction.
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
    }


    /** type: "3" copy, "4" change teacher or "5" promote or transfer the class uId; s as in the scanned code. */
    public static void startActivity(Context context, String type, String uId, String s) {
        Intent i = new Intent(context, CopyClassActivity.class);
        i.putExtra("type", type);
        i.putExtra("uId", uId);
        i.putExtra("s", s);
        context.startActivity(i);
    }

    //显示底部弹出框
    private void showImagePicker() {
        // Builds a fresh content view with new listeners on every call, while the PopupWindow
        // itself is created once and reused. Each option dismisses the popup before acting.
        AppUtils.hideKeyboard(this);
        popupView = View.inflate(this, R.layout.pop_select_img, null);
        tvCamera = (TextView) popupView.findViewById(R.id.tv_camera);
        tvAlbum = (TextView) popupView.findViewById(R.id.tv_album);
        tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        rlImg = (RelativeLayout) popupView.findViewById(R.id.rl_img);

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照
                popupWindow.dismiss();
                requestCameraPermission();
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从相册选取
                popupWindow.dismiss();
                requestAlbumPermission();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        rlImg.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));

        if (popupWindow == null) {
            // Created once with full-screen size and a translucent background, and made focusable
            // so it takes input away from the activity while shown.
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            ColorDrawable colorDrawable = new ColorDrawable(0x66000000);
            popupWindow.setBackgroundDrawable(colorDrawable);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }

        popupWindow.setContentView(popupView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // commonTitleText only supplies the window to show in; Gravity.BOTTOM with zero offsets
        // places the content at the bottom.
        popupWindow.showAtLocation(commonTitleText, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    //动态申请权限
    private void requestCameraPermission() {
        // requestEach emits one Permission per requested name. Only the first entry of
        // CAMERA_PERMISSIONS is requested, and a denial only logs, so the camera never opens
        // without the grant.
        RxPermissions permissions = new RxPermissions(this);
        permissions.requestEach(PermissionConstants.CAMERA_PERMISSIONS[0])
                .subscribe(new Consumer<Permission>() {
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

    private void openCamera() {
        // photoFile and imageUri are kept in fields because the camera result carries no image;
        // onActivityResult reads them back.
        photoFile = MediaFileUtil.createPhotoFile();
        imageUri = FileProvider7.getUriForFile(this, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1002);
    }

    private void requestAlbumPermission() {
        // Same flow as the camera request, using the first storage permission and openAlbum.
        RxPermissions permissions = new RxPermissions(this);
        permissions.requestEach(PermissionConstants.STORAGE_PERMISSIONS[0])
                .subscribe(new Consumer<Permission>() {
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

    private void openAlbum() {
        // SelectPhotoActivity is started with type 0 and answers through request code 1001 with
        // the "drr" extra.
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 1001);
        AppUtils.overrideTransitionForward(this);
    }

    private void uploadImage(Uri uri) {
        // The dialog starts at 0% and is updated by setUploadProgress. setListener runs before
        // uploadImage so the shared uploader reports to this activity.
        DialogUtil.getInstance().showLoadingDialog(this);
        DialogUtil.getInstance().setLoadingText("正在上传图片0%");
        ImageUploader.getInstance(this).setListener(this);
        ImageUploader.getInstance(this).uploadImage(uri);
    }

    @Override
    public void setUploadProgress(long currentSize, long totalSize) {
        // Multiplying by 100 before dividing keeps whole percents in long arithmetic: 512 of 2048
        // bytes gives 51200 / 2048 = 25.
        int percent = (int) (currentSize * 100L / totalSize);
        DialogUtil.getInstance().setLoadingText("正在上传图片" + percent + "%");
    }

    @Override
    public void uploadSuccess(String path) {
        // Stores the usable URL for submitGroup and drops imageUri; the preview already on sdvPic
        // stays.
        imageUrl = MediaFileUtil.toImageUrl(path);
        imageUri = null;
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void uploadFail() {
        // The picked image stays on sdvPic, but imageUrl remains empty, so a submit now sends no
        // logo.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, "上传失败，请重试");
    }
}
