/*
 * Main screen. After binding its views it asks MainPresenter to load question types, then builds a
 * bottom tab bar of four fragments (homework, statistics, news, user) hosted in the fr_change
 * container. The presenter's results come back through the IObjModeView callbacks, which do
 * nothing here. Leaving the screen with back needs a second press within two seconds.
 */
package com.brarono.edu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brarono.edu.constant.PermissionConstants;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.homework.HomeWorkFragment;
import com.brarono.edu.news.HomeNewsFragment;
import com.brarono.edu.presenter.MainPresenter;
import com.brarono.edu.statistics.StatisticsFragment;
import com.brarono.edu.user.UserFragment;
import com.brarono.edu.util.TabItem;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

public class MainActivity extends TranSlucentActivity implements IObjModeView {

	private static final String TAG = "MainActivity";
	@BindView(R.id.fr_change)
	FrameLayout frChange;

	private Context activityContext;
	@BindView(R.id.tablayout)
	CommonTabLayout tablayout;

	/**
	 * Selected and unselected icons are matched to tab titles by index, so both arrays must follow
	 * the same order as the fragments list.
	 */
	private int[] selectedIcons = new int[]{R.drawable.homework_ico_h, R.drawable.sta_ico_h, R.drawable.news_ico_h,
			R.drawable.my_ico_h
	};
	private int[] unselectedIcons = new int[]{R.drawable.homework_ico, R.drawable.sta_ico, R.drawable.news_ico,
			R.drawable.my_ico};
	private ArrayList<Fragment> fragments;
	private String[] tabTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		activityContext = this;
		// Whatever this load produces is delivered to showData and the other callbacks below.
		new MainPresenter(this).loadQuestionTypes(null);
		initTabs();
	}

	private ArrayList<CustomTabEntity> tabEntities;

	private void initTabs() {
		fragments = new ArrayList<>();
		tabEntities = new ArrayList<>();
		fragments.add(HomeWorkFragment.newInstance("1"));
		fragments.add(StatisticsFragment.newInstance());
		fragments.add(HomeNewsFragment.newInstance());
		fragments.add(UserFragment.newInstance());
		// Each title index reads both icon arrays, so the string array may hold at most four
		// entries; a fifth would throw ArrayIndexOutOfBoundsException.
		tabTitles = getResources().getStringArray(R.array.tab_main_title);
		for (int i = 0; i < tabTitles.length; i++) {
			tabEntities.add(new TabItem(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
		}
		// The tab layout switches fragments inside R.id.fr_change, pairing entry i of tabEntities
		// with fragment i.
		tablayout.setTabData(tabEntities, this, R.id.fr_change, fragments);
		tablayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	private static final int EXIT_INTERVAL_MILLIS = 2000;
	private long lastBackPressedTime = 0;//备份点击退出时的时间，计算两次点击间隔，用于实现XX秒内双击退出app

	@Override
	public void onBackPressed() {
		long currentTimeMillis = System.currentTimeMillis();
		// Because lastBackPressedTime starts at 0, the first press always shows the tip. Example:
		// a press at 10000 ms shows the toast; a press at 11500 (gap 1500) exits; a press at 12500
		// instead (gap 2500) shows the toast again and restarts the window.
		if ((currentTimeMillis - lastBackPressedTime) > EXIT_INTERVAL_MILLIS) {
			Toast.makeText(this, getString(R.string.exit_tips, getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
			lastBackPressedTime = currentTimeMillis;
		} else {
			super.onBackPressed();
		}
	}

	private void requestPermission() {
		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions.request(PermissionConstants.PERMISSIONS_REQUIRED[0], PermissionConstants.PERMISSIONS_OPTIONAL[0])
				.subscribe(new Consumer<Permission>() {
					@Override
					public void accept(Permission permission) throws Exception {
						if (permission.granted) {
							Log.i(TAG, "testRxPermission CallBack onPermissionsGranted() : " + permission.name
									+ " request granted , to do something...");
							permission.name.equals(PermissionConstants.PERMISSIONS_OPTIONAL[0]);
						} else if (permission.shouldShowRationale) {
							Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : " + permission.name + "request denied");
						} else {
							Log.e(TAG, "testRxPermission CallBack onPermissionsDenied() : this " + permission.name +
									" is denied and never ask again");
						}
					}
				});
	}

	@Override
	public void showData(ObjModeBean data) {

	}

	@Override
	public void loadDataOKWithCode(int code, ObjModeBean data) {

	}

	@Override
	public void loadDataFailureWithCode(int code, String msg) {

	}

}
