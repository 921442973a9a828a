/*
 * Handles the edit screen's title buttons. The left button opens the self-add screen. The right
 * button sends DataManager's current self-selected id order to the presenter for sorting and then
 * closes the activity. Any other id is ignored.
 */
package app.ui.editoptional;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab2_main.editquote.EditOptionalActivity;

import app.data2.DataManager;

import www.com.library.view.BtnClickListener;

public class EditOptionalTitleButtonListener implements BtnClickListener {

    public final EditOptionalActivity activity;

    public EditOptionalTitleButtonListener(EditOptionalActivity a) { activity = a; }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            ActivityManager.showQuoteSelfAddActivity(activity);
        } else if (id == R.id.title_right_btn) {
            activity.presenter.sortSelfChoose(DataManager.getInstance().getSelfSelectIds());
            activity.finish();
        }
    }
}
