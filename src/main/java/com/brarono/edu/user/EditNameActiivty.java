/*
 * Edits one profile value, either the real name or the ID card number, chosen by the paramName
 * extra. The onCreate method reads the title, the hint and the current values from the intent and
 * pre-fills the field. The submit button sends the trimmed value and the active member id through
 * EditNamePresenter. On a code "0" reply, showData puts the new value on the result intent, sets
 * RESULT_OK and closes the screen.
 */
package com.brarono.edu.user;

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
import com.brarono.edu.presenter.EditNamePresenter;
import com.brarono.edu.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class EditNameActiivty extends TranSlucentActivity implements IObjModeView {

    /**
     * These two constants serve as the paramName values, the request keys and the result extra
     * keys.
     */
    public static final String TYPE_CARD = "idcard";
    public static final String TYPE_NAME = "realName";
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.edt_value)
    EditText edtValue;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String title;
    private String hint;
    private String realName;
    private String paramName;
    private String idCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_groupinfo_item_layout);
        ButterKnife.bind(this);
        iPresenter = new EditNamePresenter(this);
        hint = getIntent().getStringExtra("hint");
        title = getIntent().getStringExtra("title");
        realName = getIntent().getStringExtra("realName");
        idCard = getIntent().getStringExtra("idcard");
        // The paramName extra is required, because it is compared below without a null check.
        paramName = getIntent().getStringExtra("paramName");
        edtValue.setHint(hint);
        tvTitle.setText(title);
        if (paramName.equals(TYPE_NAME)) {
            edtValue.setText(realName);
            // The cursor goes to the end of the pre-filled text. The value extra that matches
            // paramName must be present for this length call.
            edtValue.setSelection(realName.length());

        } else if (paramName.equals(TYPE_CARD)) {
            edtValue.setText(idCard);
            edtValue.setSelection(idCard.length());
        }
        commonTitleText.setText("编辑" + title);

    }

    private void submit() {
        Map<String, Object> params = new HashMap<>();
        // Only the key for the current paramName is sent. Any other paramName sends memberId
        // alone.
        if (paramName.equals(TYPE_NAME))
            params.put(TYPE_NAME, edtValue.getText().toString().trim());
        else if (paramName.equals(TYPE_CARD))
            params.put(TYPE_CARD, edtValue.getText().toString().trim());
        // This needs an active sign-in, whose userid says whose value is changed.
        params.put("memberId", AppUtils.getActiveSignInfo().getUserid());

        ((EditNamePresenter) iPresenter).editName(params);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.back_img, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                // Blank input shows a prompt instead of submitting. For example, "  " trims to
                // empty.
                if (TextUtils.isEmpty(edtValue.getText().toString().trim()))
                    AppUtils.showToast(this, "请填写要修改的内容");
                else submit();
                break;
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showData(ObjModeBean data) {
        // Replies that are not a success are ignored here. Failures that arrive through
        // loadDataFailureWithCode show their message instead.
        if (data != null && data.getCode().equals("0")) {
            String paramValue = edtValue.getText().toString().trim();
            // The incoming intent is reused as the result, so the caller gets back its own extras
            // plus the new value under TYPE_NAME or TYPE_CARD.
            Intent intent = getIntent();
            if (paramName.equals(TYPE_NAME))
                intent.putExtra(TYPE_NAME, paramValue);
            else if (paramName.equals(TYPE_CARD))
                intent.putExtra(TYPE_CARD, paramValue);
            setResult(RESULT_OK, intent);
            // The result is set before onBackPressed closes the screen, so the caller receives
            // RESULT_OK with the new value.
            onBackPressed();
        }
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {

    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        // The failure message is shown exactly as given, with no fallback text.
        AppUtils.showToast(this, msg);
    }
}
