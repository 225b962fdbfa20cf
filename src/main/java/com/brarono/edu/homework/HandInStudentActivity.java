/*
 * Requests, for one homework id, the students grouped by status and shows each group on its own
 * tab. onCreate reads workId, shows a loading dialog and asks the presenter for the list. The
 * presenter answers through the IObjModeView callbacks, and each callback dismisses the dialog. A
 * success with code "0" builds two HandInStudentFragment pages and attaches them to the sliding
 * tab strip.
 */
package com.brarono.edu.homework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.UpStudent;
import com.brarono.edu.bean.UpStudentList;
import com.brarono.edu.presenter.HandInStudentPresenter;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HandInStudentActivity extends TranSlucentActivity implements IObjModeView {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private int workId;
    private ArrayList<Fragment> fragments;
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_list_teacher);
        ButterKnife.bind(this);
        commonTitleText.setText("提交明细");
        // -1 marks a missing extra. In that case no request is made and the tabs are never built.
        workId = getIntent().getIntExtra("workId", -1);
        iPresenter = new HandInStudentPresenter(this);
        if (workId != -1) {
            DialogUtil.getInstance().showLoadingDialog(this);
            Map<String, Object> map = new HashMap<>();
            map.put("workId", workId);
            ((HandInStudentPresenter) iPresenter).loadUpStudentList(map);
        }


    }


    private void setupTabs(UpStudentList data) {
        fragments = new ArrayList<>();
        // The first tab holds getNotRead and the second holds getReadNotSubmit. Both lists must be
        // ArrayList instances, or the cast throws.
        fragments.add(HandInStudentFragment.newInstance((ArrayList<UpStudent>) data.getNotRead()));
        fragments.add(HandInStudentFragment.newInstance((ArrayList<UpStudent>) data.getReadNotSubmit()));
        // The titles come from the stu_handin array, so its order must match the two fragments
        // added above.
        titles = getResources().getStringArray(R.array.stu_handin);
        tabLayout.setViewPager(viewPager, titles, this, fragments);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void showData(ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Only a non-null response whose code is "0" builds the tabs. Any other code leaves the
        // screen without pages after the dialog closes.
        if (data != null && data.getCode().equals("0")) {
            setupTabs((UpStudentList) data.getData());

        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void loadDataFailureWithCode(int code, String err) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // err is shown as a toast as it is.
        AppUtils.showToast(this, err);

    }
}
