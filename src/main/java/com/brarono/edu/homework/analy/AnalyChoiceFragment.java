/*
 * Shows one analysed choice or true/false question read-only, with the correct answer and the
 * student's answer marked. newInstance packs the question type, work id and topic bean into
 * arguments, onCreate reads them back, and onCreateView inflates the layout once and calls
 * showTopic. showTopic sets the title and stem, then either fills the single answerView or, when
 * the topic has sub-topics, calls addSubTopics. addSubTopics walks up to two nested levels and
 * calls addSubTopicView, which adds one answer row per leaf to llTopic. onVisibilityChanged posts
 * an AnswerEvent on the default EventBus whenever the page becomes visible.
 */
package com.brarono.edu.homework.analy;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarono.edu.R;
import com.brarono.edu.bean.AnalyTopicBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.homework.detail.AnswerEvent;
import com.brarono.edu.homework.detail.type.AnswerChoiceAdapter;
import com.brarono.edu.homework.detail.type.BannerImageHolder;
import com.brarono.edu.util.image.ImagePagerActivity;
import com.brarono.edu.util.widget.FlowLayout;
import com.brarono.edu.widget.AnswerChoiceView;
import com.brarono.edu.widget.convenientbanner.ConvenientBanner;
import com.brarono.edu.widget.convenientbanner.HolderCreator;
import com.brarono.edu.widget.convenientbanner.OnBannerItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择题、判断题
 */

public class AnalyChoiceFragment extends ViewPagerFragment {

    /**
     * Task type ids that select the choice branches or the true/false branches below; any other id
     * matches neither branch.
     */
    public static final int TYPE_CHOICE = 1;
    public static final int TYPE_JUDGE = 2;
    private static final String QUESTION_TYPE_KEY = "questionType";

