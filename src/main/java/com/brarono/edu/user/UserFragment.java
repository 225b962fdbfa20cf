/*
 * Drives the user tab: on each resume it reads the active sign-in record and either fills the
 * profile area or resets it to a logged-out state. A UserMessagePresenter, created in onCreate
 * with this fragment as its view, fetches the unread message count and homework records; results
 * return through showData and loadDataOKWithCode, which update the count text and the
 * homework-record entry. onClick maps each bound view id to an activity, sending users without a
 * sign-in record to LoginActivity for all entries except the homework record and the about page.
 * The widget fields are filled by the accompanying view binder, not in this class.
 */
package com.brarono.edu.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarono.edu.BaseFragment;
import com.brarono.edu.R;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.MessageCountBean;
import com.brarono.edu.bean.RoleInfo;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.presenter.UserMessagePresenter;
import com.brarono.edu.user.Message.MyMessageActivity;
import com.brarono.edu.user.account.ChangPassActivity;
import com.brarono.edu.user.account.LoginActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.PrefsUtil;
import com.brarono.edu.util.ScreenUtil;
import com.brarono.edu.util.image.FrescoImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFragment extends BaseFragment implements IObjModeView {
    /**
     * Set in onCreate; loadHomeworkRecords checks it for null, but the direct loadMessageCount
     * call in refreshUserInfo does not.
     */
    private UserMessagePresenter presenter;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserMessagePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume","onResumeonResume");
        // Runs on every resume, so a login or logout done in another activity shows as soon as the
        // user returns here.
        refreshUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_layout;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void refreshUserInfo() {
        SignInfo signInfo = AppUtils.getActiveSignInfo();
        if (signInfo != null) {
            // Whether the homework-record entry is shown is decided later, when loadDataOKWithCode
            // receives the result.
            loadHomeworkRecords();
            // Hidden before the role loop so the icon reappears only if some role has id 1; roles
            // 2 and 3 change nothing. A user whose roles are 2 and 3 ends with the icon hidden.
            ivQr.setVisibility(View.GONE);
            // The avatar is requested at 80dp by 80dp, converted to pixels for this activity's
            // screen.
            FrescoImageUtil.loadResizedImage(sdvPic, signInfo.getHeadpic(), ScreenUtil.getInstance().dpToPx(getActivity(),80.0F),ScreenUtil.getInstance().dpToPx(getActivity(),80.0F));

            tvLogout.setVisibility(View.VISIBLE);
            relAcount.setVisibility(View.VISIBLE);
            tvUsername.setText(signInfo.getUsername());
            tvAcountName.setText(signInfo.getUsername());
            List<RoleInfo> roleInfos = AppUtils.findRolesByMemberId(signInfo.getUserid() + "");
            if (roleInfos != null && roleInfos.size() > 0) {
                for (RoleInfo roleInfo : roleInfos) {
                    if (roleInfo.getRoleId() == 1) {
                        ivQr.setVisibility(View.VISIBLE);
                    } else if (roleInfo.getRoleId() == 2) {

                    } else if (roleInfo.getRoleId() == 3) {

                    }
                }
            }
            // The count arrives later through showData.
            presenter.loadMessageCount( signInfo.getUserid() + "");

        } else {
            // Not signed in: a fixed path is passed instead of a head picture, and the name, the
            // tvKadouSc value, the logout entry, the account row and the homework-record entry are
            // reset. tvMsg is left as it was.
            FrescoImageUtil.loadResizedImage(sdvPic, "1111", ScreenUtil.getInstance().dpToPx(getActivity(),80.0F),ScreenUtil.getInstance().dpToPx(getActivity(),80.0F));

            tvUsername.setText("未登录");
            tvKadouSc.setText("0");
            ivQr.setVisibility(View.GONE);
            tvLogout.setVisibility(View.GONE);
            relAcount.setVisibility(View.GONE);
            tvHomeworkRecord.setVisibility(View.GONE);
            vhomeworkRecord.setVisibility(View.GONE);
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // The status bar color is reapplied whenever this fragment becomes visible again.
            setStatusBarColorHex("#ffd41f");
        }
    }

    // Requests the teacher's first homework records; the result decides whether the record entry is shown.
    private void loadHomeworkRecords() {
        // getActiveSignInfo is called again without a null check, which holds only because the
        // sole caller runs this after confirming a sign-in record exists.
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("pi", "1");
            map.put("ps", "2");
            map.put("tchId", "" + AppUtils.getActiveSignInfo().getUserid());
            presenter.loadHomework(map);
        }
    }

    @OnClick({R.id.fl_message, R.id.iv_qr, R.id.rel_acount, R.id.rel_kadou, R.id.tv_homework_record,
            R.id.tv_feedback, R.id.tv_change_pswd, R.id.tv_logout, R.id.sdv_pic, R.id.tv_username,R.id.tv_about})
    public void onClick(View view) {
        // All branches except tv_homework_record and tv_about first check for a sign-in record and
        // open LoginActivity without the forward transition when there is none.
        switch (view.getId()) {
            case R.id.fl_message:
                if (AppUtils.getActiveSignInfo() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    MyMessageActivity.startActivity(activity);
                    AppUtils.overrideTransitionForward(activity);
                }
                break;
            case R.id.iv_qr:
                if (AppUtils.getActiveSignInfo() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    MyQrActivity.startActivity(activity);
                    AppUtils.overrideTransitionForward(getActivity());
                }
                break;
            case R.id.rel_acount:
                if (AppUtils.getActiveSignInfo() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    AcountManagerActivity.startActivity(activity);
                    AppUtils.overrideTransitionForward(getActivity());
                }
                break;
            case R.id.rel_kadou:
                if (AppUtils.getActiveSignInfo() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    MyKadouActivity.startActivity(activity);
                    AppUtils.overrideTransitionForward(getActivity());
                }
                break;

            // The avatar and the user name lead to the same profile screen.
            case R.id.sdv_pic:
            case R.id.tv_username:
                if (AppUtils.getActiveSignInfo() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    MyInfoActivity.startActivity(activity);
                    AppUtils.overrideTransitionForward(activity);
                }
                break;
            case R.id.tv_homework_record:
                HisWorkListActivity.startActivity(activity);
                AppUtils.overrideTransitionForward(getActivity());
                break;
            case R.id.tv_feedback:
                if (AppUtils.getActiveSignInfo() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    FeedBackActivity.startActivity(activity);
                    AppUtils.overrideTransitionForward(getActivity());
                }
                break;
            case R.id.tv_change_pswd:
                if (AppUtils.getActiveSignInfo() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    ChangPassActivity.startActivity(activity);
                    AppUtils.overrideTransitionForward(getActivity());
                }
                break;
            case R.id.tv_logout:
                if (AppUtils.getActiveSignInfo() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    showLogoutDialog();
                }
                break;

            case R.id.tv_about:
                // The title, the two numeric strings and the null are passed through unchanged to
                // WebContentActivity.
                WebContentActivity.startActivity(activity, "服务协议及隐私政策", "2", "18", null);
                AppUtils.overrideTransitionForward(getActivity());
                break;
        }
    }

    @BindView(R.id.fl_message)
    FrameLayout flMessage;
    @BindView(R.id.sdv_pic)
    SimpleDraweeView sdvPic;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_qr)
    ImageView ivQr;

    @BindView(R.id.tv_acount_manager)
    TextView tvAcountManager;
    @BindView(R.id.tv_acount_name)
    TextView tvAcountName;
    @BindView(R.id.rel_acount)
    RelativeLayout relAcount;

    @BindView(R.id.tv_kadou)
    TextView tvKadou;
    @BindView(R.id.tv_kadou_sc)
    TextView tvKadouSc;
    @BindView(R.id.rel_kadou)
    RelativeLayout relKadou;

    @BindView(R.id.tv_homework_record)
    TextView tvHomeworkRecord;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_change_pswd)
    TextView tvChangePswd;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.vhomework_record)
    View vhomeworkRecord;


    @Override
    public void showData(ObjModeBean bean) {
        // A missing response or missing data shows a count of "0" rather than leaving an old
        // value.
        if (bean == null || bean.getData() == null) {
            tvMsg.setText("0");
        } else {
            // The cast assumes this callback only receives message-count data; any other data type
            // would throw ClassCastException here.
            MessageCountBean countBean = (MessageCountBean) bean.getData();
            tvMsg.setText(countBean.getMsgCount() + "");
        }
    }

    @Override
    public void loadDataOKWithCode(int actionCode, ObjModeBean bean) {
        // Only action code 1 with response code "0" changes anything; other results leave
        // visibility as it was. For example, a list with two records shows both the entry and its
        // divider view, while an empty or null list hides both.
        if (actionCode == 1 && bean.getCode().equals("0")) {
            List beanList = (List) bean.getData();
            if (beanList != null && beanList.size() > 0) {
                tvHomeworkRecord.setVisibility(View.VISIBLE);
                vhomeworkRecord.setVisibility(View.VISIBLE);
            } else {
                tvHomeworkRecord.setVisibility(View.GONE);
                vhomeworkRecord.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int actionCode, String message) {
        // A failed request only dismisses the loading dialog; widgets keep their previous state.
        DialogUtil.getInstance().dismissLoadingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Asks for confirmation; only the confirm button has a listener, so cancelling just closes the
     * dialog.
     */
    private void showLogoutDialog() {
        DialogUtil.getInstance().showTwoButtonConfirm(getContext(), getString(R.string.warning), "确定退出吗？", getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignInfo loginInfo = AppUtils.getActiveSignInfo();
                if (loginInfo != null) {
                    // If a record exists, it is flagged with isuse 0 and saved, and its user id
                    // and mobile are written to preferences.
                    loginInfo.setIsuse(0);
                    loginInfo.save();
                    PrefsUtil.put(UserFragment.this.getContext(), "UserID", Long.valueOf(loginInfo.getUserid()));
                    PrefsUtil.put(UserFragment.this.getContext(), "UserMob", loginInfo.getMobile());
                }

                // "Reg" is cleared and login is opened even when no sign-in record was found, and
                // the logout event is posted as a success in both cases.
                PrefsUtil.put(UserFragment.this.getContext(), "Reg", "");
                LoginActivity.startActivity(UserFragment.this.activity);
                AppUtils.overrideTransitionForward(UserFragment.this.getActivity());
                EventTracker.getInstance().with("logout_event").postValue("success");
            }
        }, null);
    }

}
