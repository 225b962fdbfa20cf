/*
 * Pages through a student work's analysed topics, one fragment per question, with previous/next
 * buttons and a back button. The launching Intent supplies the work id, an optional start page
 * under "index" and the topic list under "anadata". initViews flattens that list: types 1 and 2
 * each get one page, and other types expand up to two levels of sub-topics into separate pages
 * with composed question numbers. addFragment picks the fragment class by type and gives each
 * fragment its position and the work id. Swipes and clicks share currentIndex, and the presenter's
 * callbacks dismiss the loading dialog and handle the submit result.
 */
package com.brarono.edu.homework.analy;

import android.app.Activity;
import android.content.Intent;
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
import com.brarono.edu.bean.AnalyTopicBean;
import com.brarono.edu.bean.AnswerBean;
import com.brarono.edu.bean.TopicBean;
import com.brarono.edu.homework.detail.AnswerEvent;
import com.brarono.edu.presenter.StuAnalyPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StuAnalyActivity extends TranSlucentActivity implements IObjModeView {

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


    private int currentIndex = 0;
    private int pageLimit = 5;
    private AnalyPagerAdapter pagerAdapter;
    private List<TopicBean> topicList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private int fragmentIndex = 0;
    private List<AnswerBean> answers = new ArrayList<>();
    private Map<String, AnswerBean> answerMap = new HashMap<>();
    /**
     * Stays -1 when the Intent has no "stuWorkId".
     */
    private int workId;
    private List<AnalyTopicBean> topics;


    /**
     * Puts only the work id in the Intent, so the screen opened this way gets an empty topic list
     * and no pages.
     */
    public static void startInstance(Activity mActivity, int workId) {
        Intent intent = new Intent(mActivity, StuAnalyActivity.class);
        intent.putExtra("stuWorkId", workId);
        mActivity.startActivity(intent);
        AppUtils.overrideTransitionForward(mActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_answer);
        ButterKnife.bind(this);
        setScreamColor("#FFD300");
        EventBus.getDefault().register(this);
        workId = getIntent().getIntExtra("stuWorkId", -1);
        // Start page; it is applied after the pages are built, at the end of onCreate.
        currentIndex = getIntent().getIntExtra("index", 0);
        topics = getIntent().getParcelableArrayListExtra("anadata");
        // An absent list becomes empty, so initViews builds no pages instead of looping over null.
        if (topics == null) {
            topics = new ArrayList<>();
        }
        // The presenter is set before initViews; loadData casts it back to StuAnalyPresenter to
        // make requests.
        iPresenter = new StuAnalyPresenter(this);
        initViews();
        // Must follow initViews, because the adapter has to hold the pages before the pager can
        // move to the start index.
        viewPager.setCurrentItem(currentIndex);
    }

    private void initViews() {
        // 设置透明标题栏
        rlTitle.setBackgroundColor(Color.TRANSPARENT);
        commonTitleText.setText("作业详情");
        pagerAdapter = new AnalyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Each topic becomes one or more pages in list order, so page positions follow the
        // flattened question order.
        for (AnalyTopicBean topic : topics) {

            // Types 1 and 2 always get one page, even if they have sub-topics.
            if (topic.getTaskTypeId() == 1 || topic.getTaskTypeId() == 2) {
                addFragment(topic, topic.getTaskTypeId());
            } else {
                List<AnalyTopicBean> subTopicList = topic.getSubTopicList();
                if (subTopicList != null && subTopicList.size() > 0) {
                    for (int i = 0; subTopicList != null && subTopicList.size() > 0 && i < subTopicList.size(); i++) {
                        AnalyTopicBean subTopic = subTopicList.get(i);
                        List<AnalyTopicBean> subSubTopicList = subTopic.getSubTopicList();
                        if (subSubTopicList != null && subSubTopicList.size() > 0) {
                            for (int j = 0; j < subSubTopicList.size(); j++) {
                                AnalyTopicBean subSubTopic = subSubTopicList.get(j);
                                // The number is rewritten in place from all three levels: topic
                                // "3", sub-topic "2" and leaf "1" give "3-2-1".
                                subSubTopic.setQuestionNo(topic.getQuestionNo() + "-" + subTopic.getQuestionNo() + "-" + subSubTopic.getQuestionNo());
                                // Leaves are paged with the top-level topic's type, not their own.
                                addFragment(subSubTopic, topic.getTaskTypeId());
                            }
                        } else {
                            // A sub-topic with no children of its own becomes one page numbered,
                            // for example, "3-2".
                            subTopic.setQuestionNo(topic.getQuestionNo() + "-" + subTopic.getQuestionNo());
                            addFragment(subTopic, topic.getTaskTypeId());
                        }
                    }
                } else {
                    // A topic of another type with no sub-topics is paged as itself.
                    addFragment(topic, topic.getTaskTypeId());
                }
            }
        }

        // The pager is notified once, after all fragments are in the list.
        pagerAdapter.notifyDataSetChanged();
    }

    private void updateControlVisibility() {
        // Visible only while currentIndex is 0 or 1; at index 2 or later the control bar is GONE.
        layoutControl_1.setVisibility((currentIndex == 0 || currentIndex == 1) ?
                View.VISIBLE : View.GONE);

    }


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
                // Clamped to the last page: with 4 fragments, index 3 steps to 4 and is set back
                // to 3.
                currentIndex++;
                if (currentIndex > fragments.size() - 1) {
                    currentIndex = fragments.size() - 1;
                }
                // Moving the pager calls onPageSelected, which stores the index again and updates
                // "next".
                viewPager.setCurrentItem(currentIndex);
                break;
            case R.id.tv_pre_1:
                // Clamped at 0, so "previous" on the first page does not move the pager.
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                viewPager.setCurrentItem(currentIndex);
                break;
        }
    }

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
        // Only request code 2 with result code "0" shows the success toast and closes the screen;
        // any other result only dismisses the dialog.
        if (requestCode == 2) {
            if (data != null) {
                if (data.getCode().equals("0")) {
                    AppUtils.showToast(this, "提交成功！");
                    finish();
                }
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        // On failure the dialog is dismissed and the given message is shown as a toast.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, msg);
    }


    /**
     * Reads the shared fragments list, so a page's position is its index in that list.
     */
    private class AnalyPagerAdapter extends FragmentPagerAdapter {
        public AnalyPagerAdapter(FragmentManager fm) {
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


    /**
     * Type 1 or 2 gets an AnalyChoiceFragment and any other type a VideoFragment; fragmentIndex
     * counts every page, so it matches the page position.
     */
    private void addFragment(AnalyTopicBean topic, int taskTypeId) {
        if (taskTypeId == 1) {
            fragments.add(AnalyChoiceFragment.newInstance(fragmentIndex, topic, workId));
        } else if (taskTypeId == 2) {
            fragments.add(AnalyChoiceFragment.newInstance(fragmentIndex, topic, workId));
        } else {
            fragments.add(VideoFragment.newInstance(topic, fragmentIndex, workId));
        }
        fragmentIndex++;
    }

    // Requests the work's topics and the question types from the presenter
    private void loadData(boolean isFirst) {
        // The loading dialog is shown only on the first load; the presenter callbacks dismiss it.
        if (isFirst) {
            DialogUtil.getInstance().showLoadingDialog(this);
        }
        Map<String, String> map = new HashMap<>();
        // The work id is sent as a string, for example 57 as "57", or "-1" when none was passed.
        map.put("stuWorkId", "" + workId);
        ((StuAnalyPresenter) iPresenter).loadTopics(map);
        ((StuAnalyPresenter) iPresenter).loadQuestionTypes(null);
    }

    /**
     * Ends the EventBus registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Provides the subscriber method that the EventBus registration in onCreate needs; the event
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnswerEvent messageEvent) {
    }

}
