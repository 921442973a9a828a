/*
 * Handles the property screen's title bar buttons. The left button closes the activity. The right
 * button opens product selection with the activity's current from-tag, code id and selected zone.
 * Any other id is ignored.
 */
package app.chart.dialog;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab2_sub_chart.PropertyActivity;

import www.com.library.view.BtnClickListener;

public class PropertyTitleClickListener implements BtnClickListener {
    public final PropertyActivity activity;

    public PropertyTitleClickListener(PropertyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            activity.finish();
        } else if (id == R.id.title_right_btn) {
            ActivityManager.showProductSelectActivity(activity,
                    PropertyActivity.getFromTag(activity),
                    PropertyActivity.getCodeId(activity),
                    PropertyActivity.getSelectedZone(activity));
        }
    }
}
