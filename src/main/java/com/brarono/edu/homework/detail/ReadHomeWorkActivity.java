/*
 * Answer-statistics screen with two tabbed pages for one work: AllReviewFragment and
 * AnalysisFragment, each given the work id and type from the starting Intent. onCreate reads both
 * extras before initViews builds the pages, so the fragments get the values passed to
 * startInstance, or -1 when an extra is missing. Tab labels come from a string array resource and
 * are matched to pages by index.
 */
package com.brarono.edu.homework.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.homework.analy.AnalysisFragment;
import com.brarono.edu.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadHomeWorkActivity extends TranSlucentActivity {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_read)
    ViewPager mViewPager;
    private ReadHomeWorkPagerAdapter pagerAdapter;
    private String[] titles;
    private List<Fragment> fragments = new ArrayList<>();
    private int workId;
    /**
     * 由 Intent 的 type 参数传入
     */
    private int type = -1;

    /**
     * Values callers pass as type; this class does not branch on them and only forwards type to
     * the fragments.
     */
    public static final int TYPE_STUDENT = 1;
    public static final int TYPE_TEACH = 2;

    public static final int TYPE_PARA = 3;

    /**
     * Opens the statistics of the work, for a type such as TYPE_TEACH.
     */
    public static void startInstance(Activity context, int workId, int type) {
        // The extra keys workId and type are the ones onCreate reads back.
        context.startActivity(new Intent(context, ReadHomeWorkActivity.class).putExtra("workId", workId).putExtra("type", type));
        AppUtils.overrideTransitionForward(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_home_work);
        ButterKnife.bind(this);
        workId = getIntent().getIntExtra("workId", -1);
        type = getIntent().getIntExtra("type", -1);
        initViews();
    }

    private void initViews() {
        commonTitleText.setText("答题统计");
        titles = getResources().getStringArray(R.array.read_title);
        fragments.add(AllReviewFragment.newInstance(workId, type));
        fragments.add(AnalysisFragment.newInstance(workId, type));
        pagerAdapter = new ReadHomeWorkPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tab strip can take its page titles from the adapter.
        mTabLayout.setViewPager(mViewPager);
    }

    private class ReadHomeWorkPagerAdapter extends FragmentPagerAdapter {

        public ReadHomeWorkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of the titles array, when there are fewer titles than pages,
            // gives an empty title instead of an exception.
            try {
                return titles[position];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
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
