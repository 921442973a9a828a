/*
 * Bottom dialog that lists actions for one product and hands the chosen row to a
 * RecyclerClickListener. updateProduct rebuilds the shared items list from the product's Zone,
 * TradeState and IsSelf values and the account type, and the inner adapter binds rows straight
 * from that same list. onBeforeShow sets the title and rebuilds the rows whenever product is set,
 * using productNameView and adapter from initViews. A row click dismisses the dialog, sets an
 * analytics page tag and passes the position and its item to clickListener2.
 */
package gw.com.sdk.ui.tab2_main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import www.com.library.app.AppContances;
import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.BaseBottomDialog;

import app.data2.DataManager;
import app.quote.listener.DataAdapterClickListener;
import app.util2.ColorTheme;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.view.RecycleViewDivider;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.TintImageTextView;

public class QuoteMenuPopWindow extends BaseBottomDialog {

    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    /**
     * Created on the first updateProduct and reused afterwards; the adapter reports zero rows
     * until then.
     */
    public DataItemResult items;
    public DataItemDetail product;
    public TextView productNameView;
    public RecyclerClickListener clickListener2;

    public QuoteMenuPopWindow(Activity activity, DataItemDetail product, RecyclerClickListener clickListener2){
        super(activity);
        this.product = product;
        this.clickListener2 = clickListener2;
    }

    @Override
    public void initLayoutId() {
        // The layout must contain the pop_list and pro_name_view ids that initViews looks up.
        contentLayoutId = R.layout.dialog_quote_menu_view;
    }

    @Override
    public void bindContent(View layoutView) {
        this.initViews(layoutView);
    }

    public void initViews(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.pop_list);
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, true));

        // The adapter keeps no list of its own; it reads the outer items field on every call.
        this.adapter = new DataAdapter(activity);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layout = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layout);
        productNameView = (TextView)view.findViewById(R.id.pro_name_view);
    }

    public void updateProduct(DataItemDetail product){
        this.product = product;
        // Clearing and reusing the list keeps the adapter reading the same object, so
        // notifyDataSetChanged is enough to refresh it.
        if(items == null){
            items = new DataItemResult();
        }else{
            items.clear();
        }

        //当前为交易状态状态才可交易
        if (!(this.product.getInt("Zone") == GTSConst.ZONE_TYPE_REF || this.product.getInt("TradeState") == 3)) {
            items.addItem(new DataItemDetail());
            // Fixed indexes 0 to 2 are valid because the list was just emptied.
            items.getItem(0).setIntValue("title", R.string.quote_menu_buy);
            items.getItem(0).setIntValue("imageID", R.mipmap.a_quote_popbuy);
            items.getItem(0).setBooleanValue("isEnable", true);
            items.addItem(new DataItemDetail());
            items.getItem(1).setIntValue("title", R.string.quote_menu_sell);
            items.getItem(1).setIntValue("imageID", R.mipmap.a_quote_popsell);
            items.getItem(1).setBooleanValue("isEnable", true);
            if(GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
                items.addItem(new DataItemDetail());
                items.getItem(2).setIntValue("title", R.string.quote_menu_property);
                items.getItem(2).setIntValue("imageID", R.mipmap.a_quote_popproperty);
                items.getItem(2).setBooleanValue("isEnable", true);
            }
        }

        //加入自选或删除自选
        DataItemDetail self = new DataItemDetail();
        // IsSelf true offers removal, false offers adding; this row always comes last.
        if(this.product.getBoolean("IsSelf")){
            self.setIntValue("title", R.string.quote_menu_self_cancel);
            self.setIntValue("imageID", R.mipmap.a_quote_popdel);
        }else{
            self.setIntValue("title", R.string.quote_menu_self_add);
            self.setIntValue("imageID", R.mipmap.a_quote_popadd);
        }
        self.setBooleanValue("isEnable", true);
        items.addItem(self);

        // adapter is null before initViews; the list is still rebuilt so a later bind sees it.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBeforeShow() {
        // With a null product the title and rows keep their previous contents.
        if (product != null) {
            productNameView.setText(DataManager.getInstance().getDisplayName(product));
            updateProduct(product);
        }
    }

    public class DataAdapter extends RecyclerView.Adapter{
        public LayoutInflater inflater;

        public DataAdapter(Activity activity){
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.list_item_quote_menu_pop, viewGroup, false);
            return new ItemViewHolder(view);
        }

        public DataItemDetail getItem(int i){
            // Out-of-range indexes, including any index on an empty list, return null.
            if(i >= 0 && i < items.getDataCount()){
                return items.getItem(i);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.getDataCount();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            if(vh.titleView != null) {
                DataItemDetail dataItem = this.getItem(position);
                vh.titleView.setText(AppMain.getAppString(dataItem.getInt("title")));
                vh.titleView.setImageResource(dataItem.getInt("imageID"));
                // Every row built by updateProduct has isEnable true, so themeColorB is the colour
                // in use; themeColorH applies to disabled rows.
                if (dataItem.getBoolean("isEnable")) {
                    vh.titleView.setColorValue(ColorTheme.getInstance().themeColorB, 0);
                } else {
                    vh.titleView.setColorValue(ColorTheme.getInstance().themeColorH, 0);
                }
                vh.titleView.setEnabled(dataItem.getBoolean("isEnable"));
                // The tag stores the bound position, which onItemClick reads back because holders
                // are recycled across rows.
                vh.titleView.setTag(position);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TintImageTextView titleView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                titleView = (TintImageTextView) itemView.findViewById(R.id.item_title);
                View layoutView = itemView.findViewById(R.id.item_layout);
                // The click handler on item_layout is built from this holder and its adapter.
                layoutView.setOnClickListener(new DataAdapterClickListener(this, DataAdapter.this));
            }

            public void onItemClick(View view) {
                // Repeated clicks that CommonUtils.isFastDoubleClick flags are dropped.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                if(clickListener2 != null){
                    // A position's meaning depends on which rows updateProduct added; for example,
                    // 0 is the watch-list row when no trade rows exist. The listener also receives
                    // the item so it can read its title.
                    int position = (Integer)titleView.getTag();
                    QuoteMenuPopWindow.this.dismiss();
                    // The global analytics tag is set before the callback runs, so the callback
                    // already sees it.
                    AppContances.ANALYTICS_LOGIN_PAGE = "MarketClickProductTrade";
                    clickListener2.onClick(position, items.getItem(position));
                }
            }
        }
    }
}
