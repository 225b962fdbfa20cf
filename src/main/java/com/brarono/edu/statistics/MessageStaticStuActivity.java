/*
 * Shows message statistics for a date range, either for the signed-in user's id or, when the
 * launch extra type is 2, for a student picked from a grid. onCreate reads the launch extras, and
 * initViews sets a default seven-day range and the two lists. A statistics request then goes out
 * at once, or, for type 2, the student list is fetched first. The presenter answers through the
 * IObjModeView callbacks: showData fills the class list, and loadDataOKWithCode refills either the
 * student grid or the message list depending on the request code. Every statistics request uses
 * the shared startDate and endDate.
 */
package com.brarono.edu.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.GroupItemBean;
import com.brarono.edu.bean.StuMessageBean;
import com.brarono.edu.bean.StuMessageListBean;
import com.brarono.edu.bean.StudBean;
import com.brarono.edu.presenter.MessageStaticStuPresenter;
import com.brarono.edu.statistics.adapter.StudentSelectAdapter;
import com.brarono.edu.statistics.adapter.StuMessageAdapter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.widget.DatePickerHelper;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageStaticStuActivity extends TranSlucentActivity implements IObjModeView {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.title_head)
    ConstraintLayout titleHead;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_s)
    TextView tvTimeS;
    @BindView(R.id.tv_mode_1)
    TextView tvMode1;
    @BindView(R.id.tv_mode_2)
    TextView tvMode2;
    @BindView(R.id.tv_mode_3)
    TextView tvMode3;
    @BindView(R.id.tv_mode_4)
    TextView tvMode4;
    @BindView(R.id.tv_mode_5)
    TextView tvMode5;
    @BindView(R.id.rcy_view_top)
    SuperRecyclerView rcyViewTop;
    @BindView(R.id.card_2)
    CardView card2;
    @BindView(R.id.stu_rcy_view)
    SuperRecyclerView stuRcyView;
    private StuMessageAdapter messageAdapter;
    /**
     * All three are read from launch extras and are -1 when absent; type 2 turns on the student
     * grid and its student requests, and type 1 lets a class list response trigger a statistics
     * load.
     */
    private int workId, type = -1, groupId;
    private String groupName;
    private String startDate, endDate;
    private StudentSelectAdapter studentAdapter;
    /**
     * messages and students are only cleared and refilled, never reassigned, so the list objects
     * handed to the adapters stay the ones this activity changes.
     */
    private List<StuMessageBean> messages = new ArrayList<>();
    /**
     * groups and groupNames are read by the same index in the class picker, so the chosen index in
     * groupNames must point at the matching entry in groups.
     */
    private ArrayList<GroupItemBean> groups = new ArrayList<>();
    private ArrayList<String> groupNames = new ArrayList<>();
    private List<StudBean> students = new ArrayList<>();
    /**
     * -1 means no student is chosen, and while it holds, a date change in type 2 sends no request.
     */
    private long selectedStudentId = -1L;

    /**
     * Starts the screen with no extras, so workId, type and groupId all read -1, groupName is
     * null, and the screen takes the non-student path.
     */
    public static void startInstance(Activity activity) {
        Intent intent = new Intent(activity, MessageStaticStuActivity.class);
        activity.startActivity(intent);
        AppUtils.overrideTransitionForward(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_stu_static);
        ButterKnife.bind(this);
        iPresenter = new MessageStaticStuPresenter(this);
        workId = getIntent().getIntExtra("workId", -1);
        type = getIntent().getIntExtra("type", -1);
        groupId = getIntent().getIntExtra("groupId", -1);
        groupName = getIntent().getStringExtra("groupName");
        initViews();
    }

    private void initViews() {
        commonTitleText.setText("\u6d88\u606f\u5206\u6790");
        tvClass.setVisibility(View.GONE);
        // Default range: the last seven days
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        startDate = format.format(calendar.getTime());
        endDate = format.format(Calendar.getInstance().getTime());
        tvTime.setText(startDate + "~" + endDate);
        // Type 2 shows a four-column grid; for example, six students fill one row of four and a
        // second row of two. The 10 dp space is converted to pixels and used both between items
        // and as left padding.
        if (type == 2) {
            stuRcyView.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            stuRcyView.setLayoutManager(layoutManager);
            int space = ScreenUtil.getInstance().dpToPx(this, 10.0F);
            stuRcyView.addItemDecoration(new SpaceItemDecoration(space));
            stuRcyView.setPadding(space, 0, 0, 0);
            stuRcyView.setRefreshEnabled(false);
            stuRcyView.setLoadMoreEnabled(false);
            studentAdapter = new StudentSelectAdapter(this, students);
            stuRcyView.setAdapter(studentAdapter);
            // Keeps exactly one student marked: every isSel flag is set to 0 before the tapped
            // student gets 1. That student's id is then stored and drives a new load for the
            // current range.
            studentAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object obj, int position) {
                    for (StudBean stuStatis : students) {
                        stuStatis.setIsSel(0);
                    }
                    students.get(position).setIsSel(1);

                    selectedStudentId = students.get(position).getStudentId();
                    studentAdapter.notifyDataSetChanged();
                    loadStatistics(Long.valueOf(selectedStudentId));
                }
            });

            // The first student list is requested with only the parent id, while later requests
            // from the class picker and from showData also pass groupId.
            Map<String, Object> map = new HashMap<>();
            map.put("parentId", AppUtils.getActiveSignInfo().getUserid());
            ((MessageStaticStuPresenter) iPresenter).loadStudentData(map);
        }
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rcyViewTop.setLayoutManager(linearLayoutManager1);
        rcyViewTop.setRefreshEnabled(false);
        rcyViewTop.setLoadMoreEnabled(false);
        messageAdapter = new StuMessageAdapter(this, messages);
        rcyViewTop.setAdapter(messageAdapter);
        // Other types load the default seven-day range for the signed-in user's id; type 2 waits
        // for its student list.
        if (type != 2) {
            loadStatistics(Long.valueOf(AppUtils.getActiveSignInfo().getUserid()));
        }
    }

    @OnClick({R.id.back_img, R.id.tv_class, R.id.tv_time, R.id.tv_time_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_class:
                // The picker is offered only after showData has filled groupNames; otherwise a
                // toast is shown instead.
                if (groupNames.size() > 0) {
                    DialogUtil.getInstance().showTitledPicker("\u9009\u62e9\u73ed\u7fa4", groupNames, this, 0, new DialogUtil.SiteSelectCallback() {
                        @Override
                        public void onConfirm(int index, String siteName) {
                            // The picker index is used directly in groups, which relies on
                            // groupNames holding the names of groups in the same order.
                            groupId = groups.get(index).getGroupId();
                            groupName = groups.get(index).getGroupName();
                            tvClass.setText(groupName);
                            // Type 2 fetches students for the new class, and their response loads
                            // the first student's statistics; other types reload straight away for
                            // the user id.
                            if (type == 2) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("parentId", AppUtils.getActiveSignInfo().getUserid());
                                map.put("groupId", groupId);
                                ((MessageStaticStuPresenter) iPresenter).loadStudentData(map);
                            } else {
                                loadStatistics(Long.valueOf(AppUtils.getActiveSignInfo().getUserid()));
                            }

                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                } else {
                    AppUtils.showToast(this, "\u6682\u65e0\u73ed\u7fa4\u4fe1\u606f\uff01");
                }
                break;
            case R.id.tv_time:
            case R.id.tv_time_s:
                // Both time views open the same range picker. An empty start or end falls back to
                // today's date so the picker always opens with a full range.
                Date now = new Date();
                String currentDate = DatePickerHelper.getInstance().formatDate(now, "yyyy-MM-dd");
                if (TextUtils.isEmpty(startDate)) {
                    startDate = currentDate;
                }
                if (TextUtils.isEmpty(endDate)) {
                    endDate = currentDate;
                }
                DatePickerHelper.getInstance().showDateRangePicker(this, startDate, endDate, new DatePickerHelper.DateRangeListener() {
                    @Override
                    public void onDateRangeSelected(String startDateStr, String endDateStr) {
                        // The picked range is stored before any request is made, so the request
                        // carries the new dates.
                        tvTime.setText(startDateStr + "~" + endDateStr);
                        startDate = startDateStr;
                        endDate = endDateStr;
                        // With no student chosen, the range is still stored and shown, and the
                        // next student load uses it.
                        if (type == 2) {
                            if (selectedStudentId != -1L) {
                                loadStatistics(Long.valueOf(selectedStudentId));
                            }
                        } else {
                            loadStatistics(Long.valueOf(AppUtils.getActiveSignInfo().getUserid()));
                        }

                    }
                });
                break;
        }
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        // Only a code of "0" with a non-null data list is used; any other response is dropped
        // without a message.
        if (objModeBean != null && objModeBean.getCode().equals("0")) {
            List<GroupItemBean> groupList = (List<GroupItemBean>) objModeBean.getData();
            if (groupList != null) {
                groups.addAll(groupList);
                // New groups are appended to what is already held, and then every name is rebuilt
                // from all of groups, so the two lists stay the same length and order.
                groupNames.clear();
                for (GroupItemBean bean : groups) {
                    groupNames.add(bean.getGroupName());
                }
                // Type 2 goes on to fetch students for the groupId from the launch extras, type 1
                // loads statistics for the user, and other types stop here.
                if (type == 2) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("parentId", AppUtils.getActiveSignInfo().getUserid());
                    map.put("groupId", groupId);
                    ((MessageStaticStuPresenter) iPresenter).loadStudentData(map);
                } else if (type == 1) {
                    loadStatistics(Long.valueOf(AppUtils.getActiveSignInfo().getUserid()));
                }

            }
        }
    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean objModeBean) {
        // The loading dialog is closed first for every response. In the student branch, a
        // non-empty list opens it again through loadStatistics.
        DialogUtil.getInstance().dismissLoadingDialog();
        // Request code 2 carries a student list and code 3 a message list; for any other code the
        // callback only closes the dialog.
        if (requestCode == 2) {
            students.clear();
            List<StudBean> list = (List<StudBean>) objModeBean.getData();
            // The first student is selected and its statistics are loaded. An empty list hides the
            // grid and drops the selection and its messages.
            if (list != null && list.size() > 0) {
                list.get(0).setIsSel(1);
                students.addAll(list);
                stuRcyView.setVisibility(View.VISIBLE);
                // The first student's id becomes the selection, matching the isSel flag set on it
                // above, so the grid and the loaded statistics agree.
                selectedStudentId = students.get(0).getStudentId();
                loadStatistics(Long.valueOf(selectedStudentId));
            } else {
                stuRcyView.setVisibility(View.GONE);
                selectedStudentId = -1L;
                messages.clear();
                messageAdapter.notifyDataSetChanged();
            }
            // studentAdapter is created only in the type 2 setup in initViews, and this branch
            // relies on it being there.
            studentAdapter.notifyDataSetChanged();
        } else if (requestCode == 3) {
            // A code other than "0" shows the response message and leaves the previous messages on
            // screen.
            if (objModeBean.getCode().equals("0")) {
                StuMessageListBean messageListBean = (StuMessageListBean) objModeBean.getData();
                List<StuMessageBean> messageList = messageListBean.getList();
                // Messages are cleared even when the new list is empty, so a range with no data
                // shows no old rows.
                messages.clear();
                if (messageList != null && messageList.size() > 0) {
                    messages.addAll(messageList);
                }
                messageAdapter.notifyDataSetChanged();
            } else {
                AppUtils.showToast(this, objModeBean.getMsg());
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String errorMsg) {
        // A failure closes the dialog and shows the error, but every list and the current
        // selection stay as they were.
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, errorMsg);
    }

    /**
     * Sends memberId with the current startDate and endDate, both yyyy-MM-dd. The Object parameter
     * lets a user id or a boxed student id pass through unchanged. The loading dialog shown here
     * is closed in loadDataOKWithCode or loadDataFailureWithCode.
     */
    private void loadStatistics(Object memberId) {
        DialogUtil.getInstance().showLoadingDialog(this);
        Map<String, Object> map = new HashMap<>();
        // memberId is either the signed-in user's id or the selected student's id, as chosen by
        // the callers above.
        map.put("memberId", memberId);
        // sdt and edt send startDate and endDate as last set by initViews or by the range picker.
        map.put("sdt", startDate);
        map.put("edt", endDate);
        ((MessageStaticStuPresenter) iPresenter).loadStuMessageData(map);
    }

}
