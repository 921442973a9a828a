package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Tencent X5 WebView for the app's web pages; initView applies the settings the pages need.
 */
public class X5WebView extends WebView {

    /** Set by setSmallWebViewEnabled; read by initView. */
    public static boolean smallWebViewEnabled = false;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When enabled, views set up afterwards by initView fit the page to their own width, for web
     * views that take only part of the screen.
     */
    public static void setSmallWebViewEnabled(boolean enabled) {
        smallWebViewEnabled = enabled;
    }

    /**
     * Turns on JavaScript and DOM storage, makes the view take clicks and, with small web views
     * enabled, lays the page out at the view's width without scroll bars.
     */
    public void initView(WebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        view.getView().setClickable(true);
        if (smallWebViewEnabled) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            view.setVerticalScrollBarEnabled(false);
            view.setHorizontalScrollBarEnabled(false);
        }
    }
}
