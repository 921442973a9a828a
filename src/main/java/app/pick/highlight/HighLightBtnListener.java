/*
 * Button callback for a LightHighView: whatever index it gets, it passes index 0 to the view's
 * registered click listener, or hides the view when none is set.
 */
package app.pick.highlight;

import gw.com.sdk.ui.views.highlight.LightHighView;

import www.com.library.view.BtnClickListener;

public class HighLightBtnListener implements BtnClickListener {
    public final LightHighView highlightView;

    public HighLightBtnListener(LightHighView view) {
        this.highlightView = view;
    }

    @Override
    public void onBtnClick(int index) {
        if (LightHighView.getClickListener(highlightView) != null) {
            LightHighView.getClickListener(highlightView).onBtnClick(0);
        } else {
            highlightView.hide();
        }
    }
}
