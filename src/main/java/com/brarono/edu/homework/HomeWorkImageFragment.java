/*
 * Lets the user pick a homework picture by camera or album and shows the result in ivImg. A tap on
 * the logo image opens a full-screen popup at the bottom. Its camera and album entries each
 * request one runtime permission, create a fresh image file in imageFile and launch CropActivity
 * with request code 100. onActivityResult then decodes that same file, so imageFile is the state
 * shared between the launch and the result. The IObjModeView callbacks are empty here.
 */
package com.brarono.edu.homework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.constant.PermissionConstants;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.crop.CropActivity;
import com.brarono.edu.media.MediaFileUtil;
import com.brarono.edu.media.audio.AudioRecorder;
import com.brarono.edu.util.widget.FlowLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class HomeWorkImageFragment extends ViewPagerFragment implements IObjModeView, AudioRecorder.RecordingListener{
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    private static final String TAG = "HomeWorkImageFragment";
    private String argument;
    @BindView(R.id.fl_logo_img)
    FlowLayout flLogoImg;
    /**
     * Target file of the most recent camera or album launch; it is replaced on every launch and
     * read back in onActivityResult.
     */
    private File imageFile;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    /**
     * Created with the first popup and reused afterwards; only its content view is replaced each
     * time.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private TextView cameraText;
    private TextView albumText;
    private TextView cancelText;
    private RelativeLayout popupLayout;

    /**
     * The key "string" must match the one read back into argument in onCreate.
     */
    public static HomeWorkImageFragment newInstance(String arg){
        HomeWorkImageFragment fragment = new HomeWorkImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("string",arg);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle =getArguments();
        if (bundle!=null){
            argument = bundle.getString("string");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view destruction, so a recreated view reuses the first
        // inflation, and ButterKnife.bind runs on it every time to fill the fields again.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.homework_image_fragment_layout, container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void showData(ObjModeBean data) {
    }

    @Override
    public void loadDataFailureWithCode(int code,String e) {
    }

    @Override
    public void loadDataOKWithCode(int code,ObjModeBean data) {
    }


    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG,"onResume");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG,"onDetach");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG,"onDestroyView");
    }


    @OnClick(R.id.iv_logo)
    public void onViewClicked(View view) {
        // The binder routes only the logo image here, so this one case covers every call.
        switch (view.getId()) {
            case R.id.iv_logo:
                showSelectPopup();
                break;
        }
    }

    private void openAlbum(){
        // Asks only for the first album permission, and launches only when it is granted. Denials,
        // with or without never-ask-again, are just logged and nothing opens.
        new RxPermissions(this)
                .requestEach(PermissionConstants.ALBUM_PERMISSIONS[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            Log.i(TAG, "testRxPermission CallBack onPermissionsGranted() : " + permission.name + " request granted , to do something...");
                            imageFile = MediaFileUtil.createImageFile();
                            // The album path passes true to getJumpIntent and the camera path
                            // passes false. Both use request code 100, the only code
                            // onActivityResult handles.
                            HomeWorkImageFragment.this.startActivityForResult(CropActivity.getJumpIntent(getContext(), true, imageFile),100);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied");
                        } else {
                            // Denied permission with ask never again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");
                        }
                    }
                });
    }


    private void showSelectPopup(){
        // A new popup view is inflated on every call, so the listeners below attach to fresh
        // TextViews and never stack.
        popupView = View.inflate(getContext(), R.layout.pop_select_img, null);

        cameraText = (TextView) popupView.findViewById(R.id.tv_camera);
        albumText = (TextView) popupView.findViewById(R.id.tv_album);
        cancelText = (TextView) popupView.findViewById(R.id.tv_cancel);
        popupLayout = (RelativeLayout) popupView.findViewById(R.id.rl_img);

        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry dismisses the popup before it starts its action, so the popup closes
                // whether or not a launch follows.
                popupWindow.dismiss();
                openCamera();
            }
        });
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                openAlbum();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        // The animations start on the view before the window is shown: one on the whole popup view
        // and one on its inner rl_img layout.
        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);//加载动画
        popupView.startAnimation(alphaAnimation);//播放动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);//加载动画
        popupLayout.startAnimation(animation);//播放动画

        // MATCH_PARENT in both directions makes the window cover the screen, and the ColorDrawable
        // gives a partly transparent black backdrop around the inner layout.
        if (null == popupWindow) {
            popupWindow = new PopupWindow(getContext());
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }
        popupWindow.setContentView(popupView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // flLogoImg serves only as the anchor that supplies the window token; Gravity.BOTTOM with
        // zero offsets places the popup against the bottom of the screen.
        popupWindow.showAtLocation(flLogoImg, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    private void openCamera(){
        // Same flow as openAlbum, but for the first camera permission; the name check below passes
        // only for that permission, the only one requested.
        new RxPermissions(this)
                .requestEach(PermissionConstants.CAMERA_PERMISSIONS[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            if (permission.name.equals(PermissionConstants.CAMERA_PERMISSIONS[0])){
                                imageFile = MediaFileUtil.createImageFile();
                                HomeWorkImageFragment.this.startActivityForResult(CropActivity.getJumpIntent(getContext(), false, imageFile),100);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied");
                        } else {
                            // Denied permission with ask never again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so nothing is shown even though imageFile was
        // already created.
        if (resultCode !=Activity.RESULT_OK){
            return;
        }

        if (requestCode==100){
            // The exists check skips display when the result is OK but no file is present;
            // decodeFile runs with default options.
            if (imageFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                ivImg.setImageBitmap(bitmap);
            }
        }

    }

}
