/*
 * Shows homework analysis one question per page. It reads the work id, start index and topic tree
 * from the launching Intent, flattens the tree into AnalyDetailFragment pages, and serves them to
 * the view pager through TopicPagerAdapter. currentIndex tracks the visible page and is moved by
 * page changes, the previous/next buttons and AnswerEvent posts, each clamped to the page range.
 * ButterKnife.bind must run before setupTopics, which uses the bound views, and the EventBus
 * registration made in onCreate is removed in onDestroy.
 */
package com.brarono.edu.homework.analy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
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
import com.brarono.edu.bean.TchWorkBean;
import com.brarono.edu.homework.detail.AnswerEvent;
import com.brarono.edu.presenter.AnalyPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.widget.NoScrollHorizontalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnalyActivity extends TranSlucentActivity implements IObjModeView {
    private static final String TAG = "AnalyActivity";
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.vp_answer)
    NoScrollHorizontalViewPager viewPager;
    @BindView(R.id.title_head)
    ConstraintLayout titleHead;
    private int workId;
    private int currentIndex = 0;
    private List<AnalyTopicBean> topics;
    private List<TchWorkBean> workList = new ArrayList<>();
    /**
     * Pages in display order. The adapter reads this list directly, so its size is the page count.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Equals fragments.size() after each addFragment and is given to each new fragment as its
     * position.
     */
    private int fragmentCount = 0;
    private List<AnswerBean> answerList = new ArrayList<>();
    private Map<String, AnswerBean> answerMap = new HashMap<>();
    private TopicPagerAdapter pagerAdapter;
    private String[] titles;
    /**
     * Puts only stuWorkId in the Intent, so a screen started here gets index 0 and no "anadata"
     * list, and builds no pages.
     */
    public static  void startInstance(Activity activity,int stuWorkId){
        Intent intent = new Intent(activity,AnalyActivity.class);
        intent.putExtra("stuWorkId",stuWorkId);
        activity.startActivity(intent);
        AppUtils.overrideTransitionForward(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analy);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // A missing stuWorkId yields -1, which is then passed to every fragment.
        workId = getIntent().getIntExtra("stuWorkId", -1);
        currentIndex = getIntent().getIntExtra("index", 0);
        topics = getIntent().getParcelableArrayListExtra("anadata");
        if (topics == null) {
            topics = new ArrayList<>();
        }
        iPresenter =new AnalyPresenter(this);
        setupTopics();
        // Jumps to the requested start page only after the adapter is attached and filled.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void showData(ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean responseBody) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void loadDataFailureWithCode(int code, String message) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Only the failure path tells the user anything; the success callbacks just close the
        // dialog.
        AppUtils.showToast(this,message);
    }

    /**
     * Flattens up to three levels: a childless topic is one page, each childless child is one
     * page, and each grandchild is one page. For example, topic "3" holding child "2" with
     * grandchild "1" yields a page numbered "2-1" and labelled "3". When the top topic has bigFlag
     * 1, its inputType and content are copied onto every page built beneath it.
     */
    private void setupTopics() {
        tvRight.setVisibility(View.GONE);
        commonTitleText.setText("答题概览");
        pagerAdapter = new TopicPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < topics.size(); i++) {
            AnalyTopicBean topic = topics.get(i);
            List<AnalyTopicBean> subList = topic.getSubTopicList();
            if (subList != null && subList.size() > 0) {
                //大题里面子题
                for (int j = 0;subList != null && subList.size() > 0&& j < subList.size(); j++) {
                    AnalyTopicBean subTopic = subList.get(j);   //小题
                    List<AnalyTopicBean> subSubList = subTopic.getSubTopicList();
                    if (subSubList != null && subSubList.size() > 0) {  //小题里面子题
                        for (int k = 0; k < subSubList.size(); k++) {
                            AnalyTopicBean subSubTopic = subSubList.get(k);
                            if (topic.getBigFlag() == 1) {   //大题里面有类型标识
                                subSubTopic.setInputType(topic.getInputType());
                                subSubTopic.setContent(topic.getContent());
                            }
                            subSubTopic.setQuestionNo(subTopic.getQuestionNo()+"-"+subSubTopic.getQuestionNo());
                            addFragment(subSubTopic,topic.getQuestionNo());
                        }
                    } else {
                        if (topic.getBigFlag() == 1) {   //大题里面有类型标识
                            subTopic.setInputType(topic.getInputType());
                            subTopic.setContent(topic.getContent());
                        }
                        addFragment(subTopic,topic.getQuestionNo());
                    }
                }
            } else {
                addFragment(topic,topic.getQuestionNo());
            }
        }
    }
    @OnPageChange(R.id.vp_answer)
    void onPageSelected(int index) {
        currentIndex = index;
    }

    @OnClick({R.id.back_img, R.id.tv_pre, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                AppUtils.overrideTransitionBack(this);
                break;
            // With 5 pages at index 4, next makes 5, which exceeds 4, so a toast is shown and the
            // index goes back to 4.
            case R.id.tv_next:
                currentIndex++;
                if (currentIndex > fragments.size()-1) {
                    AppUtils.showToast(this, "已经是最后一题");
                    currentIndex = fragments.size()-1;
                }
                viewPager.setCurrentItem(currentIndex);
                break;
            // At index 0, previous makes -1, which is clamped back to 0 with a toast.
            case R.id.tv_pre:
                currentIndex--;
                if (currentIndex < 0) {
                    AppUtils.showToast(this, "已经是第一题");
                    currentIndex = 0;
                }
                viewPager.setCurrentItem(currentIndex);
                break;
        }
    }

    private class TopicPagerAdapter extends FragmentPagerAdapter {
        public TopicPagerAdapter(FragmentManager fm) {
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
     * index is the top-level question label, which differs from the page position fragmentCount.
     */
    private void addFragment(AnalyTopicBean topic,String index) {
        if (fragmentCount == 0) {
            // setDisabled(true) is called once, on the first page added.
            viewPager.setDisabled(true);
        }
        AnalyDetailFragment fragment = AnalyDetailFragment.newInstance(topic, fragmentCount,workId,index);
        fragments.add(fragment);
        fragmentCount++;
        pagerAdapter.notifyDataSetChanged();
    }



    /**
     * The loading dialog is shown only on a first load. The request is keyed by workId.
     */
    private void loadData(boolean isFrist) {
        if(isFrist){
            DialogUtil.getInstance().showLoadingDialog(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("workId", workId + "");
        ((AnalyPresenter) iPresenter).loadTchWorks(params);
    }

    /**
     * Type 8 moves to the page after the event's position and type 9 to the page before it. With 5
     * pages, a type 8 event from position 4 gives 5, which is clamped to 4 with a toast and no
     * page change. A type 9 event from position 0 gives -1, which is clamped to 0 silently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnswerEvent event){
        if(event.getType()==8){
            currentIndex=event.getPosition();
            currentIndex++;
            if (currentIndex > fragments.size()-1) {
                currentIndex=fragments.size()-1;
                AppUtils.showToast(this, "已经是最后一题了。");
            }else{
                viewPager.setCurrentItem(currentIndex);
            }
        }else if(event.getType()==9){
            currentIndex=event.getPosition();
            currentIndex--;
            if (currentIndex <0) {
                currentIndex=0;
            }
            else  {
                viewPager.setCurrentItem(currentIndex);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
