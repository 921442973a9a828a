/*
 * Click listener that forwards every click, with the clicked view, to the CheckBoxView's
 * onLeftClick.
 */
package app.pick;

import android.view.View;

import gw.com.sdk.ui.views.CheckBoxView;

public class CheckBoxSelectListener implements View.OnClickListener {
    public final CheckBoxView view;

    public CheckBoxSelectListener(CheckBoxView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        view.onLeftClick(v);
    }
}
