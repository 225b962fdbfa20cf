/*
 * Lists scores in an expandable list. Each top-level score has its own children. The "type"
 * argument picks the mode: type 3 uses the tab adapter and requests the student list, and any
 * other type uses the score adapter and requests one member's scores. Requests are driven by a
 * sticky ChartItem event carrying a group, a member and a date range. Results come back through
 * loadDataOKWithCode and rebuild a pair of parallel lists behind the active adapter. The
 * subscription is registered in onCreateView and removed in onDestroyView.
 */
package com.brarono.edu.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.StuListScoreBean;
import com.brarono.edu.bean.StuScoreBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.presenter.ScoreStaUnitPresenter;
import com.brarono.edu.statistics.adapter.ScoreExpandAdapter;
import com.brarono.edu.statistics.adapter.TabScoreExpandAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoreStaUnitFragment extends ViewPagerFragment implements IObjModeView {

    @BindView(R.id.view_exlist)
    ExpandableListView viewExlist;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private ScoreExpandAdapter scoreAdapter;
    private TabScoreExpandAdapter unitAdapter;
    private ScoreStaUnitPresenter presenter;


    private static final String logTag = "ScoreStaUnitFragment";

    /**
     * -1 remains when no arguments were set. type -1 takes the non-tab branch everywhere.
     */
    private int scoreType = -1;
    private int type = -1;


    /**
     * Parallel lists: childGroups.get(i) holds the children of stuScores.get(i). Both are handed
     * to ScoreExpandAdapter and always rebuilt together.
     */
    private List<StuScoreBean> stuScores = new ArrayList<>();
    private List<List<StuScoreBean>> childGroups = new ArrayList<>();


    /**
     * The same parallel pair, used when type is 3 and handed to TabScoreExpandAdapter.
     */
    private List<StuScoreBean> tabScores = new ArrayList<>();
    private List<List<StuScoreBean>> tabChildGroups = new ArrayList<>();

    /**
     * scoreType is stored as "scoretype" and type as "type".
     */
    public static ScoreStaUnitFragment newInstance(int scoreType, int type) {
        ScoreStaUnitFragment fragment = new ScoreStaUnitFragment();
        Bundle args = new Bundle();
        args.putInt("scoretype", scoreType);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            scoreType = arguments.getInt("scoretype");
            type = arguments.getInt("type");
        }
        Log.d(logTag, "onCreateBundle =  page=" + scoreType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(logTag, "onCreateView rootView=" + rootView + " ，page=" + type);
        EventBus.getDefault().register(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_score_zuo, container, false);
            ButterKnife.bind(this, rootView);
            presenter = new ScoreStaUnitPresenter(this);
            setupAdapter();
        }

        return rootView;
    }

    private void setupAdapter() {
        // Passing null removes the default expand/collapse indicator from group rows.
        viewExlist.setGroupIndicator(null);
        // Only the adapter for the current mode is created. Code 1 results notify scoreAdapter and
        // code 2 results notify unitAdapter.
        if (type == 3) {
            unitAdapter = new TabScoreExpandAdapter(getContext(), tabScores, tabChildGroups);
            viewExlist.setAdapter(unitAdapter);
        } else {
            scoreAdapter = new ScoreExpandAdapter(getContext(), stuScores, childGroups);
            viewExlist.setAdapter(scoreAdapter);
        }
        // The empty state shows until a result with entries arrives.
        rlEmpty.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ChartItem event) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", event.getGroupId());
        map.put("sdt", event.getStartDate());
        map.put("edt", event.getEndDate());
        map.put("pi", "1");
        map.put("ps", "1000");
        if (type == 3) {
            map.put("tabId", 1);
            presenter.loadStudentList(map);
        } else {
            map.put("memberId", event.getMemberId());
            map.put("tabId", 0);
            presenter.loadScoreList(map);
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
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
    }


    @Override
    public void showData(ObjModeBean obj) {
        // Only a response whose code is not "0" produces a toast with its message.
        DialogUtil.getInstance().dismissLoadingDialog();
        if (obj != null && !obj.getCode().equals("0")) {
            AppUtils.showToast(getContext(), obj.getMsg());
        }

    }

    @Override
    public void loadDataOKWithCode(int nCode, ObjModeBean obj) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (nCode == 1) {
            // A null response or a code other than "0" leaves the current list as it is.
            if (obj == null || !obj.getCode().equals("0")) {
                return;
            }
            StuListScoreBean scoreBean = (StuListScoreBean) obj.getData();
            List<StuScoreBean> scores = scoreBean.getList();
            // Both lists are cleared together to keep them parallel. For example, two scores with
            // children give stuScores of size 2 and childGroups of size 2.
            stuScores.clear();
            childGroups.clear();
            if (null != scores && scores.size() > 0) {
                stuScores.addAll(scores);
                viewExlist.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                for (StuScoreBean stuStuScore : scores) {
                    List<StuScoreBean> stuScoreBeans = stuStuScore.getChildren();
                    childGroups.add(stuScoreBeans);
                }
            } else {
                viewExlist.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
            }
            scoreAdapter.notifyDataSetChanged();
        } else if (nCode == 2) {
            // Same handling as code 1, but it fills the tab lists and notifies unitAdapter.
            if (obj == null || !obj.getCode().equals("0")) {
                return;
            }
            StuListScoreBean scoreBean = (StuListScoreBean) obj.getData();
            List<StuScoreBean> scores = scoreBean.getList();
            tabScores.clear();
            tabChildGroups.clear();
            if (null != scores && scores.size() > 0) {
                tabScores.addAll(scores);
                viewExlist.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                for (StuScoreBean stuStuScore : scores) {
                    List<StuScoreBean> stuScoreBeans = stuStuScore.getChildren();
                    tabChildGroups.add(stuScoreBeans);
                }
            } else {
                viewExlist.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
            }
            unitAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void loadDataFailureWithCode(int nCode, String strInfo) {
        // Any failure closes the loading dialog and shows the failure text as a toast.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(getContext(), strInfo);
    }


}
