/*
 * Keeps the feedback screen's counter in step with its text: after each edit it writes the current
 * length over a fixed 200 into wordCountView, while the other two callbacks do nothing.
 */
package app.account.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import gw.com.sdk.ui.tab5_main.FeedbackActivity;

import java.util.Locale;

public class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity;
    public FeedbackTextWatcher(FeedbackActivity a){
        activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This counts characters of the whole text, not words; for example 12 characters display
        // as "12/200".
        int size = s.toString().length();
        activity.wordCountView.setText(String.format(Locale.getDefault(), "%d/%d", size, 200));
    }
}
