/*
 * Row view for one bank card. Its child views are looked up once inflation finishes, and setters
 * then fill in the bank name, a masked card number and a review state. The string form of
 * setBankState maps a status code onto the boolean form. The boolean form switches the state
 * label, the card background and the error panel between an active look and a cancelled look. The
 * setters that touch stateView, bankBgView, errorLayout or errorInfoView rely on onFinishInflate
 * having run.
 */
package gw.com.sdk.ui.kyc.backinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import java.util.Locale;

public class BankItemView extends LinearLayout {

    public TextView bankNameView;
    public TextView bankNumberView;
    public TextView stateView;
    public TextView errorInfoView;
    public View bankBgView;
    public View errorLayout;
    public TextView againSubmitButton;

    public BankItemView(Context context) {
        super(context);

    }

    public BankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Views are found only here, so when the children are not inflated under this view, the fields
     * stay null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bankNameView = (TextView) findViewById(R.id.bankNameTxt);
        bankNumberView = (TextView) findViewById(R.id.bankNumberTxt);
        bankBgView = findViewById(R.id.bankBgRL);
        stateView = (TextView) findViewById(R.id.bankStateText);
        errorInfoView = (TextView) findViewById(R.id.errorInfoTxt);
        errorLayout = findViewById(R.id.errorStateRelativeLayout);
        againSubmitButton = findViewById(R.id.againSubmitBtn);
    }

    public void setBankName(String name) {
        if (bankNameView != null && name != null) {
            bankNameView.setText(name);
        }
    }

    public void setBankNumber(String number) {
        if (bankNumberView != null && number != null) {
            bankNumberView.setText(maskBankNumber(number));
        }
    }

    /**
     * Keeps the first and last four characters; "1234567890123456" becomes "1234 **** **** 3456".
     * Shorter inputs overlap: "12345" gives "1234 **** **** 2345". Under four characters the input
     * is returned unchanged.
     */
    public String maskBankNumber(String bankNumber) {
        final int len = bankNumber.length();
        if (len < 4) {
            return bankNumber;
        }
        String start = bankNumber.substring(0, 4);
        String end = bankNumber.substring(len - 4);
        return String.format(Locale.ENGLISH, "%s **** **** %s", start, end);
    }

    /**
     * Unknown states, null included, change nothing. PRE_APPROVAL shows the pending status text,
     * APPROVAL shows an empty label, and CANCEL switches to the cancelled look with msg as the
     * error text.
     */
    public void setBankState(String state, String msg) {
        if ("PRE_APPROVAL".equals(state)) {
            setBankState(true, AppMain.getAppString(R.string.kyc_userinfo_backinfo_status1), msg);
        } else if ("APPROVAL".equals(state)) {
            setBankState(true, "", msg);
        } else if ("CANCEL".equals(state)) {
            setBankState(false, "", msg);
        }
    }

    public void setBankState(boolean bl, String state, String errorInfo) {
        if (bl) {
            stateView.setText(state);
            bankBgView.setBackgroundResource(R.mipmap.a_icon_kyc_blue_bg);
            errorLayout.setVisibility(GONE);
        } else {
            stateView.setText(R.string.kyc_userinfo_backinfo_status2);
            bankBgView.setBackgroundResource(R.mipmap.a_icon_kyc_gray_bg);
            errorLayout.setVisibility(VISIBLE);
            // An empty message leaves the previous error text in place.
            if (!TextUtils.isEmpty(errorInfo)) {
                errorInfoView.setText(errorInfo);
            }
        }
    }

    public void setErrorInfo(String errorInfo) {
        errorInfoView.setText(errorInfo);
    }

    public TextView getAgainSubmitBtn() {
        return againSubmitButton;
    }
}
