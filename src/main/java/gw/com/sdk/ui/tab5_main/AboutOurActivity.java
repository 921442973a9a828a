/*
 * Shows the about screen. loadData looks up the views, and bindListeners fills them, so
 * bindListeners relies on loadData having run. When the system setting config exists, the logo and
 * a title built from the app name are set. The about text then comes from the global or the
 * regular field, depending on AppConfig's switch. Text carrying "cmsid=" becomes a news H5 URL
 * shown in the WebView; any other text goes into the scrolling TextView.
 */
package gw.com.sdk.ui.tab5_main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.views.CommonTitleBar2;

import app.config2.AppConfig;

public class AboutOurActivity extends BaseActivity {

    public TextView contentText;
    public ImageView logoView;
    public TextView titleText;

    public CommonTitleBar2 titleBar6;

    public WebView webView;
    public ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_our;
    }

    @Override
    public void loadData() {
        titleBar6 = (CommonTitleBar2) findViewById(R.id.common_title_bar);
        logoView = (ImageView) findViewById(R.id.iv_app_logo);
        titleText = findViewById(R.id.about_title_1);
        contentText = (TextView) findViewById(R.id.about_text_1);
        webView = (WebView) findViewById(R.id.about_wv);
        // JavaScript is enabled here, before bindListeners loads any URL.
        webView.getSettings().setJavaScriptEnabled(true);
        scrollView = (ScrollView) findViewById(R.id.about_sv);
        titleBar6.setAppTitle(R.string.about_our);
    }

    @Override
    public void bindListeners() {
        if (AppMain.getApp().mSystemSettingConfig != null) {
            logoView.setImageResource(AppMain.getApp().mSystemSettingConfig.getAppLogo());
            titleText.setText("关于"+BuildConfig_.APPNAME);
            if(AppConfig.getInstance().isShowBtcGlobalEnabled()) {
                String showStr = AppMain.getApp().mSystemSettingConfig.getGlobalAboutContent();
                // Null text, or text without the marker, is shown as plain text with the web view
                // hidden.
                if (showStr == null || !showStr.contains("cmsid=")) {
                    webView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    contentText.setText(AppMain.getApp().mSystemSettingConfig.getGlobalAboutContent());
                } else {
                    // Every "cmsid=" is removed, e.g. "cmsid=42" gives the news URL followed by
                    // "/news/h5/42".
                    String urlShow = AppConfig.getInstance().getNewsUrl() + "/news/h5/" + showStr.replace("cmsid=","");
                    webView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    webView.loadUrl(urlShow);
                }
            }else{
                String showStr = AppMain.getApp().mSystemSettingConfig.getAboutContent();
                if (showStr == null || !showStr.contains("cmsid=")) {
                    webView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    contentText.setText(AppMain.getApp().mSystemSettingConfig.getAboutContent());
                }else{
                    String urlShow = AppConfig.getInstance().getNewsUrl() + "/news/h5/" + showStr.replace("cmsid=","");
                    webView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    webView.loadUrl(urlShow);
                }
            }
        } else {
            // Without the config, only the fallback logo is set; the title and content keep their
            // layout defaults.
            logoView.setImageResource(R.mipmap.config);
        }
    }

}
