/*
 * Stand-in for the KF5 customer-service SDK's recording dialog (com.kf5.sdk.im.widget.DialogManager):
 * a small dialog showing the voice level and the remaining time while recording.
 */
package com.kf5.sdk.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog shown while a voice message is recorded.
 */
public class DialogManager {

    /** Highest voice level shown. */
    public static final int MAX_LEVEL = 7;

    private final Context context;
    private Dialog dialog;
    private TextView levelView;
    private TextView timeView;

    /**
     * Creates the dialog manager for a screen.
     */
    public DialogManager(Context context) {
        this.context = context;
    }

    /**
     * Shows the dialog, building it on first use.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            levelView = new TextView(context);
            timeView = new TextView(context);
            root.addView(levelView);
            root.addView(timeView);
            dialog.setContentView(root);
        }
        updateVoiceLevel(1);
        timeView.setText("");
        dialog.show();
    }

    /**
     * Shows the voice level as a bar of 1 to MAX_LEVEL marks.
     */
    public void updateVoiceLevel(int level) {
        if (levelView != null) {
            StringBuilder bar = new StringBuilder();
            for (int i = 0; i < Math.max(1, Math.min(level, MAX_LEVEL)); i++) {
                bar.append('▮');
            }
            levelView.setText(bar);
        }
    }

    /**
     * Shows a note about the time left.
     */
    public void updateTimeLevel(String text) {
        if (timeView != null) {
            timeView.setText(text);
        }
    }

    /**
     * Hides the dialog.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
