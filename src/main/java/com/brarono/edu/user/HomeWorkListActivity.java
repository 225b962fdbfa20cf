/*
 * Hosts three HomeWorkListFragment tabs in a ViewPager linked to a SlidingTabLayout. onCreate
 * reads the optional page extra, then initViews builds the fragments and the adapter and opens the
 * pager on that tab. Tapping the back image returns through onBackPressed.
 */
package com.brarono.edu.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.util.widget.PagerSlidingAdapter;

import java.util.ArrayList;

public class HomeWorkListActivity extends TranSlucentActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    private PagerSlidingAdapter pagerAdapter;
    private String[] tabTitles;
    /**
     * The tab to show first, taken from the page intent extra and 0 when the extra is absent. The
     * three fragments occupy indices 0 to 2.
     */
    private int initialPage = 0;
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_list);
        initialPage = getIntent().getIntExtra("page", 0);
        ButterKnife.bind(this);
        initViews();
    }


    private void initViews() {
        commonTitleText.setText(getString(R.string.my_order));
        tabTitles = getResources().getStringArray(R.array.tab_work_title);
        // With three pages, a limit of 2 keeps both neighbours of any tab alive, so all three
        // fragments stay in memory while the user swipes.
        pager.setOffscreenPageLimit(2);

        // The status filters -1, 0 and 2 go to tabs 0, 1 and 2, in that order.
        fragments.add(0, HomeWorkListFragment.newInstance(-1));
        fragments.add(1, HomeWorkListFragment.newInstance(0));
        fragments.add(2, HomeWorkListFragment.newInstance(2));
        pagerAdapter = new PagerSlidingAdapter(getSupportFragmentManager(), tabTitles, fragments);
        pager.setAdapter(pagerAdapter);
        // The pager has its adapter before the tab strip is attached to it, and the current item
        // is set last, once both are linked.
        tabs.setViewPager(pager);
        pager.setCurrentItem(initialPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.back_img, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_right:

                break;
        }
    }


}
