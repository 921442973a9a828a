/*
 * Applies one DataItemDetail change to the edit list. An item whose IsSelf is 1 is added, and any
 * other item is removed by its CodeId. Afterwards the activity's selected count is recomputed from
 * the adapter, the delete button is enabled or disabled to match, the shown delete count is
 * updated, and the empty and list layouts are toggled by item count.
 */
package app.ui.editoptional;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab2_main.editquote.EditOptionalActivity;

import app.util2.ColorTheme;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class EditOptionalDetailUpdateConsumer implements Consumer<DataItemDetail> {
    public final EditOptionalActivity activity;

    public EditOptionalDetailUpdateConsumer(EditOptionalActivity a) { activity = a; }

    @Override
    public void accept(@NonNull DataItemDetail detail) throws Exception {
        // A missing adapter or a null detail ends the call before any view is touched.
        if (EditOptionalActivity.getAdapter(activity) == null || detail == null) return;

        if (detail.getInt("IsSelf") == 1) {
            EditOptionalActivity.getAdapter(activity).addItem(detail);
            if (activity.checkBox.isSelected()) {
                // While the select-all checkbox is on, the new item is selected too, so the list
                // stays fully selected.
                EditOptionalActivity.getAdapter(activity).selectAll(true);
            }
        } else {
            EditOptionalActivity.getAdapter(activity).removeByCodeId(detail.getInt("CodeId"));
        }

        // The count is read back from the adapter rather than adjusted by one, so removing a
        // selected item is also reflected.
        EditOptionalActivity.setSelectedCount(activity, EditOptionalActivity.getAdapter(activity).getSelectedCount());

        if (EditOptionalActivity.getSelectedCount(activity) > 0) {
            activity.deleteOptionalView.setEnabled(true);
            activity.deleteOptionalView.setTextColor(ColorTheme.getInstance().chartColor);
        } else {
            activity.deleteOptionalView.setEnabled(false);
            activity.deleteOptionalView.setTextColor(ColorTheme.getInstance().themeColorC);
            activity.deleteOptionalView.setText(AppMain.getAppString(R.string.optional_title_del_disable));
        }
        EditOptionalActivity.showDeleteCountOf(activity, EditOptionalActivity.getSelectedCount(activity));

        if (EditOptionalActivity.getAdapter(activity).getItemCount() > 0) {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.deleteLayout.setVisibility(View.GONE);
        }
    }
}
