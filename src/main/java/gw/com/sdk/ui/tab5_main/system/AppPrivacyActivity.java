/*
 * Shows either the privacy text or the service terms from the system setting config, chosen by the
 * "type" extra. It uses the same layout and the same routing as AppDesActivity: a WebView for
 * "file" or "cmsid=" values, plain text otherwise. The title and back label come from the
 * launching intent.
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

public class AppPrivacyActivity extends BaseActivity {

    public String title;
    public String backTitle;
    public TextView desView;
    public WebView webView;
    public View scrollView;
    /**
     * 1 selects the privacy content and any other value the service content; it stays 1 when the
     * extra is missing.
     */
    public int type = 1;

    @Override
    public void initBeforeView() {
        Intent intent = getIntent();
        if (intent != null) {
            backTitle = intent.getStringExtra("mBackTitle");
            title = intent.getStringExtra("mTitle");
            type = intent.getIntExtra("type",1);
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
            if(type == 1){
                String url = AppMain.getApp().mSystemSettingConfig.getPrivacyContent();
                // A value starting with "file" is loaded as given; this test comes before the
                // cmsid test, so it wins when both match.
                if (url != null && url.startsWith("file")) {
                    webView.loadUrl(url);
                    webView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);

                } else if (url != null && url.contains("cmsid=")) {
                    // "cmsid=" is removed and the rest is appended to the news base URL after
                    // "/news/h5/", so "cmsid=42" ends in "/news/h5/42".
                    String newsUrl = AppConfig.getInstance().getNewsUrl() + "/news/h5/" + url.replace("cmsid=", "");
                    webView.loadUrl(newsUrl);
                    webView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                } else {
                    // Any other value, null included, is read from the config again and shown as
                    // text in the scroll view.
                    desView.setText(AppMain.getApp().mSystemSettingConfig.getPrivacyContent());
                    webView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }else{
                // Every type other than 1 takes this branch, with the same three-way routing
                // applied to the service content.
                String url = AppMain.getApp().mSystemSettingConfig.getServiceContent();
                if (url != null && url.startsWith("file")) {
                    webView.loadUrl(url);
                    webView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);

                } else if (url != null && url.contains("cmsid=")) {
                    String newsUrl = AppConfig.getInstance().getNewsUrl() + "/news/h5/" + url.replace("cmsid=", "");
                    webView.loadUrl(newsUrl);
                    webView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                } else {
                    desView.setText(AppMain.getApp().mSystemSettingConfig.getServiceContent());
                    webView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Both types clear the text when no config is loaded; the views keep their layout
            // visibility.
            if(type == 1){
                desView.setText("");
            }else{
                desView.setText("");
            }

        }
    }

    @Override
    public void bindListeners() {

    }
}
