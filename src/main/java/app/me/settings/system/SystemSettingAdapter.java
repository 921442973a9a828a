/*
 * Backs the expandable settings list. Group rows come from the titles in groupResult, and child
 * rows come from the childResults entry at the same index; each child's "type" string picks one of
 * six layouts and its holder class. A view is inflated only when the list offers no convertView,
 * and its holder is kept as the view's tag. Every field is rebound on each call because views are
 * recycled. Switch toggles go out through SettingCheckListener and row taps through
 * SettingChildClickListener once bindChildClick is called; both reach the SettingsPresenter
 * through the static getters.
 */
package app.me.settings.system;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;

import app.config2.AppConfig;
import app.config2.SettingsPresenter;

import app.util2.BuildEnv;
import app.util2.ColorTheme;
import app.util2.LogUtil;

import java.util.ArrayList;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.TintImageTextView;
import www.com.library.view.TintImageView;
import www.com.library.view.TintTextView;

public class SystemSettingAdapter extends BaseExpandableListAdapter {
    public FragmentActivity activity;
    public SettingsPresenter actions;
    /**
     * Holds one item per group. Its "title" string is the header text and, when it equals "logo",
     * also selects the logo layout.
     */
    public DataItemResult groupResult = new DataItemResult();
    /**
     * Index-aligned with groupResult: entry i holds the child rows of group i.
     */
    public ArrayList<DataItemResult> childResults = new ArrayList<>();
    public PushMsgTabFragment pushFragment;
    public ExpandableListView listView;
    public int themeMode = 0;
    public String logTag = "SYSTEMSETTINGADAPTER";

    /**
     * This constructor leaves childResults empty, and getChildrenCount indexes it without a bounds
     * check. Every group therefore needs a child entry before the list asks for its children.
     */
    public SystemSettingAdapter(DataItemResult result, FragmentActivity context, PushMsgTabFragment fragment, SettingsPresenter actions) {
        groupResult.appendItems(result);
        this.activity = context;
        this.actions = actions;
        this.pushFragment = fragment;
        themeMode = BuildEnv.getConfigValue();
    }

    /**
     * children is copied into childResults with addAll, so later changes to the passed list itself
     * don't alter the adapter.
     */
    public SystemSettingAdapter(DataItemResult result, ArrayList<DataItemResult> children, FragmentActivity context, PushMsgTabFragment fragment, SettingsPresenter actions) {
        groupResult.appendItems(result);
        childResults.addAll(children);
        this.activity = context;
        this.actions = actions;
        this.pushFragment = fragment;
        themeMode = BuildEnv.getConfigValue();
    }

    /**
     * Static accessors that SettingCheckListener and SettingChildClickListener use to reach the
     * activity and the presenter.
     */
    public static FragmentActivity getActivity(SystemSettingAdapter adapter) {
        return adapter.activity;
    }

    public static SettingsPresenter getActions(SystemSettingAdapter adapter) {
        return adapter.actions;
    }

    /**
     * Lets outside code reach the holder's private span builder.
     */
    public static SpannableString getValueSpan(SpanTextHolder holder, DataItemDetail item) {
        return holder.buildSpans(item);
    }

    @Override
    public int getGroupCount() {
        return groupResult.getDataCount();
    }

    /**
     * getGroupType returns only 1 or 2; Android requires each type to be below this count, so 3
     * covers both.
     */
    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    /**
     * Example: a group titled "logo" gives 1. Any other title, including one at an out-of-range
     * position, gives 2.
     */
    @Override
    public int getGroupType(int groupPosition) {
        String type = getGroup(groupPosition);
        if (type.equals("logo")) {
            return 1;
        }
        return 2;
    }

