/*
 * Keeps the feedback screen's character counter in step with its text field.
 */
package app.ui.listener2;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradera.jzyl.ui.activity.JZYLFeedBackActivity;

public class FeedbackTextWatcher implements TextWatcher {
    public final JZYLFeedBackActivity activity;

    public FeedbackTextWatcher(JZYLFeedBackActivity owner) {
        this.activity = owner;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Shows the current length over 200, so 37 characters give "37/200"; nothing here stops
        // input beyond 200.
        JZYLFeedBackActivity.getCountView(this.activity).setText(charSequence.length() + "/200");
    }

    public void afterTextChanged(Editable editable) {
    }
}
