/*
 * Runs the settings action for a list row: the position stored as the view's tag selects the item
 * from the holder's owning adapter, and a new SettingsPresenter handles the click.
 */
package app.account.ui2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.config2.SettingsPresenter;
import gw.com.sdk.ui.tab5_main.MyItemAdapter;

import www.com.library.model.DataItemDetail;

public class MyItemClickListener implements View.OnClickListener {
    public final MyItemAdapter.ListItemView holder;
    public final MyItemAdapter adapter;
    public final View view;

    public MyItemClickListener(MyItemAdapter.ListItemView holder, MyItemAdapter adapter, View view) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SettingsPresenter presenter = new SettingsPresenter();
        // The tag must hold an Integer; a missing tag fails when it is unboxed.
        int position = (int) this.view.getTag();
        DataItemDetail item = this.holder.owner.getItem(position);
        if (item == null) {
            return;
        }
        // The adapter's context is cast to FragmentActivity, so the adapter must be built with
        // one.
        presenter.onItemClick((FragmentActivity) MyItemAdapter.getContext(this.holder.owner), item, "");
    }
}
