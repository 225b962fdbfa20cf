/*
 * Screen for marking one homework. It asks AnswerCorrectPresenter for the work's topics, requests
 * student answers for each topic whose task type is neither 1 nor 2, and adds one
 * VideoAnswerFragment page per topic that has any answers. Results arrive in showData, loadDataOK,
 * loadDataOKWithCode and loadDataFailureWithCode. The fragments talk back through EventBus
 * AnswerEvents that move between pages, store answers or toggle the answer button. tchWorkBeans
 * and fragments grow together, so one pager position indexes both. The OK button only asks for
 * counts; the actual submission waits behind a confirm dialog.
 */
package com.brarono.edu.homework.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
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
import com.brarono.edu.bean.AnswerBean;
import com.brarono.edu.bean.StuanswersBean;
import com.brarono.edu.bean.TchWorkBean;
import com.brarono.edu.bean.WorkCountBean;
import com.brarono.edu.presenter.AnswerCorrectPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.PrefsUtil;
import com.brarono.edu.util.image.ImagePagerActivity;
import com.brarono.edu.util.widget.NoScrollHorizontalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerCorrectActivity extends TranSlucentActivity implements IObjModeView {


    private static final String logTag = "AnswerCorrectActivity";

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_head)
    ConstraintLayout titleHead;
    @BindView(R.id.vp_answer)
    NoScrollHorizontalViewPager viewPager;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Index of the page on screen. It is set by page selection and by the next/previous events,
     * and it picks the bean used by the answer button.
     */
    private int currentPosition = 0;

    private AnswerPagerAdapter pagerAdapter;
    /**
     * Topics that got at least one student answer, in the order their answers came back. Kept at
     * the same indexes as fragments.
     */
    private List<TchWorkBean> tchWorkBeans = new ArrayList<>();

    /**
     * 作业的ID
     */
    private int workId;
    /**
     * Shared by the answer button and by type 10 events; whichever ran last leaves its split here.
     */
    private String[] myAnswers;

    /**
     * 批阅页面的Fragment集合
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Number of pages added so far. While it is 0, the next page added is the first one, and that
     * page sets up the pager and the answer button.
     */
    private int fragmentIndex = 0;
    private List<AnswerBean> answerBeans = new ArrayList<>();
    /**
     * Answers from type 7 events, keyed by question id as text; a repeated id replaces the earlier
     * bean.
     */
    private Map<String, AnswerBean> answerMap = new HashMap<>();

    /**
     * The id goes under the extra key stuWorkId, which onCreate reads back, with -1 when the extra
     * is absent.
     */
    public static void startInstance(Activity con,int workId) {
        Intent intent = new Intent(con, AnswerCorrectActivity.class);
        intent.putExtra("stuWorkId", workId);
        con.startActivity(intent);
        AppUtils.overrideTransitionForward(con);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_correct);
        ButterKnife.bind(this);
        setScreamColor("#FFD300");
        // Registered here and unregistered in onDestroy, so onEvent receives events only between
        // the two.
        EventBus.getDefault().register(this);
        workId = getIntent().getIntExtra("stuWorkId", -1);
        // Must exist before loadData and the token fetch below, because both call it.
        iPresenter = new AnswerCorrectPresenter(this);
        // Shows the loading dialog and asks the presenter for the work's topics; every result
        // callback below dismisses that dialog.
        loadData(true);
        // Fetches a new token when the stored int is missing (-1), or when the stored time string
        // parsed as a long plus that int is not after now. Example: time 1000 and int 500 keep the
        // current token until the clock passes 1500.
        int savedToken = PrefsUtil.getInt(this, "TT", -1);
        if (savedToken == -1) {
            Log.e(logTag, "未获取过TOKEN");
            ((AnswerCorrectPresenter) iPresenter).fetchBaiduToken();
        } else {
            String lastSaveTime = PrefsUtil.getString(this, "TLT");
            Long nowTime = System.currentTimeMillis();
            if ((Long.parseLong(lastSaveTime) + savedToken) > nowTime) {
                Log.e(logTag, "有效期未到");
            } else {
                Log.e(logTag, "有效期到了");
                ((AnswerCorrectPresenter) iPresenter).fetchBaiduToken();
            }
        }
        // Sets the title texts and attaches the adapter, which reads fragments live rather than
        // copying them.
        initViews();
    }

    private void initViews() {
        titleHead.setBackgroundColor(Color.TRANSPARENT);
        // The answer button starts visible; addAnswerFragment hides it when the first page's
        // correct answer does not start with http.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("答案");
        commonTitleText.setText("批阅作业");
        pagerAdapter = new AnswerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @OnPageChange(R.id.vp_answer)
    void onPageSelected(int position) {
        currentPosition = position;
    }

    @OnClick({R.id.back_img, R.id.tv_right,R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Asks only for counts, with workId sent as text; the submit call sits behind the
                // confirm dialog in loadDataOKWithCode.
                Map params = new HashMap<>();
                params.put("workId", workId + "");
                ((AnswerCorrectPresenter) iPresenter).loadWorkCount(params);
                break;
            case R.id.back_img:
                // finish is called before the back transition so the exit animation applies to
                // this close.
                finish();
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.tv_right:

                // Images come from the bean at currentPosition, and a correct answer that does not
                // start with http shows nothing. Example: an answer holding two comma-separated
                // http addresses gives two Uris, shown starting at index 0.
                if (tchWorkBeans != null && tchWorkBeans.size() > 0) {
                    ArrayList<Uri> images = new ArrayList<>();
                    TchWorkBean tchWorkBean = tchWorkBeans.get(currentPosition);
                    if (tchWorkBean.getCorrectAnswer().startsWith("http")) {
                        myAnswers = tchWorkBean.getCorrectAnswer().split(",");
                        if (myAnswers != null) {
                            for (String s : myAnswers) {
                                images.add(Uri.parse(s));
                            }
                            com.brarono.edu.util.image.ImagePagerActivity.startActivity(this,"答案", 0, images);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void showData(ObjModeBean result) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Code "0" means success; any other code shows the server's message as a toast.
        if (result != null && result.getCode().equals("0")) {
            List<TchWorkBean> reports = (List<TchWorkBean>) result.getData();
            for (int i = 0; i < reports.size(); i++) {
                TchWorkBean tchWorkBean = reports.get(i);
                // Task types 1 and 2 get no answer request, so they never become pages.
                if (tchWorkBean.getTaskTypeId() == 1 || tchWorkBean.getTaskTypeId() == 2) {
                    continue;
                }
                Map<String, Object> params = new HashMap<>();
                // One request per remaining topic, each carrying its bean so loadDataOK can build
                // the matching page; pages are added in the order the answers come back.
                params.put("questionId", tchWorkBean.getQuestionId());
                params.put("memberId", AppUtils.getActiveSignInfo().getUserid());
                ((AnswerCorrectPresenter) iPresenter).loadStudentAnswers(tchWorkBean, params);
            }
        } else {
            AppUtils.showToast(this, result.getMsg());
        }
    }

    public void loadDataOK(TchWorkBean tchWorkBean, ObjModeBean biResult) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (biResult != null && biResult.getCode().equals("0")) {
            List<StuanswersBean> stuanswersBeans = (List<StuanswersBean>) biResult.getData();
            // A topic with no student answers gets no page and is not added to tchWorkBeans, which
            // keeps the two lists aligned.
            if (stuanswersBeans != null && stuanswersBeans.size() > 0) {
                tchWorkBeans.add(tchWorkBean);
                addAnswerFragment(tchWorkBean, stuanswersBeans);
                // Tells the pager the count grew; the adapter reads fragments.size() directly.
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean biResult) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Code 2 closes only on a success body; code 1 closes without checking biResult; code 3
        // carries counts for the confirm dialog. Any other code only dismisses the loading dialog.
        if (code == 2) {
            if (biResult != null && biResult.getCode().equals("0")) {
                AppUtils.showToast(this, "批阅成功！");
                EventTracker.getInstance().with("create_homwork").postValue("success");
                finish();
            }
        } else if (code == 1) {
            EventTracker.getInstance().with("create_homwork").postValue("success");
            finish();
        } else if (code == 3) {
            WorkCountBean workCountBean = (WorkCountBean) biResult.getData();
            // Example: a total of 30 and 25 corrected gives a prompt naming 30 students and 25
            // marked. Confirming sends workId as text to submitCorrection; cancel does nothing.
            DialogUtil.getInstance().showTwoButtonConfirm(this,getString(R.string.warning),"你共有"+workCountBean.getTotalCount()+"人，"+"现批阅完成"+workCountBean.getCorrectedCount()+"份，你要确定“完成批阅”吗",getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map params = new HashMap<>();
                    params.put("workId",workId+"");
                    ((AnswerCorrectPresenter) iPresenter).submitCorrection(params);
                }
            }, null);
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Every failure ends here whatever its code: the dialog is dismissed and the message is
        // toasted.
        AppUtils.showToast(this, msg);
    }

    private void addAnswerFragment(TchWorkBean bean, List<StuanswersBean> stuanswersBeans) {
        // Only the first page sets the pager's state and may hide the answer button; later pages
        // leave both as they are.
        if (fragmentIndex == 0) {
            if (bean.getScoreType() == 1) {
                viewPager.setDisabled(false);
            } else {
                viewPager.setDisabled(false);
            }
            if (!bean.getCorrectAnswer().startsWith("http")) {
                tvRight.setVisibility(View.GONE);
            }
        }
        // The page gets its index, which matches its pager position because pages are only ever
        // appended.
        fragments.add(VideoAnswerFragment.newInstance(stuanswersBeans, bean, fragmentIndex, workId));
        fragmentIndex++;
    }


    /**
     * isShow controls only the loading dialog; the topic request is always sent.
     */
    private void loadData(boolean isShow) {
        if (isShow) {
            DialogUtil.getInstance().showLoadingDialog(this);
        }
        Map params = new HashMap<>();
        params.put("workId", workId + "");
        ((AnswerCorrectPresenter) iPresenter).loadTopics(params);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnswerEvent answerEvent) {
        // Type 10 toggles the answer button from the answer carried by the event.
        if (answerEvent.getType() == 10) {
            myAnswers = answerEvent.getAnswerBean().getMyAnswer().split(",");
            if (myAnswers != null && myAnswers.length != 0) {
                tvRight.setVisibility(View.VISIBLE);
            } else {
                tvRight.setVisibility(View.GONE);
            }
        } else if (answerEvent.getType() == 5) {
            //类型 5 不做处理
        } else if (answerEvent.getType() == 7) {
            //添加一个答案bean
            AnswerBean answerBean = answerEvent.getAnswerBean();
            answerMap.put(answerBean.getQuestionId() + "", answerBean);
        } else if (answerEvent.getType() == 8) {
            //滚到下一页
            currentPosition = answerEvent.getPosition();
            // Next page is the event's position plus one. Past the last page it stays on the last
            // page and offers to finish. Example: with 3 pages and position 2 the target is 3,
            // clamped to 2, and the dialog appears.
            currentPosition++;
            if (currentPosition > fragments.size() - 1) {
                currentPosition = fragments.size() - 1;
                DialogUtil.getInstance().showTwoButtonConfirm(this, getString(R.string.warning), "完成当前作业批阅？", getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        // Unlike the OK button, this path sends isOver as 1 and workId as an int.
                        params.put("isOver",1);
                        params.put("workId",workId);
                        ((AnswerCorrectPresenter)iPresenter).finishCorrection(params);
                    }
                }, null);
            } else {
                // The answer button is shown only when the target page's topic has a correct
                // answer.
                if (TextUtils.isEmpty(tchWorkBeans.get(currentPosition).getCorrectAnswer())) {
                    tvRight.setVisibility(View.GONE);
                } else {
                    tvRight.setVisibility(View.VISIBLE);
                }
                viewPager.setCurrentItem(currentPosition);
            }
        } else if (answerEvent.getType() == 9) {
            //滚到上一页
            currentPosition = answerEvent.getPosition();
            // Previous page is the event's position minus one; on the first page it clamps to 0
            // and nothing else happens.
            currentPosition--;
            if (currentPosition < 0) {
                currentPosition = 0;
            } else {
                if (TextUtils.isEmpty(tchWorkBeans.get(currentPosition).getCorrectAnswer())) {
                    tvRight.setVisibility(View.GONE);
                } else {
                    tvRight.setVisibility(View.VISIBLE);
                }
                viewPager.setCurrentItem(currentPosition);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register in onCreate so a finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves pages straight from fragments; positions stay stable after notifyDataSetChanged
     * because pages are only appended.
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
}
