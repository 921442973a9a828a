/*
 * Intercepts every group header tap on the settings list so that headers do nothing when tapped,
 * whatever position is hit.
 */
package app.me.settings.system;

import android.view.View;
import android.widget.ExpandableListView;

import gw.com.sdk.ui.tab5_main.system.AppSettingFragment;

public class SettingGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final AppSettingFragment fragment;

    public SettingGroupClickListener(AppSettingFragment fragment) {
        this.fragment = fragment;
    }

    // consumes the click so groups never collapse
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
