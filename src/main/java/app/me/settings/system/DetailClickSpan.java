/*
 * Makes a piece of text clickable inside a settings row. A click passes the row's data item and
 * the adapter's activity to the adapter's custom-click handler, then logs the label.
 */
package app.me.settings.system;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util2.ColorTheme;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class DetailClickSpan extends ClickableSpan {
    public final SystemSettingAdapter.SpanTextHolder host;
    public final DataItemDetail detail;
    public final String label;

    public DetailClickSpan(SystemSettingAdapter.SpanTextHolder host, DataItemDetail detail, String label) {
        this.host = host;
        this.detail = detail;
        this.label = label;
    }

    @Override
    public void onClick(View widget) {
        SystemSettingAdapter.getActions(host.adapter).handleCustomClick(SystemSettingAdapter.getActivity(host.adapter), detail);
        Logger.e("点击 == " + label);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Replaces ClickableSpan's default link look, so the span is drawn in the theme color with
        // no underline.
        textPaint.setColor(ColorTheme.getInstance().themeColorL);
        textPaint.setUnderlineText(false);
    }
}
