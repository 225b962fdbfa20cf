/*
 * Hosts a teacher's homework screen for one class group: a title bar plus three tabs, each a
 * HomeWorkListFragmentOfTeacher built for index 0, 1 or 2 and the intent's groupId. The activity
 * itself loads only a count from the presenter, on every onResume and whenever an event arrives on
 * the "PI_COUNT" channel. showData turns that count into a badge on tab 1, and the "edit_group"
 * channel updates the title text. The title-bar buttons open the notice screen or the group detail
 * screen, and a RESULT_OK from group detail closes this screen too.
 */
package com.brarono.edu.homework;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.TocorrectCountBean;
import com.brarono.edu.classgroup.CalssGroupDetailActivity;
import com.brarono.edu.classgroup.SendNoticeActivity;
import com.brarono.edu.presenter.HomWorkListOfTeacherPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomWorkListActivityOfTeacher extends TranSlucentActivity implements IObjModeView {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private int groupId;
    private HomWorkListOfTeacherPresenter presenter;
    private String[] tabTitles;
    private String groupName;
    /**
     * Filled once in initViews, in tab order, so position 1 is the tab that showData badges.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TeacherPagerAdapter pagerAdapter;
    private final int defaultTab = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_list_teacher);
        ButterKnife.bind(this);
        // Is -1 if absent, and is passed on unchanged to the fragments, to every count request and
        // to the screens launched from here.
        groupId = getIntent().getIntExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");
        presenter = new HomWorkListOfTeacherPresenter(this);
        initViews();
    }

    private void initViews() {
        commonTitleText.setText(groupName);
        // Observed with this activity as lifecycle owner, so the title follows new names posted
        // under "edit_group" while the screen is alive.
        EventTracker.getInstance().with("edit_group", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                commonTitleText.setText(s);
            }
        });
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.group_info_ico, 0);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.send_notice_ico);
        ivRight.setVisibility(View.VISIBLE);
        // getPageTitle indexes this array by pager position, so teacher_work_tabs needs at least
        // as many entries as the three fragments.
        tabTitles = getResources().getStringArray(R.array.teacher_work_tabs);
        fragments.add(HomeWorkListFragmentOfTeacher.newInstance(0, groupId));
        fragments.add(HomeWorkListFragmentOfTeacher.newInstance(1, groupId));
        fragments.add(HomeWorkListFragmentOfTeacher.newInstance(2, groupId));
        pagerAdapter = new TeacherPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setViewPager comes after setAdapter because the tab layout builds its tabs from the
        // pager's adapter.
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Any value posted to "PI_COUNT" only triggers a fresh count request; the string itself is
        // ignored.
        EventTracker.getInstance().with("PI_COUNT", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                loadCorrectCount();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the count again each time the screen returns to the foreground, so the badge is
        // rebuilt from a new response.
        loadCorrectCount();
    }

    private void loadCorrectCount() {
        if (presenter != null) {
            Map<String, String> params = new HashMap<>();
            // Only groupId is sent, and the reply arrives in showData.
            params.put("groupId", "" + groupId);
            presenter.loadCorrectCount(params);
        }
    }


    @OnClick({R.id.back_img, R.id.iv_right, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.iv_right:
                Intent intent = new Intent(this, SendNoticeActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                AppUtils.overrideTransitionForward(this);
                break;
            case R.id.tv_right:
                Intent intent1 = new Intent(this, CalssGroupDetailActivity.class);
                intent1.putExtra("groupId", groupId);
                // Request code 1 is the one onActivityResult checks: a RESULT_OK from the group
                // detail screen finishes this activity as well.
                startActivityForResult(intent1, 1);
                AppUtils.overrideTransitionForward(this);
                break;
        }
    }

    @Override
    public void showData(ObjModeBean data) {
        // Example: a count of 3 shows a badge of 3 on tab 1, and a count of 0 removes the badge.
        // Any other code only logs the server message.
        if (data != null && data.getCode().equals("0")) {
            TocorrectCountBean bean = (TocorrectCountBean) data.getData();
            if (bean.getCount() > 0) {
                tabLayout.showMsg(1, bean.getCount());
                tabLayout.setMsgMargin(1, 30, 10);
            } else {
                tabLayout.hideMsg(1);
            }
        } else if (data != null) {
            Log.d("HomWorkListTeacher", data.getMsg());
        }
    }

    /**
     * Left empty because this screen reacts only to showData and to failures.
     */
    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {

    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        // The failure message is shown as a toast, and the badge keeps its last state.
        AppUtils.showToast(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private class TeacherPagerAdapter extends FragmentPagerAdapter {

        public TeacherPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to an empty title only when tabTitles was never loaded.
            return tabTitles != null ? tabTitles[position] : "";
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
