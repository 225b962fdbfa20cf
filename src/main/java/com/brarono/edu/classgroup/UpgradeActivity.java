/*
 * Shows the class's current grade and textbook, lets the user pick new ones in
 * SelectGradeActivity, and submits the choice through UpgradePresenter. onCreate loads every value
 * from the launching intent, and onActivityResult overwrites the selection fields. submitUpgrade
 * reads those fields to build the request map. On success, showData restarts MainActivity as a
 * fresh task, while loadDataOKWithCode with code 1 finishes with RESULT_OK. Failures show the
 * returned message.
 */
package com.brarono.edu.classgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.MainActivity;
import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.ClassInfo;
import com.brarono.edu.presenter.UpgradePresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;

import java.util.HashMap;
import java.util.Map;

public class UpgradeActivity extends TranSlucentActivity implements IObjModeView {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_up)
    Button btnUp;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.tv_ce)
    TextView tvCe;
    @BindView(R.id.tv_bookname)
    TextView tvBookname;

    private UpgradePresenter upgradePresenter;
    private ClassInfo classInfo;
    private int groupId;
    private String gradeName;
    private String className;
    /**
     * levelName keeps the intent value. currentLevelName starts equal to it, is replaced by a
     * grade pick and is the value sent in requests.
     */
    private String levelName;
    private String classYear;
    private String currentLevelName;
    private int subjectId;
    private int partId;
    private int bookId;
    private String subjectName;
    private String partName;
    private String bookName;
    /**
     * Request code that onActivityResult matches to recognise the grade picker's reply.
     */
    private final int gradeRequestCode = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_grade_layout);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Missing id extras default to -1, and missing string extras come back null.
        groupId = intent.getIntExtra("groupId", -1);
        className = intent.getStringExtra("className");
        currentLevelName = levelName = intent.getStringExtra("levelName");
        classYear = intent.getStringExtra("classYear");
        subjectId = intent.getIntExtra("subjectId", -1);
        partId = intent.getIntExtra("partId", -1);
        bookId = intent.getIntExtra("bookId", -1);
        subjectName = intent.getStringExtra("subjectName");
        partName = intent.getStringExtra("partName");
        bookName = intent.getStringExtra("bookName");
        gradeName = intent.getStringExtra("gradeName");
        commonTitleText.setText("直接升学");
        tvTip.setText(getString(R.string.up_grade_tip));
        tvBook.setText(subjectName);
        tvCe.setText(partName);
        tvBookname.setText(bookName);
        tvGrade.setText(gradeName);
        // The presenter is also stored in the inherited iPresenter field.
        iPresenter = upgradePresenter = new UpgradePresenter(this);
    }

    private void submitUpgrade() {
        // Each of the three presenter callbacks dismisses this loading dialog.
        DialogUtil.getInstance().showLoadingDialog(this);
        Map<String, String> map = new HashMap<>();
        // currentLevelName must be non-null, since equals is called on it. The three named levels
        // map to levelId 0, 1 and 2 and also send classYear. The fourth sends -1 without
        // classYear, and any other name sends neither key.
        if (currentLevelName.equals("小学")) {
            map.put("levelId", 0 + "");
            map.put("classYear", classYear);
        } else if (currentLevelName.equals("初中")) {
            map.put("levelId", 1 + "");
            map.put("classYear", classYear);
        } else if (currentLevelName.equals("高中")) {
            map.put("levelId", 2 + "");
            map.put("classYear", classYear);
        } else if (currentLevelName.equals("其他")) {
            map.put("levelId", -1 + "");
        }
        map.put("groupId", groupId + "");
        map.put("levelName", currentLevelName);
        map.put("className", className);
        // -1 marks an id that was never set. Such ids are left out of the request, while their
        // names are still sent.
        if (subjectId != -1) {
            map.put("subjectId", subjectId + "");
        }
        if (partId != -1) {
            map.put("partId", partId + "");
        }
        if (bookId != -1) {
            map.put("bookId", bookId + "");
        }
        map.put("subjectName", subjectName);
        map.put("partName", partName);
        map.put("bookName", bookName);
        // memberId comes from the active signed-in account's user id.
        map.put("memberId",AppUtils.getActiveSignInfo().getUserid()+"");
        upgradePresenter.upgradeClass(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.back_img, R.id.btn_up,  R.id.tv_grade})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_grade:
                // Passes the current selection to the picker with type 2; the result comes back in
                // onActivityResult under gradeRequestCode.
                Intent intent = new Intent(UpgradeActivity.this, SelectGradeActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("className", className);
                intent.putExtra("classYear", classYear);
                intent.putExtra("levelName", currentLevelName);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("partId", partId);
                intent.putExtra("bookId", bookId);
                intent.putExtra("subjectName", subjectName);
                intent.putExtra("partName", partName);
                intent.putExtra("bookName", bookName);
                intent.putExtra("type", 2);
                startActivityForResult(intent, gradeRequestCode);
                AppUtils.overrideTransitionForward(UpgradeActivity.this);
                break;
            case R.id.btn_up:
                // Only a bookId of exactly 0 blocks submission with a hint; -1 passes, and bookId
                // is then left out of the request.
                if (bookId == 0) {
                    AppUtils.showToast(this, getString(R.string.choose_book_hint));
                } else {
                    submitUpgrade();
                }
                break;
        }
    }

    @Override
    public void showData(ObjModeBean obj) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, "升学成功！");
        // Clears the whole task and starts MainActivity fresh, so no earlier screen remains behind
        // it.
        Intent intent = new Intent(UpgradeActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        AppUtils.overrideTransitionForward(this);
        finish();
    }

    @Override
    public void loadDataOKWithCode(int resultCode, ObjModeBean obj) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Only result code 1 is handled; any other code just dismisses the dialog.
        switch (resultCode) {
            case 1: {
                AppUtils.showToast(this, "升学成功！");
                //升学成功
                setResult(RESULT_OK);
                finish();
                break;
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int resultCode, String msg) {
        // On failure the server message is shown and the screen stays open.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored unless it answers this request, is RESULT_OK and carries data.
        if (requestCode == gradeRequestCode && resultCode == RESULT_OK && data != null) {
            // This local gradeName shadows the field, so the field keeps its intent value and only
            // the label changes.
            String gradeName = data.getStringExtra("grade");
            tvGrade.setText(gradeName);
            //更新当前选择的年级
            className = data.getStringExtra("className");
            classYear = data.getStringExtra("classYear");
            currentLevelName = data.getStringExtra("levelName");
            tvBook.setText(data.getStringExtra("subjectName"));
            tvCe.setText(data.getStringExtra("partName"));
            tvBookname.setText(data.getStringExtra("bookName"));
            // Ids missing from the reply become -1, and submitUpgrade then leaves them out.
            subjectId = data.getIntExtra("subjectId", -1);
            partId = data.getIntExtra("partId", -1);
            bookId = data.getIntExtra("bookId", -1);
            subjectName = data.getStringExtra("subjectName");
            partName = data.getStringExtra("partName");
            bookName = data.getStringExtra("bookName");
        }
    }
}
