/*
 * After a layout pass, points a highlight dialog at the title bar's right button with a learn tip,
 * records toLearnGuide as true, and detaches the layout listener.
 */
package app.ui.listener4;

import android.view.ViewTreeObserver;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.WebFragment;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

public class WebFragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final WebFragment fragment;

    public WebFragmentLayoutListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.lightDialog == null) {
            fragment.lightDialog = new LightTranDialog(fragment.getActivity());
            fragment.lightDialog.setView(fragment.titleBar.rightButton, fragment.getString(R.string.tips_title_to_learn), LightTranDialog.RIGHT);
            fragment.lightDialog.show();
            GTConfig.instance().setBooleanValue("toLearnGuide", true);
        }
        // This removes the listener held in the fragment's field; if that is this instance, later
        // layouts no longer call it.
        fragment.titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.listener);
    }
}
