/*
 * Shows one page of student answers for a teacher's work item inside a pager. newInstance packs
 * the answer list, work bean, page and work id into arguments, and onCreate reads back all of them
 * except the work id. onCreateView inflates the layout once and calls showFirstAnswer, which takes
 * the first answer when the list is non-empty and splits its answer string into image Uris.
 * showData can later replace the list with data from a successful load and reset the current
 * answer to its first entry.
 */
package com.brarono.edu.homework.analy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.CorrectBean;
import com.brarono.edu.bean.StuanswersBean;
import com.brarono.edu.bean.TchWorkBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.homework.detail.AnswerEvent;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnalyDetailRightFragment extends ViewPagerFragment implements IObjModeView {
    @BindView(R.id.tv_name_title)
    TextView tvAnswerTitle;

    private AnswerAnalysisAdapter answerAdapter;
    private int page = -1;
    private TchWorkBean tchWork;

    private List<StuanswersBean> stuAnswers = new ArrayList<>();

    /**
     * Always the first entry of stuAnswers, set only when that list is non-empty; otherwise it
     * stays null.
     */
    private StuanswersBean currentAnswer;
    private static final String TAG = "RightFragment";

    private Map<String, CorrectBean> correctMap = new HashMap<>();

    /**
     * The list is cast to ArrayList for the Bundle, so passing any other List type throws
     * ClassCastException. The keys must match those read in onCreate().
     */
    public static AnalyDetailRightFragment newInstance(List<StuanswersBean> mStuAnswers, TchWorkBean mTchWork, int page, int stuWorkId) {
        AnalyDetailRightFragment fragment = new AnalyDetailRightFragment();
        Bundle args = new Bundle();
        args.putInt("index", page);
        args.putInt("stuWorkId", stuWorkId);
        args.putParcelable("data", mTchWork);
        args.putParcelableArrayList("answer", (ArrayList) mStuAnswers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            page = args.getInt("index");
            tchWork = args.getParcelable("data");
            // If the "answer" key is absent, this sets stuAnswers to null, which showFirstAnswer
            // checks before use.
            stuAnswers = args.getParcelableArrayList("answer");
        }
        Log.d(TAG, "onCreateBundle =  page=" + page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView rootView=" + rootView + " ，page=" + page);
        // Registered on every onCreateView and unregistered in onDestroyView, matching the view's
        // lifetime.
        EventBus.getDefault().register(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_analy_detail_right, container, false);
            ButterKnife.bind(this, rootView);

            Map map = new HashMap<String, String>();
            // tchWork must have been read from the arguments by now, because its question id is
            // read here directly.
            map.put("questionId", tchWork.getQuestionId());
            map.put("memberId", AppUtils.getActiveSignInfo().getUserid());
            showFirstAnswer();
        }
        return rootView;
    }

    private void showFirstAnswer() {

        // A null or empty list leaves currentAnswer null and shows nothing.
        if (stuAnswers != null && stuAnswers.size() > 0) {
            currentAnswer = stuAnswers.get(0);
            showAnswerImages(currentAnswer);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnswerEvent event) {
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
        // A code of "0" marks success; the data is cast to a list of StuanswersBean and replaces
        // stuAnswers. Any other code shows the server message as a toast, and a null bean only
        // closes the dialog.
        if (objModeBean != null && objModeBean.getCode().equals("0")) {
            stuAnswers = (List<StuanswersBean>) objModeBean.getData();
            if (stuAnswers != null && stuAnswers.size() > 0) {
                currentAnswer = stuAnswers.get(0);
            }
        } else if (objModeBean != null) {
            AppUtils.showToast(getContext(), objModeBean.getMsg());
        }
    }


    private void showAnswerImages(StuanswersBean currentAnswer) {
        // The student answer is a comma-separated string; for example, "x.png,y.png" yields two
        // Uris in the local list.
        String[] imgUrls = currentAnswer.getStuAnswer().split(",");
        ArrayList<Uri> urls = new ArrayList<>();
        if (imgUrls != null) {
            for (String imgUrl : imgUrls) {
                urls.add(Uri.parse(imgUrl));
            }
        }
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
        // Failures close the loading dialog and show the error text as a toast.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(getContext(), e);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        Log.d(TAG, "onFragmentVisibleChange = " + visible + " page=" + page);
    }


}
