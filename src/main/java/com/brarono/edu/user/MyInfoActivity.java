/*
 * Shows the signed-in member's profile (head picture, name, ID card number) with lists of parents,
 * children and groups, and lets the user change the picture or edit fields. onCreate binds the
 * views and creates the presenter, then initViews sets up the three lists and loadData asks the
 * presenter for the profile. Replies arrive in showData, loadDataOKWithCode or
 * loadDataFailureWithCode, and each of them dismisses the loading dialog. A picture change goes
 * popup, then permission, then camera or album, then onActivityResult, then ImageUploader, then
 * uploadSuccess and updateMyInfo, and finally reply code 2. Deletions store selectedBean so the
 * matching reply can remove that row.
 */
package com.brarono.edu.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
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
import com.brarono.edu.bean.MyGradeBean;
import com.brarono.edu.bean.MyinfoBean;
import com.brarono.edu.bean.ParOrChildBean;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.media.MediaFileUtil;
import com.brarono.edu.presenter.MyInfoPresenter;
import com.brarono.edu.uiadpter.ChildListAdapter;
import com.brarono.edu.uiadpter.GroupListAdapter;
import com.brarono.edu.uiadpter.ParentListAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.ImageUploader;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.SelectPhotoActivity;
import com.brarono.edu.util.image.FrescoImageUtil;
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
 * Acts as the presenter's view, receiving profile data and operation results, and as the
 * uploader's callback for picture uploads.
 */
