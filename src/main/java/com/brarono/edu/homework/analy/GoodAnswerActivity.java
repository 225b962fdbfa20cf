/*
 * Shows a list of good answers from the launching Intent, one ViewPager page per answer, with
 * previous/next buttons and a back button. onCreate binds the views, registers with the EventBus
 * and reads the list under "good"; initViews then builds one fragment per answer into fragments,
 * which the inner adapter serves by position. currentIndex is shared by the page-selected callback
 * and the click handler, which clamps it to the fragment range before it moves the pager. The
 * EventBus registration made in onCreate is removed in onDestroy.
 */
package com.brarono.edu.homework.analy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.PerfectAnswersBean;
import com.brarono.edu.homework.detail.AnswerEvent;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodAnswerActivity extends TranSlucentActivity implements IObjModeView {

    @BindView(R.id.title_head)
    ConstraintLayout rlTitle;

    @BindView(R.id.common_title_text)
    TextView commonTitleText;

    @BindView(R.id.vp_answer)
    ViewPager viewPager;

    @BindView(R.id.ll_control_1)
    LinearLayout layoutControl_1;

    @BindView(R.id.tv_pre_1)
    TextView tvPre1;

    @BindView(R.id.tv_next_1)
    TextView tvNext1;


    /**
     * Position of the page on screen; swipes set it through onPageSelected, and the previous/next
     * clicks step it.
     */
    private int currentIndex = 0;
    private int pageLimit = 5;
    private AnswerPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Running number handed to each new fragment, so it equals that fragment's position in
     * fragments.
     */
    private int nextFragmentIndex = 0;

    // 优秀作答
    private List<PerfectAnswersBean> goodAnswers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_answer);
        ButterKnife.bind(this);
        setScreamColor("#FFD300");
        EventBus.getDefault().register(this);
        // initViews loops over this list directly, so the launching Intent has to carry it under
        // "good".
        goodAnswers = getIntent().getParcelableArrayListExtra("good");
        // Runs after ButterKnife.bind because it writes to the bound views.
        initViews();
    }

    private void initViews() {
        // 设置透明标题栏
        rlTitle.setBackgroundColor(Color.TRANSPARENT);
        commonTitleText.setText("优秀作答");
        tvPre1.setText("上一位");
        tvNext1.setText("下一位");
        // The adapter reads the shared fragments list, so it can be set before the list is filled;
        // the notify below then reports the final count.
        pagerAdapter = new AnswerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        for (PerfectAnswersBean goodAnswer : goodAnswers) {
            addFragment(goodAnswer);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the control bar only on the first two pages: currentIndex 1 keeps it VISIBLE, while 2
     * sets it GONE.
     */
    private void updateControlVisibility() {
        layoutControl_1.setVisibility((currentIndex == 0 || currentIndex == 1) ?
                View.VISIBLE : View.GONE);

    }


    /**
     * Hides "next" on the last page. For example, with 3 answers, position 2 equals 3 - 1 and
     * hides it, while any earlier position shows it again; "previous" is never hidden here.
     */
    @OnPageChange(R.id.vp_answer)
    void onPageSelected(int position) {
        currentIndex = position;
        if (currentIndex == pagerAdapter.getCount() - 1) {
            tvNext1.setVisibility(View.GONE);
        } else {
            tvNext1.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.back_img,  R.id.tv_next_1, R.id.tv_pre_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                AppUtils.overrideTransitionBack(this);
                break;

            case R.id.tv_next_1:
                // The step is clamped to the last page: with 3 fragments, index 2 becomes 3 and is
                // pulled back to 2, so the pager stays put.
                currentIndex++;
                if (currentIndex > fragments.size() - 1) {
                    currentIndex = fragments.size() - 1;
                }
                // Moving the pager fires onPageSelected, which sets currentIndex again and updates
                // the "next" button.
                viewPager.setCurrentItem(currentIndex);
                break;
            case R.id.tv_pre_1:
                // Clamped at 0, so "previous" on the first page leaves the pager where it is.
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                viewPager.setCurrentItem(currentIndex);
                break;
        }
    }

    /**
     * Whatever arrives, the loading dialog is dismissed first.
     */
    @Override
    public void showData(ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (data != null) {
            if (data.getCode().equals("0")) {
            }
        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        // A failed request closes the loading dialog and shows the message passed in.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, msg);
    }


    /**
     * Serves pages straight from the activity's fragments list, so the page count follows that
     * list's size.
     */
    private class AnswerPagerAdapter extends FragmentPagerAdapter {
        public AnswerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    private void addFragment(PerfectAnswersBean goodAnswer) {
        fragments.add(GoodAnserFragment.newInstance(goodAnswer, nextFragmentIndex));
        nextFragmentIndex++;
    }



    /**
     * Unregisters from the EventBus, matching the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives the EventBus registration in onCreate a subscriber method to find; the event itself is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnswerEvent messageEvent) {
    }

}
