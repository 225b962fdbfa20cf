/*
 * Detail screen that shows activity_newsdetail with a fixed title text. Its IObjModeView callbacks
 * have empty bodies, so no response changes what it shows.
 */
package com.brarono.edu.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;

public class NewsDetailActivity extends TranSlucentActivity implements IObjModeView {

    @BindView(R.id.common_title_text)
    TextView common_title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        // Must come after setContentView so that the title view exists. It must also come before
        // the setText below, which needs the bound field.
        ButterKnife.bind(this);
        common_title_text.setText("详情");
    }

    /**
     * Starts the screen with a bare Intent that carries no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NewsDetailActivity.class));
    }

    @Override
    public void showData(ObjModeBean response) {

    }

    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean response) {

    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String message) {

    }
}