    @BindView(R.id.home_banner)
    ConvenientBanner homeBanner;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.answer_view)
    AnswerChoiceView answerView;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.tv_answer_title)
    TextView answerTitle;

    /**
     * Stays -1 only until onCreate reads the arguments; if the bundle has no "stuWorkId" entry,
     * getInt returns 0 instead.
     */
    private int stuWorkId = -1;
    private int questionType;
    private AnswerChoiceAdapter choiceAdapter;
    private AnalyTopicBean topicBean;
    /**
     * Option labels by position: a choice question with selectCnt n shows the first n of them, so
     * selectCnt must stay within 11, the number of labels.
     */
    private String[] choiceLabels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};


    /**
     * The argument keys written here must match the ones read in onCreate.
     */
    public static AnalyChoiceFragment newInstance(int questionType, AnalyTopicBean data,int stuWorkId) {
        AnalyChoiceFragment fragment = new AnalyChoiceFragment();
        Bundle args = new Bundle();
        args.putInt(QUESTION_TYPE_KEY, questionType);
        args.putInt("stuWorkId",stuWorkId);
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, topicBean stays null and showTopic cannot run.
        Bundle args = getArguments();
        if (args != null) {
            questionType = args.getInt(QUESTION_TYPE_KEY);
            topicBean = args.getParcelable("data");
            stuWorkId = args.getInt("stuWorkId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When rootView is already set, the earlier view is returned as it is, so ButterKnife
        // binding and showTopic run only on the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_answer, container, false);
            ButterKnife.bind(this, rootView);
            showTopic();
        }
        return rootView;
    }

    /**
     * Fills the header, stem and answer area from topicBean; it needs the bound views and the
     * non-null topicBean set in onCreate.
     */
    private void showTopic() {
        String type = "";
        // The title is the question number plus the type suffix, e.g. number 3 as a choice
        // question gives "3、选择题".
        if (topicBean.getTaskTypeId() == TYPE_CHOICE) {
            type = "、选择题";
            answerTitle.setText(topicBean.getQuestionNo() + "、选择题");
        } else if (topicBean.getTaskTypeId() == TYPE_JUDGE) {
            type = "、判断题";
            answerTitle.setText(topicBean.getQuestionNo() + "、判断题");
        }
        // With bigFlag 1 the title also carries the score, e.g. "3、选择题(5)分", and the stem is shown
        // here; otherwise this header hides both stem views, and with bigFlag 0 each sub-topic row
        // shows its own stem.
        if (topicBean.getBigFlag() == 1) {
            answerTitle.setText(topicBean.getQuestionNo() + type + "(" + topicBean.getScore() + ")分");
            // inputType 1 treats the content as comma-separated image URIs shown in the banner,
            // and inputType 0 treats it as plain text; with inputType 1 and empty content, the
            // text is hidden and the banner keeps its layout visibility.
            if (topicBean.getInputType() == 1) {
                tvContent.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(topicBean.getContent())) {
                    homeBanner.setVisibility(View.VISIBLE);
                    // The raw strings feed the banner pages and the parsed Uri list feeds the
                    // viewer. Both keep the same order, so banner position n opens image n.
                    final String[] datas = topicBean.getContent().split(",");
                    final ArrayList<Uri> uris = new ArrayList<>();
                    if (datas != null) {
                        for (String uri : datas) {
                            uris.add(Uri.parse(uri));
                        }
                    }
                    // Manual paging and indicator dots are turned on, auto-turning every 4000 ms
                    // is started, and looping is switched off.
                    homeBanner.setManualPageable(true);
                    homeBanner.setPointViewVisible(true);
                    homeBanner.setPageIndicator(new int[]{R.drawable.img_slid_indicate_normal, R.drawable.img_slid_indicate_sel});
                    homeBanner.startTurning(4000);
                    homeBanner.setCanLoop(false);
                    homeBanner.setPages(new HolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return new BannerImageHolder();
                                }
                            }, Arrays.asList(datas))
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    homeBanner.setOnItemClickListener(new OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            ImagePagerActivity.startActivity(AnalyChoiceFragment.this.getContext(), "题目", position, uris);
                        }
                    });
                }
            } else if (topicBean.getInputType() == 0) {
                homeBanner.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(topicBean.getContent());
            }
        } else {
            homeBanner.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        }

        //可能会有二级嵌套
        final List<AnalyTopicBean> subTopicList = topicBean.getSubTopicList();
        if (subTopicList != null && subTopicList.size() > 0) {
            addSubTopics(llTopic,topicBean,0);
            answerView.setVisibility(View.GONE);
        } else {
            //选择、判断始终是处于可见状态
            answerView.setVisibility(View.VISIBLE);
            // setClick(false) and an empty selection listener keep the options display-only.
            answerView.setClick(false);
            List<String> itemValue = new ArrayList<>();
            // selectCnt 1 maps to 1, 2 maps to 2, and anything above 2 maps to 7, while 0 or a
            // negative value keeps 1; true/false resets it to 1. For example, selectCnt 4 gives
            // labels A to D and selectCount 7.
            int selectCount = 1;
            if (topicBean.getSelectCnt() == 1) {
                selectCount = 1;
            } else if (topicBean.getSelectCnt() == 2) {
                selectCount = 2;
            } else if (topicBean.getSelectCnt() > 2) {
                selectCount = 7;
            }
            if (topicBean.getTaskTypeId ()== TYPE_CHOICE){
                for (int i = 0; i < topicBean.getSelectCnt(); i++) {
                    itemValue.add(choiceLabels[i]);
                }
                answerView.setItemValue(itemValue);
            } else if (topicBean.getTaskTypeId() == TYPE_JUDGE) {
                selectCount = 1;
                itemValue.add("正确");
                itemValue.add("错误");
                answerView.setItemValue(itemValue);
            }
            // Index 0 is used for the single top-level view; sub-topic rows pass their own
            // position instead.
            answerView.initChoiceData(0,selectCount, new AnswerChoiceView.OnSelectionChangedListener() {
                @Override
                public void onSelectionChanged(int index, List<String> values) {

                }
            });
            if (topicBean.getTaskTypeId() == TYPE_CHOICE) {
                // A choice answer is split into one entry per character, so "AC" marks A and C.
                // The correct answer is applied first with false, then the student's answer with
                // true.
                String[] myAnswer = topicBean.getMyAnswer().split("");
                String[] answer = topicBean.getAnswer().split("");
                answerView.setCheckValue(Arrays.asList(answer),false);
                answerView.setCheckValue(Arrays.asList(myAnswer), true);
            } else if (topicBean.getTaskTypeId() == TYPE_JUDGE) {
                // A true/false answer is passed whole, as a single value.
                String[] myAnswer = {topicBean.getMyAnswer()};
                String[] answer = {topicBean.getAnswer()};
                answerView.setCheckValue(Arrays.asList(answer),false);
                answerView.setCheckValue(Arrays.asList(myAnswer), true);
            }
            Log.e("AnalyChoiceFragment", "topicBean.getMyAnswerId()" + topicBean.getMyAnswerId());
        }
    }

    /**
     * Turns the sub-topics of pBean into rows in parent. A first-level item that has its own
     * sub-topics gives one row per second-level item, labelled "parentNo-childNo" (e.g. "2-3");
     * any other item becomes one row itself. Levels deeper than two are not walked.
     */
    private void addSubTopics(LinearLayout parent,AnalyTopicBean pBean,int groupIndex) {
        final List<AnalyTopicBean> subTopicList = pBean.getSubTopicList();
        // The null and size checks in the loop condition mean an absent or empty list adds no
        // rows.
        for (int i = 0; subTopicList != null && subTopicList.size() > 0 && i < subTopicList.size(); i++) {
            AnalyTopicBean t = subTopicList.get(i);
            final List<AnalyTopicBean> t2List = t.getSubTopicList();
            if (t2List != null && t2List.size() > 0) {
                for (int j = 0; j < t2List.size(); j++) {
                    AnalyTopicBean t2 = t2List.get(j);
                    // The first-level index i is passed for every second-level row under the same
                    // item, so those rows share it in initChoiceData.
                    addSubTopicView(parent,pBean,groupIndex, i,t2,t.getQuestionNo() + "-" + t2.getQuestionNo(),j);
                }
            } else {
                addSubTopicView(parent,pBean,groupIndex,i,t,t.getQuestionNo(),-1);
            }
        }
    }

    /**
     * Builds one row from item_answer for topic t2 and appends it to parent. The type branch,
     * option labels and selectCount come from the parent pBean, while the stem and answers come
     * from t2.
     */
    private void addSubTopicView(LinearLayout parent,AnalyTopicBean pBean,int groupIndex, int i, AnalyTopicBean t2,String t2QuestionNo,int j) {
        // Inflating against llTopic's parent with attach set to false gives the row layout params
        // from that container without attaching it; parent.addView attaches it at the end.
        View itemAnswer = getLayoutInflater().inflate(R.layout.item_answer, (ViewGroup) llTopic.getParent(), false);
        TextView tvAnswerPos = itemAnswer.findViewById(R.id.tv_answer_pos);
        AnswerChoiceView answerChoiceView = itemAnswer.findViewById(R.id.layout_answer);
        // These locals shadow the bound fields of the same names, so the row's own banner and text
        // are set, not the header's.
        ConvenientBanner homeBanner = itemAnswer.findViewById(R.id.home_banner);
        TextView tvContent = itemAnswer.findViewById(R.id.tv_content);
        FlowLayout floImg = itemAnswer.findViewById(R.id.flo_img);
        tvAnswerPos.setText(t2QuestionNo);
        // When the parent shows its stem (bigFlag 1) the rows hide theirs; with bigFlag 0 each row
        // shows t2's content by the same inputType rule as showTopic.
        if ((pBean.getTaskTypeId() == AnalyChoiceFragment.TYPE_CHOICE ||
                pBean.getTaskTypeId() == AnalyChoiceFragment.TYPE_JUDGE) &&
                pBean.getBigFlag() == 1) {
            homeBanner.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        } else if ((pBean.getTaskTypeId() == AnalyChoiceFragment.TYPE_CHOICE ||
                pBean.getTaskTypeId() == AnalyChoiceFragment.TYPE_JUDGE) &&
                pBean.getBigFlag() == 0) {
            if (t2.getInputType() == 1) {
                tvContent.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(t2.getContent())) {
                    homeBanner.setVisibility(View.VISIBLE);
                    final String[] datas = t2.getContent().split(",");
                    final ArrayList<Uri> uris = new ArrayList<>();
                    if (datas != null) {
                        for (String uri : datas) {
                            uris.add(Uri.parse(uri));
                        }
                    }
                    homeBanner.setManualPageable(true);
                    homeBanner.setPointViewVisible(true);
                    homeBanner.setPageIndicator(new int[]{R.drawable.img_slid_indicate_normal, R.drawable.img_slid_indicate_sel});
                    homeBanner.startTurning(4000);
                    homeBanner.setCanLoop(false);
                    homeBanner.setPages(new HolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return new BannerImageHolder();
                                }
                            }, Arrays.asList(datas))
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    homeBanner.setOnItemClickListener(new OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            ImagePagerActivity.startActivity(AnalyChoiceFragment.this.getContext(), "题目", position, uris);
                        }
                    });
                }
            } else if (t2.getInputType() == 0) {
                homeBanner.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(t2.getContent());
            }
        }
        answerChoiceView.setVisibility(View.VISIBLE);
        answerChoiceView.setClick(false);
        int selectCount = 1;
        // Same selectCnt mapping as in showTopic, read from pBean, so every row of one topic gets
        // the same option count.
        if (pBean.getSelectCnt() == 1) {
            selectCount = 1;
        } else if (pBean.getSelectCnt() == 2) {
            selectCount = 2;
        } else if (pBean.getSelectCnt() > 2) {
            selectCount = 7;
        }
        List<String> itemValue = new ArrayList<>();
        if (pBean.getTaskTypeId() == TYPE_CHOICE){
            for (int x = 0; x < pBean.getSelectCnt(); x++) {
                itemValue.add(choiceLabels[x]);
            }
            answerChoiceView.setItemValue(itemValue);
        } else if (pBean.getTaskTypeId() == TYPE_JUDGE) {
            selectCount = 1;
            itemValue.add("正确");
            itemValue.add("错误");
            answerChoiceView.setItemValue(itemValue);
        }
        answerChoiceView.initChoiceData(i,selectCount, new AnswerChoiceView.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int index, List<String> values) {

            }
        });

        // Answers come from t2 and are split as in showTopic: per character for a choice question,
        // whole for true/false.
        if (pBean.getTaskTypeId() == AnalyChoiceFragment.TYPE_CHOICE) {
            String[] myAnswer = t2.getMyAnswer().split("");
            String[] answer = t2.getAnswer().split("");
            answerChoiceView.setCheckValue(Arrays.asList(answer),false);
            answerChoiceView.setCheckValue(Arrays.asList(myAnswer), true);
        } else if (pBean.getTaskTypeId() == AnalyChoiceFragment.TYPE_JUDGE) {
            String[] myAnswer = {t2.getMyAnswer()};
            String[] answer = {t2.getAnswer()};
            answerChoiceView.setCheckValue(Arrays.asList(answer),false);
            answerChoiceView.setCheckValue(Arrays.asList(myAnswer), true);
        }
        Log.e("AnalyChoiceFragment", "t2.getMyAnswerId()" + pBean.getMyAnswerId());

        parent.addView(itemAnswer);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Each time the page becomes visible, an AnswerEvent carrying 6 and this page's
        // questionType is posted to subscribers of the default EventBus.
        if (visible) {
            EventBus.getDefault().post(new AnswerEvent(6, questionType));
        }
        Log.d("AnalyChoiceFragment", "onFragmentVisibleChange = " + visible + " page=" + questionType);
    }

    @Override
    public void onDestroyView() {
        // rootView is not cleared here, which lets onCreateView return the same view when the page
        // is created again.
        super.onDestroyView();
        Log.d("AnalyChoiceFragment", "onDestroyView =  page=" + questionType);
    }
}
