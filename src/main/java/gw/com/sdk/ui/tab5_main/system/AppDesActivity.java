/*
 * Shows the app description from the system setting config, either as a page in a WebView or as
 * plain text in a scroll view. The title and back label come from the launching intent. loadData
 * chooses the mode from the form of the configured value.
 */
package gw.com.sdk.ui.tab5_main.system;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;

import app.config2.AppConfig;

public class AppDesActivity extends BaseActivity {

    public String title;
    public String backTitle;
    public TextView desView;
    public WebView webView;
    public View scrollView;

    @Override
    public void initBeforeView() {
        Intent intent = getIntent();
        if (intent != null) {
            backTitle = intent.getStringExtra("mBackTitle");
            title = intent.getStringExtra("mTitle");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_des;
    }

    @Override
    public void loadData() {
        desView = findViewById(R.id.qpp_des_view);
        webView = findViewById(R.id.app_des_webview);
        scrollView = findViewById(R.id.app_des_scrollview);
        webView.getSettings().setJavaScriptEnabled(true);

        titleBar.setAppTitle(title);
        titleBar.setLeftResource(backTitle);

        if (AppMain.getApp().mSystemSettingConfig != null) {
            //如果有CMSID内容--跳转到H5
            String url = AppMain.getApp().mSystemSettingConfig.getAppDesContent();
            // Checked first, so a value starting with "file" is loaded as given even if it also
            // contains "cmsid=".
            if (url != null && url.startsWith("file")) {
                webView.loadUrl(url);
                webView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);

            } else if (url != null && url.contains("cmsid=")) {
                // Builds the news H5 address by dropping "cmsid=": the value "cmsid=123" becomes
                // the news base URL followed by "/news/h5/123".
                String newsUrl = AppConfig.getInstance().getNewsUrl() + "/news/h5/" + url.replace("cmsid=", "");
                webView.loadUrl(newsUrl);
                webView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                // Any other value, null included, is shown as text while the WebView is hidden.
                desView.setText(url);
            }
        } else {
            // Without a config only the text is cleared; the WebView and scroll view keep the
            // visibility the layout gives them.
            desView.setText("");
        }
    }

    @Override
    public void bindListeners() {

    }
}
