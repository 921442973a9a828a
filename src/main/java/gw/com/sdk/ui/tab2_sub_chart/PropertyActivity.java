/*
 * Lists the properties of one contract, built by ContractPropertyPresenter from the intent's
 * uiCode (default 0) and zone (default 2). subscribeEvents listens on the EventBus topic made of
 * REPLY_SYMBOL_SELECTED plus fromTag and passes each DataItemDetail to a PropertyDataConsumer on
 * the main thread. onDetailReceived routes a detail into updateFromDetail, which rebuilds the
 * presenter and rows and refreshes the list. When the presenter reports both showCnyValue and
 * multiLevel, the two margin rows gain a second line and an arrow that opens or closes it, with
 * the open state read from a boolean in the row's DataItemDetail.
 */
package gw.com.sdk.ui.tab2_sub_chart;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import app.chart.dialog.DataItemToggleClickListener;
import app.chart.dialog.PropertyDataConsumer;
import app.chart.dialog.PropertyTitleClickListener;
import app.presenter.ContractPropertyPresenter;
import app.util2.ColorTheme;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.RecycleViewDivider;
import www.com.library.view.TintImageView;

/**
 * 商品详情
 */

public class PropertyActivity extends BaseActivity {

    public RecyclerView listView;
    public int zone;//商品类别
    public int codeId;//商品标记
    public DataAdapter adapter;
    /**
     * The rows DataAdapter shows. updateFromDetail replaces this whole result and then notifies
     * the adapter.
     */
    public DataItemResult dataResult;
    public ContractPropertyPresenter contractData;
    public TextView titleView;
    /**
     * Appended to REPLY_SYMBOL_SELECTED to form the topic that subscribeEvents listens on.
     */
    public String fromTag = "fromProperty";
    /**
     * Starts equal to zone and is passed to the presenter in bindListeners; setSelectedZone
     * changes it later.
     */
    public int selectedZone = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chart_property;
    }

    @Override
    public void loadData() {
        this.titleView = (TextView) findViewById(R.id.contract_title);
        this.listView = (RecyclerView) findViewById(R.id.list_view);
        this.titleBar.setAppTitle(R.string.property_title);
        this.titleBar.setLeftResource("");
        this.titleBar.setRightResource(R.string.property_title_select);
        this.titleBar.rightButton.setColorValue(ColorTheme.getInstance().themeColorK, ColorTheme.getInstance().themeColorK);
        this.titleBar.setBtnClickListener(new PropertyTitleClickListener(this));
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void bindListeners() {
        codeId = getIntent().getIntExtra("uiCode", 0);
        zone = getIntent().getIntExtra("zone", 2);
        this.selectedZone = this.zone;
        // The presenter must exist before buildPropertyItems is called, and dataResult must be set
        // before the adapter is attached, because the adapter reads its count from it.
        contractData = new ContractPropertyPresenter(codeId, selectedZone);
        dataResult = contractData.buildPropertyItems();
        titleView.setText(getString(R.string.property_proname_title , getIntent().getStringExtra("name"), getIntent().getStringExtra("subName")));
        adapter = new DataAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void subscribeEvents() {
        // Events are delivered on the Android main thread, where view updates have to happen.
        addDisposable(EventBus.getInstance().toObservable("REPLY_SYMBOL_SELECTED" + fromTag, DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PropertyDataConsumer(this)));
    }

    public static void refreshData(PropertyActivity activity) {
        activity.sendQuoteSubscribe2();
    }

    /**
     * These locals shadow the fields and are copied into them before the presenter is rebuilt;
     * selectedZone is not changed here.
     */
    private void updateFromDetail(DataItemDetail detail) {
        int codeId = detail.getInt("CodeId");
        int zone = detail.getInt("Zone");
        this.codeId = codeId;
        this.zone = zone;
        this.contractData = new ContractPropertyPresenter(codeId, zone);
        this.dataResult = this.contractData.buildPropertyItems();
        titleView.setText(getString(R.string.property_proname_title , detail.getString("SymbolNameGB"), detail.getString("SubSymbolName")));
        // adapter is null until bindListeners has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public class DataAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;
        public DataAdapter(Activity activity) {
            this.inflater = LayoutInflater.from(activity);
        }

        public DataItemDetail getItem(int position) {
            // Positions outside the result give null, and onBindViewHolder then leaves the row's
            // text as it was.
            if (position >= 0 && position < getDataResult(PropertyActivity.this).getDataCount()) {
                return getDataResult(PropertyActivity.this).getItem(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // A null result shows an empty list.
            return (getDataResult(PropertyActivity.this) != null ? getDataResult(PropertyActivity.this).getDataCount() : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.list_item_contract_property, parent, false);
            return new PropertyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PropertyViewHolder propertyHolder = (PropertyViewHolder) holder;
            // Odd positions use color_a and even ones color_d, which stripes the list.
            if (position % 2 == 1) {
                propertyHolder.itemView.setBackgroundResource(R.color.color_a);
            } else {
                propertyHolder.itemView.setBackgroundResource(R.color.color_d);
            }
            DataItemDetail item = getItem(position);
            if (item != null) {
                // The last row's title uses themeColorK and every other row uses themeColorC.
                if (getItemCount() - 1 == position) {
                    propertyHolder.titleView.setTextColor(ColorTheme.getInstance().themeColorK);
                } else {
                    propertyHolder.titleView.setTextColor(ColorTheme.getInstance().themeColorC);
                }
                propertyHolder.titleView.setText(item.getString("title"));
                propertyHolder.valueView.setText(item.getString("value"));
                // Recycled holders may still carry an arrow from another row, so the icon is
                // cleared before the mode checks.
                propertyHolder.arrowImage.setImageResource(0);

                // Rows are told apart by comparing their title with the localized margin strings,
                // so the presenter's titles must use the same text.
                if (getContractData(PropertyActivity.this).showCnyValue && getContractData(PropertyActivity.this).multiLevel) {
                    if (!item.getString("title").equals(AppMain.getAppString(R.string.property_margin_over_city))
                            && !item.getString("title").equals(AppMain.getAppString(R.string.property_margin_over_holiday))) {
                        propertyHolder.valueView.setTextColor(ColorTheme.getInstance().themeColorB);
                        // A recycled view may still hold a toggle listener from a margin row, so
                        // it is removed.
                        propertyHolder.contentView.setOnClickListener(null);
                        propertyHolder.arrowImage.setImageResource(0);
                        propertyHolder.arrowImage.setVisibility(View.GONE);
                        propertyHolder.arrowLayout.setVisibility(View.GONE);
                    } else {
                        // Both margin rows show property_lots as the second title. The city row
                        // then uses property_margin and the key property_up_margin; the holiday
                        // row uses property_holidaymargin and property_up_holidaymargin.
                        propertyHolder.secondTitleView.setText(item.getString("property_lots"));
                        if (item.getString("title").equals(AppMain.getAppString(R.string.property_margin_over_city))) {
                            propertyHolder.secondValueView.setText(item.getString("property_margin"));
                            bindArrowRow("property_up_margin", item, propertyHolder);
                        } else {
                            propertyHolder.secondValueView.setText(item.getString("property_holidaymargin"));
                            bindArrowRow("property_up_holidaymargin", item, propertyHolder);
                        }
                        propertyHolder.valueView.setTextColor(ColorTheme.getInstance().themeColorK);
                        propertyHolder.arrowImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    propertyHolder.arrowImage.setImageResource(0);
                    propertyHolder.arrowImage.setVisibility(View.GONE);
                    propertyHolder.arrowLayout.setVisibility(View.GONE);
                }
            }
        }
        /**
         * When the item's boolean under key is true, the up icon shows with arrowLayout visible;
         * otherwise the down icon shows with it hidden. Clicks on the content view go to a
         * DataItemToggleClickListener that receives this adapter, the item, the key and the
         * holder.
         */
        private void bindArrowRow(String key, DataItemDetail item, PropertyViewHolder propertyHolder) {
            if (item.getBoolean(key)) {
                propertyHolder.arrowImage.setImageResource(R.mipmap.a_small_developup);
                propertyHolder.arrowLayout.setVisibility(View.VISIBLE);
            } else {
                propertyHolder.arrowImage.setImageResource(R.mipmap.a_small_developdown);
                propertyHolder.arrowLayout.setVisibility(View.GONE);
            }
            propertyHolder.contentView.setOnClickListener(new DataItemToggleClickListener(this, item, key, propertyHolder));
        }
        /**
         * content_view2 is the part that bindArrowRow shows or hides for the margin rows.
         */
        public class PropertyViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView secondTitleView;
            public TextView valueView;
            public TextView secondValueView;
            public TintImageView arrowImage;
            public View arrowLayout;
            public View contentView;

            public PropertyViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.title_view);
                this.valueView = (TextView) itemView.findViewById(R.id.value_view);
                this.arrowImage = (TintImageView) itemView.findViewById(R.id.image_view);
                this.contentView = itemView.findViewById(R.id.content_view);
                this.arrowLayout = itemView.findViewById(R.id.content_view2);
                this.secondTitleView = (TextView) itemView.findViewById(R.id.title_second_view);
                this.secondValueView = (TextView) itemView.findViewById(R.id.value_second_view);
            }
        }
    }

    /**
     * Static accessors give listeners outside this class access to the activity's fields;
     * setSelectedZone returns the value it stores.
     */
    public static String getFromTag(PropertyActivity activity) {
        return activity.fromTag;
    }

    public static int getCodeId(PropertyActivity activity) {
        return activity.codeId;
    }

    public static int getSelectedZone(PropertyActivity activity) {
        return activity.selectedZone;
    }

    public static int setSelectedZone(PropertyActivity activity, int selectedZone) {
        activity.selectedZone = selectedZone;
        return activity.selectedZone;
    }

    public static DataItemResult getDataResult(PropertyActivity activity) {
        return activity.dataResult;
    }

    public static ContractPropertyPresenter getContractData(PropertyActivity activity) {
        return activity.contractData;
    }

    /**
     * Applies a selected symbol's detail, replacing the contract shown on this screen.
     */
    public static void onDetailReceived(PropertyActivity activity, DataItemDetail detail) {
        activity.updateFromDetail(detail);
    }
}
