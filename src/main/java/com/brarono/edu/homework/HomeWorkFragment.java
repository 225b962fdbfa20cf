/*
 * The homework tab shows a title bar with a scan icon and a pager. The pager holds one
 * ClassListFragment per group role of the signed-in user, or an empty view appears when nobody is
 * signed in or no groups come back. initData creates the presenter and calls loadGroups, which
 * asks the presenter for the member's group list. The reply reaches showData, which switches view
 * visibility and rebuilds pages and tabs in showGroups. Event observers reload the groups after
 * group creation, deletion or login, and hide the pager on logout. Clicks lead to login, a camera
 * permission flow or the class creation screen.
 */
package com.brarono.edu.homework;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.brarono.edu.BaseFragment;
import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupListBean;
import com.brarono.edu.constant.PermissionConstants;
import com.brarono.edu.media.audio.AudioRecorder;
import com.brarono.edu.presenter.HomeWorkPresenter;
import com.brarono.edu.qrcode.CaptureActivity;
import com.brarono.edu.user.account.LoginActivity;
import com.brarono.edu.user.classmanger.CreatClassActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.widget.ActionPopupWindow;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWorkFragment extends BaseFragment implements IObjModeView, AudioRecorder.RecordingListener {

    private static final String TAG = "HomeWorkFragment";
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.img_right)
    ImageView imgSc;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.group_empty)
    ScrollView groupEmpty;

    /**
     * Text from newInstance(); null when no arguments bundle is set.
     */
    private String argument;

    /**
     * Assigned only in initData, which is why onDestroyView checks it for null before calling
     * onFinish().
     */
    private HomeWorkPresenter presenter;

    /**
     * Assigned only by initAudio(), each time with a new AudioRecorder.
     */
    private AudioRecorder audioRecorder;

    /**
     * Shared with GroupPagerAdapter, which reads it by position; showGroups clears and refills it,
     * so it holds the pages of the latest showGroups call.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private GroupPagerAdapter pagerAdapter;
    /**
     * One title per group, indexed like fragments; an entry stays null for a role type other than
     * 1, 2 or 3.
     */
    private String[] tabTitles;
    private int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.homework_fragment_layout;
    }

    /**
     * The text is stored under the key "string", and onCreate() reads it back with that same key.
     */
    public static HomeWorkFragment newInstance(String text) {
        HomeWorkFragment f = new HomeWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("string", text);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            argument = bundle.getString("string");// 拿到值
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter must exist before initTitleAndListeners(), since loadGroups() inside it
        // calls presenter.loadGroupList() when a user is signed in.
        presenter = new HomeWorkPresenter(this);
        initTitleAndListeners();
    }

    private void loadGroups() {
        if (AppUtils.getActiveSignInfo() != null) {
            Map<String, String> params = new HashMap<>();
            // The numeric user id is turned into a string by concatenation, e.g. user id 42
            // becomes "42" under the key "memberId".
            params.put("memberId", "" + AppUtils.getActiveSignInfo().getUserid());
            presenter.loadGroupList(params);
        } else {
            // No signed-in user: hide the tabs, divider and pager and show the empty view;
            // showData and the logout observer use the same four-view switch.
            tabLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            groupEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleAndListeners() {
        imgSc.setImageDrawable(getResources().getDrawable(R.drawable.img_sc));
        imgSc.setVisibility(View.VISIBLE);
        commonTitleText.setText("作业");
        //班群
        loadGroups();

        // observe(this, ...) ties each subscription to this fragment's lifecycle; the payload
        // string is ignored and each event just reloads the groups.
        EventTracker.getInstance().with("create_group", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                loadGroups();
            }
        });
        EventTracker.getInstance().with("delete_group", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                loadGroups();
            }
        });
        EventTracker.getInstance().with("login_event", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                loadGroups();
            }
        });
        // Logout only switches to the empty view; fragments, tabTitles and the adapter keep their
        // old content until the next showGroups call.
        EventTracker.getInstance().with("logout_event", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                tabLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
                groupEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes unhidden again, the status bar is set to white.
        if (!hidden) {
            setStatusBarColorHex("#ffffff");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach");
    }

    private void showGroups(List<GroupListBean> groups) {
        // Old pages are dropped first so a reload replaces rather than appends; the title array is
        // then sized to the new group count.
        fragments.clear();
        pager.removeAllViews();
        tabTitles = new String[groups.size()];

        for (int i = 0; i < groups.size(); i++) {
            GroupListBean bean = groups.get(i);
            int roleType = bean.getRoleType();
            // The role type goes to the page as a string, e.g. 3 becomes "3", along with that
            // group's class list.
            fragments.add(ClassListFragment.newInstance("" + roleType, bean.getList()));
            // Role types map to titles as 3 to teacher, 1 to student, 2 to parent; e.g. groups
            // with roles [3, 1] give the tabs 教师 and 学生.
            if (roleType == 3) {
                tabTitles[i] = "教师";
            } else if (roleType == 1) {
                tabTitles[i] = "学生";
            } else if (roleType == 2) {
                tabTitles[i] = "家长";
            }
        }

        // A fresh adapter is set on every load so the pager reads the refilled fragments list from
        // scratch.
        pagerAdapter = new GroupPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        // When tabs from an earlier load exist, selection returns to the first tab before
        // setTabData replaces the titles.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.setCurrentTab(0);
        }
        tabLayout.setTabData(tabTitles);
        // Tab selection moves the pager and the page listener below moves the tab, keeping both on
        // the same index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Listeners from earlier loads are removed so repeated showGroups calls don't stack page
        // listeners.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each load starts on the first page.
        pager.setCurrentItem(0);

    }

    @Override
    public void showData(ObjModeBean mode) {
        // All three presenter callbacks dismiss the loading dialog, so it closes on success or
        // failure.
        DialogUtil.getInstance().dismissLoadingDialog();
        if (mode.getData() != null) {
            // The cast is unchecked: element types are only checked when showGroups reads each
            // entry as GroupListBean.
            List<GroupListBean> groups = (List<GroupListBean>) mode.getData();
            //判断非空
            if (groups.size() > 0) {
                tabLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                pager.setVisibility(View.VISIBLE);
                groupEmpty.setVisibility(View.GONE);
                showGroups(groups);
            } else {
                tabLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
                groupEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            // Null data ends in the same empty view as an empty list.
            tabLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            groupEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean mode) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");
        if (presenter != null) {
            presenter.onFinish();
        }
    }

    @OnClick({R.id.iv_teacher, R.id.iv_stu, R.id.img_right})
    public void onViewClicked(View view) {
        //登录
        if (AppUtils.getActiveSignInfo() == null) {
            // Without a signed-in user every click opens the login screen and returns before the
            // switch.
            LoginActivity.startActivity(getContext());
            return;
        }

        switch (view.getId()) {
            // The scan icon asks for storage and camera; the popup appears only after the camera
            // grant.
            case R.id.img_right:
                requestScanPermission();
                break;
            // iv_stu asks for the camera alone and opens the scanner on grant.
            case R.id.iv_stu:
                //扫一扫
                openScanner();
                break;
            // Creating a class needs no permission; the forward transition is applied right after
            // starting the activity.
            case R.id.iv_teacher:
                //创建班级
                startActivity(new Intent(getContext(), CreatClassActivity.class));
                AppUtils.overrideTransitionForward(getActivity());
                break;
        }

    }

    private void initAudio() {
        // Builds a new recorder on each call, registering the listener before startRecording().
        audioRecorder = new AudioRecorder();
        audioRecorder.setListener(this);
        audioRecorder.startRecording();
    }


    private void requestRecordPermission() {
        // accept() runs once per permission, and only the RECORD_AUDIO grant starts recording; the
        // two storage results are only logged.
        new RxPermissions(this)
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            Log.i(TAG, "testRxPermission CallBack onPermissionsGranted() : " + permission.name + " request granted , to do something..."
                            );
                            if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
                                initAudio();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied"
                            );
                        } else {
                            // Denied permission with ask never again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");
                        }
                    }
                });
    }


    private void requestScanPermission() {
        // accept() runs once for storage and once for the camera; the storage result is only
        // logged, and a camera denial shows nothing.
        new RxPermissions(this)
                .requestEach(PermissionConstants.STORAGE[0], PermissionConstants.CAMERA[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            Log.i(TAG, "testRxPermission CallBack onPermissionsGranted() : " + permission.name + " request granted , to do something..."
                            );
                            if (permission.name.equals(PermissionConstants.CAMERA[0])) {

                                // The popup is anchored at the scan icon imgSc.
                                ActionPopupWindow pw = new ActionPopupWindow(getContext());
                                pw.showAtAnchor(imgSc);

                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied"
                            );
                        } else {
                            // Denied permission with ask never again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");
                        }
                    }
                });
    }

    private void openScanner() {
        // Only the camera is requested, so accept() runs once and the grant opens CaptureActivity.
        new RxPermissions(this)
                .requestEach(PermissionConstants.CAMERA[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            Log.i(TAG, "testRxPermission CallBack onPermissionsGranted() : " + permission.name + " request granted , to do something..."
                            );
                            if (permission.name.equals(PermissionConstants.CAMERA[0])) {
                                /**
                                 * 扫描二维码
                                 */
                                Intent intent = new Intent(getContext(), CaptureActivity.class);
                                // Written with HomeWorkFragment.this so the call reaches the
                                // fragment's startActivity from inside the callback.
                                HomeWorkFragment.this.startActivity(intent);
                                AppUtils.overrideTransitionForward(getActivity());
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied"
                            );
                        } else {
                            // Denied permission with ask never again
                            Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name + " is denied and never ask again");
                        }
                    }
                });
    }

    @Override
    public void onRecordComplete() {
    }


    /**
     * Reads fragments and tabTitles from the enclosing fragment at call time, using the child
     * fragment manager passed in showGroups so the pages belong to this fragment.
     */
    private class GroupPagerAdapter extends FragmentStatePagerAdapter {
        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns "" when no titles exist yet; an entry for an unmapped role type comes back
            // as null.
            return tabTitles != null ? tabTitles[position] : "";
        }

        @Override
        public int getCount() {
            // The page count follows the fragments list, e.g. two groups give two pages.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the instance built in showGroups instead of creating one.
            return fragments.get(position);
        }
    }


}
