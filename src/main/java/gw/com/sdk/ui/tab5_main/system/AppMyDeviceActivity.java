/*
 * Lists the devices linked to the account. bindListeners calls loadDevices, which asks
 * TokenPresenter for the device list and passes a DeviceCaptchaCallback. The static showError and
 * onDevicesLoaded are the entry points for feeding back a failure or a result; they switch between
 * the loading animation, the empty layout, the error layout and the list. reload, used for
 * retries, runs the query again only when a network is present. MyDeviceAdapter binds each device
 * record to a row showing an icon, model, IP and last login time.
 */
package gw.com.sdk.ui.tab5_main.system;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.tab3_main.RecylerListAdapter;

import app.me.settings.system.DeviceCaptchaCallback;
import app.me.settings.system.DeviceClickListener;

import java.util.List;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;

public class AppMyDeviceActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public MyDeviceAdapter adapter;
    public TokenPresenter tokenPresenter;
    /**
     * Replaced with a new, empty DataItemResult on each load; the rows shown come from the items
     * given to updateList, not from this field.
     */
    public DataItemResult result;
    public TextView emptyTitle;
    public View errorLayout;
    public ImageAnim loadingAnim;
    public View emptyLayout;

    @Override
    public void initBeforeView() {
        getIntent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_my_device;
    }

    @Override
    public void loadData() {
        titleBar.setAppTitle(R.string.system_my_device_title);
        recyclerView = findViewById(R.id.list_view);
        emptyTitle = findViewById(R.id.empty_title);
        errorLayout = findViewById(R.id.net_error_layout);
        loadingAnim = findViewById(R.id.animLayout);
        emptyLayout = findViewById(R.id.rl_empty);

        View btn = findViewById(R.id.net_error_btn);
        btn.setOnClickListener(new DeviceClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data and a count of 0, which lets the first updateList call
        // fill it.
        adapter = new MyDeviceAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        tokenPresenter = new TokenPresenter(this);
    }

    @Override
    public void bindListeners() {
        loadDevices();
    }

    private void loadDevices() {
        result = new DataItemResult();
        tokenPresenter.queryCustomerDeviceList(new DeviceCaptchaCallback(this));
    }

    private void showError(String msg) {
        if (errorLayout != null) errorLayout.setVisibility(View.VISIBLE);
        // Shows the error layout inside the empty area, hides the empty title and stops the
        // loading animation, so only the error state is visible.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTitle.setVisibility(View.GONE);
        loadingAnim.setVisibility(View.GONE);
        // The toast appears only while the screen is resumed and the message is not "", so a
        // failure in the background updates just the layout.
        if (resumed && !"".equals(msg)) {
            showToast(msg);
        }
    }

    private void updateList(DataItemResult items) {
        // Data is applied only while the adapter is empty: after a first load of three devices, a
        // later load of four leaves the three rows in place.
        if (adapter.getItemCount() <= 0) {
            adapter.setData(items);
            // An empty result shows the empty layout with its title and hides the error layout.
            if (adapter.getItemCount() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                loadingAnim.setVisibility(View.GONE);
                emptyTitle.setVisibility(View.VISIBLE);
            } else {
                // With rows present, the empty layout and animation are hidden; this branch does
                // not touch the error layout.
                emptyLayout.setVisibility(View.GONE);
                loadingAnim.setVisibility(View.GONE);
            }
        }
    }

    public void reload() {
        // Without a network nothing changes, and whichever layout is on screen stays.
        if(!NetworkMonitor.hasNetWork()){
            return;
        }
        // The error layout is hidden and the animation shown before the query, so loading is
        // visible until a result or error arrives.
        if (errorLayout != null) errorLayout.setVisibility(View.GONE);
        if (loadingAnim != null) loadingAnim.setVisibility(View.VISIBLE);
        loadDevices();
    }

    public class MyDeviceAdapter extends RecylerListAdapter {

        /**
         * Null until setData is called; getItemCount treats null as zero rows.
         */
        public DataItemResult data;
        /**
         * Holds the item of the row bound last; each bindItem overwrites it.
         */
        public DataItemDetail theItem;

        public MyDeviceAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View convertView, int viewType) {
            return new ListItemView(convertView);
        }

        @Override
        public void refreshData() {
            notifyDataChanged();
        }

        public void setData(DataItemResult values) {
            data = values;
            notifyDataChanged();
        }

        public DataItemDetail getItem(int position) {
            if (position < 0 || position >= data.getDataCount() || null == data || data.getItem(position) == null) {
                return null;
            }
            return data.getItem(position);
        }

        @Override
        public int getItemCount() {
            return data != null ? data.getDataCount() : 0;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.list_item_my_device_item;
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            theItem = getItem(position);
            ListItemView itemView = (ListItemView) holder;
            if (theItem != null) {
                // The icon depends on an exact, case-sensitive match of deviceType: "Android",
                // "Ios", "Pcui" or "Fo". Any other value clears the icon.
                if (theItem.getString("deviceType").equals("Android")) {
                    itemView.icon.setImageResource(R.mipmap.icon_device_android);
                } else if (theItem.getString("deviceType").equals("Ios")) {
                    itemView.icon.setImageResource(R.mipmap.icon_device_ios);
                } else if (theItem.getString("deviceType").equals("Pcui")) {
                    itemView.icon.setImageResource(R.mipmap.icon_device_window);
                } else if (theItem.getString("deviceType").equals("Fo")) {
                    itemView.icon.setImageResource(R.mipmap.icon_device_safari);
                } else {
                    itemView.icon.setImageDrawable(null);
                }
                itemView.titleView.setText(theItem.getString("deviceModel"));
                // The IP and last login time are inserted into formatted string resources, so the
                // label wording and order come from the resources.
                itemView.ipView.setText(AppMain.getAppString(R.string.device_title_ip, theItem.getString("ip")));
                String lastTime = theItem.getString("lastLoginTime");
                itemView.timeView.setText(AppMain.getAppString(R.string.device_title_time, lastTime));
                // The row position is stored as an Integer tag, so code that reads the tag gets
                // the position this row was bound at.
                itemView.itemView.setTag(Integer.valueOf(position));
            }
        }

        @Override
        public void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads) {

        }

        public class ListItemView extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView titleView;
            public TextView ipView;
            public TextView timeView;
            public View divider;

            public ListItemView(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.image_view);
                titleView = (TextView) itemView.findViewById(R.id.device_title_view);
                ipView = (TextView) itemView.findViewById(R.id.device_ip_view);
                timeView = (TextView) itemView.findViewById(R.id.device_time_view);
                divider = itemView.findViewById(R.id.divide_view);
            }
        }
    }

    /** Shows the error layout and the message. */
    public static void showError(AppMyDeviceActivity activity, String msg) {
        activity.showError(msg);
    }

    /** Shows the loaded devices. */
    public static void onDevicesLoaded(AppMyDeviceActivity activity, DataItemResult items) {
        activity.updateList(items);
    }
}
