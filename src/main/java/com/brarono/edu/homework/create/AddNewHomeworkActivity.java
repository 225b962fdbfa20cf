/*
 * Runs a two-step homework creation wizard, hosting StepOneFragment and StepTwoFragment in one
 * container and switching between them by hide/show. The step counter tracks which fragment is
 * visible, and back presses on step two return to step one. Step one calls next to hand over the
 * form values. Step two calls setDone with the topics and unit id, which sends everything
 * collected to HomeWorkPreViewActivity. next must run before setDone, since setDone reads the
 * stored students. A RESULT_OK from the preview closes the wizard.
 */
package com.brarono.edu.homework.create;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.bean.TopicBean;
import com.brarono.edu.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AddNewHomeworkActivity extends
        TranSlucentActivity implements CreateStepCallback {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.container)
    FrameLayout container;

    private StepOneFragment stepOne;
    private StepTwoFragment stepTwo;
    /**
     * 1 while step one is visible, 2 while step two is.
     */
    private int step;
    List<TopicBean> topics;
    List<GroupStuSimBean> students;
    private String submitLine;
    private String workName;
    private int pubType;
    private String pubTime;

    private int groupId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_work_activity);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Defaults to -1 when the launching intent has no groupId; both fragments receive this
        // value.
        groupId = intent.getIntExtra("groupId",-1);
        setupFragments();
        step = 1;
    }

    private void setupFragments() {
        commonTitleText.setText(getString(R.string.create_homework));
        stepOne = StepOneFragment.
                newInstance(groupId);
        stepOne.setCallback(this);
        stepTwo = StepTwoFragment.
                newInstance(groupId);
        stepTwo.setDoneListener(this);
        // Both fragments are added once and kept alive, so switching steps by hide/show preserves
        // each fragment's input.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container,stepOne)
                .commit();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container,stepTwo)
                .commit();
        getSupportFragmentManager()
                .beginTransaction()
                .hide(stepTwo)
                .show(stepOne)
                .commit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // On step two, back (hardware or back_img) returns to step one instead of leaving the
        // screen.
        if (step >= 2) {
            pre();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void next(String workName, String submitLine, int pubType,
                     String pubTime, List<GroupStuSimBean> stuSims) {
        // Moves from 1 to 2; pre moves it back.
        step++;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right,R.anim.out_to_left);
        transaction.hide(stepOne).show(stepTwo).commit();
        this.workName = workName;
        this.submitLine = submitLine;
        this.pubType = pubType;
        this.pubTime = pubTime;
        // Held until setDone builds the preview intent from these values.
        this.students = stuSims;
    }

    @Override
    public void pre() {
        step--;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_left,R.anim.out_to_right);
        transaction.hide(stepTwo).show(stepOne).commit();
    }

    @Override
    public void setDone(List<TopicBean> topicList,String unitId) {
        topics = topicList;
        Intent intent = new Intent(this,HomeWorkPreViewActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("pubType",pubType);
        intent.putExtra("workName",workName);
        intent.putExtra("submiteLine",submitLine);
        intent.putExtra("pubTime",pubTime);
        intent.putExtra("unitId",unitId);
        // Copies each non-zero stuId into the slot with the same index; a student with id 0 leaves
        // that slot at 0.
        int[] stus = new int[students.size()-1];
        for (int i=0;i<students.size();i++){
            if (students.get(i).getStuId()!=0){
                stus[i]=  students.get(i).getStuId();
            }
        }
        intent.putExtra("studentsIds",stus);
        // The cast requires topicList to be an ArrayList of Parcelable beans.
        intent.putParcelableArrayListExtra("topicBeanList", (ArrayList<? extends Parcelable>) topicList);
        // Request code 0 is the one onActivityResult checks.
        startActivityForResult(intent,0);
        AppUtils.overrideTransitionForward(AddNewHomeworkActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed preview closes the wizard; any other result leaves the user on step
        // two.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
