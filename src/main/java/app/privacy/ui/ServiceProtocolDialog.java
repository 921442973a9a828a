/*
 * Shows a consent dialog for the service agreement and privacy policy, and reports the user's
 * choice through ProtocolCallback. The constructor builds the message from a string resource,
 * attaches the two clickable spans at fixed character ranges, bolds the permission phrases and
 * wires both buttons to onClick. Neither button dismisses the dialog, so the callback's owner
 * decides when to close it. dismiss clears the callback, so no result is delivered after that.
 */
package app.privacy.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dradera.jzyl.R;

import gw.com.sdk.app.GTConfig;

public class ServiceProtocolDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public ProtocolCallback callback;
    public Button disagreeButton;
    public Button agreeButton;

    public ServiceProtocolDialog(Context context, ProtocolCallback callback) {
        super(context, R.style.jzyl_dialog_loading_bar_no_frame);
        this.context = context;
        this.callback = callback;
        // 加载布局文件
        View view = getLayoutInflater().inflate(R.layout.jzyl_dialog_show_servise_protocol, null);
        disagreeButton = view.findViewById(com.app.sdk.R.id.btNoAgree);
        agreeButton = view.findViewById(com.app.sdk.R.id.btAgree);
        TextView contentTextView = view.findViewById(R.id.tv_content);
        disagreeButton.setText("不同意");
        agreeButton.setText("同意并继续");
        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        // 设置 Dialog 属性
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        String text = this.context.getResources().getString(R.string.jzyl_private_servise_hint);
        SpannableString spannableString = new SpannableString(text);
        // These are fixed character indexes into the resource text, end exclusive: the agreement
        // link covers 25 to 30 and the policy link 32 to 37. The text must therefore have at least
        // 38 characters or setSpan throws, and editing the text means updating these numbers.
        final int servicePrivacyStart = 32;
        final int servicePrivacyEnd = 38;
        final int serviceAgreementStart = 25;
        final int serviceAgreementEnd = 31;
        spannableString.setSpan(new PrivacyPolicySpan(this), servicePrivacyStart, servicePrivacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ServiceAgreementSpan(this), serviceAgreementStart, serviceAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        highlightText(text, spannableString, "1、读取电话状态权限： ");
        highlightText(text, spannableString, "拨打电话及管理通话");
        highlightText(text, spannableString, "2、读写外部存储权限：");
        highlightText(text, spannableString, "访问您设备上的照片、媒体内容和文件");
        highlightText(text, spannableString, "3、相册权限：");
        highlightText(text, spannableString, "拍摄照片和录制视频");
        contentTextView.setText(spannableString);
        // LinkMovementMethod makes the ClickableSpans respond to taps; without it they would only
        // be colored.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置 Dialog 布局
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        setContentView(view);

    }

    /**
     * Bolds every non-overlapping occurrence by scanning with indexOf and restarting just past
     * each match. For example, "ab" in "xabab" gets spans at 1..3 and 3..5. The empty check is
     * needed because indexOf of an empty string matches at end every time, so the loop would never
     * move forward.
     */
    private void highlightText(String formattedInfo, SpannableString spannableString, String text) {
        if (!TextUtils.isEmpty(text)) {
            int len = text.length();
            int end = 0;
            int pix;
            while ((pix = formattedInfo.indexOf(text, end)) != -1) {
                end = pix + len;
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, pix, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        callback = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.app.sdk.R.id.btNoAgree) {
            if (callback != null) {
                callback.onProtocolResult(false);
            }
        } else if (id == com.app.sdk.R.id.btAgree) {
            // The flag is stored before the callback runs, so the callback already sees it as
            // true. Disagreeing stores nothing.
            GTConfig.instance().setBooleanValue("userfirstPrivate", true);
            if (callback != null) {
                callback.onProtocolResult(true);
            }
        }
    }

    public interface ProtocolCallback {
        void onProtocolResult(boolean isAgreed);
    }
}
