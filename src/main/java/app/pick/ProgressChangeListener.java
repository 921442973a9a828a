/*
 * Keeps the progress label of an EpayWebProgress in step with its bar. Each change is logged. At 0
 * or 100 the label is hidden; any other value shows the loaded-text prefix, the bar's current
 * progress and a percent sign.
 */
package app.pick;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.ui.views.EpayWebProgress;
import gw.com.sdk.ui.views.SmoothProgressBar;

import www.com.library.app.Logger;

public class ProgressChangeListener implements SmoothProgressBar.OnProgressListener {
    public final EpayWebProgress progress;

    public ProgressChangeListener(EpayWebProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onProgressChanged(int progressValue) {
        Logger.i(EpayWebProgress.getTag(this.progress), "position=" + progressValue);
        if ((progressValue == 0) || (progressValue == 100)) {
            // INVISIBLE keeps the label's space in the layout, so hiding it does not shift the
            // views around it.
            this.progress.progressText.setVisibility(View.INVISIBLE);
        } else {
            this.progress.progressText.setVisibility(View.VISIBLE);
            this.progress.progressText.setText(this.progress.getContext().getString(R.string.loaded) + this.progress.progressBar.getProgress() + "%…");
        }
    }
}
