/*
 * Runs the first step of creating homework. The user enters a name and a hand-in time, chooses to
 * publish now or at a set time, and picks the receiving students through AddOrDelMemberActivity.
 * Butter Knife binds the views in onCreateView, and clicks go to the two onClick methods; the Next
 * button checks the form and passes it to the CreateStepCallback. The student grid is backed by
 * students, whose last entry is always a placeholder tile that opens the member picker.
 */
package com.brarono.edu.homework.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarono.edu.BaseFragment;
import com.brarono.edu.R;
import com.brarono.edu.bean.GroupStuSimBean;
import com.brarono.edu.classgroup.AddOrDelMemberActivity;
import com.brarono.edu.uiadpter.StuItemGridAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.widget.GridViewForScroll;
import com.brarono.edu.widget.DatePickerHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepOneFragment extends BaseFragment{
    /**
     * Set in onCreateView and released in onDestroyView, so each created view gets its own
     * binding.
     */
    Unbinder unbinder;
    /**
     * Forwarded as the groupId extra to the member picker.
     */
    private int groupId;
    /**
     * Must be set through setCallback before Next is pressed, because the Next handler calls it
     * without a null check.
     */
    private CreateStepCallback callback;

    @BindView(R.id.wname)
    EditText wname;
    @BindView(R.id.up_time)
    TextView upTime;
    @BindView(R.id.rdb_right_now)
    RadioButton rdbRightNow;
    @BindView(R.id.rdb_set_time)
    RadioButton rdbSetTime;
    @BindView(R.id.pub_time)
    TextView pubTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.stu_grid)
    GridViewForScroll stuGrid;

    /**
     * Holds the selected students followed by the placeholder tile; a size of 1 means nobody is
     * chosen yet.
     */
    private List<GroupStuSimBean> students;
    private StuItemGridAdapter gridAdapter;

    /**
     * Always returns a new fragment. Each call builds a fresh bundle holding groupId
     * and passes it to setArguments.
     */
    public static StepOneFragment newInstance(int groupId) {
        StepOneFragment fragment = new StepOneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // groupId stays 0 when getArguments() returns null.
        if (getArguments() != null) {
            groupId = getArguments().getInt("groupId");
        }
    }

    public void setCallback(CreateStepCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_one;
    }

    @Override
    protected void initView(View rootView) {

        students = new ArrayList<>();
        // Type 1 is not 0, so the grid click handler below opens the picker when this tile is
        // tapped.
        GroupStuSimBean addStu = new GroupStuSimBean();
        addStu.setNickName("添加");
        addStu.setType(1);
        addStu.setResId(R.mipmap.btn_add_ico);
        students.add(addStu);

        upTime.setText(DatePickerHelper.getDefaultTime());
        gridAdapter = new StuItemGridAdapter(getContext(), students);
        stuGrid.setAdapter(gridAdapter);

        stuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping an entry of type 0 does nothing; any other type opens the member picker.
                if (students.get(position).getType() == 0) {
                    return;
                }
                Intent intent = new Intent(getContext(), AddOrDelMemberActivity.class);
                intent.putExtra("groupId", groupId);
                // Request code 1 must match the check in onActivityResult, which reads the
                // picker's stuList extra.
                intent.putExtra("MODE", 1);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder throws if it is unbound twice, so this must run only once per onCreateView(...)
        // binding.
        unbinder.unbind();
    }

    @OnClick({R.id.up_time, R.id.rdb_right_now, R.id.rdb_set_time, R.id.pub_time})
    public void onClick(View view) {
        AppUtils.hideKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.up_time:
                Date curDate = new Date();
                // The picker opens at the current time, formatted as yyyy-MM-dd-HH-mm, and not at
                // the value already shown.
                String curTime = DatePickerHelper.getInstance().format(curDate, "yyyy-MM-dd-HH-mm");
                DatePickerHelper pickerHelper = DatePickerHelper.getInstance();
                pickerHelper.showPicker(getContext(), curTime, new DatePickerHelper.OnPickedListener() {
                    @Override
                    public void onPicked(String retTime) {
                        upTime.setText(retTime);
                    }
                });
                break;
            case R.id.rdb_right_now:
                // The two radio buttons are kept exclusive by hand: choosing one unchecks the
                // other and hides or shows the publish-time row.
                rdbSetTime.setChecked(false);
                llTime.setVisibility(View.GONE);
                break;
            case R.id.rdb_set_time:
                rdbRightNow.setChecked(false);
                llTime.setVisibility(View.VISIBLE);
                break;
            case R.id.pub_time:
                Date pubDate = new Date();
                String pubTimeStr = DatePickerHelper.getInstance().format(pubDate, "yyyy-MM-dd-HH-mm");
                DatePickerHelper helper = DatePickerHelper.getInstance();
                helper.showPicker(getContext(), pubTimeStr, new DatePickerHelper.OnPickedListener() {
                    @Override
                    public void onPicked(String retTime) {
                        pubTime.setText(retTime);
                    }
                });
                break;
        }
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        AppUtils.hideKeyboard(getActivity());

        // The checks run in order and stop at the first failure, which shows its toast; nothing
        // reaches the callback until all of them pass.
        if (TextUtils.isEmpty(wname.getText().toString())) {
            AppUtils.showToast(getContext(), "请输入作业名称!");
            return;
        }
        if (TextUtils.isEmpty(upTime.getText().toString())) {
            AppUtils.showToast(getContext(), "请设置上交作业时间!");
            return;
        }
        // pubTime is checked only when the set-time radio is checked, so publishing now may leave
        // it empty.
        if (rdbSetTime.isChecked() && TextUtils.isEmpty(pubTime.getText().toString())) {
            AppUtils.showToast(getContext(), "请设置发布时间!");
            return;
        }
        // A single entry means only the placeholder is present.
        if (students.size() <= 1) {
            AppUtils.showToast(getContext(), "请选择接收学生!");
            return;
        }
        /**Go to next step*/
        callback.next(wname.getText().toString(), upTime.getText().toString(), llTime.getVisibility() == View.VISIBLE ? 1 : 0,
                pubTime.getText().toString(), students);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 接收所有的成员
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing or empty list leaves the current selection untouched.
            List<GroupStuSimBean> allSelStu = data.getParcelableArrayListExtra("stuList");
            if (allSelStu == null || allSelStu.size() <= 0) {
                return;
            }
            // The placeholder is taken from the end before clearing and then added back last, so
            // with [A, add] and a result of [B, C] the grid shows [B, C, add].
            int lastIndex = students.size();
            GroupStuSimBean addStuBean = students.get(lastIndex - 1);

            students.clear();
            students.addAll(allSelStu);
            students.add(addStuBean);
            gridAdapter.notifyDataSetChanged();
        }
    }
}
