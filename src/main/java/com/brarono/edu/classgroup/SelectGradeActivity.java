/*
 * Lets the user set a class's school level, enrollment year and class number, and optionally a
 * subject, volume and textbook, then either saves the choice on the server or hands it back to the
 * calling screen. Intent extras seed every field, the class grid starts with twenty generated
 * entries, and initView may request subjects to rebuild the volume and textbook lists for an
 * earlier selection. The pickers form a chain: choosing a year clears the subject, volume and
 * book, choosing a subject fills parts, and choosing a volume fills books. subjectId, partId and
 * bookId use -1 for "not chosen". The presenter answers through loadDataOKWithCode,
 * loadDataFailureWithCode and showData, and all three dismiss the loading dialog.
 */
package com.brarono.edu.classgroup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GradeBean;
import com.brarono.edu.bean.PartBookBean;
import com.brarono.edu.bean.SubjectBean;
import com.brarono.edu.bean.SubjectBookBean;
import com.brarono.edu.presenter.SelectGradePresenter;
import com.brarono.edu.uiadpter.BookSearchAdapter;
import com.brarono.edu.uiadpter.GradeAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.ScreenUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;
import com.teyou.commonlib.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 年级选择界面
 */

public class SelectGradeActivity extends TranSlucentActivity implements TextWatcher, AdapterView.OnItemClickListener, IObjModeView {


    /**
     * Starts as twenty generated classes, is replaced by the data of request 1, and is emptied on
     * any request failure, and gradeAdapter displays this same list.
     */
    private List<GradeBean> grades = new ArrayList<>();
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;


    private GradeAdapter gradeAdapter;
    /**
     * Mirrors the radio group's selection and decides the level id, the length of the year list,
     * whether a year is required, and the level name written on confirm.
     */
    private int checkedRadioId = R.id.rdb_1;
    private int groupId;
    private String className;
    private String levelName;
    private String classYear;
    /**
     * Stays -1 when the className extra matches none of the generated names, for example when it
     * is null.
     */
    private int selectedClassIndex = -1;


    @BindView(R.id.rcy_view)
    SuperRecyclerView mRcyView;

    /**
     * These display lists are rebuilt just before each picker opens, in the same order as their
     * source lists, so a picker index also indexes subjects, parts or books.
     */
    private ArrayList<String> subjectNames = new ArrayList<>();
    private ArrayList<String> partNames = new ArrayList<>();
    private ArrayList<String> bookNames = new ArrayList<>();

    /**
     * parts holds the volumes of the current subject, and books holds the textbooks of the current
     * volume, which are also the pool that afterTextChanged searches.
     */
    private List<PartBookBean> parts = new ArrayList<>();
    private List<SubjectBookBean> books = new ArrayList<>();
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;


