/*
 * Lets the user pick a lesson for a group from two linked lists. The left list shows units; the
 * right list is sectioned into a header per unit followed by that unit's child lessons. onCreate
 * binds views, creates the empty adapters, then asks the presenter for lessons by groupId. The
 * presenter answers through showData, which fills both lists from the same data. Tapping a unit
 * scrolls the right list to its header, and tapping a child highlights its unit on the left.
 * Confirm returns the selected LessonesBean under "book".
 */
package com.brarono.edu.homework.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.LessonesBean;
import com.brarono.edu.bean.LessonesSection;
import com.brarono.edu.presenter.ChooseLessonesPresenter;
import com.brarono.edu.uiadpter.LessonesAdapter;
import com.brarono.edu.uiadpter.LessonesSectionAdapter;
import com.brarono.edu.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseLessonesActivity extends
        TranSlucentActivity implements IObjModeView {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.left_rcy)
    RecyclerView leftRcy;
    @BindView(R.id.right_rcy)
    RecyclerView rightRcy;

    /**
     * -1 when the intent has no groupId; it is still sent to the presenter as "-1".
     */
    private int groupId;
    private ChooseLessonesPresenter presenter;
    /**
     * This list and sections are the same instances given to the adapters. They are only cleared
     * and refilled, never reassigned, so the adapters keep seeing the data.
     */
    private List<LessonesBean> lessons;
    private List<LessonesSection> sections;

    private LessonesAdapter lessonAdapter;
    /**
     * Held so scrollRightToHeader can start a custom smooth scroll on the right list.
     */
    private LinearLayoutManager rightLayoutManager;
    private LessonesSectionAdapter sectionAdapter;
    private static final String LOG_TAG = "ChooseLessonesActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_classbook);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        groupId = intent.getIntExtra("groupId", -1);

        // The adapters must exist before loadLessons, because the presenter's reply goes straight
        // into them via showData.
        setupViews();
        presenter = new ChooseLessonesPresenter(this,
                this);
        loadLessons();
    }

    private void setupViews() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));
        commonTitleText.setText("课题/知识点");
        initRecyclerViews();
    }

    private void loadLessons() {
        Map<String, String> params = new HashMap<>();
        // The presenter takes string parameters, e.g. group 12 becomes "12".
        params.put("groupId", groupId+"");
        presenter.loadLessons(params);
    }

    private void initRecyclerViews() {
        lessons = new ArrayList<>();
        leftRcy.setLayoutManager(new LinearLayoutManager(this));
        lessonAdapter =
                new LessonesAdapter(lessons);
        leftRcy.setAdapter(lessonAdapter);
        lessonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                lessonAdapter.selectItem(position);
                // The tapped unit's id is matched against header tids in the right list.
                scrollRightToHeader(lessonAdapter.getItem(position).getUnitId());
            }
        });

        sections = new ArrayList<>();
        rightLayoutManager = new LinearLayoutManager(this);
        rightRcy.setLayoutManager(rightLayoutManager);
        sectionAdapter = new LessonesSectionAdapter(
                R.layout.section_item, R.layout.section_head, sections);
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows ignore taps; only child rows change the selection and move the left
                // list.
                boolean isHeader = sections.get(position).isHeader;
                if (!isHeader) {
                    sectionAdapter.selectItem(position);
                    scrollLeftToUnit(sectionAdapter.getHeaderTid(position));
                }
            }
        });
        rightRcy.setAdapter(sectionAdapter);
    }

    /**
     * Flattens units into section rows: one header per unit, labelled "unitName unitTitle" with
     * unitId as its tid, then one row per child. For example, units with 2 and 0 children give
     * header, child, child, header: 4 rows. A null or empty input yields an empty list, and a unit
     * with null children yields only its header.
     */
    private List<LessonesSection> buildSections(List<LessonesBean> lessons) {
        List<LessonesSection> secs = new ArrayList<>();
        if (lessons != null && lessons.size() > 0) {
            for (int i = 0; i < lessons.size(); i++) {
                secs.add(new LessonesSection(true,
                        lessons.get(i).getUnitName() + " " + lessons.get(i).getUnitTitle(), lessons.get(i).getUnitId()));
                for (int j = 0; lessons.get(i).getChildren() != null && j < lessons.get(i).getChildren().size();
                     j++) {
                    secs.add(new LessonesSection(lessons.get(i).getChildren().get(j), false));
                }
            }
        }
        return secs;
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        // The response data is assumed to be a List of LessonesBean.
        List<LessonesBean> lessonsList =  (List<LessonesBean>)objModeBean.getData();
        lessons.clear();
        lessons.addAll(lessonsList);
        lessonAdapter.notifyDataSetChanged();
        // The first unit is highlighted on each load.
        lessonAdapter.selectItem(0);

        sections.clear();
        // Built from the same response list, so left-list indexes and right-list headers describe
        // the same units.
        sections.addAll(buildSections(lessonsList));
        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean objModeBean) {
        // Only requestCode 1 returns the current selection on the launching intent and closes the
        // screen.
        if (requestCode == 1) {
            Intent intent = getIntent();
            intent.putExtra("book", sectionAdapter.getSelectedItem());
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    @Override
    public void loadDataFailureWithCode(int errCode, String msg) {
        AppUtils.showToast(this, msg);
    }

    @OnClick({R.id.back_img, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Confirm requires a selected child lesson; otherwise a toast is shown and the
                // screen stays open.
                LessonesBean lesson = sectionAdapter.getSelectedItem();
                if (lesson == null) {
                    AppUtils.showToast(this, "课题/知识点!");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("book", lesson);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Linear search for the first header whose tid equals the unit id; if none matches, nothing
     * scrolls.
     */
    private void scrollRightToHeader(String tid) {
        Log.d(LOG_TAG, "tid = " + tid);
        if (sections != null && sections.size() > 0) {
            for (int i = 0; i < sections.size(); i++) {
                Log.d(LOG_TAG, "isHeader = " + sections.get(i).isHeader + " hid= " + sections.get(i).getTid());
                if (sections.get(i).isHeader && sections.get(i).getTid().equals(tid)) {
                    Log.d(LOG_TAG, "scrollRight = " + i);
                    // A plain smooth scroll would stop once the header is merely visible; this
                    // scroller brings it to the top.
                    HeaderSmoothScroller scroller =
                            new HeaderSmoothScroller(this);
                    scroller.setTargetPosition(i);
                    rightLayoutManager.startSmoothScroll(scroller);
                    break;
                }
            }
        }
    }

    /**
     * Selects and scrolls to the first unit whose id matches; no match leaves the left list
     * unchanged.
     */
    private void scrollLeftToUnit(String id) {
        if (lessons != null && lessons.size() > 0) {
            for (int i = 0; i < lessons.size(); i++) {
                LessonesBean temp = lessons.get(i);
                if (temp.getUnitId().equals(id)) {
                    lessonAdapter.selectItem(i);
                    leftRcy.smoothScrollToPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Scrolls so that the target item snaps to the start of the list
    public class HeaderSmoothScroller
            extends LinearSmoothScroller {

        HeaderSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Both axes prefer SNAP_TO_START, so in this vertical list the target lands at the top
         * edge.
         */
        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
