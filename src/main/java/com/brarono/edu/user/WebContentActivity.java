// Screen showing a page of the web host (agreement, privacy policy) by its title, type and id.
package com.brarono.edu.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.brarono.edu.api.ApiHost;

/**
 * Loads ApiHost.WEB_HOST + "page?type=<type>&id=<id>" (e.g. type "2", id "18" for the service
 * agreement and privacy policy) unless a full url is given. Links open inside the same view, and
 * back goes back through the visited pages before closing the screen.
 */
public class WebContentActivity extends TranSlucentActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_URL = "url";

    private WebView webView;
    private ProgressBar progressBar;

    /** url, when not empty, is loaded as it is instead of the page for type and id. */
    public static void startActivity(Activity activity, String title, String type, String id, String url) {
        Intent intent = new Intent(activity, WebContentActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_content);
        TextView titleText = (TextView) findViewById(R.id.common_title_text);
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        webView = (WebView) findViewById(R.id.web_content);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        titleText.setText(intent.getStringExtra(EXTRA_TITLE));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(buildUrl(intent));
    }

    private static String buildUrl(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String host = ApiHost.WEB_HOST.endsWith("/") ? ApiHost.WEB_HOST : ApiHost.WEB_HOST + "/";
        return Uri.parse(host + "page").buildUpon()
                .appendQueryParameter(EXTRA_TYPE, intent.getStringExtra(EXTRA_TYPE))
                .appendQueryParameter(EXTRA_ID, intent.getStringExtra(EXTRA_ID))
                .build().toString();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
