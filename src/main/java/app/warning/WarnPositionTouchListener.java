package app.warning;

import android.view.MotionEvent;
import android.view.View;

import gw.com.sdk.ui.sub_warning.WarnPositionView;

public class WarnPositionTouchListener implements View.OnTouchListener
{
    public final WarnPositionView view;

    public WarnPositionTouchListener(WarnPositionView view)
    {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) 
    {
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
