/*
 * Toggles select-all for the edit list. An unchecked box selects every adapter item and sets the
 * count to the item count. A checked box is unchecked, and the selections are either cleared to a
 * count of 0 or, if the activity's all-selected flag is set, kept with the count resynced from the
 * adapter. The delete button and the shown delete count then follow the resulting count.
 */
package app.ui.editoptional;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab2_main.editquote.EditOptionalActivity;

import app.util2.ColorTheme;

public class EditOptionalSelectAllClickListener implements View.OnClickListener {
    public final EditOptionalActivity activity;

    public EditOptionalSelectAllClickListener(EditOptionalActivity a) { activity = a; }

    @Override
    public void onClick(View v) {
        if (!activity.checkBox.isSelected()) {
            // The flag is cleared when the box becomes checked, which matches how the selection
            // listener stores it.
            EditOptionalActivity.setAllSelected(activity, false);
            EditOptionalActivity.getAdapter(activity).selectAll(true);
            EditOptionalActivity.setSelectedCount(activity, EditOptionalActivity.getAdapter(activity).getItemCount());
            activity.checkBox.setSelected(true);
            activity.checkBox.setImageResource(R.mipmap.a_icon_choose);
        } else {
            // If the flag is clear, unchecking drops every selection. If it is set, the existing
            // selections stay and only the count is re-read.
            if (!EditOptionalActivity.isAllSelected(activity)) {
                EditOptionalActivity.getAdapter(activity).selectAll(false);
                EditOptionalActivity.setSelectedCount(activity, 0);
            } else {
                EditOptionalActivity.setSelectedCount(activity, EditOptionalActivity.getAdapter(activity).getSelectedCount());
            }
            activity.checkBox.setSelected(false);
            activity.checkBox.setImageResource(R.mipmap.a_icon_unchoose);
        }

        if (EditOptionalActivity.getSelectedCount(activity) > 0) {
            activity.deleteOptionalView.setEnabled(true);
            activity.deleteOptionalView.setTextColor(ColorTheme.getInstance().chartColor);
        } else {
            activity.deleteOptionalView.setEnabled(false);
            activity.deleteOptionalView.setTextColor(ColorTheme.getInstance().themeColorC);
            activity.deleteOptionalView.setText(AppMain.getAppString(R.string.optional_title_del_disable));
        }
        EditOptionalActivity.showDeleteCountOf(activity, EditOptionalActivity.getSelectedCount(activity));
    }
}
