/*
 * Base for fragments whose subclasses supply a layout id and two setup hooks. onCreateView
 * inflates the layout and caches the host activity, then onActivityCreated binds annotated views
 * and calls initView followed by initData. It can also tint the host window's status bar, choosing
 * light or dark status bar icons from the tint's luminance.
 */
package com.brarono.edu;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.ColorUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
	public FragmentActivity activity;
	private View rootView;

	protected abstract int getLayoutId();

	protected abstract void initView(View view);

	protected abstract void initData(Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(getLayoutId(), container, false);
		activity = getActivity();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binding comes before initView so that annotated view fields are already set when
		// subclasses use them.
		ButterKnife.bind(this, rootView);
		initView(rootView);
		initData(savedInstanceState);
	}

	/**
	 * Color.parseColor accepts forms such as "#RRGGBB"; an unrecognized string throws
	 * IllegalArgumentException.
	 */
	public void setStatusBarColorHex(String color) {
		applyStatusBarColor(Color.parseColor(color));
	}

	/**
	 * Relies on activity, which is set in onCreateView, so it must be called after that; below API
	 * 23 nothing changes.
	 */
	protected void applyStatusBarColor(@ColorInt int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().setStatusBarColor(color);

			if (isLightStatusBar(color)) {
				// setSystemUiVisibility replaces the whole flag set rather than adding this one
				// flag.
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}
	}

	private boolean isLightStatusBar(@ColorInt int color) {
		double luminance = ColorUtils.calculateLuminance(color);
		// Example: white has luminance 1.0 and gets dark icons; black has 0.0 and gets light
		// icons.
		return luminance >= 0.5;
	}
}
