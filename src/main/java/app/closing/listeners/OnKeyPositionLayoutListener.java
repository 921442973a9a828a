/*
 * Global layout listener that waits until the tips layout has been laid out, then shows a guide
 * dialog anchored to it at the bottom centre and records in GTConfig under OnekeyCloseGuide that
 * the guide was shown; after that it removes a layout listener.
 */
package app.closing.listeners;

import android.view.ViewTreeObserver;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab3_main.closing.OnKeyPositionActivity;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import www.com.library.util.DeviceUtil;

public class OnKeyPositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final OnKeyPositionActivity activity;

    public OnKeyPositionLayoutListener(OnKeyPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Guard so that a repeated layout pass does not build a second dialog while one already
        // exists.
        if(activity.guideDialog == null){
            activity.guideDialog = new LightTranDialog(activity);
            activity.guideDialog.setView(activity.tipsLayout, activity.getString(R.string.tips_title_onekey), LightTranDialog.BOTTOM_CENTER, DeviceUtil.instance().dip2px(120.0F, activity));
            activity.guideDialog.setClickListener(new OnKeyPositionDismissListener(this));
            activity.guideDialog.show();
            GTConfig.instance().setBooleanValue("OnekeyCloseGuide", true);
        }
        // Removes the listener held in activity.layoutListener, whether or not a dialog was shown;
        // this only stops further calls here if the activity stored this same instance in that
        // field.
        activity.tipsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(activity.layoutListener);
    }
}
