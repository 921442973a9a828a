/*
 * Failure dialog for order actions. initView picks the shared trade-result layout and its padding.
 * bindContent looks up the views, sets their defaults and calls showFailResult, which reads the
 * tag, fail code and account status from the detail to fill the title, the buttons and the
 * message. onClick handles the close icon and two buttons. A tap either goes to the listener or,
 * for fail code 39, starts an account, deposit, task or contact flow directly, and each handled
 * tap dismisses the dialog.
 */
package app.order.pending;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.BaseDialog;

import app.config2.AppConfig;
import app.config2.SettingsPresenter;
import app.presenter.AccountSwitchPresenter;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;

public class OrderFailDialog extends BaseDialog implements View.OnClickListener {

    public TextView button1;
    public TextView button2;
    public View dividerView;

    public ImageView iconView;

    public ImageView closeIconView;

    public TextView titleText;
    public TextView profitText;

    public TextView contentText;

    public DataItemDetail detail;
    /**
     * Both flags are applied in bindContent, so they must be set before the content is bound; at
     * false, neither the back key nor an outside tap closes the dialog.
     */
    public boolean cancelable = false;
    public boolean cancelOnTouchOutside = false;
    /**
     * These three values stay at their defaults until showFailResult overwrites them from the
     * detail; onClick reads the stored copies.
     */
    public String currentTag = "create_order";
    public int failCode = 0;
    public int accountStatus = -1;

    public OrderFailDialog(Context host, DataItemDetail result, BtnClickListener listener) {
        super(host);
        this.detail = result;
        this.clickListener = listener;

    }

    @Override
    public void initView() {
        contentLayoutId = R.layout.dialog_trade_result_tips;
        // Fifteen scaled by screen density and truncated, e.g. 2.625 gives 39, passed as the first
        // and third setPadding3 arguments with zero for the others.
        int padding = (int) (15 * DeviceUtil.instance().getScreenDensity(activity));
        setPadding3(padding, 0, padding, 0);
    }

