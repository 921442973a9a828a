/*
 * Clickable part of the timeout message. A tap runs checkKf5Entry on the dialog's host activity
 * with finish-after-start enabled, then dismisses the dialog. The span is drawn in color_k with no
 * underline.
 */
package app.order.pending;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.sdk.R;

import app.config2.SettingsPresenter;

public class TimeoutLinkSpan extends ClickableSpan {

    public final TimeoutDialog dialog;

    public TimeoutLinkSpan(TimeoutDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View widget) {
        SettingsPresenter settingsPresenter = new SettingsPresenter();
        settingsPresenter.setFinishAfterStart(true);
        settingsPresenter.checkKf5Entry(TimeoutDialog.getHostActivity(dialog));
        dialog.dismiss();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(TimeoutDialog.getOwnerActivity(dialog).getResources().getColor(R.color.color_k));
        ds.setUnderlineText(false);
    }
}
