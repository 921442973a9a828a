/*
 * Click handler that hides the given tip layout when there is one and records the
 * ONCE_SESSION_POSITION_TAG time with AdTimeRecorder.
 */
package app.presenter;

import android.view.View;
import android.widget.RelativeLayout;

import ad.timing.AdTimeRecorder;

public class OnceTipClickListener implements View.OnClickListener {
    public final AdPopupManager presenter;
    public final RelativeLayout layout;

    public OnceTipClickListener(AdPopupManager presenter, RelativeLayout layout) {
        this.presenter = presenter;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        // Recorded even when layout is null.
        AdTimeRecorder.record("ONCE_SESSION_POSITION_TAG");
    }
}