    private void showFailResult() {

        detail.Dump();

        currentTag = detail.getString("mCurrentTag");
        failCode = detail.getInt("failCode");
        accountStatus = detail.getInt("accountStatus");

        Logger.e("下单失败tag == " + currentTag);
        // Each tag formats order_result_failure with its own action label. The opening, pending,
        // pending-modify and modify tags show a single button with the divider. close_order also
        // shows button2 with the back text. An unmatched tag leaves the title and buttons as
        // bindContent left them.
        if (currentTag.equals("create_order")) {
            titleText.setText(AppMain.getAppString(R.string.order_result_failure, AppMain.getAppString(R.string.order_result_open)));
            button1.setText(AppMain.getAppString(R.string.order_result_to_submit));
            dividerView.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
        } else if (currentTag.equals("pending_order")) {
            titleText.setText(AppMain.getAppString(R.string.order_result_failure, AppMain.getAppString(R.string.order_type_create_pending)));
            button1.setText(AppMain.getAppString(R.string.order_result_to_submit));
            dividerView.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
        } else if (currentTag.equals("close_order")) {
            titleText.setText(AppMain.getAppString(R.string.order_result_failure, AppMain.getAppString(R.string.order_type_close_market)));
            button1.setText(AppMain.getAppString(R.string.order_result_to_submit));
            button2.setText(AppMain.getAppString(R.string.order_result_to_back));
            button2.setVisibility(View.VISIBLE);
        } else if (currentTag.equals("pending_modify_order")) {
            titleText.setText(AppMain.getAppString(R.string.order_result_failure, AppMain.getAppString(R.string.order_type_create_pending)));
            button1.setText(AppMain.getAppString(R.string.order_result_to_submit));
            dividerView.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
        } else if (currentTag.equals("modify_order")) {
            titleText.setText(AppMain.getAppString(R.string.order_result_failure, AppMain.getAppString(R.string.order_type_modify_market2)));
            button1.setText(AppMain.getAppString(R.string.order_result_to_submit));
            dividerView.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
        } else if(currentTag.equals("pending_order_fail")){
            titleText.setText( AppMain.getAppString(R.string.order_result_failure, AppMain.getAppString(R.string.order_result_open)));
        }
        // The message is looked up in the asset JSON with the fail code as a string key. For 89
        // the key is "89", and every "%s" in the text becomes the literal 0.01.
        if (failCode == 89) {
            String errorMsg = "" + failCode;
            String errorContent = AppConfig.getInstance().getAssetsJson().optString(errorMsg);
            contentText.setText(errorContent.replace("%s", "0.01"));
        } else if (failCode == 39) {
            button2.setVisibility(View.GONE);
            String text = AppMain.getAppString(R.string.bzj_fail);
            // Only a real account with status 2 or 3 gets the deposit variant of the message;
            // every other combination keeps bzj_fail.
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                if (accountStatus == 2 || accountStatus == 3) {
                    text = AppMain.getAppString(R.string.bzj_fail_to_deposit);
                }
            }
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) { // 真实
                if (accountStatus == 1) {
                    button1.setText(AppMain.getAppString(R.string.order_result_to_kyc));
                } else if (accountStatus == 2 || accountStatus == 3) {
                    button1.setText(AppMain.getAppString(R.string.order_result_to_deposite));
                }

            } else { // 模拟
                // On other account types, status 1 or 2 relabels button1 do_task and status 3
                // relabels it for contact; any other status keeps the label from the tag branch.
                if (accountStatus == 1 || accountStatus == 2) {
                    button1.setText(AppMain.getAppString(R.string.do_task));
                } else if (accountStatus == 3) {
                    button1.setText(AppMain.getAppString(R.string.dialog_to_btn_contact_2));
                }
            }
            contentText.setText(text);
        } else {
            String errorMsg = "" + failCode;
            String errorContent = AppConfig.getInstance().getAssetsJson().optString(errorMsg);
            contentText.setText(errorContent);
        }
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View view) {
        // The close icon works offline, while other taps are dropped without a network; a tap that
        // follows the previous one too quickly is also dropped.
        if (view.getId() != R.id.icon_view_close && !NetworkMonitor.hasNetWorkNoToast()) {
            return;
        }
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.icon_view_close) {
            if (clickListener != null) {
                clickListener.onBtnClick(view.getId());
            }
            dismiss();
        } else if (view.getId() == R.id.tv_dialog_btn2) {
            // Status 1 opens the index screen and finishes the host activity, except for
            // pending_order_fail, where the host stays open. Other statuses forward the tap to the
            // listener instead.
            if (accountStatus == 1) {
                ActivityManager.showActivityIndex(activity);
                if (!currentTag.equals("pending_order_fail")) {
                    activity.finish();
                }
            } else {
                if (clickListener != null) {
                    clickListener.onBtnClick(view.getId());
                }
            }
            dismiss();
        } else if (view.getId() == R.id.tv_dialog_btn1) {
            // For fail code 39 the listener is skipped. Real accounts open user-info editing at
            // status 1, or showDeposit with 0.0 at status 2 or 3. Other accounts call
            // changeAccount at status 1 or 2, or checkKf5Entry at status 3. Any other status only
            // dismisses.
            if (failCode == 39) { // 保证金不足弹窗逻辑处理
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) { // 真实
                    if (accountStatus == 1) {
                        ActivityManager.gotoUserInfoEditActivity(activity, 1, 10);
                    } else if (accountStatus == 2 || accountStatus == 3) {
                        ActivityManager.showDeposit(activity, 0.0);
                    }
                } else { // 模拟
                    if (accountStatus == 1 || accountStatus == 2) {
                        new AccountSwitchPresenter(activity).changeAccount(1, "209");
                    } else if (accountStatus == 3) {
                        SettingsPresenter settingsPresenter = new SettingsPresenter();
                        settingsPresenter.checkKf5Entry(activity);
                    }

                }
            } else {
                if (clickListener != null) {
                    clickListener.onBtnClick(view.getId());
                }
            }
            dismiss();
        }
    }

    @Override
    public void bindContent(View parent) {
        // The base dialog's own button bar and close layout are hidden, because this layout
        // carries its own close icon and buttons.
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);

        button1 = (TextView) parent.findViewById(R.id.tv_dialog_btn1);
        button2 = (TextView) parent.findViewById(R.id.tv_dialog_btn2);
        dividerView = parent.findViewById(R.id.btn_divider_view);

        titleText = (TextView) parent.findViewById(R.id.title_view);
        contentText = (TextView) parent.findViewById(R.id.tv_content);
        profitText = (TextView) parent.findViewById(R.id.tv_profit);
        closeIconView = (ImageView) parent.findViewById(R.id.icon_view_close);

        iconView = (ImageView) parent.findViewById(R.id.icon_view);
        iconView.setImageResource(R.mipmap.a_icon_dialog_fail);

        closeIconView.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        // The divider and button2 start hidden for showFailResult to re-show per tag.
        // showFailResult must run last, since it writes into the views looked up above.
        dividerView.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        showFailResult();
    }
}
