// Screen showing one news article of the news tab: its title, time and HTML content.
package com.brarono.edu.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.ApiHost;
import com.brarono.edu.api.bean.IObjModeView;
import com.brarono.edu.api.bean.ObjModeBean;
import com.brarono.edu.bean.NewsContentBean;
import com.brarono.edu.presenter.NewsDetailPresenter;
import com.brarono.edu.util.AppUtils;
import com.brarono.edu.util.DialogUtil;

/**
 * Shows the list item's title at once, then loads the article through NewsDetailPresenter and
 * shows its title, time and content (HTML, relative addresses resolved against the web host).
 * logo, shareurl and description are what a share of the article would need; no share control
 * exists for this screen, so they are only carried in the intent.
 */
public class HomeNewsDetailActivity extends TranSlucentActivity implements IObjModeView {
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_LOGO = "logo";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SHARE_URL = "shareurl";
    private static final String EXTRA_DESCRIPTION = "description";

    private TextView titleText;
    private TextView timeText;
    private WebView contentView;

    public static void startInstance(Context context, int id, String logo, String title, String shareurl,
                                     String description) {
        Intent intent = new Intent(context, HomeNewsDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_LOGO, logo);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHARE_URL, shareurl);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_news_detail);
        titleText = (TextView) findViewById(R.id.tv_news_title);
        timeText = (TextView) findViewById(R.id.tv_news_time);
        contentView = (WebView) findViewById(R.id.web_news_content);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleText.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // Assigned to iPresenter so TranSlucentActivity.onDestroy cancels the request.
        NewsDetailPresenter presenter = new NewsDetailPresenter(this);
        iPresenter = presenter;
        DialogUtil.getInstance().showLoadingDialog(this);
        presenter.loadNewsDetail(getIntent().getIntExtra(EXTRA_ID, 0));
    }

    @Override
    public void showData(ObjModeBean response) {
        DialogUtil.getInstance().dismissLoadingDialog();
        if (response == null) {
            return;
        }
        if (!"0".equals(response.getCode()) || response.getData() == null) {
            AppUtils.showToast(this, TextUtils.isEmpty(response.getMsg()) ? "获取详情失败" : response.getMsg());
            return;
        }
        NewsContentBean news = (NewsContentBean) response.getData();
        if (!TextUtils.isEmpty(news.getTitle())) {
            titleText.setText(news.getTitle());
        }
        timeText.setText(news.getCreatedon());
        contentView.loadDataWithBaseURL(ApiHost.WEB_HOST, news.getContent() == null ? "" : news.getContent(),
                "text/html", "utf-8", null);
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean response) {
        showData(response);
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        DialogUtil.getInstance().dismissLoadingDialog();
        AppUtils.showToast(this, TextUtils.isEmpty(msg) ? "获取详情失败" : msg);
    }
}
