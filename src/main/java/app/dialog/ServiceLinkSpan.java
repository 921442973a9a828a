/*
 * Link span for TipDialog's message. A tap opens the customer service entry through
 * SettingsPresenter.checkKf5Entry and dismisses the dialog. The text is drawn in R.color.color_k
 * without the underline that ClickableSpan adds by default.
 */
package app.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.sdk.R;

import app.config2.SettingsPresenter;

public class ServiceLinkSpan extends ClickableSpan {
    public final TipDialog dialog;

    public ServiceLinkSpan(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        new SettingsPresenter().checkKf5Entry(dialog.activity);
        dialog.dismiss();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(dialog.activity.getResources().getColor(R.color.color_k));
        ds.setUnderlineText(false);
    }
}
