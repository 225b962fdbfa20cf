/*
 * Lets the user build a three-level tree of question items and pass it on as the second step of
 * creating homework. initView sets up three grids over three lists of TopicBean, with 16 items at
 * level one. Tapping an item marks it added, creates 16 children for it on first use and shows
 * them in the next grid. A long press clears the added and selected flags under it. Per-level
 * style dialogs pick a distinct sequence index for each level, and the next button copies the
 * added items and hands them with the chosen lesson's unit id to the callback.
 */
package com.brarono.edu.homework.create;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarono.edu.BaseFragment;
import com.brarono.edu.R;
import com.brarono.edu.bean.LessonesBean;
import com.brarono.edu.bean.TopicBean;
import com.brarono.edu.uiadpter.QuestionGridAdapter;
import com.brarono.edu.uiadpter.TopicItemGridAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.widget.GridViewForScroll;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StepTwoFragment extends BaseFragment {

    @BindView(R.id.grid_one)
    GridViewForScroll gridOne;

    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_two_style)
    TextView tvTwoStyle;

    @BindView(R.id.grid_two)
    GridViewForScroll gridTwo;

    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_three_style)
    TextView tvThreeStyle;

    @BindView(R.id.grid_three)
    GridViewForScroll gridThree;

    @BindView(R.id.tv_class)
    TextView tvClass;

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.tv_one_style)
    TextView tvOneStyle;

    /**
     * Live backing lists of the three grid adapters. Levels two and three are refilled in place
     * with the children of whichever parent was tapped, so the adapters keep the same list
     * objects.
     */
    private List<TopicBean> levelOneTopics;
    private List<TopicBean> levelTwoTopics;
    private List<TopicBean> levelThreeTopics;

    /**
     * Each adapter wraps the matching list above and is told to redraw after that list or its
     * items change.
     */
    private TopicItemGridAdapter levelOneAdapter;
    private TopicItemGridAdapter levelTwoAdapter;
    private TopicItemGridAdapter levelThreeAdapter;

    /**
     * Read from the arguments in onCreate and forwarded to the lesson chooser.
     */
    private int groupId;

    @BindView(R.id.tv_one_style_value)
    TextView tvOneStyleValue;

    @BindView(R.id.tv_two_style_value)
    TextView tvTwoStyleValue;

    @BindView(R.id.tv_three_style_value)
    TextView tvThreeStyleValue;

    private CreateStepCallback doneListener;
    private LessonesBean lesson;

    /**
     * Positions in the style dialog's list. 0 is the initial level-one choice, and -1 marks a
     * level whose style has not been chosen; -1 can never equal a dialog position, so it never
     * blocks a choice.
     */
    private int oneStyleIndex;

    private int twoStyleIndex;

    private int threeStyleIndex;

    /**
     * Size of the level-one list and of every child list built on first tap.
     */
    private int defaultItemCount = 16;

    /**
     * Must be called before the next button is pressed, since onClick calls the listener without a
     * null check.
     */
    public void setDoneListener(CreateStepCallback doneLisnter) {
        this.doneListener = doneLisnter;
    }

    /**
     * Always returns a new fragment, with a new bundle that holds groupId as its arguments.
     */
    public static StepTwoFragment newInstance(int groupId) {
        StepTwoFragment fragment = new StepTwoFragment();
        Bundle args = new Bundle();
        args.putInt("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, groupId stays 0.
        if (null != getArguments()) {
            groupId = getArguments().getInt("groupId");
        }
    }

    /**
     * Hides levels two and three and resets the style indexes. It also creates the three lists and
     * adapters that initData and the click handlers rely on, so it must run before initData.
     */
    @Override
    protected void initView(View view) {
        tvTwo.setVisibility(View.GONE);
        tvTwoStyle.setVisibility(View.GONE);
        tvTwoStyleValue.setVisibility(View.GONE);
        tvThree.setVisibility(View.GONE);
        tvThreeStyle.setVisibility(View.GONE);
        tvThreeStyleValue.setVisibility(View.GONE);

        gridTwo.setVisibility(View.GONE);
        gridThree.setVisibility(View.GONE);

        oneStyleIndex = 0;
        twoStyleIndex = -1;
        threeStyleIndex = -1;

        // Shows the text for the default level-one style, index 0.
        int[] arrays = QuestionHelper.getQuestionArrays(getContext());
        tvOneStyleValue.setText(QuestionHelper.summarizeOne(getContext(), arrays, oneStyleIndex));

        levelOneTopics = new ArrayList<>();

        levelOneAdapter = new TopicItemGridAdapter(getContext(), levelOneTopics);
        gridOne.setAdapter(levelOneAdapter);
        // Handlers below also use levelTwoTopics and levelThreeTopics, which are assigned later in
        // this method; that works because no tap can arrive before initView returns.
        gridOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TopicBean item = (TopicBean) levelOneAdapter.getItem(position);
                // Selection is moved before the added check, so tapping an already added item
                // still makes it the current one.
                levelOneAdapter.selectItem(position);
                if (!item.isAdd()) {
                    item.setAdd(true);
                    levelOneAdapter.notifyDataSetChanged();
                    // Children are built only when the item has none, so a parent that was
                    // long-pressed and tapped again reuses its old children and their question
                    // numbers.
                    if (null == item.getSubTopicList() || item.getSubTopicList().size() <= 0) {
                        List<TopicBean> levelTwoCh = new ArrayList<>();
                        for (int k = 0; k < defaultItemCount; k++) {
                            TopicBean two = new TopicBean();
                            // twoStyleIndex is read when the children are built, so children made
                            // before a level-two style is chosen carry -1 until one is chosen.
                            two.setSequenceType(twoStyleIndex);
                            levelTwoCh.add(two);
                        }
                        item.setSubTopicList(levelTwoCh);
                    }
                    // Level two now shows this parent's children, and level three is emptied
                    // because no level-two child has been tapped under this parent yet.
                    levelTwoTopics.clear();
                    levelTwoTopics.addAll(item.getSubTopicList());
                    levelTwoAdapter.notifyDataSetChanged();

                    levelThreeTopics.clear();
                    levelThreeAdapter.notifyDataSetChanged();

                    // Only the grid and its two headers are shown; the style value label stays
                    // hidden until a level-two style is chosen.
                    gridTwo.setVisibility(View.VISIBLE);
                    tvTwo.setVisibility(View.VISIBLE);
                    tvTwoStyle.setVisibility(View.VISIBLE);
                } else {
                    // An already added parent just shows its existing children again.
                    levelTwoTopics.clear();
                    levelTwoTopics.addAll(item.getSubTopicList());
                    levelTwoAdapter.notifyDataSetChanged();

                    // The level-two adapter's last selected item decides whether a level-three
                    // grid is shown; with none, level three is hidden.
                    TopicBean lastSelItem = levelTwoAdapter.getLastSelItem();
                    if (null != lastSelItem) {
                        gridThree.setVisibility(View.VISIBLE);
                        if (null != lastSelItem.getSubTopicList()) {
                            levelThreeTopics.clear();
                            levelThreeTopics.addAll(levelTwoAdapter.getLastSelItem().getSubTopicList());
                            levelThreeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        gridThree.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Same pattern one level down: tapping a level-two item builds its 16 children on first
        // use and shows them in level three.
        levelTwoTopics = new ArrayList<>();
        levelTwoAdapter = new TopicItemGridAdapter(getContext(), levelTwoTopics);
        gridTwo.setAdapter(levelTwoAdapter);
        gridTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TopicBean item = (TopicBean) levelTwoAdapter.getItem(position);
                levelTwoAdapter.selectItem(position);
                if (!item.isAdd()) {
                    item.setAdd(true);
                    if (null == item.getSubTopicList() || item.getSubTopicList().size() <= 0) {
                        List<TopicBean> levelThreeCh = new ArrayList<>();
                        for (int sub = 0; sub < defaultItemCount; sub++) {
                            TopicBean three = new TopicBean();
                            // Grandchildren take the level-three index in force at creation, -1
                            // until a level-three style is chosen; showStyleDialog later updates
                            // existing ones.
                            three.setSequenceType(threeStyleIndex);
                            levelThreeCh.add(three);
                        }
                        item.setSubTopicList(levelThreeCh);
                    }

                    levelThreeTopics.clear();
                    levelThreeTopics.addAll(item.getSubTopicList());
                    levelThreeAdapter.notifyDataSetChanged();

                    gridThree.setVisibility(View.VISIBLE);
                    tvThreeStyle.setVisibility(View.VISIBLE);
                    tvThree.setVisibility(View.VISIBLE);
                } else {
                    // For an already added item, level three is refilled with its children, or
                    // left empty if it has none.
                    levelTwoAdapter.selectItem(position);
                    levelThreeTopics.clear();
                    if (null != item.getSubTopicList() && item.getSubTopicList().size() > 0) {
                        levelThreeTopics.addAll(item.getSubTopicList());
                    }
                    levelThreeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Level-three items have no children, so a tap only marks the item added.
        levelThreeTopics = new ArrayList<>();
        levelThreeAdapter = new TopicItemGridAdapter(getContext(), levelThreeTopics);
        gridThree.setAdapter(levelThreeAdapter);
                gridThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TopicBean item = (TopicBean) levelThreeAdapter.getItem(position);
                if (!item.isAdd()) {
                    item.setAdd(true);
                    levelThreeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Un-adds a level-one item and everything below it, clearing added on its children and
        // grandchildren and selection on it and its children. The child lists themselves are kept.
        gridOne.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                TopicBean topicBean = (TopicBean) levelOneAdapter.getItem(position);
                topicBean.setAdd(false);
                List<TopicBean> subTopicList = topicBean.getSubTopicList();
                if (null != subTopicList && subTopicList.size() > 0) {
                    for (TopicBean bean : subTopicList) {
                        bean.setAdd(false);

                        List<TopicBean> childs = bean.getSubTopicList();
                        if (null != childs && childs.size() > 0) {
                            for (TopicBean topic : childs) {
                                topic.setAdd(false);
                            }
                        }

                        // The level-three grid is redrawn only when a selected child was cleared,
                        // since only then may it be showing that child's items.
                        if (bean.isSelect()) {
                            levelThreeAdapter.notifyDataSetChanged();
                        }
                        bean.setSelect(false);
                    }
                }

                if (topicBean.isSelect()) {
                    levelTwoAdapter.notifyDataSetChanged();
                }
                topicBean.setSelect(false);
                levelOneAdapter.notifyDataSetChanged();
                // Returning true consumes the long press, so the item click handler does not also
                // fire.
                return true;
            }
        });

        // Clears added on a level-two item and its children and clears its selection. Its children
        // are not un-selected, because they carry no selection.
        gridTwo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                TopicBean topicBean = (TopicBean) levelTwoAdapter.getItem(position);
                topicBean.setAdd(false);
                List<TopicBean> subTopicList = topicBean.getSubTopicList();
                if (null != subTopicList && subTopicList.size() > 0) {
                    for (TopicBean bean : subTopicList) {
                        bean.setAdd(false);
                    }
                }
                if (topicBean.isSelect()) {
                    levelThreeAdapter.notifyDataSetChanged();
                }
                topicBean.setSelect(false);

                levelTwoAdapter.notifyDataSetChanged();
                return true;
            }
        });

        // Leaf level: only the item's own added flag is cleared.
        gridThree.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                TopicBean topicBean = (TopicBean) levelThreeAdapter.getItem(position);
                topicBean.setAdd(false);
                levelThreeAdapter.notifyDataSetChanged();
                return true;
            }
        });

    }

    /**
     * Fills level one with defaultItemCount new items. For example, with count 16 and index 0,
     * this adds 16 items, each with question type 0.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        for (int i = 0; i < defaultItemCount; i++) { // 默认16个
            TopicBean topicBean = new TopicBean();
            topicBean.setQuestionType(oneStyleIndex);
            levelOneTopics.add(topicBean);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the parent builds the view, and the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws, so this relies on each created view being destroyed once.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_two;
    }

    /**
     * One handler for all eight bound views, told apart by id; each style label and its value
     * label open the same dialog.
     */
    @OnClick({R.id.btn_next, R.id.tv_class, R.id.tv_one_style, R.id.tv_two_style, R.id.tv_three_style,
            R.id.tv_one_style_value, R.id.tv_two_style_value, R.id.tv_three_style_value
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // A null list means nothing at level one is added, which is checked before the
                // lesson.
                List<TopicBean> list = buildSelectedTopics();

                if (null == list) {
                    AppUtils.showToast(getContext(), "请选择需要生成的题号项目！");
                    return;
                }

                if (null == lesson) {
                    AppUtils.showToast(getContext(), "请选择课题知识点！");
                    return;
                }

                // Hands the copied tree and the chosen lesson's unit id to the callback; the
                // fragment's own lists stay as they are.
                doneListener.setDone(list, lesson.getUnitId());
                break;
            case R.id.tv_class:
                Intent intent = new Intent(getContext(), ChooseLessonesActivity.class);
                intent.putExtra("groupId", groupId);
                // Request code 1 is what onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_one_style:
            case R.id.tv_one_style_value:
                // Dialog type 0, 1 or 2 selects which level's style index the choice updates.
                showStyleDialog(0);
                break;
            case R.id.tv_two_style:
            case R.id.tv_two_style_value:
                showStyleDialog(1);
                break;
            case R.id.tv_three_style:
            case R.id.tv_three_style_value:
                showStyleDialog(2);
                break;
        }
    }

    private void showStyleDialog(final int styleType) {
        int[] arrays = QuestionHelper.getQuestionArrays(getContext());
        // Each dialog position is an index into this list, and that index is what gets stored as a
        // style index.
        String[] datas = QuestionHelper.summarizeAll(getContext(), arrays);
        List<String> data = Arrays.asList(datas);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.sel_question_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("选择题型样式");
        GridViewForScroll gridview = (GridViewForScroll) view.findViewById(R.id.gridview);
        builder.setView(view);
        // Created before the item listener so the listener can dismiss it.
        final AlertDialog dialog = builder.create();
        gridview.setAdapter(new QuestionGridAdapter(getContext(), data));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position already used by another level is refused with a toast. The return
                // skips dismiss, so the dialog stays open. Example: with indexes 0, 2 and -1,
                // picking 2 for level one is refused.
                if (styleType == 0) {
                    if (position == twoStyleIndex ||
                            position == threeStyleIndex) {
                        AppUtils.showToast(getContext(), "该题号已经被使用，请重新选择！");
                        return;
                    }
                    // Level one only updates its adapter and label; the items themselves are not
                    // walked here.
                    oneStyleIndex = position;
                    levelOneAdapter.setSequenceTypeNotify(oneStyleIndex);
                    tvOneStyleValue.setText(QuestionHelper.summarizeOne(getContext(), QuestionHelper.getQuestionArrays(getContext()), oneStyleIndex));
                } else if (styleType == 1) {
                    if (position == oneStyleIndex ||
                            position == threeStyleIndex) {
                        AppUtils.showToast(getContext(), "该题号已经被使用，请重新选择！");
                        return;
                    }
                    twoStyleIndex = position;
                    // Every level-two child built so far, under every level-one item, is switched
                    // to the new index, not only those on screen.
                    for (TopicBean parentTopic : levelOneTopics) {
                        if (null != parentTopic.getSubTopicList()) {
                            for (TopicBean child : parentTopic.getSubTopicList()) {
                                child.setSequenceType(twoStyleIndex);
                            }
                        }
                    }
                    levelTwoAdapter.setSequenceTypeNotify(twoStyleIndex);
                    tvTwoStyleValue.setVisibility(View.VISIBLE);
                    tvTwoStyleValue.setText(QuestionHelper.summarizeOne(getContext(), QuestionHelper.getQuestionArrays(getContext()), twoStyleIndex));
                } else if (styleType == 2) {
                    if (position == oneStyleIndex ||
                            position == twoStyleIndex) {
                        AppUtils.showToast(getContext(), "该题号已经被使用，请重新选择！");
                        return;
                    }
                    threeStyleIndex = position;
                    // Only grandchildren that already exist are updated; ones built later read
                    // threeStyleIndex when created.
                    for (TopicBean parentTopic : levelOneTopics) {
                        if (null != parentTopic.getSubTopicList()) {
                            for (TopicBean child : parentTopic.getSubTopicList()) {
                                if (null != child.getSubTopicList()) {
                                    for (TopicBean grandChild : child.getSubTopicList()) {
                                        grandChild.setSequenceType(threeStyleIndex);
                                    }
                                }
                            }
                        }
                    }
                    levelThreeAdapter.setSequenceTypeNotify(threeStyleIndex);
                    tvThreeStyleValue.setVisibility(View.VISIBLE);
                    tvThreeStyleValue.setText(QuestionHelper.summarizeOne(getContext(), QuestionHelper.getQuestionArrays(getContext()), threeStyleIndex));
                }
                // Reached only after a valid choice.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 列表构建成符合格式的集合
     */
    private List<TopicBean> buildSelectedTopics() {
        // Returns null when level one is empty or has no added item. Otherwise it returns new
        // TopicBean copies of only the added items at each level, each with fixed fields plus the
        // source's sequence type and question number.
        if (null != levelOneTopics && levelOneTopics.size() > 0) {
            boolean canSave = false;
            for (TopicBean bean : levelOneTopics) {
                if (bean.isAdd()) {
                    canSave = true;
                    break;
                }
            }

            if (!canSave) {
                return null;
            }

            List<TopicBean> one = new ArrayList<>();
            for (int i = 0; i < levelOneTopics.size(); i++) {
                TopicBean bean1 = levelOneTopics.get(i);
                if (bean1.isAdd()) {
                    // Level-one copies get a fixed question type, input type, category flag, name,
                    // answer flag and select count of 4; only the sequence type and question
                    // number come from the source item.
                    TopicBean copy = new TopicBean();
                    copy.setAdd(true);
                    copy.setSequenceType(bean1.getSequenceType());
                    copy.setQuestionType(1);
                    copy.setInputType(1);
                    copy.setIsCategory(0);
                    copy.setTopicName("选择题");
                    copy.setIsSetAnswer(1);
                    copy.setSelectCnt(4);
                    copy.setQuestionNo(bean1.getQuestionNo());
                    one.add(copy);

                    List<TopicBean> subTopicList = bean1.getSubTopicList();
                    List<TopicBean> subList = new ArrayList<>();
                    // A parent that never had children gets no sub-list, while one whose children
                    // are all un-added gets an empty list. Example: item 0 with two of its 16
                    // children added yields a copy with two sub-topics.
                    if (null != subTopicList && subTopicList.size() > 0) {
                        for (int n = 0; n < subTopicList.size(); n++) {
                            TopicBean bean2 = subTopicList.get(n);

                            if (bean2.isAdd()) {
                                TopicBean two = new TopicBean();
                                two.setSelectCnt(4);
                                two.setInputType(1);
                                two.setQuestionType(1);
                                two.setSequenceType(bean2.getSequenceType());
                                two.setQuestionNo(bean2.getQuestionNo());
                                subList.add(two);

                                // The same rule one level down: the level-two copy gets a list of
                                // its added grandchildren only when the source had grandchildren.
                                List<TopicBean> subTopicList1 = bean2.getSubTopicList();
                                List<TopicBean> threeSub = new ArrayList<>();
                                if (null != subTopicList1 && subTopicList1.size() > 0) {
                                    for (int m = 0; m < subTopicList1.size(); m++) {
                                        TopicBean bean3 = subTopicList1.get(m);
                                        if (bean3.isAdd()) {
                                            TopicBean three = new TopicBean();
                                            three.setSelectCnt(4);
                                            three.setInputType(1);
                                            three.setQuestionType(1);
                                            three.setSequenceType(bean3.getSequenceType());
                                            three.setQuestionNo(bean3.getQuestionNo());

                                            threeSub.add(three);
                                        }
                                    }

                                    two.setSubTopicList(threeSub);
                                }
                            }
                        }

                        copy.setSubTopicList(subList);
                    }
                }
            }

            // Example: with items 0 and 3 added among 16, this returns two copies in their list
            // order.
            return one;
        }

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 that carries data updates the lesson; a cancelled
        // choice keeps the earlier lesson, or none.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            lesson = data.getParcelableExtra("book");
            // The label shows the unit title and name joined with no separator.
            tvClass.setText(lesson.getUnitTitle() + lesson.getUnitName());
        }
    }
}
