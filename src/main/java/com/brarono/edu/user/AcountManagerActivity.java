/*
 * Lists the sign-in accounts saved in the local LitePal table. The user can toggle an edit mode,
 * add an account through the login screen, switch to an account or delete one. signInfoList is
 * shared with AccountAdapter and is refilled by reloadData on every resume and after each save or
 * delete. The login method sends stored credentials through AccountSignPresenter, and the reply
 * arrives in showData; on success, showData marks that account active, replaces its roles and
 * reloads the list. initView must run before reloadData, because reloadData notifies the adapter
 * that initView creates.
 */
package com.brarono.edu.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.brarono.edu.bean.AcountBean;
import com.brarono.edu.bean.RoleInfo;
import com.brarono.edu.bean.SignInfo;
import com.brarono.edu.presenter.AccountSignPresenter;
import com.brarono.edu.uiadpter.AccountAdapter;
import com.brarono.edu.user.account.LoginActivity;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;
import com.brarono.edu.util.DividerItemDecoration;
import com.brarono.edu.util.EventTracker;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AcountManagerActivity extends TranSlucentActivity implements IObjModeView {
    @BindView(R.id.common_title_text)
    TextView common_title_text;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rcy_view)
    SuperRecyclerView rcyView;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    private ArrayList<AcountBean> accountList = new ArrayList<>();
    private AccountAdapter adapter;
    /**
     * This same list instance is handed to AccountAdapter, so it is cleared and refilled in place
     * and never reassigned.
     */
    private List<SignInfo> signInfoList = new ArrayList<>();
    /**
     * Toggled by the tv_right button, and the adapter is redrawn after each change so rows are
     * rebound with the new value.
     */
    public boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acountmanager);
        // Views must be bound before the title texts are set and before initView uses rcyView.
        ButterKnife.bind(this);
        // iPresenter is declared in the base class, and login casts it back to
        // AccountSignPresenter.
        iPresenter = new AccountSignPresenter(this);
        common_title_text.setText("账户管理");
        tv_right.setText("编辑");
        tv_right.setVisibility(View.VISIBLE);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made while another screen was in front, such as
        // the login screen opened from tv_bind, show up on return.
        reloadData();

    }

    private void reloadData() {
        signInfoList.clear();
        // Reads every SignInfo row stored locally. An empty table leaves the list empty.
        signInfoList.addAll(DataSupport.findAll(SignInfo.class));
        adapter.notifyDataSetChanged();
    }

    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyView.setLayoutManager(linearLayoutManager);
        rcyView.setRefreshEnabled(false);
        rcyView.setLoadMoreEnabled(false);
        rcyView.setRefreshProgressStyle(23);
        rcyView.setLoadingMoreProgressStyle(17);
        rcyView.addItemDecoration(new DividerItemDecoration());
        adapter = new AccountAdapter(this, signInfoList);
        rcyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object o, int position) {

            }
        });
    }

    @OnClick({R.id.tv_right, R.id.tv_bind})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_right:
                // The label shows the action that the next tap will perform. When not editing, a
                // tap sets "确定" and turns editing on; the next tap sets "编辑" and turns editing
                // off.
                if (!isEdit) tv_right.setText("确定");
                else tv_right.setText("编辑");
                isEdit = !isEdit;
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_bind:
                // Adds another account by opening the login screen with the app's forward
                // transition.
                LoginActivity.startActivity(this);
                AppUtils.overrideTransitionForward(this);
                break;
        }

    }


    @Override
    public void showData(ObjModeBean data) {
        // The loading dialog that login shows is dismissed whatever the reply is.
        DialogUtil.getInstance().dismissLoadingDialog();

        // Success needs code "0" and a SignInfo payload. Any other reply falls through to the
        // failure toast below.
        if (data != null && data.getCode().equals("0")) {
            if (data.getData() instanceof SignInfo) {
                saveSignInfo(data);
                AppUtils.showToast(this, "切换成功");
                return;
            }


        }
        // A null reply or an empty message shows "切换失败". Otherwise the server's own message is
        // shown.
        AppUtils.showToast(this, data == null || TextUtils.isEmpty(data.getMsg()) ? "切换失败" : data.getMsg());

    }

    /**
     * Makes the returned account the active one. It deactivates the current account, reuses the
     * local row for this userid or else the response bean itself, and copies the profile fields
     * onto it. It then replaces the account's roles, sets isuse to 1 and saves the row.
     */
    private void saveSignInfo(ObjModeBean data) {
        SignInfo bean = (SignInfo) data.getData();
        AppUtils.deactivateSignInfo();
        // The numeric userid is turned into a string with + "" because the member-id lookup takes
        // a string.
        SignInfo signInfo = AppUtils.findSignInfoByMemberId(bean.getUserid() + "");
        if (signInfo == null) signInfo = bean;
        signInfo.setMobile(bean.getMobile());
        signInfo.setUserid(bean.getUserid());
        signInfo.setHeadpic(bean.getHeadpic());
        signInfo.setSex(bean.getSex());
        signInfo.setIsEnable(bean.getIsEnable());
        signInfo.setNumber(bean.getNumber());
        signInfo.setEmail(bean.getEmail());
        signInfo.setIdCard(bean.getIdCard());
        signInfo.setRealname(bean.getRealname());
        signInfo.setNickname(bean.getNickname());
        signInfo.setUsername(bean.getUsername());
        // Old roles for this member are deleted before the new ones are saved, so repeated
        // switches do not pile up duplicate role rows.
        AppUtils.deleteRolesByMemberId(bean.getUserid() + "");//删除原有数据
        List<RoleInfo> roleInfos = bean.getRoles();
        // Each role is tied to the member id before the bulk save, so the roles can later be found
        // and deleted by member id.
        for (RoleInfo roleInfo : roleInfos) {
            roleInfo.setMemberId(bean.getUserid());//重新绑定
        }
        DataSupport.saveAll(roleInfos);
        signInfo.setIsuse(1);

        signInfo.setPassword(signInfo.getPassword());
        signInfo.save();
        // Posts "success" on the login_event channel for any observers registered with
        // EventTracker.
        EventTracker.getInstance().with("login_event").postValue("success");

        // Reloading shows the changed active account in the list.
        reloadData();


    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {
        // Only the loading dialog is cleared here; the code and data are not used.
        DialogUtil.getInstance().dismissLoadingDialog();

    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        DialogUtil.getInstance().dismissLoadingDialog();
        // Falls back to "切换失败" when the failure carries no message.
        AppUtils.showToast(this, TextUtils.isEmpty(msg) ? "切换失败" : msg);

    }

    /**
     * Starts the screen with no extras, since onCreate reads none.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AcountManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Signs in again with the chosen account's stored username and password. The loading dialog
     * stays up until showData or one of the load callbacks dismisses it.
     */
    public void login(SignInfo signInfo) {
        DialogUtil.getInstance().showLoadingDialog(this);
        HashMap<String, String> fields = new HashMap<>();
        fields.put("username", signInfo.getUsername());
        fields.put("password", signInfo.getPassword());
        ((AccountSignPresenter) iPresenter).signIn(fields);
    }


    /**
     * Asks for confirmation, naming the username. Only the confirm button deletes, and only if the
     * row exists in the database; the list then reloads. The cancel button has no listener.
     */
    public void del(final SignInfo signInfo) {
        DialogUtil.getInstance().showTwoButtonConfirm(this, getString(R.string.warning), "确定删除" + signInfo.getUsername() + "吗？", getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signInfo.isSaved()) {
                    signInfo.delete();
                    reloadData();

                }


            }
        }, null);
    }
}
