/*
 * A LinearLayout that shows one bank card: a logo picked from a fixed name table, the card name, a
 * masked card number, and either an approved look or a failed look with an error message. Child
 * views are looked up in onFinishInflate, so every setter assumes the layout has already been
 * inflated with the expected ids. Only setBankName and setBankNumber null-check their view. The
 * three-argument setBankState maps a status string onto the four-argument version, which does the
 * actual view changes.
 */
package gw.com.sdk.ui.kyc.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import java.util.Locale;

public class BankItem extends LinearLayout {
    public TextView bankNameText;
    public ImageView bankImage;
    public TextView bankNumberText;
    public View bankBgLayout;

    public TextView bankStateText;

    public TextView errorInfoText;
    public TextView againSubmitButton;
    public View errorStateLayout;

    public BankItem(Context context) {
        super(context);
    }

    public BankItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps the first and last four characters around two fixed masked groups, e.g.
     * "6222021234567890" gives "6222 **** **** 7890". Under four characters the input comes back
     * unchanged. For five to seven characters the two ends overlap, e.g. "12345" gives "1234 ****
     * **** 2345". A null argument throws at length().
     */
    public String maskBankNumber(String bankNumber) {
        if (bankNumber.length() < 4) {
            return bankNumber;
        }
        String subString4pre = bankNumber.substring(0, 4);
        String subString4last = bankNumber.substring(bankNumber.length() - 4);
        // Locale.ENGLISH keeps the output free of locale-specific formatting.
        return String.format(Locale.ENGLISH, "%s **** **** %s", subString4pre, subString4last);
    }

    /**
     * Matching is exact and case-sensitive, and a null bankName throws on equals. A null bankImg
     * is skipped, so callers may pass a view that was not found.
     */
    public static void setBankImgRes(String bankName, ImageView bankImg){
        // unknown bank names fall back to the jiaotong image
        int resId = R.mipmap.jiaotong_bank;
        if (bankName.equals("jiaotongBank")) {
            resId = R.mipmap.jiaotong_bank;
        } else if (bankName.equals("zhongxinBank")) {
            resId = R.mipmap.zhongxin_bank;
        } else if (bankName.equals("ningboBank")) {
            resId = R.mipmap.ningbo_bank;
        } else if (bankName.equals("shanghainongshangBank")) {
            resId = R.mipmap.shanghainongshang_bank;
        } else if (bankName.equals("zhongguonongyeBank")) {
            resId = R.mipmap.zhongguonongye_bank;
        } else if (bankName.equals("weishangBank")) {
            resId = R.mipmap.weishang_bank;
        } else if (bankName.equals("gongshangBank")) {
            resId = R.mipmap.gongshang_bank;
        } else if (bankName.equals("zheshangBank")) {
            resId = R.mipmap.zheshang_bank;
        } else if (bankName.equals("guangdongfazhanBank")) {
            resId = R.mipmap.guangdongfazhan_bank;
        } else if (bankName.equals("shanghaiBank")) {
            resId = R.mipmap.shanghai_bank;
        } else if (bankName.equals("beijingBank")) {
            resId = R.mipmap.beijing_bank;
        } else if (bankName.equals("pinganBank")) {
            resId = R.mipmap.pingan_bank;
        } else if (bankName.equals("zhongguominshangBank")) {
            resId = R.mipmap.zhongguominshang_bank;
        } else if (bankName.equals("pufaBank")) {
            resId = R.mipmap.pufa_bank;
        } else if (bankName.equals("beijingnongshangBank")) {
            resId = R.mipmap.beijingnongshang_bank;
        } else if (bankName.equals("guangzhouBank")) {
            resId = R.mipmap.guangzhou_bank;
        } else if (bankName.equals("nanjingBank")) {
            resId = R.mipmap.nanjing_bank;
        } else if (bankName.equals("zhaoshangBank")) {
            resId = R.mipmap.zhaoshang_bank;
        } else if (bankName.equals("hangzhouBank")) {
            resId = R.mipmap.hangzhou_bank;
        } else if (bankName.equals("zhongguoguangdaBank")) {
            resId = R.mipmap.zhongguoguangda_bank;
        } else if (bankName.equals("huaxiaBank")) {
            resId = R.mipmap.huaxia_bank;
        } else if (bankName.equals("zhongguojiansheBank")) {
            resId = R.mipmap.zhongguojianshe_bank;
        } else if (bankName.equals("zhongguoBank")) {
            resId = R.mipmap.zhongguo_bank;
        } else if (bankName.equals("xingyeBank")) {
            resId = R.mipmap.xingye_bank;
        } else if (bankName.equals("zhongguoyouzhengchuxuBank")) {
            resId = R.mipmap.zhongguoyouzhengchuxu_bank;
        } else if (bankName.equals("bohaiBank")) {
            resId = R.mipmap.bohai_bank;
        } else if (bankName.equals("dongyaBank")) {
            resId = R.mipmap.dongya_bank;
        }
        if (resId != 0 && bankImg!=null) {
            bankImg.setImageResource(resId);
        }
    }

