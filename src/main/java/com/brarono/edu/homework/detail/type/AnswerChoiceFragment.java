/*
 * Shows one choice or true/false question as a pager page and reports the student's answers
 * through EventBus. newInstance packs the question type, the TopicBean, a work id and a status
 * into the arguments; onCreate reads them back, and the first onCreateView inflates the layout,
 * binds the views and calls showTopic. showTopic fills the title and question body, then either
 * sets up the single answerView or hides it and adds one item_answer row per sub topic through
 * addSubTopics and addSubTopicItem. Every answer view posts an AnswerEvent with code 7 when its
 * selection changes, and a visible page posts code 6 with its question type.
 */
package com.brarono.edu.homework.detail.type;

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
import com.brarono.edu.bean.AnswerBean;
import com.brarono.edu.bean.TopicBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.homework.detail.AnswerEvent;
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

public class AnswerChoiceFragment extends ViewPagerFragment {
    private static final String KEY_QUESTION_TYPE = "questionType";
    @BindView(R.id.tv_answer_title)
    TextView answerTitle;
    @BindView(R.id.home_banner)
    ConvenientBanner homeBanner;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.answer_view)
    AnswerChoiceView answerView;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;

    private AnswerChoiceAdapter choiceAdapter;
    private int questionType;
    private TopicBean topic;
    /**
     * Starts at -1 but is overwritten when arguments exist; a key missing from a present bundle
     * reads as 0.
     */
    private int stuWorkId = -1;
    /**
     * Only 1 and 0 are acted on: 1 passes false and 0 passes true to setClick on each answer view;
     * any other value leaves the view's setting unchanged.
     */
    private int status;

    public AnswerChoiceFragment() {
    }


    /**
     * The keys here must match those read in onCreate; the topic is stored with putParcelable, so
     * TopicBean has to be Parcelable.
     */
    public static AnswerChoiceFragment newInstance(int questionType, TopicBean data, int stuWorkId, int status) {
        AnswerChoiceFragment fragment = new AnswerChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_QUESTION_TYPE, questionType);
        bundle.putInt("stuWorkId", stuWorkId);
        bundle.putInt("status", status);
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showTopic reads topic without a null check, so this fragment has to be created through
        // newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            questionType = bundle.getInt(KEY_QUESTION_TYPE);
            topic = bundle.getParcelable("data");
            stuWorkId = bundle.getInt("stuWorkId");
            status = bundle.getInt("status");
        }
        Log.d("AnswerChoiceFragment", "onCreateBundle =  page=" + questionType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("AnswerChoiceFragment", "onCreateView rootView=" + rootView + " ，page=" + questionType);
        // rootView is kept and reused when the pager re-creates the view. Inflating, binding and
        // showTopic therefore run once per instance; running showTopic again would append a
        // second set of sub topic rows to llTopic.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_answer, container, false);
            ButterKnife.bind(this, rootView);
            showTopic();
        }
        return rootView;
    }

    private void showTopic() {
        String strFlag = "";
        // strFlag keeps the type label so the scored title below can reuse it; a task type other
        // than the two constants leaves it empty and sets no title here.
        if (topic.getTaskTypeId() == TASK_TYPE_CHOICE) {
            strFlag = "、选择题";
            answerTitle.setText(topic.getQuestionNo() + "、选择题");
        } else if (topic.getTaskTypeId() == TASK_TYPE_JUDGE) {
            strFlag = "、判断题";
            answerTitle.setText(topic.getQuestionNo() + "、判断题");
        }

        // Only a topic with bigFlag 1 shows its own body and score, e.g. questionNo 3, choice type
        // and score 5 give "3、选择题(5)分"; any other bigFlag hides both body views.
        if (topic.getBigFlag() == 1) {
            answerTitle.setText(topic.getQuestionNo() + strFlag + "(" + topic.getScore() + ")分");
            // inputType 1 treats content as comma separated image addresses shown in the banner,
            // inputType 0 as plain text. With any other value neither view is changed, and with
            // empty image content the text is hidden while the banner keeps its visibility from
            // the layout.
            if ((topic.getInputType() == 1)) {
                tvContent.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(topic.getContent())) {
                    homeBanner.setVisibility(View.VISIBLE);
                    final String[] urls = topic.getContent().split(",");
                    // The same addresses as Uri objects go to the full screen viewer while urls
                    // feed the banner pages; both keep the same order, so a tapped banner position
                    // indexes the matching Uri.
                    final ArrayList<Uri> uris = new ArrayList<>();
                    if (urls != null)
                        for (String url : urls) {
                            uris.add(Uri.parse(url));

                        }
                    homeBanner.setManualPageable(true);
                    homeBanner.setPointViewVisible(true);
                    homeBanner.setPageIndicator(new int[]{R.drawable.img_slid_indicate_normal, R.drawable.img_slid_indicate_sel});
                    homeBanner.startTurning(4000);
                    homeBanner.setCanLoop(false);
                    //set banner
                    homeBanner.setPages(new HolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new BannerImageHolder();
                        }
                    }, Arrays.asList(urls)).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    homeBanner.setOnItemClickListener(new OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            ImagePagerActivity.startActivity(getActivity(), "题目", position, uris);
                        }
                    });
                }
            } else if (topic.getInputType() == 0) {
                homeBanner.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(topic.getContent());
            }

        } else {
            homeBanner.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        }

        List<TopicBean> subTopicList = topic.getSubTopicList();
        // A topic without sub topics gets the single answerView; otherwise that view is hidden and
        // rows are built per sub topic.
        if (subTopicList == null || subTopicList.size() <= 0) {
            answerView.setVisibility(View.VISIBLE);
            if (status == 1) {
                answerView.setClick(false);
            } else if (status == 0) {
                answerView.setClick(true);
            }
            List<String> Item = new ArrayList<>();
            // chooseType follows selectCnt: 1 gives 1, 2 gives 2, 3 or more gives 7, and 0 or less
            // keeps 1; true/false questions reset it to 1 below.
            int chooseType = 1;
            if (topic.getSelectCnt() == 1) {
                chooseType = 1;
            } else if (topic.getSelectCnt() == 2) {
                chooseType = 2;
            } else if (topic.getSelectCnt() > 2) {
                chooseType = 7;
            }
            if (topic.getTaskTypeId() == TASK_TYPE_CHOICE) {//选择
                // One label per option taken from the start of optionLabels, e.g. selectCnt 4
                // gives A, B, C and D.
                for (int i = 0; i < topic.getSelectCnt(); i++) {
                    Item.add(optionLabels[i]);
                }
                answerView.setItemValue(Item);
            } else if (topic.getTaskTypeId() == TASK_TYPE_JUDGE) {
                // True/false questions always get these two fixed options, whatever selectCnt
                // says.
                Item.add("正确");
                Item.add("错误");
                answerView.setItemValue(Item);
                chooseType = 1;
            }
            // Index 0 is passed since this page has a single answer view; the listener does not
            // use the position it gets back.
            answerView.initChoiceData(0, chooseType, new AnswerChoiceView.OnSelectionChangedListener() {
                @Override
                public void onSelectionChanged(int position, List<String> contens) {
                    // Selected values are joined without a separator, e.g. A and C become "AC",
                    // the same form the saved answer is split from below.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String content : contens) {
                        stringBuilder.append(content);
                    }

                    AnswerBean answerBean = new AnswerBean();
                    answerBean.setQuestionId(topic.getQuestionId());
                    answerBean.setMyAnswer(stringBuilder.toString());
                    answerBean.setAnswerFormate(0);
                    answerBean.setStuWorkId(stuWorkId);
                    EventBus.getDefault().post(new AnswerEvent(7, answerBean));
                }
            });
            // A non-zero myAnswerId marks a saved answer: it is checked on the view and also
            // posted once as a code 7 event, so the saved answer is reported even if the student
            // changes nothing.
            if (topic.getMyAnswerId() != 0) {
                if (topic.getTaskTypeId() == TASK_TYPE_CHOICE) {
                    // A choice answer such as "AC" is split into single letters, one per checked
                    // option, while a true/false answer is checked as one whole value.
                    String[] Answers = topic.getMyAnswer().split("");
                    answerView.setCheckValue(Arrays.asList(Answers));
                } else if (topic.getTaskTypeId() == TASK_TYPE_JUDGE) {
                    String[] Answers = new String[]{topic.getMyAnswer()};
                    answerView.setCheckValue(Arrays.asList(Answers));
                }
                AnswerBean answerBean1 = new AnswerBean();
                answerBean1.setQuestionId(topic.getQuestionId());
                answerBean1.setMyAnswer(topic.getMyAnswer());
                answerBean1.setAnswerFormate(0);
                answerBean1.setStuWorkId(stuWorkId);
                EventBus.getDefault().post(new AnswerEvent(7, answerBean1));
            }
            Log.e("AnswerChoiceFragment", "topicBean.getMyAnswerId()" + topic.getMyAnswerId());


        } else {
            answerView.setVisibility(View.GONE);
            // Rows are appended to llTopic in sub topic order.
            addSubTopics(llTopic, topic, 0);
        }

    }

    /**
     * Adds one answer row per sub topic, flattening one further level of nesting.
     */
    private void addSubTopics(LinearLayout llTopic, TopicBean t, int offset) {
        List<TopicBean> subTopicList = t.getSubTopicList();
        if (subTopicList != null && subTopicList.size() > 0) {

            for (int m = 0; m < subTopicList.size(); m++) {

                TopicBean t1 = subTopicList.get(m);
                List<TopicBean> list = t1.getSubTopicList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        TopicBean t2 = list.get(i);
                        // The label joins both numbers, e.g. sub topic 2 and its child 1 give
                        // "2-1"; all children of one sub topic get the same index m.
                        String index = t1.getQuestionNo() + "-" + t2.getQuestionNo();
                        addSubTopicItem(llTopic, t, offset, m, t2, index, i);
                    }
                } else {
                    // A sub topic without children becomes a row itself, labelled with its own
                    // number.
                    addSubTopicItem(llTopic, t, offset, m, t1, t1.getQuestionNo(), -1);
                }
            }

        }

    }

    /**
     * Builds one answer row for question t2 under the top topic t: task type, option count and
     * bigFlag come from t, while body, question id and saved answer come from t2. The row is added
     * to llTopic only at the end, after all its views are set up.
     */
    private void addSubTopicItem(LinearLayout llTopic, TopicBean t, int offset, int m, TopicBean t2, String label, int k) {
        // The parent of the llTopic field is passed only for layout parameters; attachToRoot false
        // keeps the view detached until addView below.
        View inflate = getLayoutInflater().inflate(R.layout.item_answer, (ViewGroup) this.llTopic.getParent(), false);
        TextView tv_answer_pos = (TextView) inflate.findViewById(R.id.tv_answer_pos);
        tv_answer_pos.setText(label);
        AnswerChoiceView layout_answer = (AnswerChoiceView) inflate.findViewById(R.id.layout_answer);
        ConvenientBanner home_banner = (ConvenientBanner) inflate.findViewById(R.id.home_banner);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        FlowLayout flo_img = (FlowLayout) inflate.findViewById(R.id.flo_img);

        // With bigFlag 1 the top topic's body is shown by showTopic, so the row hides its own;
        // with bigFlag 0 each row shows the body of t2, as images or text by inputType as in
        // showTopic.
        if (((t.getTaskTypeId() == TASK_TYPE_CHOICE) || (t.getTaskTypeId() == TASK_TYPE_JUDGE)) && (t.getBigFlag() == 1)) {
            home_banner.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);

        } else if (((t.getTaskTypeId() == TASK_TYPE_CHOICE) || (t.getTaskTypeId() == TASK_TYPE_JUDGE)) && (t.getBigFlag() == 0)) {
            if (t2.getInputType() == 1) {
                tv_content.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(t2.getContent())) {
                    home_banner.setVisibility(View.VISIBLE);
                    final String[] urls = t2.getContent().split(",");
                    final ArrayList<Uri> uris = new ArrayList<>();
                    if (urls != null)
                        for (String url : urls) {
                            uris.add(Uri.parse(url));

                        }
                    home_banner.setManualPageable(true);
                    home_banner.setPointViewVisible(true);
                    home_banner.setPageIndicator(new int[]{R.drawable.img_slid_indicate_normal, R.drawable.img_slid_indicate_sel});
                    home_banner.startTurning(4000);
                    home_banner.setCanLoop(false);
                    //set banner
                    home_banner.setPages(new HolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new BannerImageHolder();
                        }
                    }, Arrays.asList(urls)).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    home_banner.setOnItemClickListener(new OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            ImagePagerActivity.startActivity(getActivity(), "题目", position, uris);
                        }
                    });
                }
            } else if (t2.getInputType() == 0) {
                home_banner.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(t2.getContent());
            }

        }
        layout_answer.setVisibility(View.VISIBLE);
        if (status == 1) {
            layout_answer.setClick(false);
        } else if (status == 0) {
            layout_answer.setClick(true);
        }
        // Same mapping as in showTopic but taken from the top topic's selectCnt, so all rows of
        // one topic get the same chooseType.
        int chooseType = 1;
        if (t.getSelectCnt() == 1) {
            chooseType = 1;
        } else if (t.getSelectCnt() == 2) {
            chooseType = 2;
        } else if (t.getSelectCnt() > 2) {
            chooseType = 7;
        }
        List<String> Item = new ArrayList<>();
        if (t.getTaskTypeId() == TASK_TYPE_CHOICE) {
            for (int i = 0; i < t.getSelectCnt(); i++) {
                Item.add(optionLabels[i]);
            }
            layout_answer.setItemValue(Item);
        } else if (t.getTaskTypeId() == TASK_TYPE_JUDGE) {
            Item.add("正确");
            Item.add("错误");
            layout_answer.setItemValue(Item);
            chooseType = 1;
        }
        // m is the index of the sub topic within t, so the children of one sub topic share it; the
        // listener reports t2's question id whatever position it receives.
        layout_answer.initChoiceData(m, chooseType, new AnswerChoiceView.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int position, List<String> contens) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String content : contens) {
                    stringBuilder.append(content);
                }

                AnswerBean answerBean = new AnswerBean();
                answerBean.setQuestionId(t2.getQuestionId());
                answerBean.setMyAnswer(stringBuilder.toString());
                answerBean.setAnswerFormate(0);
                answerBean.setStuWorkId(stuWorkId);
                EventBus.getDefault().post(new AnswerEvent(7, answerBean));
            }
        });
        // Restores and reports t2's saved answer the same way showTopic does for a topic without
        // sub topics.
        if (t2.getMyAnswerId() != 0) {
            if (t.getTaskTypeId() == TASK_TYPE_CHOICE) {
                String[] Answers = t2.getMyAnswer().split("");
                layout_answer.setCheckValue(Arrays.asList(Answers));
            } else if (t.getTaskTypeId() == TASK_TYPE_JUDGE) {
                String[] Answers = new String[]{t2.getMyAnswer()};
                layout_answer.setCheckValue(Arrays.asList(Answers));
            }

            AnswerBean answerBean1 = new AnswerBean();
            answerBean1.setQuestionId(t2.getQuestionId());
            answerBean1.setMyAnswer(t2.getMyAnswer());
            answerBean1.setAnswerFormate(0);
            answerBean1.setStuWorkId(stuWorkId);
            EventBus.getDefault().post(new AnswerEvent(7, answerBean1));
        }
        Log.e("AnswerChoiceFragment", "t2.getMyAnswerId()" + t2.getMyAnswerId());
        llTopic.addView(inflate);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Posts code 6 with the question type from the arguments only when visible is true;
        // becoming hidden posts nothing.
        if (visible) {
            EventBus.getDefault().post(new AnswerEvent(6, questionType));
        }
        Log.d("AnswerChoiceFragment", "onFragmentVisibleChange = " + visible + " page=" + questionType);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("AnswerChoiceFragment", "onDestroyView =  page=" + questionType);
    }


    /**
     * The task type ids of choice and true/false questions, which this class compares against.
     */
    public static final int TASK_TYPE_CHOICE = 1;

    public static final int TASK_TYPE_JUDGE = 2;
    /**
     * Option labels in order; selectCnt decides how many are taken from the start of this array.
     */
    private String[] optionLabels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
}
