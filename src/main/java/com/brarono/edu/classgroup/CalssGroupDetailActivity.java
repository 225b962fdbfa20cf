/*
 * Shows one class group and lets the user edit it: its school, grade, textbook, group name, the
 * user's nickname, logo, public switch and which students may receive homework. It also shows the
 * student and parent grids and opens the group's QR code. onCreate reads groupId from the intent
 * and asks the presenter for the detail and the QR content. The replies come back through the
 * IObjModeView callbacks, which fill the views and cache the ids and names that are later sent as
 * extras. Most edit rows open another screen with startActivityForResult, and onActivityResult
 * applies the result according to its request code. A logo change runs from the photo pick or
 * camera, through ImageUploader, to a presenter update carrying the uploaded address.
 */
package com.brarono.edu.classgroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.ClassGroupInfo;
import com.brarono.edu.bean.GroupCteateBean;
import com.brarono.edu.bean.GroupParentSimBean;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.bean.QrBean;
import com.brarono.edu.bean.SubjectBookBean;
import com.brarono.edu.constant.PermissionConstants;
import com.brarono.edu.media.MediaFileUtil;
import com.brarono.edu.presenter.CalssGroupDetailPresenter;
import com.brarono.edu.uiadpter.ParentItemGridAdapterFold;
import com.brarono.edu.uiadpter.StuItemGridAdapterFold;
import com.brarono.edu.user.classmanger.ClassQrActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.ImageUploader;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.SelectPhotoActivity;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.brarono.edu.util.widget.GridViewForScroll;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teyou.commonlib.util.FileProvider7;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * Presenter replies arrive through IObjModeView, and upload progress and results through
 * ImageUploader.UploadCallback. This instance is handed to the presenter in onCreate and
 * registered with the uploader in uploadImage.
 */
public class CalssGroupDetailActivity extends TranSlucentActivity implements IObjModeView, ImageUploader.UploadCallback {