    /**
     * Child types run from 1 to 6, each below this count as Android requires.
     */
    @Override
    public int getChildTypeCount() {
        return 7;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Example: "switch" maps to 2 and the switch layout, "profile" maps to 5 and the
        // ArrowNewHolder layout, and any unlisted type maps to 6, the plain arrow row. The item
        // must be non-null for getString to run.
        DataItemDetail item = getChild(groupPosition, childPosition);
        String type = item.getString("type");
        if (type.equals("center")) {
            return 1;
        }
        if (type.equals("switch")) {
            return 2;
        }
        if (type.equals("check")) {
            return 3;
        }
        if (type.equals("custom")) {
            return 4;
        }
        if (type.equals("profile")) {
            return 5;
        }
        return 6;
    }

    @Override
    public String getGroup(int groupPosition) {
        // Positions outside 0 to count−1 yield an empty title instead of throwing.
        return groupPosition < 0 || groupPosition >= getGroupCount() ? "" : groupResult.getItem(groupPosition).getString("title");
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is no range check here, so groupPosition must have an entry in childResults.
        return childResults.get(groupPosition).getDataCount();
    }

    @Override
    public DataItemDetail getChild(int groupPosition, int childPosition) {
        // Out-of-range group or child positions return null; getChildView and
        // SettingChildClickListener both check for it.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return null;
        }
        DataItemResult result = childResults.get(groupPosition);
        if (childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
            return null;
        }
        return result.getItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, so the same child id repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        View v = convertView;
        // Inflation happens only when there is no recycled view. Android passes a convertView of
        // the same group type, so the holder taken from the tag below matches the layout.
        if (v == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            LogUtil.logInfo(logTag, "getGroupType(groupPosition)=" + getGroupType(groupPosition));
            if (getGroupType(groupPosition) == 1) {
                v = inflater.inflate(R.layout.list_item_setting_logo, parent, false);
                holder = new GroupHolder(v);
            } else if (getGroupType(groupPosition) == 2) {
                v = inflater.inflate(R.layout.list_item_setting_group, parent, false);
                holder = new GroupHolder(v);
            }
            // The holder is stored on the tag so that recycled views skip findViewById.
            v.setTag(holder);
        }
        if (v != null) {
            holder = (GroupHolder) v.getTag();
            String title = getGroup(groupPosition);
            // The logo row ignores its title and shows the version name instead; the logo image is
            // set only when mSystemSettingConfig exists.
            if (getGroupType(groupPosition) == 1) {
                holder.title.setText(AppMain.getAppString(R.string.about_version, BuildConfig_.getVersionName()));
                if (AppMain.getApp().mSystemSettingConfig != null) {
                    holder.logo.setImageResource(AppMain.getApp().mSystemSettingConfig.getAppLogo());
                }
            } else if (getGroupType(groupPosition) == 2) {
                if (title != null) {
                    holder.title.setText(title);
                }
                // The first plain group hides its header. Both states are set because views are
                // recycled.
                if (groupPosition == 0) {
                    holder.title.setVisibility(View.GONE);
                } else {
                    holder.title.setVisibility(View.VISIBLE);
                }
            }
        }
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CenterHolder centerHolder;
        SwitchHolder switchHolder;
        CheckHolder checkHolder;
        SpanTextHolder textHolder;
        ArrowNewHolder arrowHolder2;
        ArrowHolder arrowHolder;
        // The type is computed once so that the inflated layout, the stored holder and the binding
        // branch all agree.
        int childType = getChildType(groupPosition, childPosition);
        LogUtil.logInfo(logTag, "childType=" + childType + "--isLastChild=" + isLastChild);
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            if (childType == 1) {
                v = inflater.inflate(R.layout.list_item_setting_center, parent, false);
                centerHolder = new CenterHolder(v);
                v.setTag(centerHolder);
            } else if (childType == 2) {
                v = inflater.inflate(R.layout.list_item_setting_switch, parent, false);
                switchHolder = new SwitchHolder(v);
                v.setTag(switchHolder);
            } else if (childType == 3) {
                v = inflater.inflate(R.layout.list_item_setting_check, parent, false);
                checkHolder = new CheckHolder(v);
                v.setTag(checkHolder);
            } else if (childType == 4) {
                v = inflater.inflate(R.layout.list_item_setting_custom, parent, false);
                textHolder = new SpanTextHolder(v);
                v.setTag(textHolder);
            } else if (childType == 5) {
                v = inflater.inflate(R.layout.list_item_setting_arraw_new, parent, false);
                arrowHolder2 = new ArrowNewHolder(v);
                v.setTag(arrowHolder2);
            } else {
                v = inflater.inflate(R.layout.list_item_setting_arraw, parent, false);
                arrowHolder = new ArrowHolder(v);
                v.setTag(arrowHolder);
            }
        }
        if (v != null) {
            final DataItemDetail item = getChild(groupPosition, childPosition);
            // The item is null only for out-of-range positions, and in that case binding is
            // skipped.
            if (item != null) {
                if (childType == 1) {
                    centerHolder = (CenterHolder) v.getTag();
                    // The changeAccount row writes to title and other centre rows write to title2.
                    // Both visibilities are set each time because a recycled view may have shown
                    // the other one.
                    if (item.getString("key").equals("changeAccount")) {
                        centerHolder.title.setText(item.getString("title"));
                        centerHolder.title.setVisibility(View.VISIBLE);
                        centerHolder.title2.setVisibility(View.GONE);
                    } else {
                        centerHolder.title2.setText(item.getString("title"));
                        centerHolder.title2.setVisibility(View.VISIBLE);
                        centerHolder.title.setVisibility(View.GONE);
                    }
                } else if (childType == 2) {
                    switchHolder = (SwitchHolder) v.getTag();
                    String subTitle = item.getString("subDes");
                    // Without subDes, a single title line shows and the two-line container is
                    // hidden. With it, title and subDes fill the container's two lines.
                    if (TextUtils.isEmpty(subTitle)) {
                        switchHolder.container.setVisibility(View.GONE);
                        switchHolder.title.setText(item.getString("title"));
                    } else {
                        switchHolder.container.setVisibility(View.VISIBLE);
                        switchHolder.titleMain.setText(item.getString("title"));
                        switchHolder.titleSub.setText(subTitle);
                    }
                    // setChecked runs while a recycled switch still carries the previous row's
                    // listener, and that listener's isPressed check keeps this programmatic change
                    // from reaching the presenter. The new listener is attached only afterwards.
                    switchHolder.switchView.setChecked(item.getBoolean("isCheck"));
                    switchHolder.switchView.setOnCheckedChangeListener(new SettingCheckListener(this, item));
                } else if (childType == 3) {
                    checkHolder = (CheckHolder) v.getTag();
                    String title = item.getString("title");
                    checkHolder.title.setText(title);
                    // The tick comes from comparing the row key with the current GTConfig state,
                    // so it is recomputed on every bind.
                    updateCheckIcon(item.getString("key"), title, checkHolder.icon);
                } else if (childType == 4) {
                    textHolder = (SpanTextHolder) v.getTag();
                    textHolder.title.setText(item.getString("title"));
                    // LinkMovementMethod lets spans in the value text receive taps, and the
                    // highlight colour is what a pressed span shows.
                    textHolder.value.setMovementMethod(LinkMovementMethod.getInstance());
                    textHolder.value.setText(getValueSpan(textHolder, item));
                    textHolder.value.setHighlightColor(ColorTheme.getInstance().themeColorD);
                    // The row item is stored on the value view's tag.
                    textHolder.value.setTag(item);
                } else if (childType == 5) {
                    arrowHolder2 = (ArrowNewHolder) v.getTag();
                    arrowHolder2.title.setText(item.getString("title"));
                    checkEmptyKey(item.getString("key"), arrowHolder2.value);
                    // A non-empty value appears as the new-tips badge. Otherwise the badge is
                    // hidden so that a recycled row doesn't keep an old one.
                    String value = item.getString("value");
                    if (!TextUtils.isEmpty(value)) {
                        arrowHolder2.newTips.setVisibility(View.VISIBLE);
                        arrowHolder2.newTips.setText(value);
                    } else {
                        arrowHolder2.newTips.setVisibility(View.GONE);
                    }
                } else {
                    arrowHolder = (ArrowHolder) v.getTag();
                    arrowHolder.title.setText(item.getString("title"));
                    arrowHolder.value.setText(item.getString("value"));
                    // Only the versionUpdate row can show the tip, and only while GTConfig reports
                    // a newer version. Other rows hide it explicitly because views are recycled.
                    if (item.getString("key").equals("versionUpdate")) {
                        if (GTConfig.instance().hasNewVersion) {
                            arrowHolder.newTips.setVisibility(View.VISIBLE);
                        } else {
                            arrowHolder.newTips.setVisibility(View.GONE);
                        }
                    } else {
                        arrowHolder.newTips.setVisibility(View.GONE);
                    }
                }
            }
        }
        return v;
    }

    /**
     * Keeps the list and installs the child click listener; key is passed unchanged to each
     * onItemClick call the listener makes.
     */
    public void bindChildClick(ExpandableListView listView, String key) {
        this.listView = listView;
        listView.setOnChildClickListener(new SettingChildClickListener(this, key));
    }

    private void checkEmptyKey(String key, TintImageTextView titleTxt) {
        if (TextUtils.isEmpty(key)) {
        }
    }

    // shows the tick on the entry matching the current language, colour scheme or zone
    private void updateCheckIcon(String key, String title, TintImageView icon) {
        // Example: with the language set to "en", the "en" row gets a_icon_select2 while the
        // "zh_CN" and "zh_TW" rows get resource 0, which clears any image left by a recycled row.
        if (key.equals("zh_CN")) {
            if (GTConfig.instance().getLanguage().equals("zh_CN")) {
                icon.setImageResource(R.mipmap.a_icon_select2);
            } else {
                icon.setImageResource(0);
            }
        } else if (key.equals("zh_TW")) {
            if (GTConfig.instance().getLanguage().equals("zh_TW")) {
                icon.setImageResource(R.mipmap.a_icon_select2);
            } else {
                icon.setImageResource(0);
            }
        } else if (key.equals("en")) {
            if (GTConfig.instance().getLanguage().equals("en")) {
                icon.setImageResource(R.mipmap.a_icon_select2);
            } else {
                icon.setImageResource(0);
            }
        } else if (key.equals("greenUp")) {
            // The key and the stored value differ: greenUp matches "greenRed" and redUp matches
            // "redGreen".
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                icon.setImageResource(R.mipmap.a_icon_select2);
            } else {
                icon.setImageResource(0);
            }
        } else if (key.equals("redUp")) {
            if (GTConfig.instance().getPrefColorConfig().equals("redGreen")) {
                icon.setImageResource(R.mipmap.a_icon_select2);
            } else {
                icon.setImageResource(0);
            }
        } else if (key.equals("" + AppTerminal.instance().getZoneType())) {
            icon.setImageResource(R.mipmap.a_icon_select2);
        } else {
            icon.setImageResource(0);
        }
    }

    /**
     * Returning true lets child taps reach SettingChildClickListener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Serves both group layouts; logo is read only in the logo-layout branch.
     */
    class GroupHolder {
        public TextView title;
        public ImageView logo;

        public GroupHolder(View v) {
            this.title = (TextView) v.findViewById(R.id.item_title);
            this.logo = (ImageView) v.findViewById(R.id.about_us_logo);
        }
    }

    /**
     * Holder for the default arrow rows; newTips is shown only for versionUpdate.
     */
    class ArrowHolder {
        public View divider;
        public TextView newTips;
        public TextView title;
        public TintImageTextView value;

        public ArrowHolder(View v) {
            this.title = (TextView) v.findViewById(R.id.item_title);
            this.newTips = (TextView) v.findViewById(R.id.new_tips);
            this.value = (TintImageTextView) v.findViewById(R.id.item_value);
            this.divider = v.findViewById(R.id.divider);
        }
    }

    /**
     * Holder for "profile" rows, like ArrowHolder but without a divider.
     */
    class ArrowNewHolder {
        public TextView newTips;
        public TextView title;
        public TintImageTextView value;

        public ArrowNewHolder(View v) {
            this.title = (TextView) v.findViewById(R.id.item_title);
            this.newTips = (TextView) v.findViewById(R.id.new_tips);
            this.value = (TintImageTextView) v.findViewById(R.id.item_value);
        }
    }

    class CheckHolder {
        public View divider;
        public TintImageView icon;
        public TextView title;

        public CheckHolder(View v) {
            this.title = (TextView) v.findViewById(R.id.item_title);
            this.icon = (TintImageView) v.findViewById(R.id.item_value);
            this.divider = v.findViewById(R.id.divider);
        }
    }

    /**
     * Holds both title forms: title for single-line rows, and titleMain and titleSub inside
     * container for rows with a subtitle.
     */
    class SwitchHolder {
        public CheckBox switchView;
        public ViewGroup container;
        public View divider;
        public TextView title;
        public TextView titleMain;
        public TextView titleSub;

        public SwitchHolder(View v) {
            this.title = (TextView) v.findViewById(R.id.item_title);
            this.switchView = (CheckBox) v.findViewById(R.id.item_value);
            this.container = (ViewGroup) v.findViewById(R.id.item_title_container);
            this.titleMain = (TextView) v.findViewById(R.id.item_title_main);
            this.titleSub = (TextView) v.findViewById(R.id.item_title_sub);
            this.divider = v.findViewById(R.id.view_divider);
        }
    }

    class CenterHolder {
        public TextView title;
        public TextView title2;

        public CenterHolder(View v) {
            this.title = (TextView) v.findViewById(R.id.item_title);
            this.title2 = (TextView) v.findViewById(R.id.item_title2);
        }
    }

    /**
     * Holder for "custom" rows, whose value text buildSpans builds from configuration.
     */
    class SpanTextHolder {
        /** The enclosing SystemSettingAdapter. */
        public final SystemSettingAdapter adapter = SystemSettingAdapter.this;
        public TextView title;
        public TintTextView value;

        public SpanTextHolder(View v) {
            this.title = (TextView) v.findViewById(R.id.item_title);
            this.value = (TintTextView) v.findViewById(R.id.item_value);
        }

        // each comma-separated entry of the configured text becomes its own clickable line
        private SpannableString buildSpans(DataItemDetail item) {
            SpannableString spanStr;
            try {
                String link = item.getString("value");
                // The item's value is a key into configJson, and the configured text stored there
                // is what gets shown.
                String des = AppConfig.getInstance().configJson.optString(link);
                String[] array = new String[]{des};
                if (des.contains(",")) {
                    // Commas split the text into entries and are turned into line breaks, so each
                    // entry keeps its own offset range.
                    array = des.split(",");
                    des = des.replace(",", "\n");
                }

                spanStr = new SpannableString(des);
                int pos = 0;

                // Example: the configured text "A,BB" is shown as "A\nBB". Entry "A" spans 0 to 1,
                // pos becomes 2 to skip the newline, and "BB" spans 2 to 4.
                for(int i = 0; i < array.length; ++i) {
                    String str = array[i];
                    int len = str.length();
                    // Text inserted at a span's edges stays outside it.
                    spanStr.setSpan(new DetailClickSpan(this, item, str), pos, len + pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The +1 steps over the newline that replaced each comma.
                    pos = len + pos + 1;
                }
            } catch (Exception e) {
                // Any exception while building leaves the value blank instead of breaking
                // getChildView.
                spanStr = new SpannableString("");
            }

            return spanStr;
        }
    }
}
