/*
 * Click handler that toggles selection on the ItemHolder it was built with; the stored adapter is
 * not used by the click.
 */
package app.ui.editoptional;

import android.view.View;

import gw.com.sdk.ui.tab2_main.editquote.OptionalListAdapter;

public class OptionalHeaderClickListener implements View.OnClickListener {
    public final OptionalListAdapter.ItemHolder listener;
    public final OptionalListAdapter adapter;

    public OptionalHeaderClickListener(OptionalListAdapter.ItemHolder l, OptionalListAdapter a) {
        listener = l; adapter = a;
    }

    @Override
    public void onClick(View v) {
        listener.toggleSelection();
    }
}
