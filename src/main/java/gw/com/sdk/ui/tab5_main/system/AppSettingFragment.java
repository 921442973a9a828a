/*
 * Builds an expandable settings list for one section. newInstance stores the section tag and title
 * as arguments, and onCreate reads them back. initViewData then has a new SettingsPresenter fill
 * the data for that tag, attaches a SystemSettingAdapter, expands every group and binds child
 * clicks with the title. reloadData runs the same build again.
 */
package gw.com.sdk.ui.tab5_main.system;

import android.os.Bundle;

import com.app.sdk.R;

import gw.com.sdk.ui.views.CustomExpandableListView;

import app.config2.SettingsPresenter;
import app.me.settings.system.SettingGroupClickListener;
import app.me.settings.system.SystemSettingAdapter;

import java.util.ArrayList;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemResult;

public class AppSettingFragment extends PushMsgTabFragment {
    public String tag;
    public CustomExpandableListView listView;
    public String title;

    /**
     * Arguments keep the tag and title when the fragment is recreated, which a constructor
     * parameter would not.
     */
    public static AppSettingFragment newInstance(String tag, String title) {
        AppSettingFragment fragment = new AppSettingFragment();
        Bundle args = new Bundle();
        args.putString("mTag", tag);
        args.putString("mTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_setting;
    }

    @Override
    public void initLayoutView() {
        listView = (CustomExpandableListView) mRootView.findViewById(R.id.list_view);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new SettingGroupClickListener(this));
    }

    public void reloadData() {
        try {
            // Any exception during the rebuild is printed and dropped, leaving the list in
            // whatever state it reached.
            initViewData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViewData() {
        SettingsPresenter presenter = new SettingsPresenter();
        DataItemResult result = new DataItemResult();
        // Chooses the builder from the tag, and any unknown tag falls through to account items;
        // tag must not be null, since equals is called on it. Only "systemBottomList" passes the
        // tag on to its builder.
        ArrayList<DataItemResult> items = tag.equals("systemLanguage") ?
                presenter.buildLanguageItems(result) : tag.equals("systemZone") ?
                presenter.buildTimeZoneItems(result) : tag.equals("colorSetting") ?
                presenter.buildColorItems(result) : tag.equals("soundSetting") ?
                presenter.buildSoundItems(result) : tag.equals("versionInfo") ?
                presenter.buildAboutItems(result) : tag.equals("systemBottomList") ?
                presenter.buildConfigItems(result, tag) : presenter.buildAccountItems(result);

        SystemSettingAdapter adapter = new SystemSettingAdapter(result, items, getActivity(), this, presenter);
        listView.setAdapter(adapter);
        // The group count is taken from result, which the builder filled, and each group is
        // expanded so none starts collapsed.
        for (int i = 0; i < result.getDataCount(); i++) {
            listView.expandGroup(i);
        }
        // Child clicks are bound after setAdapter, so they apply to the adapter just attached.
        adapter.bindChildClick(listView, title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            tag = getArguments().getString("mTag");
            title = getArguments().getString("mTitle");
        }
    }

}
