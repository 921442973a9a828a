/*
 * Click handler for the delete action. When the network monitor reports a connection, it removes
 * the adapter's selected items and resets the delete button and select-all checkbox to their
 * unselected look. It then swaps the empty and list layouts by the remaining item count and passes
 * the adapter's deleted code ids to the presenter.
 */
package app.ui.editoptional;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab2_main.editquote.EditOptionalActivity;

import app.util2.ColorTheme;

import www.com.library.util.NetworkMonitor;

public class EditOptionalDeleteClickListener implements View.OnClickListener {
    public final EditOptionalActivity activity;

    public EditOptionalDeleteClickListener(EditOptionalActivity a) { activity = a; }

    @Override
    public void onClick(View v) {
        // With no network the click does nothing, so nothing is removed locally without also going
        // to the presenter.
        if (!NetworkMonitor.hasNetWork()) return;

        EditOptionalActivity.getAdapter(activity).removeSelectedItems();
        activity.deleteOptionalView.setEnabled(false);
        activity.deleteOptionalView.setTextColor(ColorTheme.getInstance().themeColorC);
        activity.deleteOptionalView.setText(AppMain.getAppString(R.string.optional_title_del_disable));
        activity.checkBox.setSelected(false);
        activity.checkBox.setImageResource(R.mipmap.a_icon_unchoose);

        // The item count is read after removal, so deleting all 3 of 3 items leaves 0 and shows
        // the empty layout.
        if (EditOptionalActivity.getAdapter(activity).getItemCount() > 0) {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.deleteLayout.setVisibility(View.GONE);
        }
        if (EditOptionalActivity.getAdapter(activity) != null) {
            EditOptionalActivity.getAdapter(activity).persistSelection(true);
        }
        EditOptionalActivity.showDeleteCountOf(activity, 0);
        // The deleted ids are read last, after removeSelectedItems and persistSelection have run.
        activity.presenter.deleteSelfChoose(EditOptionalActivity.getAdapter(activity).deletedCodeIds);
    }
}
