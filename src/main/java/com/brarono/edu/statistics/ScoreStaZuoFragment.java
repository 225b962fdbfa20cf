/*
 * Shows one tab of score statistics as an expandable list. Its adapter and its request depend on
 * the tab kind (scoreType) and the signed-in role (type), both read from the arguments. The view
 * is inflated and bound once and cached in rootView, while every view creation registers with
 * EventBus. A sticky ChartItem, delivered on the main thread, becomes a presenter request for the
 * matching list. Results arrive through the view callbacks; in loadDataOKWithCode the code picks
 * which pair of group and child lists is refilled before that adapter redraws.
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
import com.brarono.edu.bean.StuScoreBean;
import com.brarono.edu.bean.StuStuListScoreBean;
import com.brarono.edu.bean.StuStuScoreBean;
import com.brarono.edu.bean.StuZuoScoreBean;
import com.brarono.edu.bean.TeaWorkListScoreBean;
import com.brarono.edu.bean.TeaWorkScoreBean;
import com.brarono.edu.homework.ViewPagerFragment;
import com.brarono.edu.presenter.ScoreStaZuoPresenter;
import com.brarono.edu.statistics.adapter.StuStuScoreAdapter;
import com.brarono.edu.statistics.adapter.StuZuoScoreAdapter;
import com.brarono.edu.statistics.adapter.TeaWorkScoreAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoreStaZuoFragment extends ViewPagerFragment implements IObjModeView {


    @BindView(R.id.view_exlist)
    ExpandableListView viewExlist;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private ScoreStaZuoPresenter presenter;
    private static final String TAG = "ScoreStaZuoFragment";

    /**
     * Stores the tab kind under "scoretype" and the role under "type". A fragment built without
     * arguments keeps -1 for both.
     */
    public static ScoreStaZuoFragment newInstance(int page, int type) {
        ScoreStaZuoFragment fragment = new ScoreStaZuoFragment();
        Bundle args = new Bundle();
        args.putInt("scoretype", page);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 0 单元 、 1 作业
     */
    private int scoreType = -1;
    private int type = -1;//1 学生 2 家长 3老师

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            scoreType = arguments.getInt("scoretype");
            type = arguments.getInt("type");
        }

        Log.d(TAG, "onCreateBundle =  page=" + scoreType);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView rootView=" + rootView + " ，page=" + type);
        // Registration runs on every view creation, even when the cached rootView is returned. It
        // is undone in onDestroyView().
        EventBus.getDefault().register(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_score_zuo, container, false);
            ButterKnife.bind(this, rootView);
            presenter = new ScoreStaZuoPresenter(this);
            setupAdapter();
        }
        return rootView;
    }

    /**
     * Picks the adapter with the same three conditions onEvent uses for its requests. scoreType
     * TYPE_TEACHER gets the unit adapter whatever the role, and TYPE_ZUO splits on whether the
     * role is teacher. Any other scoreType, such as TYPE_UNIT, leaves the list without an adapter.
     * Each adapter is built over the parallel group and child lists declared below, which later
     * callbacks refill in place.
     */
    private void setupAdapter() {
        viewExlist.setGroupIndicator(null);
        if (scoreType == TYPE_TEACHER) {
            //单元适配器
            stuStuAdapter = new StuStuScoreAdapter(getContext(), stuStuList, stuStuUnits);
            viewExlist.setAdapter(stuStuAdapter);
        } else if (scoreType == TYPE_ZUO && type != TYPE_TEACHER) {
            stuZuoAdapter = new StuZuoScoreAdapter(getContext(), stuZuoList, stuZuoDetails);
            viewExlist.setAdapter(stuZuoAdapter);
        } else if (scoreType == TYPE_ZUO && type == TYPE_TEACHER) {
            teaWorkAdapter = new TeaWorkScoreAdapter(getContext(), teaWorkList, teaWorkDetails);
            viewExlist.setAdapter(teaWorkAdapter);
        }
        // Starts with the empty-state layout hidden; loadDataOKWithCode shows it only once a
        // successful response holds no rows.
        rlEmpty.setVisibility(View.GONE);
    }

    // Sticky query event posted by the hosting activity; each tab requests its own list
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ChartItem data) {
        // Builds the query from the event's group and date range. Only the non-teacher TYPE_ZUO
        // request also carries memberId. A scoreType outside all three branches builds the map but
        // sends nothing.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", data.getGroupId());
        params.put("sdt", data.getStartDate());
        params.put("edt", data.getEndDate());
        params.put("pi", "1");
        params.put("ps", "1000");
        if (scoreType == TYPE_TEACHER) {
            params.put("tabId", 0);
            presenter.loadStuStuList(params);
        } else if (scoreType == TYPE_ZUO && type == TYPE_TEACHER) {
            params.put("tabId", 2);
            presenter.loadTeaWorkList(params);
        } else if (scoreType == TYPE_ZUO && type != TYPE_TEACHER) {
            params.put("memberId", data.getMemberId());
            params.put("tabId", 1);
            presenter.loadZuoScores(params);
        }
    }

    /**
     * TYPE_TEACHER is compared both with scoreType, where the activity passes it as the first
     * teacher tab's kind, and with type, where 3 is the teacher role.
     */
    public static final int TYPE_TEACHER = 3;
    public static final int TYPE_UNIT = 0;
    public static final int TYPE_ZUO = 1;
    private StuZuoScoreAdapter stuZuoAdapter;
    /**
     * stuZuoList and stuZuoDetails are index-aligned: entry i of the details list holds the
     * children of group i. The same pairing holds for stuStuList/stuStuUnits and
     * teaWorkList/teaWorkDetails.
     */
    private List<StuZuoScoreBean> stuZuoList = new ArrayList<>();
    private List<List<StuZuoScoreBean.ZuoDetail>> stuZuoDetails = new ArrayList<>();


    private List<StuStuScoreBean> stuStuList = new ArrayList<>();
    private List<List<StuScoreBean>> stuStuUnits = new ArrayList<>();
    private StuStuScoreAdapter stuStuAdapter;

    private List<TeaWorkScoreBean> teaWorkList = new ArrayList<>();
    private List<List<TeaWorkScoreBean.ZuoDetail>> teaWorkDetails = new ArrayList<>();

    private TeaWorkScoreAdapter teaWorkAdapter;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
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
    public void showData(ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (bean != null && !bean.getCode().equals("0")) {
            AppUtils.showToast(getContext(), bean.getMsg());
        }

    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(getContext(), msg);
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (code == 2) {
            if (data != null && data.getCode().equals("0")) {
                List<StuZuoScoreBean> list = (List<StuZuoScoreBean>) data.getData();
                stuZuoList.clear();
                // Example: two beans whose details are [a, b] and [c] give stuZuoList of size 2
                // and stuZuoDetails [[a, b], [c]]. An empty or null list leaves both cleared and
                // swaps the list for the empty-state layout.
                stuZuoDetails.clear();
                if (list != null && list.size() > 0) {
                    stuZuoList.addAll(list);
                    rlEmpty.setVisibility(View.GONE);
                    viewExlist.setVisibility(View.VISIBLE);
                    for (StuZuoScoreBean scoreListBean : list) {
                        List<StuZuoScoreBean.ZuoDetail> details = scoreListBean.getDetails();
                        stuZuoDetails.add(details);
                    }
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    viewExlist.setVisibility(View.GONE);
                }
                // The lists were changed in place, not reassigned, so the objects passed to the
                // adapter constructor are the ones now holding the rows.
                stuZuoAdapter.notifyDataSetChanged();
            }
        } else if (code == 3) {
            if (data != null && data.getCode().equals("0")) {
                List<StuStuScoreBean> list = ((StuStuListScoreBean) data.getData()).getList();
                stuStuList.clear();
                stuStuUnits.clear();
                if (list != null && list.size() > 0) {
                    stuStuList.addAll(list);
                    rlEmpty.setVisibility(View.GONE);
                    viewExlist.setVisibility(View.VISIBLE);
                    for (StuStuScoreBean scoreListBean : list) {
                        List<StuScoreBean> units = scoreListBean.getUnits();
                        stuStuUnits.add(units);
                    }
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    viewExlist.setVisibility(View.GONE);
                }
                stuStuAdapter.notifyDataSetChanged();
            }
        } else if (code == 4) {

            if (data != null && data.getCode().equals("0")) {
                List<TeaWorkScoreBean> list = ((TeaWorkListScoreBean) data.getData()).getList();
                teaWorkList.clear();
                teaWorkDetails.clear();
                if (list != null && list.size() > 0) {
                    teaWorkList.addAll(list);
                    rlEmpty.setVisibility(View.GONE);
                    viewExlist.setVisibility(View.VISIBLE);
                    for (TeaWorkScoreBean scoreListBean : list) {
                        List<TeaWorkScoreBean.ZuoDetail> details = scoreListBean.getDetails();
                        teaWorkDetails.add(details);
                    }
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                    viewExlist.setVisibility(View.GONE);
                }
                teaWorkAdapter.notifyDataSetChanged();
            }
        }
    }
}
