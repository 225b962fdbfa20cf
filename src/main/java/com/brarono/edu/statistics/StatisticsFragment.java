/*
 * Statistics home tab that loads the signed-in user's class groups grouped by role and shows one
 * page per role in a segmented tab pager, with a class picker kept in step with the visible page.
 * initData shows the empty state and calls loadGroups, and the presenter answers through showData.
 * showData sorts the role lists and calls buildTabs, which fills fragments, tabTitles and
 * groupsByRole. resetClassPicker copies the current role's groups into groupItems, the list shared
 * with the list adapter, and into groupNames for the picker. Choosing a class posts a
 * GroupSelectEvent on the default EventBus tagged with the role's event type, and login and logout
 * events reset the views.
 */
package com.brarono.edu.statistics;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.brarono.edu.BaseFragment;
import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.bean.GroupListBean;
import com.brarono.edu.bean.ScoreBean;
import com.brarono.edu.bean.SubjectBookBean;
import com.brarono.edu.presenter.StatisticsPresenter2;
import com.brarono.edu.uiadpter.ClassSearchAdapter;
import com.brarono.edu.user.Message.GroupSelectEvent;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class StatisticsFragment extends BaseFragment implements AdapterView.OnItemClickListener, IObjModeView {
    private String[] tabTitles;
    private List<Fragment> fragments = new ArrayList<>();
    private StatisticsPagerAdapter pagerAdapter;
    private List<SubjectBookBean> subjectBooks = new ArrayList<>();
    private List<GroupItemBean> groupItems = new ArrayList<>();
    private ArrayList<String> groupNames = new ArrayList<>();
    /**
     * Keyed by tab title. For students and parents the value is the server's own list with an "all
     * classes" entry added at the front.
     */
    private HashMap<String, List<GroupItemBean>> groupsByRole = new HashMap<>();
    /**
     * Set by resetClassPicker when the page changes: 0 and "全部班群" for students and parents, or the
     * first teacher group.
     */
    private int selectedGroupId;
    private String selectedGroupName;
    StatisticsPresenter2 presenter;
    /**
     * Holds -1 until resetClassPicker sets it to the GroupSelectEvent role constant for the
     * visible page.
     */
    private int eventType = -1;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.scatterChart)
    ScatterChart scatterChart;

    @BindView(R.id.tip_pic)
    ImageView tipPic;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.lin_empty)
    LinearLayout linEmpty;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_class)
    TextView tvClass;

    private List<ScoreBean> scores = new ArrayList<>();
    @BindView(R.id.hot_list)
    ListView hotList;

    private ClassSearchAdapter classAdapter;

    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound to the view returned by the base class before the fragment hands that
        // view back.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Hides the tab strip, pager and class label and shows the empty layout. The screen stays like
     * this until showData receives at least one role.
     */
    private void showEmptyState() {
        tabLayout.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
        tvClass.setVisibility(View.GONE);
        linEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistical;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        commonTitleText.setText("采析");
        // The presenter must exist before loadGroups, which calls it.
        presenter = new StatisticsPresenter2(this);
        showEmptyState();
        loadGroups();
        // A login event resets to the empty state and loads the new user's classes.
        EventTracker.getInstance().with("login_event", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                showEmptyState();
                loadGroups();
            }
        });
        // Logout hides the same views as the empty state but does not reload, since no user is
        // signed in.
        EventTracker.getInstance().with("logout_event", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                tabLayout.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
                linEmpty.setVisibility(View.VISIBLE);
                tvClass.setVisibility(View.GONE);
            }
        });
        hotList.setOnItemClickListener(this);
        // The adapter shares the groupItems list, so it shows whatever resetClassPicker copies in
        // before notifyDataSetChanged.
        classAdapter = new ClassSearchAdapter(getContext(), groupItems);
        hotList.setAdapter(classAdapter);
    }

    /** The signed-in user's classes by role; signed out, the empty state stays. */
    private void loadGroups() {
        // When no user is signed in no request is sent and the empty state stays.
        if (AppUtils.getActiveSignInfo() != null) {
            HashMap<String, String> params = new HashMap<>();
            // The id is concatenated with "" because the parameter map holds strings.
            params.put("memberId", "" + AppUtils.getActiveSignInfo().getUserid());
            presenter.loadGroupList(params);
        }
    }

    /**
     * Only installs a marker view built from the given scores and redraws; the chart's data is not
     * set here.
     */
    public void showScoreLineChart(List<ScoreBean> scores) {
        LineChartMarkView mv = new LineChartMarkView(scores, getContext());
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        lineChart.invalidate();
    }

    public void showScoreScatterChart(List<ScoreBean> scores) {
        LineChartMarkView mv = new LineChartMarkView(scores, getContext());
        mv.setChartView(scatterChart);
        scatterChart.setMarker(mv);
        scatterChart.invalidate();
    }

    @Override
    public void loadDataFailureWithCode(int code, String strMsg) {

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean bean) {

    }

    @Override
    public void showData(ObjModeBean bean) {
        // The loading dialog is dismissed before the result is checked, so it closes even when the
        // result is empty.
        DialogUtil.getInstance().dismissLoadingDialog();
        // Null data or an empty list both lead to the empty state.
        if (bean.getData() != null) {
            List<GroupListBean> data = (List<GroupListBean>) bean.getData();
            if (data.size() > 0) {
                tabLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.VISIBLE);
                tvClass.setVisibility(View.VISIBLE);
                linEmpty.setVisibility(View.GONE);

                // order the tabs by role type
                Collections.sort(data, new Comparator() {
                    @Override
                    public int compare(Object arg0, Object arg1) {
                        return compareRoleType((GroupListBean) arg0, (GroupListBean) arg1);
                    }

                    public int compareRoleType(GroupListBean groupListBean0, GroupListBean groupListBean1) {
                        return groupListBean0.getRoleType() - groupListBean1.getRoleType();
                    }
                });
                buildTabs(data);
            } else {
                tabLayout.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
                tvClass.setVisibility(View.GONE);
                linEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            tabLayout.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            tvClass.setVisibility(View.GONE);
            linEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean state) {
        super.onHiddenChanged(state);
        if (!state) {
            setStatusBarColorHex("#ffffff");
        }
    }

    /**
     * Rebuilds every page from the sorted role lists. tabTitles is sized to beans, and titles line
     * up with fragments only while every roleType is 1, 2 or 3.
     */
    private void buildTabs(List<GroupListBean> beans) {
        fragments.clear();
        // Old page views are removed before a new adapter replaces the old one.
        pager.removeAllViews();
        int size = beans.size();
        tabTitles = new String[size];

        // One shared "all classes" entry with id 0 goes at the front of both the student and the
        // parent list, so choosing it selects every class.
        GroupItemBean groupItemBean = new GroupItemBean();
        groupItemBean.setGroupId(0);
        groupItemBean.setGroupName("全部班群");
        for (int i = 0; i < size; i++) {
            GroupListBean bean = beans.get(i);
            final int roleType = bean.getRoleType();
            // A role without a list gets an empty one, which the class picker can list.
            List<GroupItemBean> roleGroups = bean.getList() == null ? new ArrayList<GroupItemBean>() : bean.getList();
            if (roleType == 1) {
                fragments.add(StuStatisFragment.newInstance(roleType));
                if (roleGroups != null) {
                    roleGroups.add(0, groupItemBean);
                }
                groupsByRole.put("学生", roleGroups);
                tabTitles[i] = "学生";
            } else if (roleType == 2) {
                fragments.add(ParStatisFragment.newInstance(roleType));
                if (roleGroups != null) {
                    roleGroups.add(0, groupItemBean);
                }
                groupsByRole.put("家长", roleGroups);
                tabTitles[i] = "家长";
            } else if (roleType == 3) {
                groupsByRole.put("教师", roleGroups);
                tabTitles[i] = "教师";
                // The teacher page opens on the first teacher group, or on none (id 0) when the
                // list is empty.
                GroupItemBean first = roleGroups.size() > 0 ? roleGroups.get(0) : new GroupItemBean();
                fragments.add(TeacherStatisFragment.newInstance(roleType, first.getGroupName(), first.getGroupId()));
            }
        }
        // The pages are nested in this fragment, so they live in the child fragment manager.
        pagerAdapter = new StatisticsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // On the first build the strip has no tabs yet, so this is skipped.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.setCurrentTab(0);
        }
        tabLayout.setTabData(tabTitles);
        // A tab tap moves the pager, and a page swipe moves the tab; both then reset the class
        // picker for that role.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
                resetClassPicker(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Earlier listeners are cleared so repeated builds do not stack duplicate callbacks.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                resetClassPicker(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // resetClassPicker is called directly so the picker list is set for the first page even
        // when no page-change callback fires.
        pager.setCurrentItem(0);
        resetClassPicker(0);
    }

    /**
     * Points the class picker at the role shown at the given position. Students and parents reset
     * to "all classes" with id 0. Teachers select their first group if they have one, and
     * otherwise keep the old label. For example, teacher groups [A (id 5), B (id 7)] give the
     * label A, selectedGroupId 5 and groupNames [A, B].
     */
    private void resetClassPicker(int position) {
        if (tabTitles[position].equals("学生")) {
            selectedGroupName = "全部班群";
            selectedGroupId = 0;
            eventType = GroupSelectEvent.ROLE_STUDENT;

            tvClass.setText("全部班群");
            groupItems.clear();
            // This key is present, because buildTabs added an entry for every title it set.
            groupItems.addAll(groupsByRole.get("学生"));
            classAdapter.notifyDataSetChanged();
        } else if (tabTitles[position].equals("家长")) {
            selectedGroupName = "全部班群";
            selectedGroupId = 0;
            eventType = GroupSelectEvent.ROLE_PARENT;

            tvClass.setText("全部班群");
            groupItems.clear();
            groupItems.addAll(groupsByRole.get("家长"));
            classAdapter.notifyDataSetChanged();
        } else if (tabTitles[position].equals("教师")) {
            eventType = GroupSelectEvent.ROLE_TEACHER;

            groupItems.clear();
            groupItems.addAll(groupsByRole.get("教师"));

            if (groupsByRole.get("教师") != null && groupsByRole.get("教师").size() > 0){
                selectedGroupName = groupsByRole.get("教师").get(0).getGroupName();
                selectedGroupId = groupsByRole.get("教师").get(0).getGroupId();
                tvClass.setText(groupsByRole.get("教师").get(0).getGroupName());
            }

            classAdapter.notifyDataSetChanged();
        }
        // groupNames is rebuilt in groupItems order so a picker position can index groupItems.
        groupNames.clear();
        for(GroupItemBean itemBean: groupItems){
            groupNames.add(itemBean.getGroupName());
        }
    }

    /**
     * The picker lists the visible role's classes. A confirmed choice posts its id, the role's
     * event type and the name, then updates the label.
     */
    @OnClick({R.id.tv_class})
    public void onViewClicked() {
            DialogUtil.getInstance().showTitledPicker("选择班群", groupNames, getActivity(), 0,
                    new DialogUtil.SiteSelectCallback() {
                        @Override
                        public void onConfirm(int position, String content) {
                            EventBus.getDefault().post(new GroupSelectEvent(groupItems.get(position).getGroupId(), eventType,groupItems.get(position).getGroupName()));
                            tvClass.setText(groupItems.get(position).getGroupName());
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
    }

    /**
     * A tap in the hot list hides it and posts the chosen group's id with the role's event type
     * but no name. The position indexes groupItems, which is the list the adapter shows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hotList.setVisibility(View.GONE);
        EventBus.getDefault().post(new GroupSelectEvent(groupItems.get(position).getGroupId(), eventType));
        tvClass.setText(groupItems.get(position).getGroupName());
    }


    /**
     * A state-saving pager adapter that returns the fragments buildTabs already created rather
     * than making new ones.
     */
    private class StatisticsPagerAdapter extends FragmentStatePagerAdapter {

        public StatisticsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            // tabTitles is null until the first buildTabs, and an empty title is used until then.
            if (tabTitles != null) {
                title = tabTitles[position];
            } else {
                title = "";
            }
            return title;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            int count = 0;
            if (fragments != null) {
                count = fragments.size();
            }
            return count;
        }

    }


}
