/*
 * Bottom-sheet dialog that filters report records. Its inputs are an order-number box, a grid of
 * six type labels, an All/Open/Close status group, an All/Buy/Sell direction group and a
 * product-symbol grid, and the result goes out through FilterListener on confirm. The status group
 * is visible only when dialogType is 1. bindContent builds the type labels at once but posts
 * loadSymbolItems, so the product grid fills in after bindContent returns. typeIndex and
 * productIndex hold the picked grid rows, statusFilter and directionFilter follow the checkbox
 * groups, and confirm either sends the order number alone or converts every selection into codes.
 */
package gw.com.sdk.ui.tab3_sub_report.popview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseBottomDialog;

import app.data2.DataManager;
import app.report.listeners.ReportFilter;
import app.report.popview.listener.RecordFilterCheckClickListener;
import app.report.popview.listener.RecordFilterProductCheckClickListener;

import java.util.List;

import www.com.library.model.DataItemResult;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;
import www.com.library.view.RecyclerViewDecoration;

public class RecordFilterPopView extends BaseBottomDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public CheckBox allDirectionCheck;
    public CheckBox buyDirectionCheck;
    public CheckBox sellDirectionCheck;
    public CheckBox statusAllCheck;
    public CheckBox statusOpenCheck;
    public CheckBox statusCloseCheck;
    public RecordAdapter recordAdapter;
    public RecordProductAdapter productAdapter;
    public String emptyText = "";
    public BoldEditText searchEdit;
    /**
     * Null when no status box is checked, empty when All is checked, otherwise OPEN or CLOSE;
     * onClick sends null and All both as empty.
     */
    public String statusFilter = null;             // 持仓状态(OPEN, CLOSE)过滤
    /**
     * Null when no direction box is checked, empty when All is checked, otherwise BUY or SELL.
     */
    public String directionFilter = null;          // 买卖方向过滤
    public String placeholderText = "";
    /**
     * Label lists: secondList feeds the type grid and fourthList the product grid.
     */
    public ReportFilter typeItems;
    /**
     * Stays null until the posted loadSymbolItems runs; product row n (n ≥ 1) stands for item n -
     * 1 because row 0 is the leading label.
     */
    public DataItemResult dataResult;
    /**
     * Row picked in the type grid, or -1 for none; onClick maps rows 1 to 5 to type codes and
     * sends empty for everything else.
     */
    public int typeIndex = -1;
    /**
     * Row picked in the product grid, or -1 for none; -1 and 0 both send an empty product value.
     */
    public int productIndex = -1;
    /**
     * A value of 1 shows the status group; any other value hides it, so status can't be picked by
     * tapping and is sent empty unless statusFilter is set from outside.
     */
    public int dialogType = 1;
    public Context context;

    /**
     * onClick passes, in this order: the order number, the type code, the statusFilter value, the
     * directionFilter value and the product value.
     */
    public interface FilterListener {
        void onFilter(String empty, String valueDate, String status, String direction, String productCode);
    }

    /**
     * Has to be set through setFilterListener before confirm is tapped, because onClick calls it
     * without a null check.
     */
    public FilterListener filterListener;

    @Override
    public void initLayoutId() {
        contentLayoutId = R.layout.view_pop_record_filter;
    }

    /**
     * The context is cast to FragmentActivity, so it has to be one; viewType is stored before the
     * init calls so that bindContent sees it when it decides whether to show the status group.
     */
    public RecordFilterPopView(Context context, int viewType) {
        super(context, R.style.BottomAnimDialogStyle);
        this.activity = (FragmentActivity) context;
        this.context = context;
        this.dialogType = viewType;
        this.initLayoutId();
        this.initWindow();
        this.initContentView();
    }

    @Override
    public void bindContent(View contenView) {
        TextView typeStatusView = contenView.findViewById(R.id.tv_type_status);
        LinearLayout typeStatusLayout = contenView.findViewById(R.id.ll_type_status);
        if (dialogType == 1) {
            typeStatusView.setVisibility(View.VISIBLE);
            typeStatusLayout.setVisibility(View.VISIBLE);
        } else {
            typeStatusView.setVisibility(View.GONE);
            typeStatusLayout.setVisibility(View.GONE);
        }

        // 初始化菜单
        this.initTypeItems();
        this.searchEdit = contenView.findViewById(R.id.et_search_orderid);
        CommonTextWatcher.bind(this.searchEdit, R.id.et_search_orderid_clean);

        RecyclerView typeRecyclerView = (RecyclerView) contenView.findViewById(R.id.rcv_type);
        typeRecyclerView.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10, context)));
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        typeRecyclerView.setLayoutManager(layoutManager);
        // initTypeItems has just filled secondList, so the type grid has its six rows from the
        // start.
        recordAdapter = new RecordAdapter(context, typeItems == null ? null : typeItems.secondList);
        typeRecyclerView.setAdapter(recordAdapter);

        this.statusAllCheck = ((CheckBox) contenView.findViewById(R.id.cb_status_all));
        this.statusOpenCheck = ((CheckBox) contenView.findViewById(R.id.cb_status_open));
        this.statusCloseCheck = ((CheckBox) contenView.findViewById(R.id.cb_status_close));

        // All six listeners are attached before updateChecks runs, so any box it checks also
        // updates its filter field through onCheckedChanged.
        this.statusAllCheck.setOnCheckedChangeListener(this);
        this.statusOpenCheck.setOnCheckedChangeListener(this);
        this.statusCloseCheck.setOnCheckedChangeListener(this);

        this.allDirectionCheck = ((CheckBox) contenView.findViewById(R.id.cb_direction_all));
        this.buyDirectionCheck = ((CheckBox) contenView.findViewById(R.id.cb_direction_buy));
        this.sellDirectionCheck = ((CheckBox) contenView.findViewById(R.id.cb_direction_ask));

        this.allDirectionCheck.setOnCheckedChangeListener(this);
        this.buyDirectionCheck.setOnCheckedChangeListener(this);
        this.sellDirectionCheck.setOnCheckedChangeListener(this);

        RecyclerView productRecyclerView = contenView.findViewById(R.id.rcv_product);
        productRecyclerView.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10, context)));
        layoutManager = new GridLayoutManager(context, 4);
        productRecyclerView.setLayoutManager(layoutManager);
        // Created on fourthList before any symbol rows exist; loadSymbolItems later hands it the
        // filled list through setItems.
        productAdapter = new RecordProductAdapter(context, typeItems == null ? null : typeItems.fourthList);
        productRecyclerView.setAdapter(productAdapter);

        contenView.findViewById(R.id.tv_reset).setOnClickListener(this);
        contenView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Both filters are still null here, so this call checks no box.
        this.updateChecks();

        // Posted to the view's message queue, so the tick list is read after bindContent returns;
        // until the runnable runs, dataResult stays null and no symbol rows have been added.
        contenView.post(new Runnable() {
            @Override
            public void run() {
                RecordFilterPopView.this.loadSymbolItems();
            }
        });
    }

    /**
     * 载入产品项目
     */
    private void loadSymbolItems() {
        // Uses the sorted tick list. When maxCount is 0, nothing is added, not even the leading
        // label, so the product grid stays without rows. Each symbol name has its slashes and dots
        // removed, so A/B.C becomes ABC.
        dataResult = DataManager.getInstance().getSortedTickList("15");
        if (dataResult.maxCount > 0) {
            typeItems.addFourthItem(context.getResources().getString(R.string.time_select_type_1));
            for (int i = 0; i < dataResult.maxCount; i++) {
                typeItems.addFourthItem(dataResult.getItem(i).getString("SymbolNameGB").replace("/", "").replace(".", ""));
            }
            // Passes the filled list to the adapter, which swaps its reference and redraws every
            // cell.
            if (typeItems.getFourthList().size() > 0) {
                productAdapter.setItems(typeItems.getFourthList());
            }
        }
    }

    /**
     * 初始化类型项目
     */
    private void initTypeItems() {
        // Adds six rows in the order type_1, type_2, type_3, type_4, type_6, type_5; onClick maps
        // by position, so row 4 (the type_6 label) sends 16 and row 5 (the type_5 label) sends 32.
        this.typeItems = new ReportFilter();
        this.typeItems.addSecondItem(context.getResources().getString(R.string.time_select_type_1));
        this.typeItems.addSecondItem(context.getResources().getString(R.string.time_select_type_2));
        this.typeItems.addSecondItem(context.getResources().getString(R.string.time_select_type_3));
        this.typeItems.addSecondItem(context.getResources().getString(R.string.time_select_type_4));
        this.typeItems.addSecondItem(context.getResources().getString(R.string.time_select_type_6));
        this.typeItems.addSecondItem(context.getResources().getString(R.string.time_select_type_5));
    }

    // 更新按钮状态
    public void updateChecks() {
        // Returns early only if this runs before initTypeItems has assigned typeItems.
        if (typeItems == null) {
            return;
        }
        // Null leaves the status boxes as they are; any value other than OPEN or CLOSE checks All.
        // The direction group below follows the same rule with BUY and SELL.
        if (this.statusFilter != null) {
            if (this.statusFilter.equals("OPEN")) {
                this.statusOpenCheck.setChecked(true);
                this.statusAllCheck.setChecked(false);
                this.statusCloseCheck.setChecked(false);
            } else if (this.statusFilter.equals("CLOSE")) {
                this.statusOpenCheck.setChecked(false);
                this.statusAllCheck.setChecked(false);
                this.statusCloseCheck.setChecked(true);
            } else {
                this.statusOpenCheck.setChecked(false);
                this.statusAllCheck.setChecked(true);
                this.statusCloseCheck.setChecked(false);
            }
        }

        if (this.directionFilter != null) {
            if (this.directionFilter.equals("BUY")) {
                this.buyDirectionCheck.setChecked(true);
                this.allDirectionCheck.setChecked(false);
                this.sellDirectionCheck.setChecked(false);
            } else if (this.directionFilter.equals("SELL")) {
                this.buyDirectionCheck.setChecked(false);
                this.allDirectionCheck.setChecked(false);
                this.sellDirectionCheck.setChecked(true);
            } else {
                this.buyDirectionCheck.setChecked(false);
                this.allDirectionCheck.setChecked(true);
                this.sellDirectionCheck.setChecked(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int id = compoundButton.getId();
        if (id == R.id.cb_status_all) { // 点击持仓状态全部
            if (b) {
                this.statusAllCheck.setChecked(true);
                this.statusOpenCheck.setChecked(false);
                this.statusCloseCheck.setChecked(false);
                this.statusFilter = "";
            } else {
                this.statusFilter = null;
            }
        } else if (id == R.id.cb_status_open) { // 点击持仓状态开仓
            if (b) {
                this.statusOpenCheck.setChecked(true);
                this.statusAllCheck.setChecked(false);
                this.statusCloseCheck.setChecked(false);
                this.statusFilter = "OPEN";
            } else {
                this.statusFilter = null;
            }
        } else if (id == R.id.cb_status_close) { // 点击持仓状态平仓
            if (b) {
                this.statusCloseCheck.setChecked(true);
                this.statusOpenCheck.setChecked(false);
                this.statusAllCheck.setChecked(false);
                this.statusFilter = "CLOSE";
            } else {
                this.statusFilter = null;
            }
        } else if (id == R.id.cb_direction_all) { // 点击买卖方向全部
            if (b) {
                this.allDirectionCheck.setChecked(true);
                this.buyDirectionCheck.setChecked(false);
                this.sellDirectionCheck.setChecked(false);
                this.directionFilter = "";
            } else {
                this.directionFilter = null;
            }
        } else if (id == R.id.cb_direction_buy) { // 点击买卖方向买
            if (b) {
                this.buyDirectionCheck.setChecked(true);
                this.allDirectionCheck.setChecked(false);
                this.sellDirectionCheck.setChecked(false);
                this.directionFilter = "BUY";
            } else {
                this.directionFilter = null;
            }
        } else if (id == R.id.cb_direction_ask) { // 点击买卖方向卖
            if (b) {
                this.sellDirectionCheck.setChecked(true);
                this.buyDirectionCheck.setChecked(false);
                this.allDirectionCheck.setChecked(false);
                this.directionFilter = "SELL";
            } else {
                this.directionFilter = null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // With no network, or on a fast repeat tap, the click is dropped and nothing changes.
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            return;
        }
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_reset) { // 点击重置
            // Reset clears the order number and all five selections but keeps the dialog open.
            this.searchEdit.setText("");
            resetFilters();
        } else if (id == R.id.tv_confirm) {

            // A non-blank trimmed order number overrides every other selection: it is sent first
            // with four empty strings, then the selections are cleared and the dialog closes,
            // while the text stays in the field.
            if (!this.searchEdit.getText().toString().trim().equals("")) {
                this.filterListener.onFilter(this.searchEdit.getText().toString().trim(), "", "", "", "");
                resetFilters();
                this.dismiss();
                return;
            }

            String valueDate;
            // 产品过滤
            if (this.productIndex == -1 || this.productIndex == 0) {
                valueDate = "";
            } else {
                // Row 0 is the leading label, so product row n reads dataResult item n - 1; for
                // example, row 2 sends item 1's Product_wp as the fifth argument.
                valueDate = dataResult.getItem(this.productIndex - 1).getString("Product_wp");
            }
            String productCode;
            // Default shares the -1 branch, so row 0 and any value outside 1 to 5 send an empty
            // type code; rows 1 to 5 send 1, 2, 4, 16 and 32, so picking row 3 sends 4.
            switch (this.typeIndex) {
                default:
                case -1:
                    productCode = "";
                    break;
                case 1:
                    productCode = "1";
                    break;
                case 2:
                    productCode = "2";
                    break;
                case 3:
                    productCode = "4";
                    break;
                case 4:
                    productCode = "16";
                    break;
                case 5:
                    productCode = "32";
                    break;
            }

            // The local status carries directionFilter and the local direction carries
            // statusFilter. With the argument order below, statusFilter ends up third and
            // directionFilter fourth, each null becoming empty; for example, Close plus Buy sends
            // ("", code, "CLOSE", "BUY", product).
            String status = this.directionFilter == null ? "" : this.directionFilter;

            String direction = this.statusFilter == null ? "" : this.statusFilter;
            this.filterListener.onFilter("", productCode, direction, status, valueDate);
            this.dismiss();
        }
    }

    /**
     * 还原为初始状态
     */
    private void resetFilters() {
        // Unchecking a checked box goes through onCheckedChanged, which already nulls its filter.
        // The assignments below also reset both grid indexes, and notifyDataSetChanged rebinds
        // every cell so that none stays checked.
        this.allDirectionCheck.setChecked(false);
        this.buyDirectionCheck.setChecked(false);
        this.sellDirectionCheck.setChecked(false);

        this.statusAllCheck.setChecked(false);
        this.statusOpenCheck.setChecked(false);
        this.statusCloseCheck.setChecked(false);

        this.directionFilter = null;
        this.statusFilter = null;
        this.productIndex = -1;
        this.typeIndex = -1;
        this.recordAdapter.notifyDataSetChanged();
        this.productAdapter.notifyDataSetChanged();
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Adapter for the type grid; it keeps no selection of its own and reads the enclosing dialog's
     * typeIndex on every bind.
     */
    public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** The enclosing RecordFilterPopView. */
        public final RecordFilterPopView popView = RecordFilterPopView.this;
        public Context context;
        public List<String> items;

        public RecordAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Returns null for a null list or an out-of-range position instead of throwing.
         */
        private String getItem(int position) {
            if (items == null || position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            String item = getItem(position);

            TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
            typeViewHolder.checkBox.setText(item);
            // The checked state is set on every bind, because recycled holders still carry the
            // state of the cell they last showed.
            if (typeIndex == position) {
                typeViewHolder.checkBox.setChecked(true);
            } else {
                typeViewHolder.checkBox.setChecked(false);
            }
            // A new listener on each bind ties the click to this position; the listener gets the
            // adapter and holder, and it can reach the dialog through popView and the static
            // accessors.
            typeViewHolder.checkBox.setOnClickListener(new RecordFilterCheckClickListener(RecordAdapter.this, position, typeViewHolder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
        }

        public class TypeViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public TypeViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.rb_country);
            }
        }
    }

    /**
     * Adapter for the product grid; unlike RecordAdapter, its list can be replaced after creation
     * through setItems.
     */
    public class RecordProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** The enclosing RecordFilterPopView. */
        public final RecordFilterPopView popView = RecordFilterPopView.this;
        public Context context;
        public List<String> items;

        public RecordProductAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        private String getItem(int position) {
            if (items == null || position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        /**
         * Swaps the list reference and redraws all cells; productIndex is left as it is, so an
         * earlier pick stays checked if its row still exists.
         */
        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            String item = getItem(position);

            ProductViewHolder typeViewHolder = (ProductViewHolder) holder;
            typeViewHolder.checkBox.setText(item);
            // Row 0 is the leading label, so productIndex 0 checks that cell even though onClick
            // sends no product for it.
            if (productIndex == position) {
                typeViewHolder.checkBox.setChecked(true);
            } else {
                typeViewHolder.checkBox.setChecked(false);
            }
            typeViewHolder.checkBox.setOnClickListener(new RecordFilterProductCheckClickListener(RecordProductAdapter.this, position, typeViewHolder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public ProductViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.rb_country);
            }
        }
    }

    /** Returns the selected type row, or -1. */
    public static int getTypeIndex(RecordFilterPopView view) {
        return view.typeIndex;
    }

    /** Sets the selected type row, or -1. */
    public static void setTypeIndex(RecordFilterPopView view, int index) {
        // Only stores the index; the grid shows the change the next time its cells are rebound.
        view.typeIndex = index;
    }

    /** Returns the selected product row, or -1. */
    public static int getProductIndex(RecordFilterPopView view) {
        return view.productIndex;
    }

    /** Sets the selected product row, or -1. */
    public static void setProductIndex(RecordFilterPopView view, int index) {
        // Only stores the index; onClick later reads dataResult item index - 1 for any value above
        // 0.
        view.productIndex = index;
    }

    /** Loads the product rows. */
    public static void reloadItems(RecordFilterPopView view) {
        // Calls loadSymbolItems directly on the caller's thread; it reads the sorted tick list
        // again, adds its rows through addFourthItem and hands the list to the product adapter.
        view.loadSymbolItems();
    }
}
