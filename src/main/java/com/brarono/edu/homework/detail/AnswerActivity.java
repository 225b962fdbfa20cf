/*
 * Screen for doing one homework assignment. It asks AnswerPresenter for the topics of the work id
 * passed in the Intent, flattens them into one ViewPager page per question, and collects answers
 * that the pages send back over EventBus. showData builds the pages through addPage and also
 * derives totalCount from the same topic tree, while answers arrive as type-7 events and are kept
 * in answerMap by question id. The save button sends every stored answer with flag 0. The submit
 * icon sends only non-empty answers with flag 1, and only when their count equals totalCount and
 * the user confirms. The media buttons request runtime permissions, then post AnswerEvents that
 * carry the current page index.
 */
package com.brarono.edu.homework.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.AnswerBean;
import com.brarono.edu.bean.TopicBean;
import com.brarono.edu.homework.detail.type.AnswerChoiceFragment;
import com.brarono.edu.homework.detail.type.VideoQuestionFragment;
import com.brarono.edu.constant.PermissionConstants;
import com.brarono.edu.presenter.AnswerPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 做作业
 */


public class AnswerActivity extends TranSlucentActivity implements IObjModeView {
    private static final String TAG = "AnswerActivity";

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.vp_answer)
    ViewPager viewPager;
    @BindView(R.id.ll_control)
    LinearLayout layoutControl;
    @BindView(R.id.ll_control_1)
    LinearLayout layoutControl_1;
    @BindView(R.id.ll_media)
    LinearLayout layoutMedia;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_pre_1)
    TextView tvPre1;
    @BindView(R.id.tv_next_1)
    TextView tvNext1;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_submit)
    RelativeLayout llSubmit;
    @BindView(R.id.title_head)
    ConstraintLayout rlTitle;

    private AnswerPagerAdapter adapter;
    /**
     * Index of the page on screen. onPageSelected and the previous/next buttons keep it in step
     * with the ViewPager, and the media events carry it.
     */
    private int currentPosition = 0;
    private int maxPages = 5;
    private int workId;
    private int status;
    private List<TopicBean> topics = new ArrayList<>();
    /**
     * Pages in the order addPage created them. The adapter reads this list directly, so changes to
     * it appear only after notifyDataSetChanged.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index handed to the next new page. After every addPage it equals fragments.size().
     */
    private int pageCount = 0;
    private List<AnswerBean> answers=new ArrayList<>();
    /**
     * Latest answer per question, keyed by the question id as a string. A new answer for the same
     * id replaces the old one, so sending again from a page never adds a duplicate.
     */
    private Map<String, AnswerBean> answerMap=new HashMap<>();
    /**
     * Count derived in showData from the topic tree. Submitting requires exactly this many
     * non-empty answers.
     */
    private int totalCount=0;
    /**
     * onCreate reads these extras back under the same keys, with -1 as the fallback work id and 0
     * as the fallback status.
     */
    public static void startInstance(Activity activity, int workId,int stutas) {
        Intent intent = new Intent(activity, AnswerActivity.class);
        intent.putExtra("stuWorkId", workId);
        intent.putExtra("status", stutas);
        activity.startActivity(intent);
        AppUtils.overrideTransitionForward(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);
        setScreamColor("#FFD300");
        EventBus.getDefault().register(this);
        // A missing extra leaves workId at -1, and loadData still sends that value as "-1".
        workId = getIntent().getIntExtra("stuWorkId", -1);
        status = getIntent().getIntExtra("status", 0);
        // The presenter has to exist before loadData runs, because that method calls
        // loadTopics and loadQuestionTypes on it. EventBus is registered earlier so answer events
        // from pages reach this activity.
        iPresenter = new AnswerPresenter(this);

        loadData(true);
        initView();
    }

    private void initView() {
        rlTitle.setBackgroundColor(Color.TRANSPARENT);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_commit_work));

        commonTitleText.setText("做作业详情");
        adapter = new AnswerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Status 1 removes the submit icon entirely (GONE) but only hides llSubmit (INVISIBLE), so
        // llSubmit's space in the layout stays reserved.
        if (status==1){
            llSubmit.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.GONE);
        }

    }

    private void updateLayoutVisibility() {
        layoutControl.setVisibility((currentPosition == 0 || currentPosition == 1) ? View.GONE : View.VISIBLE);
        layoutMedia.setVisibility((currentPosition == 0 || currentPosition == 1) ? View.GONE : View.VISIBLE);
        layoutControl_1.setVisibility((currentPosition == 0 || currentPosition == 1) ? View.VISIBLE : View.GONE);
    }

    @OnPageChange(R.id.vp_answer)
    void onPageSelected(int position) {
        currentPosition = position;
        // Both next buttons are hidden on the last page. For example, with 4 pages, selecting
        // position 3 hides them and going back to 2 shows them again.
        if (currentPosition == adapter.getCount() - 1){
            tvNext1.setVisibility(View.GONE);
            tvNext.setVisibility(View.GONE);
        }else{
            tvNext1.setVisibility(View.VISIBLE);
            tvNext.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back_img, R.id.tv_pre, R.id.tv_img, R.id.tv_mv, R.id.tv_audio, R.id.tv_pre_1, R.id.tv_next, R.id.tv_next_1, R.id.tv_save,R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.tv_next_1:
            case R.id.tv_next:
                // The index is clamped to the last page before moving. With 5 pages at position 4,
                // a tap gives 5, which is clamped back to 4, so the pager stays where it is.
                currentPosition += 1;
                if (currentPosition > fragments.size() - 1) {
                    currentPosition = fragments.size() - 1;
                }
                viewPager.setCurrentItem(currentPosition);
                break;
            case R.id.tv_pre_1:
            case R.id.tv_pre:
                // The same clamp applies at the low end: from position 0 a tap leaves the index at
                // 0.
                currentPosition -= 1;
                if (currentPosition < 0)
                    currentPosition = 0;
                viewPager.setCurrentItem(currentPosition);
                break;
            case R.id.tv_save:
                Log.d(TAG, "tv_save total = " + pageCount);
                // Save rebuilds answers from answerMap, including entries whose answer text is
                // empty, and sends them with flag 0. An empty map stops here with a toast.
                answers.clear();
                for (String key: answerMap.keySet()){
                    System.out.println("Key: " + key + " Value: " +answerMap.get(key).getMyAnswer());
                    answers.add(answerMap.get(key));
                }

                if (answers == null || answers.size() <= 0) {
                    AppUtils.showToast(this,"答案不能为空！");
                    return;
                }
                DialogUtil.getInstance().showLoadingDialog(this);
                ((AnswerPresenter) iPresenter).saveAnswers(answers,0);
                break;
            case R.id.iv_right: {
                // Submit counts only answers with non-empty text. For example, totalCount 4 and
                // four map entries, one of them blank, give 3, so the toast is shown and nothing
                // is sent.
                answers.clear();
                for (String key: answerMap.keySet()){
                    System.out.println("Key: " + key + " Value: " +answerMap.get(key).getMyAnswer());
                    if(!TextUtils.isEmpty(answerMap.get(key).getMyAnswer())){
                        answers.add(answerMap.get(key));
                    }
                }

                Log.d(TAG, "answerList anstotal = " + answers.size());
                Log.d(TAG, "answerList total = " + totalCount);
                if (answers == null ||answers.size() !=totalCount) {
                    AppUtils.showToast(this,"你本次的作业还未完成，不可以提交");
                    return;
                }
                // saveAnswers with flag 1 is called only from the confirm button's listener, so
                // nothing is sent until the user confirms.
                DialogUtil.getInstance().showTwoButtonConfirm(this, getString(R.string.warning), "此次作业一经提交，不可以修改", getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.getInstance().showLoadingDialog(context);
                        ((AnswerPresenter) iPresenter).saveAnswers(answers,1);
                    }
                }, null);
            }
                break;
            case R.id.tv_img:
                // Images need no permission check here. The event carries type 1 and the current
                // page index.
                EventBus.getDefault().post(new AnswerEvent(1, currentPosition));
                break;
            case R.id.tv_mv:
                requestVideoPermission();
                break;
            case R.id.tv_audio:
                requestAudioPermission();
                break;
        }
    }

    @Override
    public void showData(ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (data == null) {
            return;
        }
        // Only a code of "0" builds pages. For any other code the loading dialog is closed and the
        // pager stays as it was.
        if (data.getCode().equals("0")) {
            topics = (List<TopicBean>) data.getData();

            for (int i = 0; i < topics.size(); i++) {
                TopicBean topicBean = topics.get(i);
                // 选择题
                if (topicBean.getTaskTypeId() == 1 || topicBean.getTaskTypeId() ==2){
                    // Task types 1 and 2 give a single choice page for the topic itself, whatever
                    // sub-topics it has.
                    addPage(topicBean, topicBean.getTaskTypeId());
                }else{
                    // Other types are flattened up to two levels deep. Each childless sub-topic,
                    // and each child of a sub-topic, becomes its own page using the top topic's
                    // task type, and its question number gets its parents' numbers as a prefix;
                    // for example, topic 3, sub-topic 2, child 1 becomes "3-2-1".
                    List<TopicBean> subTopicBeans = topicBean.getSubTopicList();
                    if (subTopicBeans != null && subTopicBeans.size() > 0) {
                        for (int j = 0; subTopicBeans != null && subTopicBeans.size() > 0 && j < subTopicBeans.size(); j++) {
                            TopicBean subTopicBean = subTopicBeans.get(j);
                            List<TopicBean> subsubTopicBeans = subTopicBean.getSubTopicList();
                            if (subsubTopicBeans != null && subsubTopicBeans.size() > 0) {
                                for (int k = 0; k < subsubTopicBeans.size(); k++) {
                                    TopicBean subTopic2 = subsubTopicBeans.get(k);
                                    subTopic2.setQuestionNo(topicBean.getQuestionNo() + "-" + subTopicBean.getQuestionNo() +"-"+subTopic2.getQuestionNo());
                                    addPage(subTopic2, topicBean.getTaskTypeId());
                                }
                            } else {
                                subTopicBean.setQuestionNo(topicBean.getQuestionNo() + "-" + subTopicBean.getQuestionNo());
                                addPage(subTopicBean, topicBean.getTaskTypeId());
                            }
                        }
                    } else {
                        // A topic with no sub-topics becomes a single page itself.
                        addPage(topicBean, topicBean.getTaskTypeId());
                    }

                }

                // totalCount walks the same tree without regard to task type. It adds one per
                // child of a sub-topic, one per childless sub-topic and one per topic with no
                // sub-topics. For example, a topic with two sub-topics, one of them holding 3
                // children, adds 3 + 1 = 4.
                List<TopicBean> subTopicBeans1 = topicBean.getSubTopicList();
                if (subTopicBeans1 != null && subTopicBeans1.size() > 0){
                    List<TopicBean> subsubTopicBeans = null;
                    for (int j = 0; subTopicBeans1 != null && subTopicBeans1.size() > 0 && j < subTopicBeans1.size(); j++) {
                        TopicBean subTopicBean = subTopicBeans1.get(j);
                        subsubTopicBeans = subTopicBean.getSubTopicList();
                        if (subsubTopicBeans != null && subsubTopicBeans.size() > 0) {
                            for (int k = 0; k < subsubTopicBeans.size(); k++) {
                                totalCount+=1;
                            }
                        }else{
                            totalCount+=1;
                        }
                    }
                }else{
                    totalCount+=1;
                }

            }
            Log.d(TAG, "count = " + totalCount);
            // The new pages appear only after this notify, since the adapter reads fragments live.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Only request code 2 reacts to success, with a toast and then finishing the screen. Any
        // other code just closes the loading dialog.
        if (requestCode == 2) {
            if (data != null && data.getCode().equals("0")) {
                AppUtils.showToast(this,"操作成功！");
                finish();
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String msg) {
        // Any failed request, whatever its code, closes the loading dialog and shows the message.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this,msg);
    }

    /**
     * FragmentPagerAdapter keeps the fragments it has created in the fragment manager and calls
     * getItem only for positions it has not created yet. The fragments list supplies both the
     * pages and the count.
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

    private void addPage(TopicBean topicBean, int taskTypeId) {
        // Types 1 and 2 both get a choice page, and any other type gets a video question page.
        // Each page receives the current pageCount as its index, plus workId and status.
        if (taskTypeId == 1) {
            fragments.add(AnswerChoiceFragment.newInstance(pageCount, topicBean,workId,status));
        } else if (taskTypeId == 2) {
            fragments.add(AnswerChoiceFragment.newInstance(pageCount, topicBean,workId,status));
        } else {
            fragments.add(VideoQuestionFragment.newInstance("视频", topicBean, pageCount,workId,status));
        }
        pageCount += 1;
        Log.d(TAG, "addPage total = " + pageCount);
    }

    /**
     * The flag controls only the loading dialog; both presenter requests are sent either way. The
     * work id is sent as a string under "stuWorkId".
     */
    private void loadData(boolean dialog){
        if (dialog) {
            DialogUtil.getInstance().showLoadingDialog(this);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("stuWorkId", workId+"");
        ((AnswerPresenter) iPresenter).loadTopics(params);
        ((AnswerPresenter) iPresenter).loadQuestionTypes(null);
    }

    /**
     * requestEach emits one result per permission. Only the microphone grant posts the type-3
     * event, so a denied storage permission does not stop it, and denials do nothing.
     */
    private void requestAudioPermission() {
        new RxPermissions(this)
                .requestEach(PermissionConstants.STORAGE[0], PermissionConstants.MICROPHONE[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (permission.name.equals(PermissionConstants.MICROPHONE[0]))
                                EventBus.getDefault().post(new AnswerEvent(3, currentPosition));
                        } else if (permission.shouldShowRequestPermissionRationale) {

                        } else {

                        }
                    }
                });

    }

    /**
     * Video follows the same pattern: only a camera grant posts the type-2 event, whatever the
     * storage and microphone results are.
     */
    private void requestVideoPermission() {
        new RxPermissions(this)
                .requestEach(PermissionConstants.STORAGE[0], PermissionConstants.MICROPHONE[0], PermissionConstants.CAMERA[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (permission.name.equals(PermissionConstants.CAMERA[0]))
                                EventBus.getDefault().post(new AnswerEvent(2, currentPosition));
                        } else if (permission.shouldShowRequestPermissionRationale) {

                        } else {

                        }
                    }
                });

    }


    /**
     * Runs on the main thread because it changes views. Events of any type other than 5, 6 and 7
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnswerEvent event) {
        // Type 6 shows the layoutControl_1 row and hides the control and media rows, and type 5
        // does the reverse.
        if (event.getType() == 6) {
            layoutControl.setVisibility(View.GONE);
            layoutMedia.setVisibility(View.GONE);
            layoutControl_1.setVisibility(View.VISIBLE);
        } else if (event.getType() == 5) {
            layoutControl.setVisibility(View.VISIBLE);
            layoutMedia.setVisibility(View.VISIBLE);
            layoutControl_1.setVisibility(View.GONE);
        } else if (event.getType() == 7){//答案保存
            AnswerBean answer=event.getAnswer();
            Log.d(TAG, "TYPE_ANSWER getMyAnswer = " + answer.getMyAnswer());
            answerMap.put(""+answer.getQuestionId(),answer);

            for (String key: answerMap.keySet()){
                System.out.println("answerBeanMap Key: " + key + " Value: " +answerMap.get(key).getMyAnswer());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate and stops events from reaching the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
