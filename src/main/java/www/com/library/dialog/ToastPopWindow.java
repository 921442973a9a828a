package www.com.library.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import www.com.library.app.AppActivities;

/**
 * A toast-like message: a rounded dark label in the middle of the screen that goes away by itself
 * after two seconds. It is shown over the given activity, or over the current one when built with
 * the application context; with no activity on screen it falls back to a system Toast.
 */
public class ToastPopWindow {

    /** How long the message stays (ms). */
    private static final long SHOW_MILLIS = 2000;

    /** True once the message has gone (timed out or hidden); a new one must then be built. */
    public boolean canceled = false;

    /** The context the message was built with. */
    private final Context mContext;

    /** The label that shows the text. */
    private final TextView mTextView;

    /** The window that holds the label. */
    private final PopupWindow mPopupWindow;

    /** Runs the timeouts on the main thread. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Hides the message when its time is up. */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hidden();
        }
    };

    /** Builds a message showing text; show() puts it on screen. */
    public ToastPopWindow(Context context, String text) {
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        mTextView = new TextView(context);
        mTextView.setText(text);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setMaxWidth((int) (280 * density));
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        mTextView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);
        mTextView.setBackground(background);
        mPopupWindow = new PopupWindow(mTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                canceled = true;
                mHandler.removeCallbacks(mHideRunnable);
            }
        });
    }

    /** Replaces the text; a message on screen stays for two seconds from now. */
    public void refreshText(String text) {
        mTextView.setText(text);
        if (mPopupWindow.isShowing()) {
            mHandler.removeCallbacks(mHideRunnable);
            mHandler.postDelayed(mHideRunnable, SHOW_MILLIS);
        }
    }

    /** Puts the message in the middle of the screen for two seconds (restarted if already shown). */
    public void show() {
        mHandler.removeCallbacks(mHideRunnable);
        if (canceled) {
            return;
        }
        if (!mPopupWindow.isShowing()) {
            Activity activity = mContext instanceof Activity ? (Activity) mContext
                    : AppActivities.getSingleton().currentActivity();
            View anchor = activity == null || activity.isFinishing() ? null : activity.getWindow().getDecorView();
            if (anchor == null || anchor.getWindowToken() == null) {
                Toast.makeText(mContext.getApplicationContext(), mTextView.getText(), Toast.LENGTH_SHORT).show();
                canceled = true;
                return;
            }
            mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
        mHandler.postDelayed(mHideRunnable, SHOW_MILLIS);
    }

    /** Takes the message off the screen now; it is then canceled. */
    public void hidden() {
        mHandler.removeCallbacks(mHideRunnable);
        if (mPopupWindow.isShowing()) {
            try {
                mPopupWindow.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window went away first; the message is gone with it.
            }
        }
        canceled = true;
    }
}
