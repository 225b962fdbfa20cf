/*
 * Teacher score-analysis screen that shows three pages of ScoreStaZuoFragment in a tabbed pager
 * under a class-group label the user can change. onCreate reads the work id, type, group id and
 * group name from the launching intent. It then asks TeachScorePresenter for the signed-in user's
 * groups with role 3. The presenter reports back through showData, which fills groupItems and
 * groupNames. The tv_class picker reads those two lists, and confirming a choice changes only
 * groupId, groupName and the label text.
 */
package com.brarono.edu.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.presenter.TeachScorePresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreStatisTeachActivity extends TranSlucentActivity implements IObjModeView {
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_read)
    ViewPager mViewPager;

    /**
     * Holds the three pager pages, indexed in the same order as titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles;
    /**
     * Each intent extra defaults to -1 when the launching intent does not carry it.
     */
    private int workId;
    private int type = -1;
    public final static int TYPE_STUDENT = 1;
    public final static int TYPE_TEACH = 2;
    public final static int TYPE_PARA = 3;
    private List<GroupItemBean> groupItems = new ArrayList<>();
    private ArrayList<String> groupNames = new ArrayList<>();
    private int groupId;
    private String groupName;
    private ScorePagerAdapter pagerAdapter;

    /**
     * This launcher puts no extras on the intent, so the screen opens with workId, type and
     * groupId at -1 and groupName null.
     */
    public static void startInstance(Activity activity) {
        Intent intent = new Intent(activity, ScoreStatisTeachActivity.class);
        activity.startActivity(intent);
        AppUtils.overrideTransitionForward(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_sti_teach);
        // Views must be bound before setupViews, which writes to commonTitleText and tvClass.
        ButterKnife.bind(this);
        iPresenter = new TeachScorePresenter(this);
        workId = getIntent().getIntExtra("workId", -1);
        type = getIntent().getIntExtra("type", -1);
        groupId = getIntent().getIntExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");
        setupViews();
    }

    private void setupViews() {
        commonTitleText.setText("得分分析");
        tvClass.setText(groupName);
        Map<String, Object> map = new HashMap<>();
        // The request asks for this member's groups in role 3.
        map.put("memberId", AppUtils.getActiveSignInfo().getUserid());
        map.put("role", 3);
        ((TeachScorePresenter) iPresenter).loadGroupData(map);
        // The page titles come from a resource array, and getPageTitle returns "" for any page
        // that has no matching entry.
        titles = getResources().getStringArray(R.array.score_teach_title);
        // All three pages are created with the same workId and type.
        fragments.add(ScoreStaZuoFragment.newInstance(workId, type));
        fragments.add(ScoreStaZuoFragment.newInstance(workId, type));
        fragments.add(ScoreStaZuoFragment.newInstance(workId, type));
        pagerAdapter = new ScorePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // The tab strip is attached after the adapter is set, because it builds its tabs from the
        // pager's pages.
        mTabLayout.setViewPager(mViewPager);
    }

    @OnClick({R.id.back_img, R.id.tv_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_class:
                // The picker opens only after showData has supplied at least one name; until then
                // a toast says there are no class groups.
                if (groupNames.size() > 0) {
                    DialogUtil.getInstance().showTitledPicker("选择班群", groupNames, this, 0,
                            new DialogUtil.SiteSelectCallback() {
                                @Override
                                public void onConfirm(int position, String content) {
                                    // The picker position indexes groupItems directly, which works
                                    // because groupNames was built from groupItems in the same
                                    // order.
                                    groupId = groupItems.get(position).getGroupId();
                                    groupName = groupItems.get(position).getGroupName();
                                    tvClass.setText(groupName);
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                } else {
                    AppUtils.showToast(this, "暂无班群信息！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(ObjModeBean bean) {
        // Only a response with code "0" is used, and a null bean or any other code leaves the
        // lists unchanged.
        if (bean != null && bean.getCode().equals("0")) {
            List<GroupItemBean> beans = (List<GroupItemBean>) bean.getData();
            if (beans != null) {
                // groupItems keeps growing across calls while groupNames is rebuilt from it each
                // time, so the two lists stay index-aligned.
                groupItems.addAll(beans);
                groupNames.clear();
                for (GroupItemBean itemBean : groupItems) {
                    groupNames.add(itemBean.getGroupName());
                }
            }
        }
    }

    /**
     * Serves the fragments that setupViews already built, so the page count always equals
     * fragments.size().
     */
    private class ScorePagerAdapter extends FragmentPagerAdapter {

        public ScorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            try {
                // An index past the end of titles is caught and gives an empty title instead of
                // crashing the tab strip.
                title = titles[position];
            } catch (Exception ex) {
                ex.printStackTrace();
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
            return fragments.size();
        }

    }

    /**
     * A failed load shows nothing, and the picker stays empty.
     */
    @Override
    public void loadDataFailureWithCode(int code, String strMsg) {

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean bean) {

    }
}
