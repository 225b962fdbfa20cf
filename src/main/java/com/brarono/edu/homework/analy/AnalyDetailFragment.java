/*
 * Shows the analysis of one homework question inside a pager: its title, its content as an image
 * banner or as text, the score rate, and a list breaking the answers down. newInstance packs the
 * topic, page, work id and head title into arguments, onCreate reads them back, and onCreateView
 * inflates the layout once, binds the views and calls showTopic, which runs initBanner first. Task
 * types 1 and 2 show the correct answer and the topic's own analysis list. Any other type shows
 * tabs that switch one grid between excellent and typical-error answers, plus four score tiers
 * computed from the topic's counts. EventBus registration is tied to each view lifetime.
 */
package com.brarono.edu.homework.analy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.AnalyTopicBean;
import com.brarono.edu.bean.AnswerAnalysisBean;
import com.brarono.edu.bean.PerfectAnswersBean;
import com.brarono.edu.bean.QuestionTypeBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.homework.detail.AnswerEvent;
import com.brarono.edu.homework.detail.type.BannerImageHolder;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.image.ImagePagerActivity;
import com.brarono.edu.util.widget.NoScrollHorizontalViewPager;
import com.brarono.edu.widget.convenientbanner.ConvenientBanner;
import com.brarono.edu.widget.convenientbanner.HolderCreator;
import com.brarono.edu.widget.convenientbanner.OnBannerItemClickListener;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class AnalyDetailFragment extends ViewPagerFragment implements IObjModeView {

    @BindView(R.id.tv_answer_title)
    TextView tvAnswerTitle;//题目标题
    @BindView(R.id.home_banner)
    ConvenientBanner homeBanner;//图片展示
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.tv_answer_son)
    TextView tvAnswerSon;//题目描述
    @BindView(R.id.tv_answer_score)
    TextView tvAnswerScore;//得分率
    @BindView(R.id.rdb_right)
    RadioButton rdbRight;//优秀作答
    @BindView(R.id.rdb_error)
    RadioButton rdbError;//典型错误
    @BindView(R.id.vp_rdb)
    NoScrollHorizontalViewPager vpRdb;
    @BindView(R.id.tv_avg_score)
    TextView tvAvgScore;//题目平均得分
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.rcy_right_view)
    SuperRecyclerView rcyrightView;
    @BindView(R.id.rag)
    RadioGroup rag;//RadioGroup
    @BindView(R.id.tv_content)
    TextView tvContent;//题目

    /**
     * Backs the three-column grid; both radio tabs feed it through the single perfectAnswers list.
     */
    private PerfectAnswersAdapter perfectAdapter;//优秀作答和典型错误答案
    private AnswerAnalysisAdapter answerAdapter;//答案分析

    private AnalyTopicBean topicBean;//任务详情

    /**
     * Stays -1 until arguments are read, and is compared with the page carried by each
     * AnswerEvent.
     */
    private int page = -1;
    private int stuWorkId = -1;//学生作业id

    private static final String TAG = "AnalyDetailFragment";



    private String headTitle;
    private int unusedIndex = 0;

    /**
     * Cleared and refilled in place, never reassigned, whenever the tab changes; the adapter is
     * then notified to redraw.
     */
    private List<PerfectAnswersBean> perfectAnswers = new ArrayList<>();
    /**
     * For task types 1 and 2 this reference is replaced by the topic's own list; for other types
     * the four score tiers are appended to it.
     */
    private List<AnswerAnalysisBean> answerAnalysis = new ArrayList<>();

    /**
     * The keys written here must match the ones read back in onCreate(). The page number is stored under
     * "index".
     */
    public static AnalyDetailFragment newInstance(AnalyTopicBean topic, int page, int stuWorkId, String headTitle) {
        AnalyDetailFragment fragment = new AnalyDetailFragment();
        Bundle args = new Bundle();
        args.putInt("index", page);
        args.putString("headTitle", headTitle);
        args.putInt("stuWorkId", stuWorkId);
        args.putParcelable("data", topic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        // Without arguments, page and stuWorkId keep -1, and topicBean and headTitle stay null.
        if (args != null) {
            page = args.getInt("index");
            topicBean = args.getParcelable("data");
            stuWorkId = args.getInt("stuWorkId");
            headTitle = args.getString("headTitle");
        }
        Log.d(TAG, "onCreateBundle =  page=" + page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView rootView=" + rootView + " ，page=" + page);
        // Runs on every onCreateView, even when the cached view is reused, and is balanced by the
        // unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        // The inherited rootView survives view recreation, so binding and showTopic run only on
        // the first inflation; later calls return the already filled view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_analy_detail, container, false);
            ButterKnife.bind(this, rootView);
            showTopic();
        }
        return rootView;
    }

    /**
     * Requires topicBean and the bound views to be set, because every step reads them directly. It
     * fills the views in a fixed order: banner or text, score rate, answer grid, title, then the
     * branch on task type, and finally the analysis list.
     */
    private void showTopic() {
        initBanner();
        tvAnswerScore.setText("得分率：" + topicBean.getScorePercent() + "%");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rcyrightView.setLayoutManager(gridLayoutManager);
        rcyrightView.setRefreshEnabled(false);
        rcyrightView.setLoadMoreEnabled(false);
        // The 14 dp spacing is used both as the gap between grid items and as the grid's left
        // padding.
        int decoration = ScreenUtil.getInstance().dpToPx(getActivity(), 14.0F);
        rcyrightView.addItemDecoration(new SpaceItemDecoration(decoration));
        rcyrightView.setPadding(decoration, 0, 0, 0);
        perfectAdapter = new PerfectAnswersAdapter(getContext(), perfectAnswers);
        rcyrightView.setAdapter(perfectAdapter);
        // Looks up the type name in the local LitePal table by matching the questionType column
        // against the task type id as a string, and takes the first match. For example, headTitle
        // "一" and a found name give "一、name"; with no row, the title ends at the separator.
        QuestionTypeBean questionType = DataSupport.where("questionType=?",
                topicBean.getTaskTypeId() + "").findFirst(QuestionTypeBean.class);
        if (questionType != null) {
            tvAnswerTitle.setText(headTitle + "、" + questionType.getTypeName());
        } else {
            tvAnswerTitle.setText(headTitle + "、");
        }
        // The tab group is hidden by default, and only the branch for types other than 1 and 2
        // shows it.
        rag.setVisibility(View.GONE);
        // For type 2, an answer equal to "正确" is shown as √, and any other answer as X; for
        // example, a score of 5 gives "…（5分) 答案：√".
        if (topicBean.getTaskTypeId() == 2) {
            if (topicBean.getAnswer().equals("正确")) {
                tvAnswerSon.setText(topicBean.getQuestionNo() + "、（" + topicBean.getScore() + "分) 答案：√");
            } else {
                tvAnswerSon.setText(topicBean.getQuestionNo() + "、（" + topicBean.getScore() + "分) 答案：X");
            }
            answerAnalysis = topicBean.getAnswerAnalysis();
        } else if (topicBean.getTaskTypeId() == 1) {
            tvAnswerSon.setText(topicBean.getQuestionNo() + "、（" + topicBean.getScore() + "分) 答案：" + topicBean.getAnswer());
            answerAnalysis = topicBean.getAnswerAnalysis();
        } else {
            rag.setVisibility(View.VISIBLE);
            tvAnswerSon.setText(topicBean.getQuestionNo() + "、(" + topicBean.getScore() + "分)");

            perfectAnswers.clear();
            // The label carries the count, e.g. three perfect answers give "优秀作答(3)". The perfect
            // answers also fill the grid first, before any tab change.
            if (topicBean.getPerfectAnswers() != null && topicBean.getPerfectAnswers().size() > 0) {
                rdbRight.setText("优秀作答" + "(" + topicBean.getPerfectAnswers().size() + ")");
                perfectAnswers.addAll(topicBean.getPerfectAnswers());
            } else {
                rdbRight.setText("优秀作答(" + 0 + ")");
            }

            // Typical-error answers are only counted here; they reach the grid only when the error
            // tab is checked.
            if (topicBean.getFaultsAnswers() != null && topicBean.getFaultsAnswers().size() > 0) {
                rdbError.setText("典型错误" + "(" + topicBean.getFaultsAnswers().size() + ")");
            } else {
                rdbError.setText("典型错误(" + 0 + ")");
            }
            // Both tabs share one list and one adapter, so each switch clears the list and reloads
            // it from the topic. A null source leaves the grid empty.
            rag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    if (checkedId == R.id.rdb_right) {
                        perfectAnswers.clear();
                        if (topicBean.getPerfectAnswers() != null) {
                            perfectAnswers.addAll(topicBean.getPerfectAnswers());
                        }
                        perfectAdapter.notifyDataSetChanged();

                    } else if (checkedId == R.id.rdb_error) {
                        perfectAnswers.clear();
                        if (topicBean.getFaultsAnswers() != null) {
                            perfectAnswers.addAll(topicBean.getFaultsAnswers());
                        }
                        perfectAdapter.notifyDataSetChanged();
                    }
                }
            });
            perfectAdapter.notifyDataSetChanged();

            // Each tier's percent is count / totalStu * 100, done in float and truncated by the
            // int cast. For example, 7 of 30 gives 23.33, which becomes 23, so the four tiers can
            // add up to less than 100. When totalStu is 0, a positive count gives Infinity, which
            // casts to Integer.MAX_VALUE, and a zero count gives NaN, which casts to 0.
            AnswerAnalysisBean youxiu = new AnswerAnalysisBean();
            youxiu.setAnswer("优良");
            youxiu.setPersonCount(topicBean.getExcellentCount());
            youxiu.setPercent((int) (((float) topicBean.getExcellentCount() / topicBean.getTotalStu()) * 100));
            answerAnalysis.add(youxiu);

            AnswerAnalysisBean liang = new AnswerAnalysisBean();
            liang.setAnswer("良");
            liang.setPersonCount(topicBean.getGoodCount());
            liang.setPercent((int) (((float) topicBean.getGoodCount() / topicBean.getTotalStu()) * 100));
            answerAnalysis.add(liang);

            AnswerAnalysisBean jiaoRuo = new AnswerAnalysisBean();
            jiaoRuo.setAnswer("较弱");
            jiaoRuo.setPersonCount(topicBean.getMiddleCount());
            jiaoRuo.setPercent((int) (((float) topicBean.getMiddleCount() / topicBean.getTotalStu()) * 100));
            answerAnalysis.add(jiaoRuo);

            AnswerAnalysisBean ruo = new AnswerAnalysisBean();
            ruo.setAnswer("弱");
            ruo.setPersonCount(topicBean.getPoorCount());
            ruo.setPercent((int) (((float) topicBean.getPoorCount() / topicBean.getTotalStu()) * 100));
            answerAnalysis.add(ruo);
        }
        // This vertical list shows whichever analysis list the type branch left in answerAnalysis,
        // with 1 dp between rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(linearLayoutManager);
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);
        int spacingInPixels = ScreenUtil.getInstance().dpToPx(getContext(), 1.0F);
        rcyView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        answerAdapter = new AnswerAnalysisAdapter(getContext(), answerAnalysis);
        rcyView.setAdapter(answerAdapter);
    }


    /**
     * An inputType of 1 treats the content as comma-separated image addresses for the banner, with
     * the text view hidden. Any other inputType shows the content as plain text instead.
     */
    private void initBanner() {
        if (topicBean.getInputType() == 1) {
            homeBanner.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            // Empty content leaves the banner visible but never sets its pages.
            if (!TextUtils.isEmpty(topicBean.getContent())) {
                homeBanner.setVisibility(View.VISIBLE);
                // For example, "a.jpg,b.jpg" yields two banner pages. Tapping page 1 opens the
                // image viewer at the second Uri.
                String[] imgUrls = topicBean.getContent().split(",");
                final ArrayList<Uri> urls = new ArrayList<>();
                if (imgUrls != null) {
                    for (String imgUrl : imgUrls) {
                        urls.add(Uri.parse(imgUrl));
                    }
                }

                homeBanner.setManualPageable(true);
                homeBanner.setPointViewVisible(true);//设置指示器是否可见


                homeBanner.setPageIndicator(new int[]{R.drawable.img_slid_indicate_normal,
                        R.drawable.img_slid_indicate_sel});
                // The banner advances by itself every 4000 ms, and paging by hand is also enabled
                // above.
                homeBanner.startTurning(4000L);
                homeBanner.setCanLoop(false);
                // The pages receive the raw address strings, while the click handler uses the
                // parsed Uri list; both come from the same split, so positions line up.
                homeBanner.setPages(new HolderCreator() {
                                        @Override
                                        public BannerImageHolder createHolder() {
                                            return new BannerImageHolder();
                                        }
                                    },
                        Arrays.asList(imgUrls))
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                homeBanner.setOnItemClickListener(new OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ImagePagerActivity.startActivity(getContext(), "题目", position, urls);
                    }
                });
            }
        } else {
            homeBanner.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(topicBean.getContent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnswerEvent event) {
        // Only events whose page equals this fragment's page are looked at.
        if (event.getPage() == page && event.getAnswerType() == 2) {

        } else if (event.getPage() == page) {
            int datatype = event.getAnswerType();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so the fragment stops receiving
        // AnswerEvents once its view is gone.
        EventBus.getDefault().unregister(this);

        Log.d(TAG, "onDestroyView =  page=" + page);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (code == 1 && objModeBean != null) {
            objModeBean.getCode().equals("0");
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String e) {
        // Any load failure closes the loading dialog and shows the error text as a toast.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(getContext(), e);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        Log.d(TAG, "onFragmentVisibleChange = " + visible + " page=" + page);
    }


}
