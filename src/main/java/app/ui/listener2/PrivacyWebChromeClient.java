/*
 * Mirrors the privacy page's loading progress on the given progress bar.
 */
package app.ui.listener2;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dradera.jzyl.ui.activity.JZYLPrivacyWebActivity;

public class PrivacyWebChromeClient extends WebChromeClient {
    public final JZYLPrivacyWebActivity activity;
    public final ProgressBar progressBar;

    public PrivacyWebChromeClient(JZYLPrivacyWebActivity owner, ProgressBar progressBar) {
        this.activity = owner;
        this.progressBar = progressBar;
    }

    public void onProgressChanged(WebView view, int progress) {
        // At 100 the bar is hidden. Any lower value shows the bar and sets it, so 40 shows it at
        // 40, and a later load below 100 makes it visible again.
        if (progress == 100) {
            this.progressBar.setVisibility(View.GONE);
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.setProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }
}
