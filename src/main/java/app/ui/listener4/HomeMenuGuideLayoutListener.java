/*
 * Global-layout listener that, once the title tips button has been laid out, shows the home menu
 * highlight dialog over that button and saves that the guide was shown.
 */
package app.ui.listener4;

import android.view.ViewTreeObserver;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

public class HomeMenuGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    public final MainActivity activity;

    public HomeMenuGuideLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The null check stops a second dialog from being built if layout fires again before the
        // listener is removed.
        if (activity.lightTranDialog == null) {
            activity.lightTranDialog = new LightTranDialog(activity);
            activity.lightTranDialog.setView(activity.titleTipsButton, activity.getString(R.string.tips_title_home_menu));
            activity.lightTranDialog.setClickListener(new HomeMenuGuideClickListener(this));
            activity.lightTranDialog.show();
            // The "HomeMenuGuide" flag is saved as true right after the dialog is shown.
            GTConfig.instance().setBooleanValue("HomeMenuGuide", true);
        }
        // Detaches activity.layoutListener from the button's observer on every pass, whether or
        // not a dialog was created.
        activity.titleTipsButton.getViewTreeObserver().removeOnGlobalLayoutListener(activity.layoutListener);
    }

}
