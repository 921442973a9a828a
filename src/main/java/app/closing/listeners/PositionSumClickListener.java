/*
 * Opens the sum fragment's type popup on click, ignoring any click that
 * CommonUtils.isFastDoubleClick reports as a fast repeat.
 */
package app.closing.listeners;

import android.view.View;

import gw.com.sdk.ui.tab3_main.closing.PositionSumFragment;

import www.com.library.util.CommonUtils;

public class PositionSumClickListener implements View.OnClickListener
{
    private final PositionSumFragment fragment;

    public PositionSumClickListener(PositionSumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // 防双击
        if (CommonUtils.isFastDoubleClick())
        {
            // Returning early drops the repeated tap, so a second popup is not opened.
            return;
        }

        PositionSumFragment.showTypePopup(fragment);
    }
}
