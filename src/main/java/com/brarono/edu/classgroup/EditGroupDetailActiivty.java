/*
 * Edits one class-group attribute; its label, current value, hint, request key names and group id
 * all come from the launching Intent. The confirm button checks the trimmed text. If it matches
 * the original value the screen closes without a request; otherwise an update goes to
 * EditGroupDetailPresenter. On success, showData posts tracking events, puts the new value back
 * into the Intent under paramName and returns it with RESULT_OK. On failure a toast is shown and
 * the screen stays open for another try.
 */
package com.brarono.edu.classgroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.presenter.EditGroupDetailPresenter;
import com.brarono.edu.util.EventTracker;
import com.brarono.edu.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class EditGroupDetailActiivty extends TranSlucentActivity implements IObjModeView {


    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.edt_value)
    EditText edtValue;
    private String title;
    private String value;
    private String hint;
    private EditGroupDetailPresenter presenter;
    private String paramName;
    private String paramId;
    private String paramIdValue;
    private int groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_groupinfo_item_layout);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        value = getIntent().getStringExtra("value");
        hint = getIntent().getStringExtra("hint");
        paramName = getIntent().getStringExtra("paramName");
        paramId = getIntent().getStringExtra("paramId");
        paramIdValue = getIntent().getStringExtra("paramIdValue");
        // groupId falls back to -1 when the extra is missing, and that value is still sent as
        // "-1".
        groupId = getIntent().getIntExtra("groupId", -1);


        tvTitle.setText(title);
        edtValue.setHint(hint);
        // The cursor is placed after the preset text so typing appends to it; with no value only
        // the hint shows.
        if (!TextUtils.isEmpty(value)) {
            edtValue.setText(value);
            edtValue.setSelection(value.length());
        }

        presenter = new EditGroupDetailPresenter(this, this);

        commonTitleText.setText("编辑" + title);

    }

    private void submitValue(String newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId + "");
        // paramId is optional: when it is given, the extra key/value pair it names goes into the
        // same request.
        if (!TextUtils.isEmpty(paramId)) {
            params.put(paramId, paramIdValue);
        }
        // The field's key comes from the caller: key "x" with input " A " sends x="A" next to
        // groupId.
        params.put(paramName, newValue);

        presenter.updateGroup(params);

    }


    @OnClick({R.id.back_img, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_delete:
                // Empty input and text of spaces alone are rejected here.
                if (TextUtils.isEmpty(edtValue.getText().toString().trim())) {
                    AppUtils.showToast(this, "请填写要修改的名称！");
                    return;
                }
                // Unchanged text closes the screen without a request; when value is null, equals
                // is false and the text is always submitted.
                if (edtValue.getText().toString().trim().equals(value)) {
                    onBackPressed();
                } else {
                    submitValue(edtValue.getText().toString().trim());
                }

                break;
        }
    }

    @Override
    public void showData(ObjModeBean obj) {
        // The trimmed field text at the moment of success becomes the value handed back.
        value = edtValue.getText().toString().trim();
        EventTracker.getInstance().with("create_group").postValue("success");
        EventTracker.getInstance().with("edit_group").postValue(value);

        // The launching Intent is reused, so the caller gets back all of its original extras plus
        // the updated one.
        Intent intent = getIntent();
        intent.putExtra(paramName, value);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean obj) {

    }

    @Override
    public void loadDataFailureWithCode(int code, String err) {
        // Only a toast is shown; the entered text stays so the user can retry.
        AppUtils.showToast(this, err);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is not nulled here, unlike in CopyGroupQrActivity; detachView runs once
        // per onDestroy.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
