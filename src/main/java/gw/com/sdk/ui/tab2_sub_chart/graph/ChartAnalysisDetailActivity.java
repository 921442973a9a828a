/*
 * Shows one analysis article as a chart image plus labelled text sections. loadData reads the
 * articleId extra, binds every view, sizes the image to the screen width and applies the day or
 * night theme read from ChartOptionsManager.initialized. bindListeners then starts the request
 * through NewsService, handing this activity to a ChartAnalysisDetailCallback. The static helpers
 * let code outside the class store the fetched DataItemDetail, fill the page from it or show the
 * error state. fillDetail, showErrorLayout, errorClick and applyTheme use the views found in
 * loadData, so they rely on it having run first.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import com.bumptech.glide.Glide;

import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.anim.ImageAnim;

import app.finance.api.NewsService;
import app.ui.chart.listeners.AnalysisDetailClickListener;
import app.ui.chart.listeners.ChartAnalysisDetailCallback;
import app.chart.dialog.ChartOptionsManager;
import app.util2.ColorTheme;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;

/**
 * 资讯详情页面
 */
public class ChartAnalysisDetailActivity extends BaseActivity {

    /**
     * Stays 0 when the intent carries no articleId extra.
     */
    public int articleId;

    public LinearLayout contentLayout;

    public ImageView iconImage;//线上页

    public ImageView defaultImage;//默认图
    public TextView pointView;

    public TextView commentView;

    public TextView commentView2;

    public TextView trendView;

    public TextView supportView;

    public TextView resistanceView;

    public TextView pointContentView;

    public TextView commentContentView;

    public TextView commentView2Content;

    public TextView trendContentView;

    public TextView supportContentView;

    public TextView resistanceContentView;

    /**
     * Article fields returned by the request; null until setDetail stores them.
     */
    public DataItemDetail detail;

    public ImageAnim animView;
    public View errorLayout;
    public TextView errorText;

    public boolean nightMode;

    /**
     * Stores the result and hands it back unchanged, so a caller can assign and use it in one
     * expression.
     */
    public static DataItemDetail setDetail(ChartAnalysisDetailActivity activity, DataItemDetail detail) {
        activity.detail = detail;
        return detail;
    }

    /**
     * This helper and refreshDetail are static entry points to the private showErrorLayout and
     * fillDetail, taking the activity explicitly.
     */
    public static void showErrorState(ChartAnalysisDetailActivity activity) {
        activity.showErrorLayout();
    }

    public static void refreshDetail(ChartAnalysisDetailActivity activity) {
        activity.fillDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chart4_analysis_detail;
    }

    @Override
    public void loadData() {
        if (getIntent() != null) {
            articleId = getIntent().getIntExtra("articleId", 0);
        }

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        iconImage = (ImageView) findViewById(R.id.image_icon);
        defaultImage = (ImageView) findViewById(R.id.image_default);
        pointView = (TextView) findViewById(R.id.tv_point);
        commentView = (TextView) findViewById(R.id.tv_comment);
        commentView2 = (TextView) findViewById(R.id.tv_comment2);
        trendView = (TextView) findViewById(R.id.tv_trend);
        supportView = (TextView) findViewById(R.id.tv_support);
        resistanceView = (TextView) findViewById(R.id.tv_resistance);

        pointContentView = (TextView) findViewById(R.id.tv_point_content);
        commentContentView = (TextView) findViewById(R.id.tv_comment_content);
        commentView2Content = (TextView) findViewById(R.id.tv_comment2_content);
        trendContentView = (TextView) findViewById(R.id.tv_trend_content);
        supportContentView = (TextView) findViewById(R.id.tv_support_content);
        resistanceContentView = (TextView) findViewById(R.id.tv_resistance_content);

        animView = (ImageAnim) findViewById(R.id.anim_view);
        errorLayout = findViewById(R.id.net_error_layout);
        errorText = (TextView) findViewById(R.id.error_text);
        // The retry button's listener is given this activity.
        findViewById(R.id.net_error_btn).setOnClickListener(new AnalysisDetailClickListener(this));

        titleBar.setAppTitle(getString(R.string.chart_tab_analysis));

        //主题
        nightMode = ChartOptionsManager.initialized;

        // The image is stretched to the full screen width, with a height of 500/738 of that width;
        // for a 1080-pixel screen, 1080 / 738 * 500 = 731.7, which the cast cuts to 731.
        ViewGroup.LayoutParams p = iconImage.getLayoutParams();

        float screenWidth = DeviceUtil.instance().getScreenPixelsWidth(activity);

        p.width = (int) screenWidth;
        p.height = (int)(screenWidth / 738f * 500f);


        // Runs after every view is bound, because applyTheme colours those views.
        applyTheme(nightMode);
    }