public class MyInfoActivity extends TranSlucentActivity implements IObjModeView,ImageUploader.UploadCallback {
	private static final String logTag = "MyInfoActivity";
	@BindView(R.id.back_img)
	ImageView backImg;
	@BindView(R.id.common_title_text)
	TextView common_title_text;
	@BindView(R.id.rcy_view)
	SuperRecyclerView mRcyView;
	@BindView(R.id.rcy_view_chil)
	SuperRecyclerView rcyViewChil;
	@BindView(R.id.rcy_view_group)
	SuperRecyclerView rcyViewGroup;
	@BindView(R.id.sdv_pic)
	SimpleDraweeView sdvPic;
	@BindView(R.id.tv_head)
	TextView tvHead;
	@BindView(R.id.tv_p_empty)
	TextView tvPEmpty;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_c_empty)
	TextView tvCEmpty;
	@BindView(R.id.tv_g_empty)
	TextView tvGEmpty;
	@BindView(R.id.tv_card)
	TextView tvCard;
	@BindView(R.id.tv_right)
	TextView tvRight;
	private ParentListAdapter parentAdapter;
	private ChildListAdapter childAdapter;
	private GroupListAdapter groupAdapter;
	/**
	 * Stays null until the first successful showData; onViewClicked uses this to decide whether to
	 * prefill the edit screens.
	 */
	private MyinfoBean myInfo;
	/**
	 * These lists are handed to the adapters and are only changed in place with clear, addAll or
	 * remove, each followed by a notify call.
	 */
	private List<ParOrChildBean> childList = new ArrayList<>();
	private List<ParOrChildBean> parentList = new ArrayList<>();
	private List<MyGradeBean> groupList = new ArrayList<>();
	/**
	 * Set by delchild or delPar and read when the reply arrives; starting a second deletion before
	 * the first reply overwrites it.
	 */
	ParOrChildBean selectedBean;
	private View popupView;
	/**
	 * Created once on first use and then reused, with a fresh content view set on each showing.
	 */
	private PopupWindow popupWindow;
	private TextView albumText;
	private TextView cameraText;
	private TextView cancelText;
	private RelativeLayout imageLayout;
	/**
	 * Cleared to "" when a new picture is picked, set in uploadSuccess, and written into SignInfo
	 * when reply code 2 arrives.
	 */
	private String headPic;
	/**
	 * Camera output file and its shareable Uri; both are saved across recreation so a camera
	 * result can still be handled.
	 */
	private File photoFile;
	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target before the views are rebuilt, so a 1002 result delivered to a
		// recreated activity finds photoFile and photoUri.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
			String photoPath = savedInstanceState.getString("photoFile");
			if (photoPath != null) {
				photoFile = new File(photoPath);
			}
		}
		setContentView(R.layout.activity_myinfo);
		ButterKnife.bind(this);
		// The presenter must exist before initViews, because initViews ends in loadData, which
		// calls it.
		iPresenter = new MyInfoPresenter(this);
		common_title_text.setText("个人信息");
		initViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	private void initViews() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRcyView.setLayoutManager(layoutManager);
		mRcyView.setRefreshEnabled(false);
		mRcyView.setLoadMoreEnabled(false);	// 不开启上拉刷新
		mRcyView.setRefreshProgressStyle(23);
		mRcyView.setLoadingMoreProgressStyle(17);
		// Adds a 1 dp gap, converted to pixels, between rows.
		mRcyView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.getInstance().dpToPx(this,1.0F)));
		parentAdapter = new ParentListAdapter(this, parentList);
		mRcyView.setAdapter(parentAdapter);

		LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rcyViewChil.setLayoutManager(layoutManager1);
		rcyViewChil.setRefreshEnabled(false);
		rcyViewChil.setLoadMoreEnabled(false);	// 不开启上拉刷新
		rcyViewChil.setRefreshProgressStyle(23);
		rcyViewChil.setLoadingMoreProgressStyle(17);
		rcyViewChil.addItemDecoration(new SpaceItemDecoration(ScreenUtil.getInstance().dpToPx(this,1.0F)));
		childAdapter = new ChildListAdapter(this, childList);
		rcyViewChil.setAdapter(childAdapter);

		LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rcyViewGroup.setLayoutManager(layoutManager2);
		rcyViewGroup.setRefreshEnabled(false);
		rcyViewGroup.setLoadMoreEnabled(false);	// 不开启上拉刷新
		rcyViewGroup.setRefreshProgressStyle(23);
		rcyViewGroup.setLoadingMoreProgressStyle(17);
		rcyViewGroup.addItemDecoration(new SpaceItemDecoration(ScreenUtil.getInstance().dpToPx(this,1.0F)));
		groupAdapter = new GroupListAdapter(this, groupList);
		rcyViewGroup.setAdapter(groupAdapter);
		// Loading starts only after all three adapters exist, so showData can notify them.
		loadData();


	}


	/**
	 * Shows the loading dialog, which showData or loadDataFailureWithCode dismisses, then requests
	 * the profile for the signed-in user id sent as a string.
	 */
	private void loadData() {
		DialogUtil.getInstance().showLoadingDialog(this);
		Map<String, Object> param = new HashMap<>();
		String memberId = "" + AppUtils.getActiveSignInfo().getUserid();
		param.put("memberId", memberId);
		((MyInfoPresenter)iPresenter).loadMyInfo(param);
	}

	@Override
	public void showData(ObjModeBean bean) {
		DialogUtil.getInstance().dismissLoadingDialog();
		// Only code "0" updates the screen; any other code or a null bean leaves the views as they
		// were, with the dialog already closed.
		if (bean != null && bean.getCode().equals("0")) {
			myInfo = (MyinfoBean) bean.getData();
			FrescoImageUtil.loadResizedImage(sdvPic,myInfo.getHeadpic(),80,80);
			tvName.setText(myInfo.getRealName());
			tvCard.setText(myInfo.getIdCard());
			List<ParOrChildBean> myChildren = myInfo.getMyChildren();
			List<ParOrChildBean> myParents = myInfo.getMyParents();
			List<MyGradeBean> myGroups = myInfo.getMyGroups();
			// Each list follows the same rule: with rows, show the list and hide its empty label;
			// otherwise clear it and show the label. For example, an empty parents list leaves
			// parentList at size 0 and tvPEmpty visible.
			if (myParents != null && myParents.size() > 0) {
				mRcyView.setVisibility(View.VISIBLE);
				tvPEmpty.setVisibility(View.GONE);
				parentList.clear();
				parentList.addAll(myParents);
				parentAdapter.notifyDataSetChanged();
			} else {
				parentList.clear();
				parentAdapter.notifyDataSetChanged();
				mRcyView.setVisibility(View.GONE);
				tvPEmpty.setVisibility(View.VISIBLE);
			}
			if (myChildren != null && myChildren.size() > 0) {
				rcyViewChil.setVisibility(View.VISIBLE);
				tvCEmpty.setVisibility(View.GONE);
				childList.clear();
				childList.addAll(myChildren);
				childAdapter.notifyDataSetChanged();
			} else {
				childList.clear();
				childAdapter.notifyDataSetChanged();
				tvCEmpty.setVisibility(View.VISIBLE);
				rcyViewChil.setVisibility(View.GONE);
			}
			if (myGroups != null && myGroups.size() > 0) {
				rcyViewGroup.setVisibility(View.VISIBLE);
				tvGEmpty.setVisibility(View.GONE);
				groupList.clear();
				groupList.addAll(myGroups);
				groupAdapter.notifyDataSetChanged();
			} else {
				groupList.clear();
				groupAdapter.notifyDataSetChanged();
				tvGEmpty.setVisibility(View.VISIBLE);
				rcyViewGroup.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void loadDataOKWithCode(int code, ObjModeBean bean) {
		DialogUtil.getInstance().dismissLoadingDialog();
		// Code 1 means a child was removed, code 2 means the head picture was saved and code 3
		// means a parent was removed; any other code only closes the dialog.
		if(code == 1){
			AppUtils.showToast(this,"解除成功！");
			// The row is removed by equality with selectedBean; if it was the last row, the empty
			// label replaces the list.
			childList.remove(selectedBean);
			childAdapter.notifyDataSetChanged();
			if (childList.size() == 0) {
				tvCEmpty.setVisibility(View.VISIBLE);
				rcyViewChil.setVisibility(View.GONE);
			}
		}else if (code ==2){
			AppUtils.showToast(this,"头像更新成功！");
			SignInfo signInfo = AppUtils.getActiveSignInfo();
			if (signInfo != null) {
				// The new picture path is saved into the stored sign-in info so it matches what
				// the server now holds.
				signInfo.setHeadpic(headPic);
				signInfo.save();
			}
		}else if (code == 3){
			AppUtils.showToast(this,"解除成功！");
			parentList.remove(selectedBean);
			parentAdapter.notifyDataSetChanged();
			if (parentList.size() == 0) {
				mRcyView.setVisibility(View.GONE);
				tvPEmpty.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void loadDataFailureWithCode(int code, String errorInfo) {
		DialogUtil.getInstance().dismissLoadingDialog();
		AppUtils.showToast(this,errorInfo);
	}

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, MyInfoActivity.class));
	}

	@OnClick({R.id.back_img, R.id.tv_head, R.id.tv_name,R.id.tv_card})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_img:
				onBackPressed();
				AppUtils.overrideTransitionBack(this);
				break;
			case R.id.tv_head:
				showSelectPopup();
				break;
			case R.id.tv_name:
				Intent intent = new Intent(this, EditNameActiivty.class);
				intent.putExtra("title", "姓名");
				intent.putExtra("hint","请输入姓名");
				intent.putExtra("paramName","realName");
				// Before the profile loads this passes ""; after that it passes the text currently
				// shown.
				intent.putExtra("realName", myInfo == null ? "" : tvName.getText().toString());
				startActivityForResult(intent, 1003);
				AppUtils.overrideTransitionForward(this);
				break;

			case R.id.tv_card:
				intent = new Intent(this, EditNameActiivty.class);
				intent.putExtra("title", "身份证号");
				intent.putExtra("hint","请输入身份证号");
				intent.putExtra("paramName","idcard");
				intent.putExtra("idcard", myInfo == null ? "" : tvCard.getText().toString());
				startActivityForResult(intent, 1004);
				AppUtils.overrideTransitionForward(this);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1001 is the album screen, which returns the chosen image as a Uri string in "drr";
		// an empty value is ignored.
		if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
			if (TextUtils.isEmpty(data.getStringExtra("drr"))) {
				return;
			}
			// Clears the previously uploaded path until uploadSuccess supplies the new one.
			headPic = "";
			photoUri = Uri.parse(data.getStringExtra("drr"));
			FrescoImageUtil.loadResizedImage(sdvPic,photoUri.toString(),ScreenUtil.getInstance().dpToPx(this,80.0F),
					ScreenUtil.getInstance().dpToPx(this,80.0F));
			uploadImage(photoUri);
		} else if (requestCode == 1002 && resultCode == RESULT_OK) {
			headPic = "";
			FrescoImageUtil.loadResizedImage(sdvPic,photoUri.toString(),ScreenUtil.getInstance().dpToPx(this,80.0F),
					ScreenUtil.getInstance().dpToPx(this,80.0F));
			uploadImage(Uri.parse(photoFile.getAbsolutePath()));
		}else if(requestCode == 1003 && resultCode == RESULT_OK){
			if(data != null){
				tvName.setText(data.getStringExtra("realName")) ;
			}
		}else if(requestCode == 1004 && resultCode == RESULT_OK){
			if(data != null){
				tvCard.setText(data.getStringExtra("idcard")) ;
			}
		}
	}

	/**
	 * Inflates a new popup view on each call. The camera and album options dismiss the popup first
	 * and then request permission, while cancel only dismisses it.
	 */
	private void showSelectPopup() {
		AppUtils.hideKeyboard(this);
		popupView = View.inflate(this, R.layout.pop_select_img, null);
		cameraText =  popupView.findViewById(R.id.tv_camera);
		albumText =  popupView.findViewById(R.id.tv_album);
		cancelText =  popupView.findViewById(R.id.tv_cancel);
		imageLayout = popupView.findViewById(R.id.rl_img);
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

		popupView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in));

		imageLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_bottom_in));

		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A full-screen translucent black backdrop behind the selection panel.
			ColorDrawable dw = new ColorDrawable(0x66000000);
			popupWindow.setBackgroundDrawable(dw); // 设置背景颜色
			popupWindow.setFocusable(true); // 获取焦点
			popupWindow.setOutsideTouchable(false);
		}
		popupWindow.setContentView(popupView);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The title view only provides a window to attach to; with MATCH_PARENT sizes the popup
		// covers the screen, and BOTTOM places the panel's content at the bottom.
		popupWindow.showAtLocation(common_title_text, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}

	/**
	 * 申请相机权限
	 */
	private void requestCameraPermission() {
		RxPermissions rxPermission = new RxPermissions(this);
		rxPermission.requestEach(PermissionConstants.CAMERA_PERMISSIONS[0])
				.subscribe(new Consumer<Permission>() {
					@Override
					public void accept(Permission permission) throws Exception {
						if (permission.granted) { // 已授权
							if (permission.name.equals(PermissionConstants.CAMERA_PERMISSIONS[0])) {
								openCamera();
							}
						} else if (permission.shouldShowRequestPermissionRationale) { // 权限被拒绝
							Log.e(logTag, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied");
						} else { // 拒绝权限申请并勾选了"以后不再询问"
							Log.e(logTag, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");
						}
					}
				});
	}

	/**
	 * Creates a new target file on each call and passes its Uri to the camera app, which writes
	 * the photo there; the result returns as request 1002.
	 */
	private void openCamera() {
		photoFile =  MediaFileUtil.createImageFile();
		photoUri = FileProvider7.getUriForFile(this, photoFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, 1002);
	}

	/**
	 * 申请读取相册权限
	 */
	private void requestAlbumPermission() {
		RxPermissions rxPermission = new RxPermissions(this);
		rxPermission.requestEach(PermissionConstants.ALBUM_PERMISSIONS[0])
				.subscribe(new Consumer<Permission>() {
					@Override
					public void accept(Permission permission) throws Exception {
						if (permission.granted) { // 已授权
							if (permission.name.equals(PermissionConstants.ALBUM_PERMISSIONS[0])) {
								openAlbum();
							}
						} else if (permission.shouldShowRequestPermissionRationale) { // 权限被拒绝
							Log.e(logTag, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied");
						} else { // 拒绝权限申请并勾选了"以后不再询问"
							Log.e(logTag, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");
						}
					}
				});
	}

	/**
	 * Opens the photo picker with type 0; the chosen image returns as request 1001 in the "drr"
	 * extra.
	 */
	private void openAlbum() {
		Intent intent = new Intent(this, SelectPhotoActivity.class);
		intent.putExtra("type", 0);
		startActivityForResult(intent, 1001);
		AppUtils.overrideTransitionForward(this);
	}
	/**
	 * Registers this activity on the shared uploader before starting, so the callbacks reach it.
	 * The dialog stays up through updateMyInfo until the presenter replies.
	 */
	private void uploadImage(Uri imageUri) {
		DialogUtil.getInstance().showLoadingDialog(this);
		ImageUploader.getInstance(this).setListener(this);
		ImageUploader.getInstance(this).uploadImage(imageUri);

	}

	@Override
	public void setUploadProgress(long progress, long total) {

	}

	@Override
	public void uploadSuccess(String url) {
		// Turns the returned URL into the stored head picture path and drops photoUri now that the
		// upload is done, then asks the server to save the path; the reply is code 2.
		headPic = MediaFileUtil.getHeadpicPath(url);
		photoUri = null;
		Map<String,Object> param = new HashMap<>();
		String memberId = "" + AppUtils.getActiveSignInfo().getUserid();
		param.put("memberId",memberId);
		param.put("headpic",headPic);
		((MyInfoPresenter)iPresenter).updateMyInfo(param);

	}

	@Override
	public void uploadFail() {
		DialogUtil.getInstance().dismissLoadingDialog();
		AppUtils.showToast(this,"上传失败，请重试");
	}

	/**
	 * Removes the link to a child; on success the presenter replies with code 1 and the row is
	 * dropped from childList.
	 */
	public void delchild(ParOrChildBean bean){
		selectedBean = bean;
		DialogUtil.getInstance().showLoadingDialog(this);
		Map<String, Object> param = new HashMap<>();
		String memberId = "" + AppUtils.getActiveSignInfo().getUserid();
		param.put("memberId", memberId);
		param.put("childId",bean.getMemberId());
		((MyInfoPresenter)iPresenter).deleteChild(param);
	}

	/**
	 * Removes the link to a parent; on success the reply is code 3 and selectedBean is removed
	 * from parentList.
	 */
	public void delPar(ParOrChildBean bean){
		selectedBean = bean;
		DialogUtil.getInstance().showLoadingDialog(this);
		Map<String, Object> param = new HashMap<>();
		String memberId = "" + AppUtils.getActiveSignInfo().getUserid();
		param.put("memberId", memberId);
		param.put("parentId",bean.getMemberId());
		((MyInfoPresenter)iPresenter).deleteParent(param);
	}
}
