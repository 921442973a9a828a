/*
 * Order-timeout dialog that neither the back key nor an outside tap can close, leaving the close
 * icon and one button. Both taps dismiss it and finish the host activity. Depending on orderType,
 * they first switch the main screen's trade page to its position or pending tab and set result
 * 120. showTimeoutText turns the end of the message into a TimeoutLinkSpan, which reaches the host
 * activity through the static accessors here.
 */
package app.order.pending;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.dialog.BaseDialog;

import app.config2.TrajectoryRecorder;

import www.com.library.app.ObjectSessionStore;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;

public class TimeoutDialog extends BaseDialog implements View.OnClickListener {

    public TextView button1;

    public ImageView iconView;

    public ImageView closeIconView;

    public TextView contentText;

    public String orderType;

    /**
     * When true, the close icon only finishes the host and records a close event, skipping the tab
     * switch and the result code.
     */
    public boolean autoClose = false;

    public TimeoutDialog(Context host, String orderType, boolean autoClose) {
        super(host);
        this.orderType = orderType;
        this.autoClose = autoClose;
    }

    /**
     * Both accessors return the same dialog.activity. TimeoutLinkSpan uses this one to start
     * checkKf5Entry and getOwnerActivity to read its link color.
     */
    public static FragmentActivity getHostActivity(TimeoutDialog dialog) {
        return dialog.activity;
    }

    public static FragmentActivity getOwnerActivity(TimeoutDialog dialog) {
        return dialog.activity;
    }

    @Override
    public void initView() {
        contentLayoutId = R.layout.dialog_time_out_content;
        int padding = (int) (15 * DeviceUtil.instance().getScreenDensity(activity));
        setPadding3(padding, 0, padding, 0);
    }



    @Override
    public void onClick(View view) {
        // The close icon works offline, while other taps need a network; a tap that comes too
        // quickly after the previous one is dropped.
        if (view.getId() != R.id.icon_view_close && !NetworkMonitor.hasNetWorkNoToast()) {
            return;
        }
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        // The main activity is fetched from ObjectSessionStore under its simple class name plus
        // GTSDataListener.mainNum. If it is absent, only the tab switch is skipped, while the
        // result and finish still happen.
        MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName()+ GTSDataListener.mainNum);
        if (view.getId() == R.id.icon_view_close) {
            dismiss();
            // Without autoClose, create_order and close_order go to the position tab,
            // pending_order and pending_modify_order go to the pending tab, and any other type
            // just finishes without setting 120.
            if(!autoClose){
                if(orderType.equals("create_order") || orderType.equals("close_order")){
                    if(mainActivity != null){
                        mainActivity.showPage("trade", "positionType");
                    }
                    activity.setResult(120);
                    activity.finish();
                } else if(orderType.equals("pending_order") || orderType.equals("pending_modify_order")){
                    if(mainActivity != null){
                        mainActivity.showPage("trade", "pendingType");
                    }
                    activity.setResult(120);
                    activity.finish();
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
                TrajectoryRecorder.getInstance().record("close_btn", false, true);
            }

        } else if (view.getId() == R.id.tv_dialog_btn1) {
            dismiss();

            // Unlike the close icon, this button ignores autoClose, and modify_order here also
            // goes to the position tab with result 120.
            if(orderType.equals("create_order") || orderType.equals("close_order") || orderType.equals("modify_order") ){
                if(mainActivity != null){
                    mainActivity.showPage("trade", "positionType");
                }
                activity.setResult(120);
                activity.finish();
            } else if(orderType.equals("pending_order") || orderType.equals("pending_modify_order")){
                if(mainActivity != null){
                    mainActivity.showPage("trade", "pendingType");
                }
                activity.setResult(120);
                activity.finish();
            } else {
                activity.finish();
            }
        }
    }


    @Override
    public void bindContent(View parent) {
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);

        button1 = (TextView) parent.findViewById(R.id.tv_dialog_btn1);
        contentText = (TextView) parent.findViewById(R.id.tv_content);

        closeIconView = (ImageView) parent.findViewById(R.id.icon_view_close);
        iconView = (ImageView) parent.findViewById(R.id.icon_view);

        closeIconView.setOnClickListener(this);
        button1.setOnClickListener(this);
        showTimeoutText();

        // Both flags are fixed to false here, so only the close icon and button1 can close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    private void showTimeoutText() {
        String contentStr = AppMain.getAppString(R.string.order_tips_onekey_timeout);
        SpannableString kf5 = new SpannableString(contentStr);
        // The link runs from seven before the end to two before the end, five characters. For a
        // 20-character message it covers indices 13 through 17, with end 18 exclusive. The message
        // needs at least seven characters for a valid start.
        int kfPosition = contentStr.length() - 7;
        kf5.setSpan(new TimeoutLinkSpan(this), kfPosition, contentStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(kf5);
        // LinkMovementMethod lets the ClickableSpan in the text receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