    @Override
    public void bindListeners() {
        // The article request starts here, after loadData has read the articleId.
        loadData3();
    }

    @Override
    public void onClick(View v) {

    }

    // 加载数据
    private void loadData3() {
        // A new NewsService is built for each request, and the callback is given this activity.
        NewsService ds = new NewsService();

        ds.getAnalysisArticle(this, articleId, new ChartAnalysisDetailCallback(this));
    }


    /**
     * Picks the dark image in night mode and the light one otherwise, and skips Glide when the
     * chosen URL is empty or null. Support and resistance levels arrive as one comma-separated
     * string and are shown one per line, so "a,b" becomes "a" and "b" on two lines.
     */
    private void fillDetail() {
        if (detail != null) {
            // 设置分析详情
            String imgUrl = detail.getString("lightImage");
            if (nightMode) {
                imgUrl = detail.getString("darkImage");
            }

            Logger.e("imgURl == " + imgUrl);

            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(activity).load(imgUrl).into(iconImage);
            }


            pointContentView.setText(detail.getString("pivot"));

            commentContentView.setText(detail.getString("summary"));

            commentView2Content.setText(detail.getString("alternativeScenario"));

            trendContentView.setText(detail.getString("comment"));

            String support = detail.getString("support");
            String resi = detail.getString("resistance");

            if (support.length() > 0) {
                support = support.contains(",") ? support.replace(",", "\n") : support;
            } else {
                support = "";
            }

            supportContentView.setText(support);

            if (resi.length() > 0) {
                resi = resi.contains(",") ? resi.replace(",", "\n") : resi;
            } else {
                resi = "";
            }

            resistanceContentView.setText(resi);
        }
        // The content is revealed and the loading animation and error view hidden even when detail
        // is null, leaving the labels without values.
        contentLayout.setVisibility(View.VISIBLE);
        animView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves contentLayout as it is; only the loading animation gives way to the error view.
     */
    private void showErrorLayout() {
        animView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing without a network connection. Otherwise it swaps the error and content views
     * for the loading animation and requests the article again. The views are switched only when
     * errorLayout was found, but the request is sent either way.
     */
    public void errorClick(View v) {
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }

        if (errorLayout!= null) {
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
        }

        loadData3();
    }

    /**
     * Stores the flag first, so a later fillDetail picks the matching image variant. Each branch
     * sets the window, title bar, section labels, placeholder image, loading animation and error
     * icon to its own resources. The status bar colour is set only on API 21 and above, where
     * Window.setStatusBarColor exists.
     */
    public void applyTheme(boolean nightMode) {
        this.nightMode = nightMode;
        if (nightMode) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_night_bg));
            }
            titleBar.leftButton.setColorValue(ColorTheme.getInstance().themeColorE, ColorTheme.getInstance().themeColorE);
            titleBar.titleView.setTextColor(getResources().getColor(R.color.color_e));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            titleBar.setBackgroundColor(getResources().getColor(R.color.color_night_bg));

            defaultImage.setBackgroundColor(getResources().getColor(R.color.color_c));
            defaultImage.setImageResource(R.mipmap.a_chart_default_img_night);

            pointView.setTextColor(getResources().getColor(R.color.color_e));
            commentView.setTextColor(getResources().getColor(R.color.color_e));
            commentView2.setTextColor(getResources().getColor(R.color.color_e));
            trendView.setTextColor(getResources().getColor(R.color.color_e));
            supportView.setTextColor(getResources().getColor(R.color.color_e));
            resistanceView.setTextColor(getResources().getColor(R.color.color_e));

            animView.setImageSrc(R.mipmap.icon_anim_chart_analytics_des_night);
            errorText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.a_default_wifiweek2_drak, 0, 0);

        } else {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_e));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_e));
            }
            titleBar.leftButton.setColorValue(ColorTheme.getInstance().themeColorB, ColorTheme.getInstance().themeColorB);
            titleBar.titleView.setTextColor(getResources().getColor(R.color.color_b));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
            titleBar.setBackgroundColor(getResources().getColor(R.color.color_e));

            defaultImage.setBackgroundColor(getResources().getColor(R.color.color_d));
            defaultImage.setImageResource(R.mipmap.a_chart_default_img);

            pointView.setTextColor(getResources().getColor(R.color.color_b));
            commentView.setTextColor(getResources().getColor(R.color.color_b));
            commentView2.setTextColor(getResources().getColor(R.color.color_b));
            trendView.setTextColor(getResources().getColor(R.color.color_b));
            supportView.setTextColor(getResources().getColor(R.color.color_b));
            resistanceView.setTextColor(getResources().getColor(R.color.color_b));

            animView.setImageSrc(R.mipmap.icon_anim_chart_analytics_des);
            errorText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.a_default_wifiweek2, 0, 0);
        }
    }
}