    /**
     * The same list object backs searchAdapter, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<SubjectBookBean> searchResults = new ArrayList<>();
    private BookSearchAdapter searchAdapter;
    /**
     * -1 means "not chosen", and updateGroup leaves out any id still at -1.
     */
    private int subjectId = -1;
    private int partId = -1;
    private int bookId = -1;
    @BindView(R.id.hot_list)
    ListView hotList;
    /**
     * onItemClick sets this to true, so the next text change only hides the result views and
     * resets the flag instead of running a new search.
     */
    private boolean searching = false;
    private String searchKeyword = "";
    @BindView(R.id.tv_emp)
    TextView tvEmp;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.up_time)
    TextView upTime;
    @BindView(R.id.rdb_1)
    RadioButton rdb1;
    @BindView(R.id.rdb_2)
    RadioButton rdb2;
    @BindView(R.id.rdb_3)
    RadioButton rdb3;
    @BindView(R.id.rdb_4)
    RadioButton rdb4;
    @BindView(R.id.lin_year)
    LinearLayout linYear;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.up_kemu)
    TextView upKemu;
    @BindView(R.id.lin_kemu)
    LinearLayout linKemu;
    @BindView(R.id.up_ceshu)
    TextView upCeshu;
    @BindView(R.id.lin_ce)
    LinearLayout linCe;
    @BindView(R.id.up_jiaoc)
    TextView upJiaoc;
    @BindView(R.id.lin_jiaoc)
    LinearLayout linJiaoc;


    private String subjectName;
    private String partName;
    private String bookName;
    /**
     * With the default -1 the choice is saved on the server, and with 2 the result is returned
     * directly.
     */
    private int type;

    /**
     * Starts the activity without extras, so every id and type stays at -1, levelName is null and
     * checkedRadioId keeps its initial rdb_1.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SelectGradeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN makes the window pan instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_select_grade);
        // The views are looked up in the layout inflated by setContentView, so this call must come
        // after it.
        ButterKnife.bind(this);
        // A missing int extra falls back to -1, which matches the "unset" meaning used throughout.
        groupId = getIntent().getIntExtra("groupId", -1);

        className = getIntent().getStringExtra("className");
        levelName = getIntent().getStringExtra("levelName");

        classYear = getIntent().getStringExtra("classYear");
        subjectId = getIntent().getIntExtra("subjectId", -1);
        partId = getIntent().getIntExtra("partId", -1);
        bookId = getIntent().getIntExtra("bookId", -1);
        subjectName = getIntent().getStringExtra("subjectName");
        partName = getIntent().getStringExtra("partName");
        bookName = getIntent().getStringExtra("bookName");
        type = getIntent().getIntExtra("type", -1);


        // The level's radio button is checked here, and checkedRadioId is set by hand because the
        // group's change listener is only attached later, in initView. Any other levelName,
        // including null, leaves the default. For the fourth level the year row is hidden because
        // that level needs no enrollment year.
        if (!TextUtils.isEmpty(levelName) && levelName.equals("小学")) {
            rdb1.setChecked(true);
            checkedRadioId = R.id.rdb_1;
        } else if (!TextUtils.isEmpty(levelName) && levelName.equals("初中")) {
            rdb2.setChecked(true);
            checkedRadioId = R.id.rdb_2;
        } else if (!TextUtils.isEmpty(levelName) && levelName.equals("高中")) {
            rdb3.setChecked(true);
            checkedRadioId = R.id.rdb_3;
        } else if (!TextUtils.isEmpty(levelName) && levelName.equals("其他")) {
            rdb4.setChecked(true);
            checkedRadioId = R.id.rdb_4;
            linYear.setVisibility(View.GONE);
        }
        upTime.setText(classYear);
        commonTitleText.setText("年级选择");
        tvRight.setText("确认");
        tvRight.setVisibility(View.VISIBLE);
        upKemu.setText(subjectName);
        upCeshu.setText(partName);
        upJiaoc.setText(bookName);
        // The presenter must exist before initView, which may call loadSubjects on it.
        iPresenter = new SelectGradePresenter(this);

        // Example: for i = 2 the name is "(3)班", so a className extra of "(3)班" sets
        // selectedClassIndex to 2.
        for (int i = 0; i < 20; i++) {
            GradeBean bean = new GradeBean();
            bean.setClassName("(" + (i + 1) + ")班");
            if (!TextUtils.isEmpty(className) && className.equals(bean.getClassName())) {
                selectedClassIndex = i;
            }
            grades.add(bean);
        }

        initView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field clears the results but leaves visibility unchanged, while whitespace-only
        // text trims to nothing and hides both the list and the empty notice.
        if (s.length() > 0) {
            String keyword = s.toString().trim();
            LogUtil.getInstance().e("keyword" + "=" + keyword);
            if (keyword.length() > 0) {
                // This branch consumes the flag set by onItemClick.
                if (searching) {
                    hotList.setVisibility(View.GONE);
                    tvEmp.setVisibility(View.GONE);
                    searching = false;
                } else {
                    searchResults.clear();
                    for (SubjectBookBean bean : books) {
                        // The match is a plain substring test on each book name, is
                        // case-sensitive, and covers only the current volume's books.
                        if (bean.getBookName().contains(keyword)) {
                            searchResults.add(bean);
                        }
                    }
                    // The adapter is notified before the visibility switch, so the list is up to
                    // date when it is shown.
                    searchAdapter.notifyDataSetChanged();
                    searchKeyword = keyword;
                    if (searchResults.size() == 0) {
                        tvEmp.setVisibility(View.VISIBLE);
                        hotList.setVisibility(View.GONE);
                    } else {
                        tvEmp.setVisibility(View.GONE);
                        hotList.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                tvEmp.setVisibility(View.GONE);
                hotList.setVisibility(View.GONE);
            }
        } else {
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position addresses searchResults, which backs the list adapter, so the list must not change
     * between display and click.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        searching = true;
        hotList.setVisibility(View.GONE);
        SubjectBookBean bean = searchResults.get(position);
        upJiaoc.setText(bean.getBookName());
        // Only the book changes, and subjectId and partId keep the values from the volume picker.
        bookId = bean.getBookId();

    }

    private void initView() {
        // This only runs when a year was passed in. Request 3 shows no picker and only rebuilds
        // parts and books from the passed subjectId and partId, so the volume and textbook pickers
        // work without choosing the subject again.
        if (!TextUtils.isEmpty(upTime.getText().toString())) {
            DialogUtil.getInstance().showLoadingDialog(SelectGradeActivity.this);
            Map<String, String> params = new HashMap<>();
            params.put("levelId", getLevelId());
            params.put("classYear", upTime.getText().toString());
            ((SelectGradePresenter) iPresenter).loadSubjects(params, 3);
        }
        hotList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                return false;
            }
        });
        hotList.setOnItemClickListener(this);
        searchAdapter = new BookSearchAdapter(this, searchResults);
        hotList.setAdapter(searchAdapter);

        // With five columns the twenty generated classes fill four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mRcyView.setLayoutManager(gridLayoutManager);
        // The grid is a fixed selection list, so pull-to-refresh and load-more are turned off.
        mRcyView.setRefreshEnabled(false);
        mRcyView.setLoadMoreEnabled(false);
        mRcyView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.getInstance().dpToPx(this, 1.0F)));

        gradeAdapter = new GradeAdapter(this, grades);

        // The preselected position is set before the adapter is attached to the grid.
        gradeAdapter.selectedPosition = selectedClassIndex;

        mRcyView.setAdapter(gradeAdapter);

        // Changing the level updates only checkedRadioId and the year row's visibility, and the
        // year and subject already shown are kept.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkedRadioId = checkedId;
                if (checkedId == R.id.rdb_4) {
                    linYear.setVisibility(View.GONE);
                } else {
                    linYear.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void reloadData() {
        // The dialog is dismissed by whichever presenter callback arrives.
        DialogUtil.getInstance().showLoadingDialog(SelectGradeActivity.this);
        ((SelectGradePresenter) iPresenter).loadGrades();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing the dialog here keeps it from outliving the activity while a request is still
        // pending.
        DialogUtil.getInstance().dismissLoadingDialog();
    }


    @OnClick({R.id.back_img, R.id.up_time, R.id.up_kemu, R.id.up_ceshu, R.id.up_jiaoc, R.id.tv_right})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_img:

                finish();
                // The back transition is applied right after finish.
                AppUtils.overrideTransitionBack(this);
                break;
            case R.id.tv_right:
                boolean valid = true;
                // Both checks run, so both toasts can appear. The year is required for every level
                // except the fourth, and a class name is always required.
                if (checkedRadioId != R.id.rdb_4 && TextUtils.isEmpty(upTime.getText().toString())) {
                    AppUtils.showToast(this, "请选择入学年份");
                    valid = false;
                }
                if (TextUtils.isEmpty(getClassName())) {
                    AppUtils.showToast(this, "请选择班级");
                    valid = false;
                }

                // With type -1 the choice is saved on the server through updateGroup, and the
                // result returns only when showData gets code "0". With type 2 the result returns
                // straight away without a request. Any other type does nothing after validation.
                if (valid && type == -1) {
                    Map<String, String> params = new HashMap<>();
                    // These level ids match getLevelId. The fourth level sends no classYear.
                    if (checkedRadioId == R.id.rdb_1) {
                        setLeveName("小学");
                        params.put("levelId", "0");
                        params.put("classYear", upTime.getText().toString());
                    } else if (checkedRadioId == R.id.rdb_2) {
                        setLeveName("初中");
                        params.put("levelId", "1");
                        params.put("classYear", upTime.getText().toString());
                    } else if (checkedRadioId == R.id.rdb_3) {
                        setLeveName("高中");
                        params.put("levelId", "2");
                        params.put("classYear", upTime.getText().toString());
                    } else if (checkedRadioId == R.id.rdb_4) {
                        setLeveName("其他");
                        params.put("levelId", "-1");
                    }
                    // With no groupId extra the value sent is the string "-1".
                    params.put("groupId", groupId + "");
                    params.put("levelName", getLeveName());
                    params.put("className", getClassName());
                    if (subjectId != -1) {
                        params.put("subjectId", subjectId + "");
                    }
                    if (partId != -1) {
                        params.put("partId", partId + "");
                    }
                    if (bookId != -1) {
                        params.put("bookId", bookId + "");
                    }

                    // The three names are always sent, as empty strings when nothing was chosen,
                    // while their ids are sent only when set.
                    params.put("subjectName", upKemu.getText().toString());
                    params.put("partName", upCeshu.getText().toString());
                    params.put("bookName", upJiaoc.getText().toString());

                    params.put("memberId", AppUtils.getActiveSignInfo().getUserid() + "");

                    ((SelectGradePresenter) iPresenter).updateGroup(params);
                } else if (valid && type == 2) {
                    // The launching intent is reused, so its original extras travel back to the
                    // caller with the overwritten ones. levelId is added as a String here, while
                    // the other ids stay ints.
                    Intent intent = getIntent();
                    if (checkedRadioId == R.id.rdb_1) {
                        setLeveName("小学");
                        intent.putExtra("levelId", "0");
                    } else if (checkedRadioId == R.id.rdb_2) {
                        setLeveName("初中");
                        intent.putExtra("levelId", "1");
                    } else if (checkedRadioId == R.id.rdb_3) {
                        setLeveName("高中");
                        intent.putExtra("levelId", "2");
                    } else if (checkedRadioId == R.id.rdb_4) {
                        setLeveName("其他");
                        intent.putExtra("levelId", "-1");
                    }
                    intent.putExtra("grade", getGradeText());
                    intent.putExtra("className", getClassName());


                    intent.putExtra("classYear", upTime.getText().toString());

                    intent.putExtra("levelName", getLeveName());
                    intent.putExtra("subjectName", upKemu.getText().toString());
                    intent.putExtra("partName", upCeshu.getText().toString());
                    intent.putExtra("bookName", upJiaoc.getText().toString());
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("partId", partId);
                    intent.putExtra("bookId", bookId);

                    // The result is set before leaving, so the caller receives it when this screen
                    // closes.
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }

                break;

            case R.id.up_time:
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR);
                int mon = now.get(Calendar.MONTH) + 1; // 注意：月份是从0开始的，所以需要加一操作
                int day = now.get(Calendar.DAY_OF_MONTH);
                boolean schoolYearStarted = false;

                // schoolYearStarted marks that the new school year has started: true from day 26 of month 8 to
                // the end of the year. The picker and getGradeText must apply the same cutoff, or
                // the offered years and the computed grade disagree.
                if (mon >= 8) {
                    if (mon == 8) {
                        if (day > 25) {
                            schoolYearStarted = true;
                        }
                    }
                    if (mon > 8) {
                        schoolYearStarted = true;
                    }
                } else {
                    if (mon == 8) {
                        if (day > 25) {
                            schoolYearStarted = true;
                        }
                    }
                    if (mon > 8) {
                        schoolYearStarted = true;
                    }
                }

                // Example: for primary school in a year before the cutoff, i runs from 1 to 6, so
                // the list offers the six years before the current one. After the cutoff the
                // current year is added at the top, giving seven. For the fourth level yearCount
                // stays 0 and the list is empty.
                List<String> years = new ArrayList<>();
                int yearCount = 0;
                if (checkedRadioId == R.id.rdb_1) {
                    yearCount = 7;
                } else if (checkedRadioId == R.id.rdb_2) {
                    yearCount = 4;
                } else if (checkedRadioId == R.id.rdb_3) {
                    yearCount = 4;
                }

                // i == 0 is the current year, kept only once schoolYearStarted is true.
                for (int i = 0; i < yearCount; i++) {
                    if (schoolYearStarted || (!schoolYearStarted && i != 0)) {
                        years.add((year - i) + "");
                    }
                }

                DialogUtil.getInstance().showTitledPicker("选择入学年份", years, this, 0, new DialogUtil.SiteSelectCallback() {
                    @Override
                    public void onConfirm(int index, String sitePos) {

                        upTime.setText(sitePos);

                        // Subjects are loaded per level and year, so a new year discards the
                        // subject, volume and book chosen before.
                        upKemu.setText("");
                        upCeshu.setText("");
                        upJiaoc.setText("");
                        subjectId = -1;
                        partId = -1;
                        bookId = -1;

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;

            case R.id.up_kemu:
                if (TextUtils.isEmpty(upTime.getText().toString())) {
                    AppUtils.showToast(this, "请选择入学年份");
                } else {

                    DialogUtil.getInstance().showLoadingDialog(SelectGradeActivity.this);
                    Map<String, String> params = new HashMap<>();
                    params.put("levelId", getLevelId());
                    params.put("classYear", upTime.getText().toString());
                    ((SelectGradePresenter) iPresenter).loadSubjects(params, 2);
                }

                break;

            case R.id.up_ceshu:
                if (TextUtils.isEmpty(upTime.getText().toString())) {
                    AppUtils.showToast(this, "请选择入学年份");
                } else if (TextUtils.isEmpty(upKemu.getText().toString())) {
                    AppUtils.showToast(this, "请先选择科目");
                } else {


                    // parts comes from the subject picker or from the request 3 restoration, and
                    // if neither filled it the picker opens with no entries.
                    partNames.clear();
                    for (PartBookBean bean : parts) {
                        partNames.add(bean.getPartName());
                    }


                    DialogUtil.getInstance().showTitledPicker("选择册数", partNames, this, 0, new DialogUtil.SiteSelectCallback() {
                        @Override
                        public void onConfirm(int index, String sitePos) {

                            books.clear();
                            // index addresses parts because partNames was built from it in the
                            // same order just before the picker opened.
                            books.addAll(parts.get(index).getBooks());

                            partId = parts.get(index).getPartId();

                            upCeshu.setText(sitePos);

                            upJiaoc.setText("");
                            // A new volume invalidates the textbook, so bookId is reset along with
                            // the text.
                            bookId = -1;
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }

                break;
            case R.id.up_jiaoc:
                if (TextUtils.isEmpty(upTime.getText().toString())) {
                    AppUtils.showToast(this, "请选择入学年份");
                } else if (TextUtils.isEmpty(upKemu.getText().toString())) {
                    AppUtils.showToast(this, "请先选择科目");
                } else if (TextUtils.isEmpty(upCeshu.getText().toString())) {
                    AppUtils.showToast(this, "请先选选择册数");
                } else {

                    bookNames.clear();
                    for (SubjectBookBean bean : books) {
                        bookNames.add(bean.getBookName());
                    }

                    DialogUtil.getInstance().showTitledPicker("选择册教材", bookNames, this, 0, new DialogUtil.SiteSelectCallback() {
                        @Override
                        public void onConfirm(int index, String sitePos) {

                            // bookNames was built from books in the same order, so index selects
                            // the matching book.
                            bookId = books.get(index).getBookId();

                            upJiaoc.setText(sitePos);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }

                break;
        }
    }

    /**
     * When no known radio id matches, the result falls back to "-1", the same value as the fourth
     * level.
     */
    private String getLevelId() {
        String str = "-1";
        if (checkedRadioId == R.id.rdb_1) {
            str = "0";
        } else if (checkedRadioId == R.id.rdb_2) {
            str = "1";
        } else if (checkedRadioId == R.id.rdb_3) {
            str = "2";
        } else if (checkedRadioId == R.id.rdb_4) {
            str = "-1";
        }
        return str;
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Only code "0" returns a result. Any other code, or a null response, just closes the
        // dialog and leaves the screen open. The extras match the type-2 branch except that no
        // levelId is added.
        if (objModeBean != null && objModeBean.getCode().equals("0")) {

            Intent intent = getIntent();
            intent.putExtra("grade", getGradeText());
            intent.putExtra("className", getClassName());


            intent.putExtra("classYear", upTime.getText().toString());

            intent.putExtra("levelName", getLeveName());
            intent.putExtra("subjectName", upKemu.getText().toString());
            intent.putExtra("partName", upCeshu.getText().toString());
            intent.putExtra("bookName", upJiaoc.getText().toString());
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("partId", partId);
            intent.putExtra("bookId", bookId);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }

    }

    /**
     * Builds the label as year + "级" + level name + grade number + "年级" + class name. Example:
     * with a year of "2020", a current year of 2024 and the cutoff passed, the grade is 2024 -
     * 2020 + 1 = 5. Before the cutoff it is 4. An empty year, as with the fourth level, gives "".
     */
    private String getGradeText() {
        String time = upTime.getText().toString();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int mon = now.get(Calendar.MONTH) + 1; // 注意：月份是从0开始的，所以需要加一操作
        int day = now.get(Calendar.DAY_OF_MONTH);
        boolean schoolYearStarted = false;

        // Same cutoff as the year picker: schoolYearStarted is true from day 26 of month 8 to the end of the
        // year.
        if (mon >= 8) {
            if (mon == 8) {
                if (day > 25) {
                    schoolYearStarted = true;
                }
            }
            if (mon > 8) {
                schoolYearStarted = true;
            }
        } else {
            if (mon == 8) {
                if (day > 25) {
                    schoolYearStarted = true;
                }
            }
            if (mon > 8) {
                schoolYearStarted = true;
            }
        }
        String result = "";
        if (!TextUtils.isEmpty(time)) {
            if (schoolYearStarted) {
                // Integer.parseInt throws if the year text is not numeric, but the year picker
                // only offers numeric years.
                result = time + "级" + getLeveName() + ((year - Integer.parseInt(time) + 1)) + "年级" + getClassName();
            } else {
                result = time + "级" + getLeveName() + ((year - Integer.parseInt(time))) + "年级" + getClassName();
            }
        }
        return result;
    }

    @Override
    public void loadDataOKWithCode(int requestId, ObjModeBean result) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // The null check covers callbacks that arrive after the views have been unbound.
        if (mRcyView != null) {
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }
        // requestId selects the handling: 1 fills the class grid, 2 opens the subject picker, and
        // 3 quietly restores the volume and textbook lists.
        if (requestId == 1) {
            List<GradeBean> datas = (List<GradeBean>) result.getData();
            if (datas != null && datas.size() > 0) {
                rlEmpty.setVisibility(View.GONE);
                mRcyView.setVisibility(View.VISIBLE);
                grades.clear();
                grades.addAll(datas);
                gradeAdapter.notifyDataSetChanged();
            } else {
                grades.clear();
                gradeAdapter.notifyDataSetChanged();
                rlEmpty.setVisibility(View.VISIBLE);
                mRcyView.setVisibility(View.GONE);
            }
        } else if (requestId == 2) {//科目
            List<SubjectBean> subjects = (List<SubjectBean>) result.getData();
            subjectNames.clear();
            for (SubjectBean bean : subjects) {
                subjectNames.add(bean.getSubjectName());
            }


            DialogUtil.getInstance().showTitledPicker("选择科目", subjectNames, this, 0, new DialogUtil.SiteSelectCallback() {
                @Override
                public void onConfirm(int index, String sitePos) {
                    parts.clear();
                    // subjects is the same list that subjectNames was built from, so index selects
                    // the picked subject. Its parts become the volume source, and the later
                    // choices are cleared.
                    parts.addAll(subjects.get(index).getParts());
                    upKemu.setText(sitePos);
                    subjectId = subjects.get(index).getSubjectId();
                    books.clear();
                    upCeshu.setText("");
                    upJiaoc.setText("");
                    partId = -1;
                    bookId = -1;

                }

                @Override
                public void onDismiss() {

                }
            });
        } else if (requestId == 3) {//恢复已选科目对应的册数和教材
            List<SubjectBean> subjects = (List<SubjectBean>) result.getData();
            subjectNames.clear();

            for (SubjectBean bean : subjects) {
                subjectNames.add(bean.getSubjectName());
            }
            // parts is cleared on each match, so if two subjects shared an id the last one would
            // win. If subjectId is -1 nothing matches and parts keeps its old contents.
            for (SubjectBean bean : subjects) {
                if (bean.getSubjectId() == subjectId) {
                    parts.clear();
                    parts.addAll(bean.getParts());
                }
            }

            // books is always emptied first, and any volume whose id equals partId adds its
            // textbooks.
            books.clear();
            for (PartBookBean bean : parts) {
                if (bean.getPartId() == partId) {
                    books.addAll(bean.getBooks());
                }
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int requestId, String result) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (mRcyView != null) {
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }
        grades.clear();
        gradeAdapter.notifyDataSetChanged();
        rlEmpty.setVisibility(View.VISIBLE);
        mRcyView.setVisibility(View.GONE);
        AppUtils.showToast(this, result);
    }

    /**
     * className comes from the intent extra or from setClassName, and it feeds the confirm
     * validation, the request parameters and the result extras.
     */
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLeveName() {
        return levelName;
    }

    /**
     * The confirm branches call this before getLeveName is read into the request or the result.
     */
    public void setLeveName(String leveName) {
        this.levelName = leveName;
    }

    /**
     * Builds the dialog from the add_school_dialog layout. Confirming with an empty field shows a
     * toast and keeps the dialog open, while confirming with any text hides the keyboard and
     * dismisses it.
     */
    private void showCustomClassDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View v = View.inflate(this, R.layout.add_school_dialog, null);
        final EditText editText = v.findViewById(R.id.edt_name);
        final Button confirmButton = v.findViewById(R.id.btn1);
        final Button cancelButton = v.findViewById(R.id.btn2);
        final TextView textView = v.findViewById(R.id.title);
        textView.setText("自定义班级");
        editText.setHint("输入自定义班级名称");
        builder.setView(v);

        final AlertDialog dialog = builder.create();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    AppUtils.showToast(context, "请输入班级名称！");
                } else {
                    AppUtils.hideKeyboard((Activity) context);
                    dialog.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
