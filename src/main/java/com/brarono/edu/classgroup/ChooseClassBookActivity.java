/*
 * Lets the user pick one textbook for a class group from two linked lists: subjects on the left,
 * and on the right a flat list where each subject header is followed by its books. onCreate reads
 * groupId and gradeId, sets up both lists, shows a loading dialog and asks the presenter for the
 * grade's subjects; showData fills both lists from the same response. Tapping a subject scrolls
 * the right list to its header, tapping a book selects it and highlights its subject, and the
 * confirm text submits the selected book. On success the book is handed back to the caller.
 */
package com.brarono.edu.classgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.brarono.edu.bean.BookSection;
import com.brarono.edu.bean.SubjectBean;
import com.brarono.edu.bean.SubjectBookBean;
import com.brarono.edu.presenter.ChooseClassBookPresenter;
import com.brarono.edu.uiadpter.BookClassifyAdapter;
import com.brarono.edu.uiadpter.SectionAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:选择班级的学科教材
 */

public class ChooseClassBookActivity extends TranSlucentActivity implements IObjModeView
{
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

    private BookClassifyAdapter subjectAdapter;
    private List<SubjectBean> subjects;

    private SectionAdapter sectionAdapter;
    /**
     * Holds header and book rows in display order, so indexes here are the right list's adapter
     * positions and scroll code uses them directly.
     */
    private List<BookSection> sections;

    /**
     * Both ids default to -1 when the intent lacks them, and are sent to the server as they are.
     */
    private int groupId;
    private int gradeId;

    private ChooseClassBookPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_classbook);
        ButterKnife.bind(this);

        groupId = getIntent().getIntExtra("groupId",-1);
        gradeId = getIntent().getIntExtra("gradeId", -1);
        setupViews();

        presenter=new ChooseClassBookPresenter(this);
        // Dismissed in showData or loadDataFailureWithCode.
        DialogUtil.getInstance().showLoadingDialog(this);
        loadBooks();
    }

    private void setupViews()
    {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));

        commonTitleText.setText("学科教材选择");
        setupRecyclerViews();
    }

    // 请求教材列表
    private void loadBooks()
    {
        // gradeId is sent as a string, so a missing extra is sent as -1.
        Map<String,String> params = new HashMap<>();
        params.put("gradeId", gradeId + "");
        presenter.loadSubjects(params);
    }

    private void setupRecyclerViews()
    {
        subjects = new ArrayList<>();
        leftRcy.setLayoutManager(new LinearLayoutManager(this));
        subjectAdapter = new BookClassifyAdapter(subjects);
        leftRcy.setAdapter(subjectAdapter);

        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                subjectAdapter.selectItem(position);
                SubjectBean subjectBean = subjectAdapter.getItem(position);
                // Matching is by subject name, so with duplicate names the first header wins.
                scrollToSection(subjectBean.getSubjectName());
            }
        });

        sections = new ArrayList<>();
        rightRcy.setLayoutManager(new LinearLayoutManager(this));
        sectionAdapter = new SectionAdapter(R.layout.section_item, R.layout.section_head, sections);
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Header rows are ignored, so only book rows can become the selection.
                if(!sections.get(position).isHeader)
                {
                    sectionAdapter.selectPosition(position);
                    // The string returned here is matched against subject names in
                    // scrollToSubject; if nothing matches, the left list stays as it is.
                    String subject = sectionAdapter.findHeaderAt(position);
                    scrollToSubject(subject);
                }
            }
        });
        rightRcy.setAdapter(sectionAdapter);


    }

    // 将科目和教材，转变成 “科目-教材名” 样式的列表
    private List<BookSection> buildSections(List<SubjectBean> subjects)
    {
        // Flattens subjects into rows. For example, Math with two books and English with none
        // gives Math header, book, book, English header.
        List<BookSection> sections = new ArrayList<>();
        if(null != subjects && subjects.size() > 0)
        {
            for (int i = 0; i < subjects.size(); i++)
            {
                sections.add(new BookSection(true, subjects.get(i).getSubjectName()));
                // A subject whose books are null still gets its header row.
                for (int j = 0; subjects.get(i).getBooks() != null && j < subjects.get(i).getBooks().size(); j++)
                {
                    sections.add(new BookSection(subjects.get(i).getBooks().get(j), false));
                }
            }
        }
        return sections;
    }

    @Override
    public void showData(ObjModeBean objModeBean)
    {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Only code "0" fills the lists; any other response just closes the dialog.
        if(null != objModeBean && objModeBean.getCode().equals("0"))
        {
            List<SubjectBean> subjectList = (List<SubjectBean>) objModeBean.getData();
            // 为左侧的科目添加数据
            subjects.clear();
            subjects.addAll(subjectList);
            subjectAdapter.notifyDataSetChanged();
            // 默认选择第一科目
            subjectAdapter.selectItem(0);

            // 为右侧添加相关数据
            sections.clear();
            // Rebuilt from the same response, so header positions line up with the subjects shown
            // on the left.
            sections.addAll(buildSections(subjectList));
            sectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean)
    {
        // Only code 1 returns the selected book to the caller through the launching intent.
        if(code == 1)
        {
            // The book is put into the launching intent and the result is set before
            // onBackPressed, so it is in place when the screen closes.
            Intent intent = getIntent();
            intent.putExtra("book", sectionAdapter.getSelectedBook());
            setResult(RESULT_OK , intent);
            onBackPressed();
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String str) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, str);
    }

    @OnClick({R.id.back_img,R.id.tv_right})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Null until a book row has been tapped, in which case a toast asks the user to
                // choose.
                SubjectBookBean book = sectionAdapter.getSelectedBook();
                if(null == book)
                {
                    AppUtils.showToast(this, "请选择教材!");
                    return;
                }
                submitBook(book);
                break;
        }
    }

    private void submitBook(SubjectBookBean book)
    {
        // bookId and memberId are stringified; memberId comes from the signed-in user's info.
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId + "");
        params.put("bookId", book.getBookId()+"");
        params.put("bookName", book.getBookName());
        params.put("memberId", AppUtils.getActiveSignInfo().getUserid()+"");
        presenter.chooseClassBook(params);
    }

    private void scrollToSection(String subjectName)
    {
        if(null != sections && sections.size() > 0)
        {
            for (int i = 0; i < sections.size(); i++)
            {
                // The first header with this name is the scroll target; with no match, nothing
                // scrolls.
                if( sections.get(i).isHeader && sections.get(i).header.equals(subjectName))
                {
                    rightRcy.smoothScrollToPosition(i);
                    return;
                }
            }
        }
    }

    private void scrollToSubject(String subjectName)
    {
        if(null != subjects && subjects.size() > 0)
        {
            for (int i = 0; i < subjects.size(); i++) {
                if(subjects.get(i).getSubjectName().equals(subjectName))
                {
                    subjectAdapter.selectItem(i);
                    leftRcy.smoothScrollToPosition(i);
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The presenter is checked because onDestroy could run before onCreate created it.
        if (presenter != null)
        {
            presenter.onFinish();
        }
    }
}
