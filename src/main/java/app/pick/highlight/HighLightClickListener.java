/*
 * View click handler for a LightHighView: it passes index 0 to the view's registered click
 * listener when one exists and otherwise hides the view.
 */
package app.pick.highlight;

import android.view.View;

import gw.com.sdk.ui.views.highlight.LightHighView;

public class HighLightClickListener implements View.OnClickListener {
    public final LightHighView highlightView;

    public HighLightClickListener(LightHighView view) {
        this.highlightView = view;
    }

    @Override
    public void onClick(View view) {
        if (LightHighView.getClickListener(highlightView) != null) {
            LightHighView.getClickListener(highlightView).onBtnClick(0);
        } else {
            highlightView.hide();
        }
    }
}
