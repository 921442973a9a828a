/*
 * Success dialog for order actions. initView selects the shared trade-result layout. bindContent
 * looks up the views, wires every tap to onClick and then calls showResultTips, which reads the
 * tag and account status from the detail. Each tag sets the title, the button labels and an
 * order-id line. close_order adds a coloured profit line and may reveal a third button.
 * pending_modify_order on real accounts adds a status-dependent second line. onClick forwards the
 * id of each handled tap to the listener, and the tag decides whether the dialog stays open.
 */
package app.order.pending;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.BaseDialog;

import app.util2.ColorTheme;
import app.util2.StringUtils2;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.DoubleConverter;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;

public class TradeResultDialog extends BaseDialog implements View.OnClickListener {

    public TextView button1;
    public TextView button2;
    public TextView button3;

    public ImageView iconView;

    public ImageView closeIconView;

    public TextView titleText;
    public TextView contentText;
    public TextView secondaryContentText;
    public TextView profitText;

    public DataItemDetail detail;
    public boolean cancelable = false;
    public boolean cancelOnTouchOutside = false;
    public String currentTag = "create_order";
    /**
     * Set only through setFinishStatus, and used only in the log written on a close-icon tap.
     */
    public boolean finishStatus = false;
    /**
     * Holds -1 until showResultTips reads the detail; -1 matches none of the statuses 1 to 3
     * checked below.
     */
    public int accountStatus = -1;

    public TradeResultDialog(Context host, DataItemDetail result, BtnClickListener listener) {
        super(host);
        this.detail = result;
        this.clickListener = listener;

    }

    @Override
    public void initView() {
        contentLayoutId = R.layout.dialog_trade_result_tips;
        int padding = (int) (15 * DeviceUtil.instance().getScreenDensity(activity));
        setPadding3(padding, 0, padding, 0);
    }

