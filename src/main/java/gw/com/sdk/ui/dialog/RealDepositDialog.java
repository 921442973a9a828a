/*
 * Deposit-tips dialog on top of BaseDialog. initView picks the layout and side padding.
 * bindContent hides the base button bar, shows the close control and wires the open button.
 * onClick dismisses the dialog for either button and clears autoShow; the open button also
 * launches the deposit screen with an amount of 0.0.
 */
package gw.com.sdk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;

import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;

public class RealDepositDialog extends BaseDialog implements View.OnClickListener {
    public TextView openButton;
    /**
     * Starts true. onClick sets it to false once either the close or the open button has been
     * handled.
     */
    public boolean autoShow = true;
    public RealDepositDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        contentLayoutId = R.layout.dialog_deposit_tips;
        // The side padding is 15 density units in pixels, truncated to int; for example, density
        // 3.0 gives 45 px on the left and right.
        int paddingH = (int) (DeviceUtil.instance().getScreenDensity(activity) * 15);
        setPadding3(paddingH,0,paddingH,0);
    }

    @Override
    public void bindContent(View view) {
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);
        openButton = view.findViewById(R.id.tv_open);
        openButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // With no network (except for the close control), or on a fast repeated tap, the click is
        // dropped and the dialog stays open.
        if(v.getId() != R.id.close_btn && !NetworkMonitor.hasNetWorkNoToast())
            return;
        if (CommonUtils.isFastDoubleClick())
            return;
        int vid = v.getId();
        if(vid == R.id.close_btn){
            dismiss();
            autoShow = false;
        }else if(vid == R.id.tv_open){
            dismiss();
            autoShow = false;
            ActivityManager.showDeposit(activity,0.0);
        }
    }
}
