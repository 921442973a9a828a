/*
 * Click handler whose onClick does nothing, so a click on its view has no effect.
 */
package app.ui.listener4;

import android.view.View;

import gw.com.sdk.ui.MainActivity;

public class NoOpClickListener implements View.OnClickListener{

    public final MainActivity activity;

    public NoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

}
