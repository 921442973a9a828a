/*
 * Adapter selection callback that mirrors the selected count into the activity. The select-all
 * checkbox is checked only when every item is selected, and the delete button is enabled only when
 * at least one item is.
 */
package app.ui.editoptional;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab2_main.editquote.EditOptionalActivity;
import gw.com.sdk.ui.tab2_main.editquote.OptionalListAdapter;

import app.util2.ColorTheme;

public class EditOptionalItemSelectListener implements OptionalListAdapter.OnSelectionListener {
    public final EditOptionalActivity activity;

    public EditOptionalItemSelectListener(EditOptionalActivity a) { activity = a; }

    @Override
    public void onSelectionChanged(int selectedCount) {
        EditOptionalActivity.setSelectedCount(activity, selectedCount);

        // With 5 items, a count of 3 unchecks the box and a count of 5 checks it. The activity's
        // all-selected flag is stored as the opposite of the checkbox state in both branches.
        if (selectedCount < EditOptionalActivity.getAdapter(activity).getItemCount()) {
            EditOptionalActivity.setAllSelected(activity, true);
            activity.checkBox.setSelected(false);
            activity.checkBox.setImageResource(R.mipmap.a_icon_unchoose);
        } else {
            activity.checkBox.setSelected(true);
            EditOptionalActivity.setAllSelected(activity, false);
            activity.checkBox.setImageResource(R.mipmap.a_icon_choose);
        }

        if (selectedCount > 0) {
            activity.deleteOptionalView.setEnabled(true);
            activity.deleteOptionalView.setTextColor(ColorTheme.getInstance().chartColor);
        } else {
            activity.deleteOptionalView.setEnabled(false);
            activity.deleteOptionalView.setTextColor(ColorTheme.getInstance().themeColorC);
            activity.deleteOptionalView.setText(AppMain.getAppString(R.string.optional_title_del_disable));
        }
        // The delete count label is updated on every change, including down to 0.
        EditOptionalActivity.showDeleteCountOf(activity, selectedCount);
    }

    /**
     * No per-item action is handled here, so the call has no effect.
     */
    @Override
    public void onItemAction(RecyclerView.ViewHolder holder, int action) {
    }
}
