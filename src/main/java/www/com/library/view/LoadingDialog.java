package www.com.library.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.sdk.R;

/**
 * The app's "please wait" dialog: a spinner with an optional message on a dark rounded card. One
 * dialog is shared app-wide (instance()), so any code can hide the one that is showing.
 */
public class LoadingDialog extends Dialog {

    /** The dialog shown last, or null once it is dismissed. */
    private static LoadingDialog sInstance;

    /** The card holding the spinner and the message. */
    private final LinearLayout mLoadingFrame;

    /** Builds a dialog for context showing message (none when empty). */
    private LoadingDialog(Context context, String message) {
        super(context, R.style.dialog_loading_bar_no_frame);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        card.setPadding(pad, pad, pad, pad);
        card.setMinimumWidth((int) (100 * density));
        card.setMinimumHeight((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(8 * density);
        card.setBackground(background);
        card.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(0, (int) (10 * density), 0, 0);
            card.addView(messageView);
        }
        mLoadingFrame = card;
        setContentView(card);
        setCanceledOnTouchOutside(false);
    }

    /** The card holding the spinner and the message (callers may hide it to show progress elsewhere). */
    public View getLoadingFrameLayout() {
        return mLoadingFrame;
    }

    /** The dialog shown last, or null when none is showing. */
    public static LoadingDialog instance() {
        return sInstance;
    }

    /**
     * Shows a new loading dialog over context with message (title is not shown: the dialog has
     * no title bar); it becomes instance(). An earlier one still showing is dismissed.
     */
    public static LoadingDialog show(Context context, String title, String message) {
        if (sInstance != null && sInstance.isShowing()) {
            sInstance.dismiss();
        }
        LoadingDialog dialog = new LoadingDialog(context, message);
        sInstance = dialog;
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** Shows a loading dialog without a message over context. */
    public static LoadingDialog show(Context context) {
        return show(context, "", "");
    }

    /** Shows a loading dialog over context unless one is already showing. */
    public static void showLoading(Context context) {
        if (sInstance == null || !sInstance.isShowing()) {
            show(context);
        }
    }

    /** Dismisses the loading dialog that is showing, if any. */
    public static void hideLoading() {
        if (sInstance != null) {
            sInstance.dismiss();
        }
    }

    /** Closes the dialog (no-op once its activity is gone) and clears instance() if it is this one. */
    @Override
    public void dismiss() {
        if (sInstance == this) {
            sInstance = null;
        }
        Activity owner = getOwnerActivity();
        if (isShowing() && (owner == null || !owner.isDestroyed())) {
            try {
                super.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already removed with its activity.
            }
        }
    }
}
