/*
 * Handles the three buttons of a BaseActivity's order-tips dialog. The first two dismiss the
 * dialog, look up the live MainActivity in ObjectSessionStore under its simple class name plus
 * GTSDataListener.mainNum, may switch it to a trade sub-page, and pop every other activity. The
 * third button shares a screenshot carrying the position's profit. isPositionType decides which
 * trade tab the first button opens and whether the second opens one at all.
 */
package app.ui.listener4;

import android.os.Bundle;

import com.app.sdk.R;

import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.MainActivity;

import app.share.ShareDialogHelper;

import www.com.library.app.AppActivities;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.view.BtnClickListener;

public class TradeDialogClickListener implements BtnClickListener {

    public final BaseActivity activity;
    /**
     * When true, the first button opens positionType and the second opens no page. When false, the
     * first opens profitType and the second opens positionType.
     */
    public final boolean isPositionType;
    /**
     * Only the third button reads this. It must hold Profit and Interest as strings that
     * Float.valueOf can parse.
     */
    public final DataItemDetail detail;

    public TradeDialogClickListener(BaseActivity baseActivity, boolean isPositionType, DataItemDetail detailData) {
        this.activity = baseActivity;
        this.isPositionType = isPositionType;
        this.detail = detailData;
    }

    @Override
    public void onBtnClick(int btnId) {
        if (btnId == R.id.tv_dialog_btn1) {
            activity.orderTipsDialog.dismiss();
            // The lookup returns null when no MainActivity is stored under this key. In that case
            // the page switch is skipped, but the activity stack is still popped.
            MainActivity activity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (isPositionType) {
                if (activity != null) {
                    activity.showPage("trade", "positionType");
                }
            } else {
                if (activity != null) {
                    activity.showPage("trade", "profitType");
                }
            }
            // Runs whether or not a MainActivity was found, and leaves only the activity whose
            // simple name matches MainActivity.
            AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
        } else if (btnId == R.id.tv_dialog_btn2) {
            activity.orderTipsDialog.dismiss();
            MainActivity activity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            // For example, with isPositionType false this calls showPage("trade", "positionType");
            // with true it only pops the stack.
            if (!isPositionType) {
                if (activity != null) {
                    activity.showPage("trade", "positionType");
                }
            }
            AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
        } else if (btnId == R.id.tv_dialog_btn3) {
            activity.orderTipsDialog.dismiss();
            // With no detail the dialog just closes and nothing is shared.
            if (detail != null) {
                // Float.valueOf throws if either field is missing or not numeric, and that
                // exception is not caught here. The float result is widened to double when it is
                // put in the bundle.
                float tempProfit = DoubleConverter.add(Float.valueOf(detail.getString("Profit")).floatValue(),
                        Float.valueOf(detail.getString("Interest")).floatValue());
                Bundle bundle = new Bundle();
                bundle.putDouble("takeprofit", tempProfit);
                ShareDialogHelper.showScreenShotShareDialog(bundle);
            }
        }
    }
}
