/*
 * Guards the next-step submit of UserCardFragment2. With no network it shows a pop-up message and
 * stops. A rapid repeat click is ignored, and only input that passes checkInputValid is submitted.
 */
package app.kyc.card.listener;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.card.UserCardFragment2;

import app.common.ValueUtils;

import www.com.library.util.NetworkMonitor;

public class NextStepClickListener implements View.OnClickListener {

    private final UserCardFragment2 fragment;

    public NextStepClickListener(UserCardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkMonitor.hasNetWork()) {
            fragment.showToastPopWindow(fragment.getString(R.string.no_network_error2));
            return;
        }

        // The network check runs first, so an offline click shows the message even when it is a
        // rapid repeat.
        if (ValueUtils.isRapidClick()) {
            return;
        }

        boolean valid = UserCardFragment2.checkInputValid(fragment);
        if (!valid) return;
        UserCardFragment2.submitFromActivity(fragment);
    }
}
