/*
 * Compound view that inflates a layout with two tip texts and attaches a span object to a fixed
 * character range of each: AccountForgotPasswordSpan on the first tip and AccountContactSpan on
 * the second, both constructed with this view. setBtnClickListener stores a listener, and the
 * static getBtnClickListener returns it for a given view, null until set.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import app.pick.AccountContactSpan;
import app.pick.AccountForgotPasswordSpan;

public class AccountLockingView extends LinearLayout {

    /**
     * Null until setBtnClickListener is called.
     */
    public LockingClickListener btnClickListener;

    public AccountLockingView(Context context) {
        super(context);
        init(context);
    }

    public AccountLockingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccountLockingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setBtnClickListener(LockingClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * Every constructor ends here, so views built from code and from XML get the same content.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view means the inflated content becomes children of this LinearLayout.
        View rootView = inflater.inflate(R.layout.account_locking_layout, this, true);

        TextView tv1 = (TextView) rootView.findViewById(R.id.tv_tip1);
        TextView tv2 = (TextView) rootView.findViewById(R.id.tv_tip2);

        SpannableString tip1 = new SpannableString(AppMain.getAppString(R.string.account_locking_tip1));
        SpannableString tip2 = new SpannableString(AppMain.getAppString(R.string.account_locking_tip2));

        // Offsets are fixed: 12 to 16, end exclusive, covers the four characters at indexes 12–15;
        // if the string resource is shorter than 16, setSpan throws, and if its wording changes
        // the offsets must move with it.
        tip1.setSpan(new AccountForgotPasswordSpan(this), 12, 16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same rule: 5 to 9 covers indexes 5–8 of the second tip.
        tip2.setSpan(new AccountContactSpan(this), 5, 9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the spans; without it the spans would not
        // receive clicks.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        tv1.setText(tip1);
        tv2.setText(tip2);
    }


    public interface LockingClickListener {

        void onBtnClick(int viewId);
    }

    /** Returns the listener of the view's buttons. */
    public static LockingClickListener getBtnClickListener(AccountLockingView view) {
        return view.btnClickListener;
    }
}
