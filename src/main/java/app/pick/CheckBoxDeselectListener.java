/*
 * Click listener that forwards every click, with the clicked view, to the CheckBoxView's
 * onRightClick.
 */
package app.pick;

import android.view.View;

import gw.com.sdk.ui.views.CheckBoxView;

public class CheckBoxDeselectListener implements View.OnClickListener {
    public final CheckBoxView view;

    public CheckBoxDeselectListener(CheckBoxView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        view.onRightClick(v);
    }
}
