/*
 * Mirrors WebView load progress on a ProgressBar. Each progress callback below 100 shows the bar
 * and sets it to the reported value, and exactly 100 hides it. The default WebChromeClient
 * handling runs afterwards.
 */
package app.ui.listener2;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dradera.jzyl.ui.activity.JZYLWebActivity;

public class ProgressWebChromeClient extends WebChromeClient {
    public final JZYLWebActivity activity;
    public final ProgressBar progressBar;

    public ProgressWebChromeClient(JZYLWebActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
