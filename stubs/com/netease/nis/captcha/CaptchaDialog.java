/*
 * Stand-in for the NetEase captcha SDK's dialog: shows the captcha page, a button that completes
 * the check, a close and a cancel button, and a retry line when there is no network. The
 * project's captcha.ui.listeners classes handle its buttons through the accessors below.
 */
package com.netease.nis.captcha;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import captcha.ui.listeners.CancelButtonClickListener;
import captcha.ui.listeners.CloseButtonClickListener;
import captcha.ui.listeners.RetryButtonClickListener;

/**
 * Dialog of one captcha check.
 */
public class CaptchaDialog extends Dialog {

    /** Title of the dialog. */
    public static final String TITLE = "安全验证";
    /** Page shown in the dialog. */
    public static final String PAGE = "<html><body style=\"text-align:center\"><p>请点击下方按钮完成安全验证</p></body></html>";
    /** Text of the button that completes the check. */
    public static final String VERIFY_TEXT = "完成验证";
    /** Text of the retry line. */
    public static final String RETRY_TEXT = "网络不可用，点击重试";
    private static final int PAGE_HEIGHT_DP = 120;

    /** Set when the user closed the dialog and it was only hidden; the next check reloads the page. */
    public boolean closedByUser;

    private final Captcha captcha;
    private final WebView webView;
    private final TextView tipView;
    private final TextView retryView;
    private boolean pageLoaded;

    /**
     * Builds the dialog for a check run by the captcha.
     */
    public CaptchaDialog(Context context, Captcha captcha) {
        super(context);
        this.captcha = captcha;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setText(TITLE);
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(new CloseButtonClickListener(this, this));
        header.addView(close);
        root.addView(header);

        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, PAGE_HEIGHT_DP)));

        tipView = new TextView(context);
        tipView.setVisibility(View.GONE);
        root.addView(tipView);
        retryView = new TextView(context);
        retryView.setText(RETRY_TEXT);
        retryView.setVisibility(View.GONE);
        retryView.setOnClickListener(new RetryButtonClickListener(this));
        root.addView(retryView);

        Button verify = new Button(context);
        verify.setText(VERIFY_TEXT);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CaptchaUtils.isNetworkAvailable(getContext())) {
                    CaptchaDialog.this.captcha.onVerified();
                } else {
                    retryView.setVisibility(View.VISIBLE);
                }
            }
        });
        root.addView(verify);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new CancelButtonClickListener(this));
        root.addView(cancel);
        setContentView(root);
    }

    /**
     * Converts dp to pixels.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Loads the page when the dialog opens and it is not loaded.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!pageLoaded) {
            loadPage();
        }
    }

    /**
     * Loads the captcha page again and hides any tip.
     */
    public void loadPage() {
        pageLoaded = false;
        tipView.setVisibility(View.GONE);
        webView.loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
    }

    /**
     * Stops and clears the page, so that the next opening loads it afresh.
     */
    public void resetPage() {
        webView.stopLoading();
        webView.loadUrl("about:blank");
        pageLoaded = false;
    }

    /**
     * Returns the view showing the captcha page.
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Shows a tip text from a string resource.
     */
    public void showTip(int resId) {
        tipView.setText(resId);
        tipView.setVisibility(View.VISIBLE);
    }

    /** Returns the retry line, shown when there is no network. */
    public static View getRetryView(CaptchaDialog dialog) {
        return dialog.retryView;
    }

    /** Returns the screen the dialog is shown on. */
    public static Context getHostContext(CaptchaDialog dialog) {
        return dialog.getContext();
    }

    /** Hides the retry line and the tip before a retry. */
    public static void hideRetry(CaptchaDialog dialog) {
        dialog.retryView.setVisibility(View.GONE);
        dialog.tipView.setVisibility(View.GONE);
    }

    /** Tells whether the captcha page has loaded. */
    public static boolean isPageLoaded(CaptchaDialog dialog) {
        return dialog.pageLoaded;
    }

    /** Tells whether closing should only hide the dialog: true once its page has loaded. */
    public static boolean isHideOnClose(CaptchaDialog dialog) {
        return dialog.pageLoaded;
    }

    /** Returns the listener of the check. */
    public static CaptchaListener getListener(CaptchaDialog dialog) {
        return Captcha.getConfiguration(dialog.captcha).listener;
    }
}
