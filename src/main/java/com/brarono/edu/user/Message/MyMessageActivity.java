/*
 * Hosts the message screen: tabs over a ViewPager of three message fragments, plus a title that
 * opens a picker of the user's class groups. onCreate loads the group list through
 * MessagePresenter and marks the user's messages as read. A group-list result (mark 1) is sorted
 * by role type and flattened into groupItems and groupNames. The first group is then posted as a
 * GroupSelectEvent, which makes the fragments load its messages. Picking another group posts a new
 * event and updates the title.
 */
package com.brarono.edu.user.Message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.bean.GroupListBean;
import com.brarono.edu.bean.MessageBean;
import com.brarono.edu.presenter.MessagePresenter;
import com.brarono.edu.uiadpter.ClassSearchAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyMessageActivity extends TranSlucentActivity implements AdapterView.OnItemClickListener, IObjModeView, SuperRecyclerView.LoadingListener {

    private List<MessageBean> messages = new ArrayList<>();
    private ClassSearchAdapter classSearchAdapter;
    private GroupMessageAdapter messageAdapter;
    @BindView(R.id.hot_list)
    ListView hotList;
    private int page;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.tip_pic)
    ImageView tipPic;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    private String[] tabTitles;

    private TabPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private List<GroupItemBean> groupItemList = new ArrayList<>();

    /**
     * Index-aligned with groupItems: the picker position chooses the item at the same index.
     */
    private ArrayList<String> groupNames = new ArrayList<>();
    /**
     * Every group item across all role groups, in sorted role order; populateGroups refills it.
     */
    private List<GroupItemBean> groupItems = new ArrayList<>();

    /**
     * Starts the screen without a "page" extra, so onCreate reads page as 0.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        page = getIntent().getIntExtra("page", 0);
        // Stored in the inherited iPresenter field and cast back to MessagePresenter wherever its
        // own methods are needed.
        iPresenter = new MessagePresenter(this);
        // Must run before initTabs and loadGroups, which both use the bound views.
        ButterKnife.bind(this);
        initTabs();
        loadGroups();
        if (AppUtils.getActiveSignInfo() != null) {
            ((MessagePresenter) iPresenter).markMessagesRead("" + AppUtils.getActiveSignInfo().getUserid());
        }
    }

    private void initTabs() {

        tabTitles = getResources().getStringArray(R.array.message_tabs);
        // Each fragment starts with group id 1 until the first GroupSelectEvent sets the real
        // group. Their order must match the message_tabs array, because getPageTitle indexes it by
        // position.
        fragments.add(MessageFragment.newInstance(1));
        fragments.add(PushMessageFragment.newInstance(1));
        fragments.add(SysMessageFragment.newInstance(1));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every fragment's view alive once it is created, so
        // each stays registered for group-select events while another tab is showing.
        viewPager.setOffscreenPageLimit(3);
        // The pager adapter is set first because setViewPager builds its tabs from the adapter's
        // page titles.
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {

            }
        });
    }

    /**
     * Skipped when no user is signed in. The loading dialog shown here is dismissed in
     * loadDataOKWithCode or loadDataFailureWithCode.
     */
    private void loadGroups() {
        if (AppUtils.getActiveSignInfo() != null) {
            DialogUtil.getInstance().showLoadingDialog(this);

            Map<String, String> params = new HashMap<>();
            params.put("memberId", "" + AppUtils.getActiveSignInfo().getUserid());
            ((MessagePresenter) iPresenter).loadGroupList(params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Only stops the refresh and load-more indicators; the group list comes back through
     * loadDataOKWithCode instead.
     */
    @Override
    public void showData(ObjModeBean bean) {
        rcyView.completeRefresh();
        rcyView.completeLoadMore();
    }

    @Override
    public void loadDataOKWithCode(int mark, ObjModeBean bean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Mark 1 is the group-list result; results with any other mark only dismiss the dialog.
        if (mark == 1) {
            if (bean.getData() != null) {
                List<GroupListBean> groups = (List<GroupListBean>) bean.getData();
                if (groups.size() > 0) {
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    commonTitleText.setVisibility(View.VISIBLE);
                    // Orders groups ascending by role type, so role types 2 and 1 become 1 and 2,
                    // and the lower type's items come first in the picker.
                    Collections.sort(groups, new Comparator<GroupListBean>() {
                        @Override
                        public int compare(GroupListBean lhs, GroupListBean rhs) {
                            return lhs.getRoleType() - rhs.getRoleType();
                        }
                    });
                    populateGroups(groups);
                } else {

                    // With no groups there is nothing to pick or show, so the tabs, the pager and
                    // the title are hidden together.
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    commonTitleText.setVisibility(View.GONE);
                }
            } else {

                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                commonTitleText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int errorID, String errorMsg) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, errorMsg);
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more both reload the group list; neither requests messages directly.
        page = 1;
        loadGroups();
    }

    @Override
    public void onLoadMore() {
        loadGroups();
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title if the titles array has not been loaded yet.
            return tabTitles != null ? tabTitles[position] : "";
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @OnClick({R.id.back_img, R.id.common_title_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:

                onBackPressed();
                break;
            case R.id.common_title_text:

                // The picker lists groupNames, so the position it returns also indexes groupItems.
                DialogUtil.getInstance().showTitledPicker("选择班群", groupNames, this, 0, new DialogUtil.SiteSelectCallback() {
                    @Override
                    public void onConfirm(int position, String name) {

                        // Each registered message fragment receives this and reloads from page 1
                        // for the chosen group.
                        EventBus.getDefault().post(new GroupSelectEvent(groupItems.get(position).getGroupId(), GroupSelectEvent.TYPE_GROUP_SELECTED, groupItems.get(position).getGroupName()));
                        commonTitleText.setText(groupItems.get(position).getGroupName());
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;
        }
    }

    /**
     * Flattens the items of every group in sorted order and rebuilds the name list to match. Two
     * role groups with 2 and 1 items give 3 entries, and the first entry's name becomes the title.
     * If the groups hold no items, the same views are hidden as for an empty response and no event
     * is posted.
     */
    private void populateGroups(List<GroupListBean> groups) {
        int len = groups.size();
        groupItems.clear();
        for (int i = 0; i < len; i++) {
            GroupListBean group = groups.get(i);
            List<GroupItemBean> items = group.getList();
            groupItems.addAll(items);
        }
        groupNames.clear();
        for (GroupItemBean item : groupItems) {
            groupNames.add(item.getGroupName());
        }
        if (groupItems.isEmpty()) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            commonTitleText.setVisibility(View.GONE);
            return;
        }
        commonTitleText.setText(groupNames.get(0));

        // This first event starts the fragments' initial message load; they request nothing before
        // it.
        EventBus.getDefault().post(new GroupSelectEvent(groupItems.get(0).getGroupId(), GroupSelectEvent.TYPE_GROUP_SELECTED, groupItems.get(0).getGroupName()));
    }
}
