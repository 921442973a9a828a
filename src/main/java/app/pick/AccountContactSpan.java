/*
 * Clickable text span inside an AccountLockingView. A tap logs a fixed message and forwards the
 * tapped widget's id to the view's button click listener. The span is drawn in a fixed color with
 * no underline.
 */
package app.pick;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.ui.views.AccountLockingView;

import www.com.library.app.Logger;

public class AccountContactSpan extends ClickableSpan {
    public final AccountLockingView view;

    public AccountContactSpan(AccountLockingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        Logger.i("联系客服");
        AccountLockingView.getBtnClickListener(view).onBtnClick(widget.getId());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // This runs after super.updateDrawState, so the color and underline settings here replace
        // the default link color and underline.
        ds.setColor(view.getResources().getColor(R.color.color_contact_a));
        ds.setUnderlineText(false);
    }
}
