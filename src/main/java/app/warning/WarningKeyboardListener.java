package app.warning;

import gw.com.sdk.ui.sub_warning.WarningActivity;

import app.pick.KeyboardHeightWatcher;

public class WarningKeyboardListener implements KeyboardHeightWatcher.KeyboardListener
{
    public final WarningActivity activity;

    public WarningKeyboardListener(WarningActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden(int height)
    {
        // The input price is rechecked each time the keyboard hides; showing the keyboard
        // triggers nothing.
        activity.checkInputPrice();
    }

    @Override 
    public void onKeyboardShown(int height) {}
}