    private CalssGroupDetailPresenter presenter;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.iv_logo)
    SimpleDraweeView ivLogo;
    @BindView(R.id.prant_flow)
    GridViewForScroll prantFlow;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.stu_flow)
    GridViewForScroll stuFlow;
    @BindView(R.id.sw_control)
    Switch swControl;
    @BindView(R.id.tv_able_stud)
    TextView tvAbleStud;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.tv_bookname)
    TextView tvBookname;
    @BindView(R.id.tv_ce)
    TextView tvCe;
    @BindView(R.id.tv_fal_num)
    TextView tvFalNum;
    @BindView(R.id.tv_gname)
    TextView tvGname;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_parent_list_title)
    TextView tvParentListTitle;
    @BindView(R.id.tv_parent_more)
    TextView tvParentMore;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_stu_list_title)
    TextView tvStuListTitle;
    @BindView(R.id.tv_stu_more)
    TextView tvStuMore;
    @BindView(R.id.tv_stu_num)
    TextView tvStuNum;
    private StuItemGridAdapterFold stuAdapter;
    private ParentItemGridAdapterFold parentAdapter;
    /**
     * Is -1 when the starting intent has no groupId extra. It is sent as a decimal string in every
     * request map.
     */
    private int groupId;
    /**
     * Set from the codeThree presenter reply and handed to ClassQrActivity inside a
     * GroupCteateBean.
     */
    private String qrContent;
    /**
     * Holds the last non-null detail from showData. It supplies the student list for ll_able and
     * the logo for ll_qr.
     */
    private ClassGroupInfo groupInfo;
    /**
     * The fields from schoolId to bookName mirror the group's current values so they can be sent
     * as extras to the school, grade and upgrade screens. fillData sets them, and onActivityResult
     * overwrites them when an edit screen returns.
     */
    private int schoolId;
    private String schoolName;
    private String className;
    private String classYear;
    private String levelName;
    private String subjectName;
    private String partName;
    private String bookName;
    /**
     * Built once by showMenu, which initView calls. The tv_right click only shows it.
     */
    private PopupMenu popupMenu;
    private View popupView;
    private PopupWindow popupWindow;
    private TextView cameraText;
    private TextView albumText;
    private TextView cancelText;
    private RelativeLayout imgLayout;
    /**
     * Holds either the camera's output URI or the album pick. Together with photoFile it is saved
     * in onSaveInstanceState, because the camera result can reach a recreated instance.
     */
    private Uri imageUri;
    /**
     * Set to an empty string when a new image is chosen, and to the built URL once the upload
     * succeeds.
     */
    private String logoUrl;
    private File photoFile;
    /**
     * codeOne to codeThree serve two purposes. Presenter replies use codeOne for create tracking,
     * codeTwo for delete and codeThree for the QR. onActivityResult uses codeThree (textbook) and
     * the request codes below for the edit screens started here. The album and camera use 1001 and 1002 instead.
     */
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final int schoolRequestCode = 4;
    private final int nicknameRequestCode = 5;
    private final int groupNameRequestCode = 6;
    private final int ableStudentsRequestCode = 7;
    private final int gradeRequestCode = 8;
    private final int upgradeRequestCode = 9;
    /**
     * These ids stay at -1 until fillData or a grade or book result sets them. A result that lacks
     * the extra falls back to the same -1.
     */
    private int subjectId = -1;
    private int partId = -1;
    private int bookId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first because the 1002 camera branch of onActivityResult reads both imageUri
        // and photoFile.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        presenter = new CalssGroupDetailPresenter(this, this);
        setContentView(R.layout.activity_classgroup);
        // Binding has to follow setContentView, because the views are looked up in that content.
        // initView and the steps after it use the bound fields.
        ButterKnife.bind(this);
        groupId = getIntent().getIntExtra("groupId", -1);
        initView();
        // One loading dialog covers both requests. showData and both coded callbacks dismiss it,
        // so whichever reply comes first closes it.
        DialogUtil.getInstance().showLoadingDialog(this);
        loadGroupDetail();
        loadGroupQr();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Requests the QR content with t fixed at "1" and gid set to the group id.
     */
    private void loadGroupQr() {
        Map<String, String> map = new HashMap<>();
        map.put("t", "1");
        map.put("gid", groupId + "");
        presenter.loadGroupQr(map);

    }

    /**
     * The reply arrives in showData. memberId is the signed-in user's id.
     */
    private void loadGroupDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", AppUtils.getActiveSignInfo().getUserid() + "");
        map.put("groupId", groupId + "");
        presenter.loadDetail(map);

    }

    private void initView() {
        commonTitleText.setText(getString(R.string.group_detial));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.more_ico, 0);
        // The menu is built here so that the tv_right click only has to show it.
        showMenu(tvRight);
        tvSchool.setFocusable(true);
        tvSchool.setFocusableInTouchMode(true);
        tvSchool.requestFocus();

    }

    /**
     * 修改公开或隐藏
     *
     * @param isPub
     */
    private void updateIsPub(int isPub) {
        // isPub is 1 for public and 0 for hidden, matching the switch state. It is sent as isPub
        // together with the group and member ids.
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupId + "");
        map.put("memberId", AppUtils.getActiveSignInfo().getUserid() + "");
        map.put("isPub", isPub + "");
        // The same updateGroup call also carries the logo change from uploadSuccess. This map adds
        // only isPub to the ids.
        presenter.updateGroup(map);

    }


    @SuppressLint("RestrictedApi")
    private void showMenu(View v) {

        // Anchored to the view passed in, which is tvRight when called from initView.
        popupMenu = new PopupMenu(this, v);
        getMenuInflater().inflate(R.menu.group_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each handled item returns true. Any other id falls through to false, which
                // leaves the click unhandled.
                switch (item.getItemId()) {
                    case R.id.action_up:
                        // The upgrade screen is started with upgradeRequestCode. A RESULT_OK from it
                        // finishes this screen as well.
                        Intent intent = new Intent(context, UpgradeActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("className",  className);
                        intent.putExtra("classYear", classYear);
                        intent.putExtra("levelName", levelName);
                        intent.putExtra("subjectId", subjectId);
                        intent.putExtra("partId", partId);
                        intent.putExtra("bookId", bookId);
                        intent.putExtra("subjectName", subjectName);
                        intent.putExtra("partName", partName );
                        intent.putExtra("bookName", bookName );

                        // gradeName is put as the displayed CharSequence, while groupName is
                        // converted to a String.
                        intent.putExtra("gradeName", tvGrade.getText());
                        intent.putExtra("groupName", tvGname.getText().toString());
                        // The upgrade item's extras match those that ll_grade sends, plus
                        // gradeName and groupName.
                        startActivityForResult(intent, upgradeRequestCode);
                        AppUtils.overrideTransitionForward((Activity) context);
                        return true;
                    case R.id.action_up_change:
                        // The three CopyGroupQrActivity items differ only in type: 5 for
                        // action_up_change, 3 for action_copy and 4 for action_out. None of them
                        // waits for a result.
                        intent = new Intent(context, CopyGroupQrActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("type", 5);
                        intent.putExtra("groupName", tvGname.getText().toString());
                        startActivity(intent);
                        AppUtils.overrideTransitionForward((Activity) context);
                        return true;
                    case R.id.action_copy:
                        intent = new Intent(context, CopyGroupQrActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("type", 3);
                        intent.putExtra("groupName", tvGname.getText().toString());
                        startActivity(intent);
                        AppUtils.overrideTransitionForward((Activity) context);
                        return true;
                    case R.id.action_out:
                        intent = new Intent(context, CopyGroupQrActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("type", 4);
                        intent.putExtra("groupName", tvGname.getText().toString());
                        startActivity(intent);
                        AppUtils.overrideTransitionForward((Activity) context);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
    }

    @Override
    public void showData(ObjModeBean baseBean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // The cast expects the detail reply to carry a ClassGroupInfo. With null data, only the
        // dialog is dismissed.
        ClassGroupInfo info = (ClassGroupInfo) baseBean.getData();
        if (info != null) {
            fillData(info);
            // groupInfo is set only for non-null replies, so ll_able and ll_qr do nothing until a
            // detail has loaded.
            groupInfo = info;
        }


    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean baseBean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Sets RESULT_OK with the starting intent before finishing, so a screen that started this
        // one for a result learns that the group was deleted.
        if (code == codeTwo) {
            AppUtils.showToast(this, "成功删除班群！");
            EventTracker.getInstance().with("delete_group").postValue("success");
            setResult(RESULT_OK, getIntent());
            finish();
        } else if (code == codeThree) {
            QrBean qrBean = (QrBean) baseBean.getData();
            // qrContent is later checked by the ll_qr branch of onClick before the QR screen
            // opens.
            qrContent = qrBean.getQrcontent();
        } else if (code == codeOne) {
            EventTracker.getInstance().with("create_group").postValue("success");

        }


    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Every failed request ends here. An empty message closes the dialog without showing a
        // toast.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(this, msg);
        }

    }

    private void fillData(ClassGroupInfo info) {
        // Caches the values that are later sent as extras, before any view is written.
        schoolId = info.getSchoolId();
        schoolName = info.getSchoolName();
        className = info.getClassName();
        classYear = info.getClassYear();
        levelName = info.getLevelName();
        subjectId = info.getSubjectId();
        partId = info.getPartId();
        bookId = info.getBookId();
        subjectName = info.getSubjectName();
        partName = info.getPartName() ;
        bookName = info.getBookName() ;
        Calendar.getInstance().get(Calendar.YEAR);
        // Both classYear and levelName must be non-empty. For example, classYear "A", levelName
        // "B", gradeName "C" and className "D" display as "A级BCD". Otherwise the grade line is
        // cleared.
        if (!TextUtils.isEmpty(info.getClassYear()) &&  !TextUtils.isEmpty(info.getLevelName())) {
            tvGrade.setText(info.getClassYear() + "级" + info.getLevelName() + info.getGradeName() + info.getClassName());
        } else {
            tvGrade.setText("");
        }
        tvBook.setText(info.getSubjectName());
        tvNickname.setText(info.getNickName());
        tvCe.setText(info.getPartName());
        tvBookname.setText(info.getBookName());
        FrescoImageUtil.loadResizedImage(ivLogo, info.getGroupLogo(),ScreenUtil.getInstance().dpToPx(this,80),ScreenUtil.getInstance().dpToPx(this,80));
        // isPub 0 leaves the switch off, and any other value turns it on.
        if (info.getIsPub() == 0) {
            swControl.setChecked(false);
        } else {
            swControl.setChecked(true);
        }
        // The listener is attached only after the initial state is set, so on the first fill,
        // setChecked does not send an update.
        swControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateIsPub(1);
                } else {
                    updateIsPub(0);
                }
            }
        });
        tvGname.setText(info.getGroupName());
        tvSchool.setText(info.getSchoolName());
        List<GroupStuSimBean> stuList = info.getStuList();
        // setAbleStudentText handles a null or empty list itself, so it runs before the size
        // check.
        setAbleStudentText(stuList);
        if (stuList != null && stuList.size() > 0) {
            tvStuNum.setText(stuList.size() + "人");
            // The fold toggle appears only above 17 entries. 18 students show it, and 17 hide it.
            if (stuList.size() > 17) {
                tvStuMore.setVisibility(View.VISIBLE);
            } else {
                tvStuMore.setVisibility(View.GONE);
            }
            stuAdapter = new StuItemGridAdapterFold(CalssGroupDetailActivity.this, stuList);
            stuFlow.setAdapter(stuAdapter);
            stuFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GroupStuSimBean simBean = (GroupStuSimBean) stuAdapter.getItem(position);
                    // Only entries whose type is 1 react to a tap, by opening the member screen in
                    // delete mode.
                    if (simBean.getType() == 1) {
                        Intent intent = new Intent(context, AddOrDelMemberActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("MODE", AddOrDelMemberActivity.MODE_DELETE);
                        // Request code 1 equals codeOne, so the result of this screen reaches the
                        // branch in onActivityResult that does nothing.
                        startActivityForResult(intent, 1);
                        AppUtils.overrideTransitionForward((Activity) context);
                    }
                }
            });

        } else {
            // A null or empty list shows "0人" and hides the toggle, leaving stuAdapter unset. The
            // toggle stays hidden in that case, so its click never reaches a null adapter.
            tvStuNum.setText("0人");
            tvStuMore.setVisibility(View.GONE);
        }
        List<GroupParentSimBean> parentList = info.getParentList();
        if (parentList != null && parentList.size() > 0) {
            // Same rules as the student grid: the count text, the toggle above 17 entries, and
            // parentAdapter is set only for a non-empty list.
            tvFalNum.setText(parentList.size() + "人");
            if (parentList.size() > 17) {
                tvParentMore.setVisibility(View.VISIBLE);
            } else {
                tvParentMore.setVisibility(View.GONE);
            }
            parentAdapter = new ParentItemGridAdapterFold(CalssGroupDetailActivity.this, parentList);
            prantFlow.setAdapter(parentAdapter);
            prantFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GroupParentSimBean simBean = (GroupParentSimBean) parentAdapter.getItem(position);

                }
            });
        } else {
            tvFalNum.setText("0人");
            tvParentMore.setVisibility(View.GONE);
        }
        scroll.scrollTo(0, -100);
    }


    @OnClick(R.id.back_img)
    public void onClick() {
        // The back image behaves the same as the system back key.
        onBackPressed();
    }

    @OnClick({R.id.ll_grade, R.id.ll_nickname, R.id.ll_book, R.id.ll_qr, R.id._name, R.id.tv_stu_more, R.id.tv_parent_more, R.id.iv_logo, R.id.btn_delete, R.id.tv_right, R.id.ll_school, R.id.ll_able})
    public void onClick(View view) {
        // Dispatches on the clicked view's id for every view that the binder routes to this
        // method.
        switch (view.getId()) {
            case R.id.iv_logo:
                showPicPopup();
                break;
            case R.id.tv_stu_more:
                // The current label stands in for the fold state. If it reads see_more_stu, the
                // grid expands and the label switches to see_less_stu with an up arrow. Otherwise
                // the grid folds again.
                if (tvStuMore.getText().toString().equals(getString(R.string.see_more_stu))) {
                    stuAdapter.setGridFold(false);
                    tvStuMore.setText(getString(R.string.see_less_stu));
                    tvStuMore.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.grey_arrow_up, 0, 0, 0);
                } else {
                    stuAdapter.setGridFold(true);
                    tvStuMore.setText(getString(R.string.see_more_stu));
                    tvStuMore.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.grey_arrow_down, 0, 0, 0);
                }
                break;
            case R.id.tv_parent_more:
                // Same toggle for the parent grid, using see_more_parent as the folded label.
                if (tvParentMore.getText().toString().equals(getString(R.string.see_more_parent))) {
                    parentAdapter.setGridFold(false);
                    tvParentMore.setText(getString(R.string.see_less_stu));
                    tvParentMore.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.grey_arrow_up, 0, 0, 0);
                } else {
                    parentAdapter.setGridFold(true);
                    tvParentMore.setText(getString(R.string.see_more_parent));
                    tvParentMore.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.grey_arrow_down, 0, 0, 0);
                }
                break;
            // The edit screen is driven by extras. paramName picks the field to change, value
            // prefills the input, and paramId with paramIdValue names the member. The new name
            // comes back under groupNameRequestCode as groupName.
            case R.id._name:
                Intent intent = new Intent(this, EditGroupDetailActiivty.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("title", "班群名称");
                intent.putExtra("hint", "请输入班群名称");
                intent.putExtra("paramName", "groupName");
                intent.putExtra("value", tvGname.getText().toString());
                intent.putExtra("paramId", "memberId");
                intent.putExtra("paramIdValue", AppUtils.getActiveSignInfo().getUserid() + "");
                startActivityForResult(intent, groupNameRequestCode);
                AppUtils.overrideTransitionForward(this);
                break;
            case R.id.ll_nickname:
                // The nickname comes back under nicknameRequestCode as the nickName extra.
                intent = new Intent(this, EditGroupDetailActiivty.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("title", "我的班群昵称");
                intent.putExtra("hint", "请输入昵称");
                intent.putExtra("paramName", "nickName");
                intent.putExtra("value", tvNickname.getText().toString());
                intent.putExtra("paramId", "memberId");
                intent.putExtra("paramIdValue", AppUtils.getActiveSignInfo().getUserid() + "");
                startActivityForResult(intent, nicknameRequestCode);
                AppUtils.overrideTransitionForward(this);
                break;
            case R.id.ll_school:
                // The school screen gets the current id and name, and returns schoolId and
                // schoolName under schoolRequestCode.
                intent = new Intent(this, ChooseShcoolActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("schoolId", schoolId);
                intent.putExtra("schoolName", schoolName);
                startActivityForResult(intent, schoolRequestCode);
                AppUtils.overrideTransitionForward(this);
                break;
            case R.id.ll_able:
                // The student list comes from groupInfo, so the row does nothing before a detail
                // has loaded.
                if (groupInfo == null) {
                    break;
                }
                intent = new Intent(this, SetStuPubrActivity.class);
                intent.putExtra("groupId", groupId);
                // The cast requires the list returned by getStuList to be an ArrayList at runtime.
                // The screen returns a summary string under ableStudentsRequestCode.
                intent.putParcelableArrayListExtra("stuList", (ArrayList<? extends Parcelable>) groupInfo.getStuList());
                intent.putExtra("MODE", SetStuPubrActivity.MODE_ADD);
                startActivityForResult(intent, ableStudentsRequestCode);
                break;
            case R.id.tv_right:
                // popupMenu is never null here, because initView built it during onCreate.
                popupMenu.show();
                break;
            case R.id.ll_qr:
                // Nothing happens until the QR request has filled qrContent and the detail has loaded.
                if (!TextUtils.isEmpty(qrContent) && groupInfo != null) {
                    // The bean takes the displayed group name and nickname, so names edited on
                    // this screen are used even before a reload.
                    GroupCteateBean bean = new GroupCteateBean();
                    bean.setName(tvGname.getText().toString());
                    bean.setMemberId(AppUtils.getActiveSignInfo().getUserid() + "");
                    bean.setRealname(tvNickname.getText().toString());
                    bean.setUsername(AppUtils.getActiveSignInfo().getUsername());
                    bean.setLogo(groupInfo.getGroupLogo());
                    bean.setQrStr(qrContent);
                    intent = new Intent(this, ClassQrActivity.class);
                    intent.putExtra("group_info", bean);
                    startActivity(intent);
                    AppUtils.overrideTransitionForward(this);
                }
                break;
            case R.id.ll_grade:
                // Sends the same grade and book fields as the upgrade item. The gradeRequestCode result
                // replaces all of them.
                intent = new Intent(this, SelectGradeActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("className", className);
                intent.putExtra("classYear", classYear);
                intent.putExtra("levelName", levelName);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("partId", partId);
                intent.putExtra("bookId", bookId);
                intent.putExtra("subjectName", subjectName);
                intent.putExtra("partName", partName  );
                intent.putExtra("bookName", bookName  );
                startActivityForResult(intent, gradeRequestCode);
                AppUtils.overrideTransitionForward(this);
                break;
            case R.id.ll_book:
                // The textbook screen only gets groupId. Its "book" result comes back under
                // codeThree.
                startActivityForResult(new Intent(this, ChooseClassBookActivity.class).putExtra("groupId", groupId), codeThree);
                break;
            case R.id.btn_delete:
                // The delete request is sent at once. Success arrives as the codeTwo reply.
                deleteGroup();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result from SelectPhotoActivity: the picked image arrives as a string under "drr".
        // An empty value leaves the current logo unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && null != data) {
            if (TextUtils.isEmpty(data.getStringExtra("drr"))) {
                return;
            }

            // The previous camera pick is cleared before the new one is read.
            photoFile = null;
            logoUrl = "";
            // The new URI replaces imageUri, so the preview and the upload use the same pick.
            imageUri = Uri.parse(data.getStringExtra("drr"));

            FrescoImageUtil.loadResizedImage(ivLogo, imageUri.toString(),ScreenUtil.getInstance().dpToPx(this,80),ScreenUtil.getInstance().dpToPx(this,80));
            uploadImage(imageUri);
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            logoUrl = "";
            FrescoImageUtil.loadResizedImage(ivLogo, imageUri.toString(),ScreenUtil.getInstance().dpToPx(this,80),ScreenUtil.getInstance().dpToPx(this,80));
            // The preview uses the content URI, while the upload gets photoFile's path parsed as a
            // Uri. Both refer to the file created in openCamera.
            uploadImage(Uri.parse(photoFile.getAbsolutePath()));

        } else if (requestCode == codeThree && resultCode == RESULT_OK) {
            if (data != null) {
                SubjectBookBean bookBean = (SubjectBookBean) data.getParcelableExtra("book");
                if (bookBean != null) {
                    tvBookname.setText(bookBean.getBookName());
                    // Besides updating the cached bookId, the book id is stored as the tag of
                    // tvBook.
                    tvBook.setTag(bookBean.getBookId());
                    bookId = bookBean.getBookId();
                    bookName = bookBean.getBookName();
                }
            }
        } else if ((requestCode == codeOne && resultCode == RESULT_OK) || (requestCode == codeTwo && resultCode == RESULT_OK)) {
            // 无需处理
        } else if (requestCode == nicknameRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                tvNickname.setText(data.getStringExtra("nickName"));
            }
        } else if (requestCode == groupNameRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                tvGname.setText(data.getStringExtra("groupName"));
            }
        } else if (requestCode == schoolRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                tvSchool.setText(data.getStringExtra("schoolName"));
                // schoolId falls back to -1 when the extra is absent.
                schoolId = data.getIntExtra("schoolId", -1);
                schoolName = data.getStringExtra("schoolName");
            }
        } else if (requestCode == ableStudentsRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                String resultStr = data.getStringExtra("resultStr");
                // The returned text replaces the summary that setAbleStudentText computed from the
                // loaded list.
                tvAbleStud.setText(resultStr);
            }
        } else if (requestCode == gradeRequestCode && resultCode == RESULT_OK) {
            if (data != null) {

                String grade = data.getStringExtra("grade");
                // The grade screen returns the full display string, and it replaces the text built
                // in fillData. The class, subject, part and book fields are all overwritten, so a
                // later upgrade or grade edit sends the new values.
                tvGrade.setText(grade);
                className = data.getStringExtra("className");
                classYear = data.getStringExtra("classYear");
                levelName = data.getStringExtra("levelName");
                tvBook.setText(data.getStringExtra("subjectName"));
                tvCe.setText(data.getStringExtra("partName"));
                tvBookname.setText(data.getStringExtra("bookName"));
                subjectId = data.getIntExtra("subjectId", -1);
                partId = data.getIntExtra("partId", -1);
                bookId = data.getIntExtra("bookId", -1);
                subjectName = data.getStringExtra("subjectName");
                partName = data.getStringExtra("partName");
                bookName = data.getStringExtra("bookName");
            }
        } else if (requestCode == upgradeRequestCode && resultCode == RESULT_OK) {
            // A completed upgrade closes this screen without reloading it.
            finish();
        }


    }

    private void deleteGroup() {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupId + "");
        // Only groupId is sent, unlike the update requests, which also carry memberId.
        presenter.deleteGroup(map);
    }

    /**
     * 设置能发作业的学生
     *
     * @param stuList
     */
    private void setAbleStudentText(List<GroupStuSimBean> stuList) {
        // Counts the students whose canPubWork is 1. If all 5 of 5 are flagged, the row shows
        // "全体学生". If none are, it shows "去设置". If 2 of 5 are flagged and the first has nickname
        // "N", it shows "N等2人". A null or empty list shows "暂无".
        if (stuList != null && stuList.size() > 0) {
            int stuNum = stuList.size();
            int ableNum = 0;
            String firstName = null;
            for (int i = 0; i < stuNum; i++) {
                if (stuList.get(i).getCanPubWork() == 1) {
                    ableNum++;
                    // firstName keeps being replaced until it is non-empty, so it is the first
                    // flagged student with a non-empty nickname.
                    if (TextUtils.isEmpty(firstName)) {
                        firstName = stuList.get(i).getNickName();
                    }
                }
            }
            if (ableNum == stuNum) {
                tvAbleStud.setText("全体学生");
            } else if (ableNum == 0) {
                tvAbleStud.setText("去设置");
            } else {
                tvAbleStud.setText(firstName + "等" + ableNum + "人");
            }
        } else {
            tvAbleStud.setText("暂无");
        }
    }

    /**
     * 底部弹出选择图片
     */
    private void showPicPopup() {
        // The keyboard is hidden first so it does not cover the bottom sheet.
        AppUtils.hideKeyboard(this);
        // A fresh content view and fresh listeners are created on every call, while the
        // PopupWindow itself is reused.
        popupView = View.inflate(this, R.layout.pop_select_img, null);
        cameraText = (TextView) popupView.findViewById(R.id.tv_camera);
        albumText = (TextView) popupView.findViewById(R.id.tv_album);
        cancelText = (TextView) popupView.findViewById(R.id.tv_cancel);
        imgLayout = (RelativeLayout) popupView.findViewById(R.id.rl_img);
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup is dismissed before the permission request, so the system dialog is
                // not shown over it.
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
        Animation inAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        popupView.startAnimation(inAnimation);
        imgLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
        // The window is created once, with full-screen size and a translucent black backdrop. Its
        // focusable flag lets it take key events.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//宽
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//高
            ColorDrawable dw = new ColorDrawable(0x66000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }
        // Content is set on every call because popupView is inflated anew each time.
        popupWindow.setContentView(popupView);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // commonTitleText only supplies the window for showAtLocation. Gravity.BOTTOM places the
        // sheet at the screen's bottom edge.
        popupWindow.showAtLocation(commonTitleText, Gravity.BOTTOM, 0, 0);//底部
        popupWindow.update();
    }

    /**
     * 申请相机权限
     */
    private void requestCameraPermission() {
        final RxPermissions rxPermission = new RxPermissions(this);
        // Only the first entry of CAMERA_PERMISSIONS is requested. requestEach emits one
        // Permission for it.
        rxPermission.requestEach(PermissionConstants.CAMERA_PERMISSIONS[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            if (permission.name.equals(PermissionConstants.CAMERA_PERMISSIONS[0])) {
                                openCamera();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                        }
                    }
                });
    }

    private void openCamera() {
        // A new file and its FileProvider URI replace any earlier pair. Both are saved with the
        // instance state for the 1002 result.
        photoFile = MediaFileUtil.createImageFile();
        imageUri = FileProvider7.getUriForFile(this, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1002);
    }


    /**
     * 申请相册权限
     */
    private void requestAlbumPermission() {
        final RxPermissions rxPermission = new RxPermissions(this);
        // Same flow as the camera request, using the first entry of ALBUM_PERMISSIONS, and a grant
        // opens the album screen.
        rxPermission.requestEach(PermissionConstants.ALBUM_PERMISSIONS[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            if (permission.name.equals(PermissionConstants.ALBUM_PERMISSIONS[0])) {
                                openAlbum();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                        }
                    }
                });
    }

    private void openAlbum() {
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        // The album screen returns its pick as "drr" under request code 1001.
        intent.putExtra("type", 0);
        startActivityForResult(intent, 1001);
        AppUtils.overrideTransitionForward(this);
    }

    /**
     * 上传图片
     *
     * @param imageUri
     */
    private void uploadImage(Uri imageUri) {
        DialogUtil.getInstance().showLoadingDialog(this);
        // The dialog starts at 0 percent, and setUploadProgress updates the same text.
        DialogUtil.getInstance().setLoadingText("正在上传图片" + 0 + "%");
        // The listener is registered on the shared uploader before the upload starts, so progress
        // and result callbacks reach this screen.
        ImageUploader.getInstance(this).setListener(this);
        ImageUploader.getInstance(this).uploadImage(imageUri);

    }

    @Override
    public void setUploadProgress(long progress, long total) {
        // Multiplies before dividing, in long arithmetic. For example, progress 512 of total 2048
        // gives 51200 / 2048 = 25, shown as "正在上传图片25%".
        int currentProgress = (int) (progress * 100 / total);
        DialogUtil.getInstance().setLoadingText("正在上传图片" + currentProgress + "%");
    }

    @Override
    public void uploadSuccess(String address) {
        // The uploaded address is turned into the logo URL that goes into the update request.
        logoUrl = MediaFileUtil.buildImageUrl(address);
        // Clearing imageUri means a later save of instance state no longer holds the uploaded
        // pick.
        imageUri = null;
        //修改logo
        Map<String, String> map = new HashMap<>();
        map.put("groupId", "" + groupId);
        map.put("groupLogo", logoUrl);
        map.put("memberId", "" + AppUtils.getActiveSignInfo().getUserid());
        presenter.updateGroup(map);
    }

    @Override
    public void uploadFail() {
        // The preview already shows the failed image, while logoUrl stays empty.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, "上传失败，请重试");
    }

}