    /**
     * Returns null until onFinishInflate has run.
     */
    public TextView getAgainSubmitBtn() {
        return againSubmitButton;
    }

    /**
     * 界面初始化
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bankNameText = (TextView) findViewById(R.id.bankNameTxt);
        bankImage = (ImageView) findViewById(R.id.bankImg);
        bankNumberText = (TextView) findViewById(R.id.bankNumberTxt);
        bankBgLayout = findViewById(R.id.bankBgRL);
        bankStateText = (TextView) findViewById(R.id.bankStateText);
        errorInfoText = (TextView) findViewById(R.id.errorInfoTxt);
        errorStateLayout = findViewById(R.id.errorStateRelativeLayout);
        againSubmitButton = (TextView) findViewById(R.id.againSubmitBtn);

        // The single-colour filter tints every opaque pixel of any logo set later white, so logos
        // render as white silhouettes on the card background.
        bankImage.setColorFilter(Color.WHITE);
    }


    /**
     * 银行名称
     */
    public void setBankName(String cardTitle) {
        if(bankNameText !=null && cardTitle !=null){
            bankNameText.setText(cardTitle);
        }
    }

    /**
     * 显示银行卡编号
     * @param number 银行编号
     */
    public void setBankNumber(String number) {
        // The number is masked before display, so the full number is never written to the view.
        if(bankNumberText !=null && number !=null){
            bankNumberText.setText(maskBankNumber(number));
        }
    }

    /**
     * "PRE_APPROVAL" shows the active card with the pre-approval label, "APPROVAL" shows it with
     * no label, and "CANCEL" shows the failed look. Any other value, including null, leaves the
     * view as it was.
     */
    public void setBankState(int paymentBank, String preApproval, String errorInfo) {
        if ("PRE_APPROVAL".equals(preApproval)) {
            setBankState(paymentBank, true, AppMain.getAppString(R.string.kyc_pre_approval), errorInfo);
        } else if ("APPROVAL".equals(preApproval)) {
            setBankState(paymentBank, true, "", errorInfo);
        } else if ("CANCEL".equals(preApproval)) {
            setBankState(paymentBank, false, "", errorInfo);
        }
    }

    /**
     * Unlike the other setters this does not null-check the view, so calling it before inflation
     * throws.
     */
    public void setErrorInfo(String error) {
        errorInfoText.setText(error);
    }

    public void setBankState(int bankType, boolean bank, String approval, String errorInfo) {
        // A bankType of 1 selects the second background. Every other value gets the default one.
        if (bankType == 1) {
            bankBgLayout.setBackgroundResource(R.drawable.common_bank_bg_2);
        } else {
            bankBgLayout.setBackgroundResource(R.drawable.common_bank_bg);
        }
        if (bank) {
            // An empty label hides the state text entirely instead of showing a blank line.
            if (TextUtils.isEmpty(approval)) {
                bankStateText.setVisibility(GONE);
            } else {
                bankStateText.setVisibility(VISIBLE);
            }
            bankStateText.setText(approval);
            // Restores full opacity in case an earlier failed state left the card at half alpha.
            bankBgLayout.setAlpha(1f);

            errorStateLayout.setVisibility(GONE);
        } else {
            // The approval argument is ignored on this branch, and bankStateText is shown with the
            // failure label.
            bankStateText.setVisibility(VISIBLE);
            bankStateText.setText(R.string.audit_failure);
            bankBgLayout.setAlpha(0.5f);

            errorStateLayout.setVisibility(VISIBLE);
            // An empty errorInfo keeps whatever error text was shown before, rather than clearing
            // it.
            if (!TextUtils.isEmpty(errorInfo)) {
                errorInfoText.setText(errorInfo);
            }
        }
    }


}
