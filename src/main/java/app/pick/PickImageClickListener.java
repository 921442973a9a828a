/*
 * Click listener for a PickImageView's add control. When the view has a listener, a tap calls its
 * onAddClick with the PickImageView rather than the clicked view.
 */
package app.pick;

import android.view.View;

import gw.com.sdk.ui.views.PickImageView;

public class PickImageClickListener implements View.OnClickListener {
    public final PickImageView view;

    public PickImageClickListener(PickImageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PickImageView.getListener(view) != null) {
            PickImageView.getListener(view).onAddClick(view);
        }
    }
}