    private void showResultTips() {
        detail.Dump();
        currentTag = detail.getString("mCurrentTag");
        accountStatus = detail.getInt("accountStatus");
        Logger.e("下单成功tag == " + currentTag);
        // The order id is read with getInt and turned into text by concatenation before it fills
        // the position-id or pending-id string.
        if (currentTag.equals("create_order")) {
            titleText.setText(AppMain.getAppString(R.string.order_result_success, AppMain.getAppString(R.string.order_result_open)));
            button1.setText(AppMain.getAppString(R.string.order_result_to_order));
            button2.setText(AppMain.getAppString(R.string.order_result_continue_open));
            contentText.setText(AppMain.getAppString(R.string.order_result_position_id, detail.getInt("mOrderID") + ""));
        } else if (currentTag.equals("pending_order")) {
            titleText.setText(AppMain.getAppString(R.string.order_result_success, AppMain.getAppString(R.string.order_type_create_pending)));
            button1.setText(AppMain.getAppString(R.string.order_result_to_pending));
            button2.setText(AppMain.getAppString(R.string.order_result_continue_pending));
            contentText.setText(AppMain.getAppString(R.string.order_result_pending_id, detail.getInt("mOrderID") + ""));
        } else if (currentTag.equals("close_order")) {
            titleText.setText( AppMain.getAppString(R.string.order_result_success, AppMain.getAppString(R.string.order_type_close_market)));
            button1.setText(AppMain.getAppString(R.string.order_result_profit));
            button2.setText(AppMain.getAppString(R.string.order_result_to_close));
            // Profit and Interest are stored as strings and parsed with Double.valueOf, which
            // throws if either is null or not numeric. Their combined value pvalue is formatted to
            // two decimals.
            double pvalue = DoubleConverter.add(Double.valueOf(detail.getString("Profit")), Double.valueOf(detail.getString("Interest")));
            int mbool = DoubleConverter.addResult(pvalue);
            // Only mbool equal to 1 gets upColor, the profit title prefix and possibly button3.
            // Any other value uses downColor and shows the bare number. Both branches pass mbool
            // to prefixPlusIfOne.
            if (mbool == 1) {
                profitText.setTextColor(ColorTheme.getInstance().upColor);
                // 邀请码标识
                String key = GTConfig.instance().mCurLoginPhone + "_InviteCode10055";
                boolean flag = GTConfig.instance().getBooleanValue(key, false);
                if (!flag){
                    button3.setVisibility(View.VISIBLE);
                }
                profitText.setText(AppMain.getAppString(R.string.order_result_title_profit) + StringUtils2.prefixPlusIfOne(DoubleConverter.toStringData(pvalue, 2), mbool) );
            } else {
                profitText.setText(StringUtils2.prefixPlusIfOne(DoubleConverter.toStringData(pvalue, 2), mbool));
                profitText.setTextColor(ColorTheme.getInstance().downColor);
            }

            // Both lines are forced visible for this tag only; other tags leave profitText as the
            // layout set it.
            contentText.setVisibility(View.VISIBLE);
            profitText.setVisibility(View.VISIBLE);
            contentText.setText(AppMain.getAppString(R.string.order_result_position_id, detail.getInt("mOrderID") + ""));
        } else if (currentTag.equals("pending_modify_order")) {
            titleText.setText(AppMain.getAppString(R.string.order_result_success, AppMain.getAppString(R.string.order_type_create_pending)));
            button1.setText(AppMain.getAppString(R.string.order_result_to_pending));
            button2.setText(AppMain.getAppString(R.string.order_result_continue_pending));
            contentText.setText(AppMain.getAppString(R.string.order_result_pending_id, detail.getInt("mOrderID") + ""));

            // Only real accounts get the extra line. Statuses 1 and 2 relabel button2 and colour a
            // slice of the tip. For a 20-character tip, status 1 colours indices 14 and 15 (length
            // minus 6 to minus 4), and status 2 colours indices 12 to 15 (length minus 8 to minus
            // 4). The tips must be long enough for these offsets.
            if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL){ //真实账户
                if(accountStatus == 1){ // 未KYC
                    button2.setText(AppMain.getAppString(R.string.order_result_to_kyc));
                    String content = AppMain.getAppString(R.string.order_result_to_tips7);
                    SpannableString spannableString = new SpannableString(content);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB2E3B")), content.length() - 6, content.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    secondaryContentText.setText(spannableString);
                    secondaryContentText.setVisibility(View.VISIBLE);
                } else if(accountStatus == 2){
                    button2.setText(AppMain.getAppString(R.string.order_result_to_deposite));
                    String content = AppMain.getAppString(R.string.order_result_to_tips2);
                    SpannableString spannableString = new SpannableString(content);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB2E3B")), content.length() - 8, content.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    secondaryContentText.setText(spannableString);
                    secondaryContentText.setVisibility(View.VISIBLE);
                } else if(accountStatus == 3){
                    button2.setText(AppMain.getAppString(R.string.order_result_to_deposite));
                    secondaryContentText.setText(AppMain.getAppString(R.string.order_result_to_pending_tips1));
                    secondaryContentText.setVisibility(View.VISIBLE);
                }

            }

        } else if (currentTag.equals("modify_order")) {
            // Modify results show one acknowledgement button, with button2 hidden.
            titleText.setText(AppMain.getAppString(R.string.order_result_success, AppMain.getAppString(R.string.order_type_modify_market2)));
            contentText.setText(AppMain.getAppString(R.string.order_result_position_id, detail.getInt("mOrderID") + ""));
            button1.setText(AppMain.getAppString(R.string.btn_know));
            button2.setVisibility(View.GONE);
        }

    }

    public void setFinishStatus(boolean finishStatus) {
        this.finishStatus = finishStatus;
    }

    @Override
    public void onClick(View view) {
        // Clicks other than close are ignored while offline, and all clicks during rapid repeats,
        // so the listener is not called twice.
        if (view.getId() != R.id.icon_view_close && !NetworkMonitor.hasNetWorkNoToast()) {
            return;
        }
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.icon_view_close) {
            Logger.e("finishStatus=" + finishStatus);
            if (clickListener != null) {
                clickListener.onBtnClick(view.getId());
            }
            dismiss();
        } else if (view.getId() == R.id.tv_dialog_btn1) {
            if (clickListener != null) {
                clickListener.onBtnClick(view.getId());
            }
            // For close_order, button1 and button2 notify the listener but leave the dialog open,
            // so it stays until it is dismissed elsewhere. Every other tag dismisses right away.
            if (!currentTag.equals("close_order")) {
                dismiss();
            }
        } else if (view.getId() == R.id.tv_dialog_btn2) {
            if (clickListener != null) {
                clickListener.onBtnClick(view.getId());
            }
            if (!currentTag.equals("close_order")) {
                dismiss();
            }
        } else if (view.getId() == R.id.tv_dialog_btn3) {
            if (clickListener != null) {
                clickListener.onBtnClick(view.getId());
            }
        }
    }

    @Override
    public void bindContent(View parent) {
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        button1 = (TextView) parent.findViewById(R.id.tv_dialog_btn1);
        button2 = (TextView) parent.findViewById(R.id.tv_dialog_btn2);
        button3 = (TextView) parent.findViewById(R.id.tv_dialog_btn3);

        titleText = (TextView) parent.findViewById(R.id.title_view);
        contentText = (TextView) parent.findViewById(R.id.tv_content);
        secondaryContentText = (TextView) parent.findViewById(R.id.tv_content2);
        profitText = (TextView) parent.findViewById(R.id.tv_profit);

        closeIconView = (ImageView) parent.findViewById(R.id.icon_view_close);
        iconView = (ImageView) parent.findViewById(R.id.icon_view);

        closeIconView.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);

        // Cancel flags must be set before showing, and showResultTips must come after the lookups
        // above, since it writes into those views.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        showResultTips();
    }
}
