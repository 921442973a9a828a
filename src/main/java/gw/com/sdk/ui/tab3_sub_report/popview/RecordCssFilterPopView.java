/*
 * Bottom-sheet dialog that builds a record filter from four inputs: an order-number box, a grid of
 * status labels, a three-way All/Buy/Sell checkbox group and a grid of product symbols. The filter
 * goes out through CssFilterListener when confirm is tapped. The constructor stores dialogType and
 * then runs the init calls, and bindContent loads the label lists before it creates the two grid
 * adapters that read them. Three shared fields hold the selection: checkStatus and productIndex
 * name the picked grid rows and set each cell's checked state on bind, and direction follows the
 * checkbox group. On confirm, a non-blank order number is sent alone; otherwise the row indexes
 * are turned into codes and sent together.
 */
package gw.com.sdk.ui.tab3_sub_report.popview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseBottomDialog;

import app.data2.DataManager;
import app.report.listeners.ReportFilter;
import app.report.popview.listener.RecordCssFilterCheckClickListener;
import app.report.popview.listener.RecordCssFilterProductCheckClickListener;

import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecyclerViewDecoration;

public class RecordCssFilterPopView extends BaseBottomDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public CheckBox allDirectionCheck;
    public CheckBox buyDirectionCheck;
    public CheckBox sellDirectionCheck;
    public RecordAdapter recordAdapter;
    public RecordProductAdapter productAdapter;
    public TextView typeNameView;
    public EditText searchEdit;
    /**
     * Null when no direction box is checked, empty when All is checked, otherwise BUY or SELL;
     * onClick turns null into empty, so no box and All both send an empty direction.
     */
    public String direction = null;                 // 买卖方向过滤
    /**
     * Holds the label lists for both grids: secondList feeds the status grid and fourthList the
     * product grid, and loadTypeItems fills both before either adapter is created.
     */
    public ReportFilter typeData;
    /**
     * Tick list read in loadTypeItems; product row n (n ≥ 1) stands for item n - 1 of this result,
     * because row 0 is the extra leading label.
     */
    public DataItemResult dataResult;
    /**
     * Row picked in the status grid, or -1 for none; RecordAdapter checks the cell whose position
     * equals it, and onClick maps rows 1 to 4 to status codes.
     */
    public int checkStatus = -1;
    /**
     * Row picked in the product grid, or -1 for none; -1 and 0 both send an empty product value.
     */
    public int productIndex = -1;
    /**
     * Selects the status label set in loadTypeItems: 1 and 2 each have their own list, and any
     * other value leaves the status grid empty and its title unchanged.
     */
    public int dialogType = 1;
    public Context context;

    /**
     * Receives the confirmed filter: either only orderNo is non-empty, or orderNo is empty and the
     * other three carry the status code, the direction and the product value.
     */
    public interface CssFilterListener {
        void onFilter(String orderNo, String valueDate, String direction, String product);
    }

    /**
     * Has to be set through setFilterListener before confirm is tapped, because onClick calls it
     * without a null check.
     */
    public CssFilterListener filterListener;

    @Override
    public void initLayoutId() {
        contentLayoutId = R.layout.view_pop_record_css_filter;
    }

    /**
     * The context is cast to FragmentActivity, so it has to be one; viewType is stored before the
     * three init calls so that anything they trigger sees the chosen label set.
     */
    public RecordCssFilterPopView(Context context, int viewType) {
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
        // Looked up before loadTypeItems runs, because that method writes the section title into
        // this view.
        this.typeNameView = (TextView) contenView.findViewById(R.id.rcv_type_name);
        // 初始化菜单
        loadTypeItems();
        this.searchEdit = contenView.findViewById(R.id.et_search_orderid);
        CommonTextWatcher.bind(this.searchEdit, R.id.et_search_orderid_clean);

        RecyclerView typeRecyclerView = (RecyclerView) contenView.findViewById(R.id.rcv_type);
        typeRecyclerView.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10, context)));
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        typeRecyclerView.setLayoutManager(layoutManager);
        recordAdapter = new RecordAdapter(context, typeData == null ? null : typeData.secondList);
        typeRecyclerView.setAdapter(recordAdapter);

        this.allDirectionCheck = ((CheckBox) contenView.findViewById(R.id.cb_direction_all));
        this.buyDirectionCheck = ((CheckBox) contenView.findViewById(R.id.cb_direction_buy));
        this.sellDirectionCheck = ((CheckBox) contenView.findViewById(R.id.cb_direction_ask));

        // The listeners are attached before updateDirectionChecks, so any box it checks passes
        // through onCheckedChanged and keeps direction in step.
        this.allDirectionCheck.setOnCheckedChangeListener(this);
        this.buyDirectionCheck.setOnCheckedChangeListener(this);
        this.sellDirectionCheck.setOnCheckedChangeListener(this);

        RecyclerView productRecyclerView = (RecyclerView) contenView.findViewById(R.id.rcv_product);
        productRecyclerView.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10, context)));
        layoutManager = new GridLayoutManager(context, 4);
        productRecyclerView.setLayoutManager(layoutManager);
        productAdapter = new RecordProductAdapter(context, typeData == null ? null : typeData.fourthList);
        productRecyclerView.setAdapter(productAdapter);

        contenView.findViewById(R.id.tv_reset).setOnClickListener(this);
        contenView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Direction is still null here, so this call leaves all three boxes unchecked.
        this.updateDirectionChecks();
    }

    /**
     * 载入类型数据
     */
    private void loadTypeItems() {

        // Row 0 of both lists is the time_select_type_1 label. For dialogType 1 the status rows
        // run 0 to 4; for dialogType 2 they run 0 to 5, but onClick only maps rows 1 to 4, so row
        // 5 sends an empty status.
        this.typeData = new ReportFilter();
        if (dialogType == 1) {
            typeNameView.setText(context.getResources().getString(R.string.news_calendar_status));
            this.typeData.addSecondItem(context.getResources().getString(R.string.time_select_type_1));
            this.typeData.addSecondItem(context.getResources().getString(R.string.successed));
            this.typeData.addSecondItem(context.getResources().getString(R.string.un_auto));
            this.typeData.addSecondItem(context.getResources().getString(R.string.unfuse));
            this.typeData.addSecondItem(context.getResources().getString(R.string.system_cancel));
        } else if (dialogType == 2) {
            typeNameView.setText(context.getResources().getString(R.string.news_project));
            this.typeData.addSecondItem(context.getResources().getString(R.string.time_select_type_1));
            this.typeData.addSecondItem(context.getResources().getString(R.string.delivery_success));
            this.typeData.addSecondItem(context.getResources().getString(R.string.delivery_cancel));
            this.typeData.addSecondItem(context.getResources().getString(R.string.delivery_fail));
            this.typeData.addSecondItem(context.getResources().getString(R.string.delivery_open_mobi));
            this.typeData.addSecondItem(context.getResources().getString(R.string.delivery_open_price));

        }


        // Loaded for every dialogType. The product grid gets the leading label plus one row per
        // item below maxCount, with slashes and dots stripped from SymbolNameGB, so A/B.C becomes
        // ABC.
        dataResult = DataManager.getInstance().getTickListByType("15");
        this.typeData.addFourthItem(context.getResources().getString(R.string.time_select_type_1));
        for (int i = 0; i < dataResult.maxCount; i++) {
            this.typeData.addFourthItem(dataResult.getItem(i).getString("SymbolNameGB").replace("/", "").replace(".", ""));
        }

    }

    // 更新买卖方向选择按钮状态
    public void updateDirectionChecks() {
        // The guard only matters if this runs before bindContent has assigned typeData.
        if (typeData == null) {
            return;
        }
        // Null leaves the boxes as they are; any value other than BUY or SELL checks All.
        if (this.direction != null) {
            if (this.direction.equals("BUY")) {
                this.buyDirectionCheck.setChecked(true);
                this.allDirectionCheck.setChecked(false);
                this.sellDirectionCheck.setChecked(false);
            } else if (this.direction.equals("SELL")) {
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

    /**
     * Keeps the three direction boxes mutually exclusive. The new direction is assigned after the
     * other boxes are unchecked, because each setChecked(false) on a checked box calls back here
     * with b false and sets direction to null, which would overwrite an earlier assignment.
     * Unchecking the selected box itself also yields null, so direction is null exactly when no
     * box is checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int id = compoundButton.getId();
        if (id == R.id.cb_direction_all) { // 点击买卖方向全部
            if (b) {
                this.allDirectionCheck.setChecked(true);
                this.buyDirectionCheck.setChecked(false);
                this.sellDirectionCheck.setChecked(false);
                this.direction = "";
            } else {
                this.direction = null;
            }
        } else if (id == R.id.cb_direction_buy) { // 点击买卖方向买
            if (b) {
                this.buyDirectionCheck.setChecked(true);
                this.allDirectionCheck.setChecked(false);
                this.sellDirectionCheck.setChecked(false);
                this.direction = "BUY";
            } else {
                this.direction = null;
            }
        } else if (id == R.id.cb_direction_ask) { // 点击买卖方向卖
            if (b) {
                this.sellDirectionCheck.setChecked(true);
                this.buyDirectionCheck.setChecked(false);
                this.allDirectionCheck.setChecked(false);
                this.direction = "SELL";
            } else {
                this.direction = null;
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
            // Reset clears the order number and every selection but keeps the dialog open.
            this.searchEdit.setText("");
            resetFilters();
        } else if (id == R.id.tv_confirm) {
            // A non-blank trimmed order number overrides every other selection: it is sent alone
            // with three empty strings, then the selections are cleared and the dialog closes; the
            // text stays in the field.
            if (!this.searchEdit.getText().toString().trim().equals("")) {
                this.filterListener.onFilter(this.searchEdit.getText().toString().trim(), "", "", "");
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
                // example, row 3 sends item 2's Product_wp as the listener's fourth, product
                // argument.
                valueDate = dataResult.getItem(this.productIndex - 1).getString("Product_wp");
            }
            String status;
            Logger.i("morgan", "isCheckStatus=" + checkStatus);

            // Rows 1, 2, 3 and 4 map to 2, 5, 6 and 9. Row 0, -1 and any row above 4 fall to
            // default and send an empty status; for example, picking row 2 sends 5.
            switch (checkStatus) {
                case 1:
                    status = "2";
                    break;
                case 2:
                    status = "5";
                    break;
                case 3:
                    status = "6";
                    break;
                case 4:
                    status = "9";
                    break;
                default:
                    status = "";
                    break;
            }

            // This local shadows the field so that null can become empty without clearing the
            // checkbox state.
            String direction = this.direction;
            if (direction == null) {
                direction = "";
            }
            // Argument order is order number (empty here), status code, direction, product value.
            this.filterListener.onFilter("", status, direction, valueDate);
            this.dismiss();
        }
    }

    /**
     * 还原为初始状态
     */
    private void resetFilters() {
        // Each setChecked(false) on a checked box goes through onCheckedChanged, which already
        // nulls direction. The explicit assignments also reset both grid indexes, and
        // notifyDataSetChanged rebinds every cell so that none stays checked.
        this.allDirectionCheck.setChecked(false);
        this.buyDirectionCheck.setChecked(false);
        this.sellDirectionCheck.setChecked(false);

        this.direction = null;
        this.productIndex = -1;
        this.checkStatus = -1;
        this.recordAdapter.notifyDataSetChanged();
        this.productAdapter.notifyDataSetChanged();
    }

    public void setFilterListener(CssFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Adapter for the status grid; it keeps no selection of its own and reads the enclosing
     * dialog's checkStatus on every bind.
     */
    public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** The enclosing RecordCssFilterPopView. */
        public final RecordCssFilterPopView popView = RecordCssFilterPopView.this;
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
            // A null list shows zero cells.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            String item = getItem(position);

            TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
            typeViewHolder.checkBox.setText(item);
            // The checked state is set on every bind, because recycled holders still carry the
            // state of the cell they last showed.
            if (checkStatus == position) {
                typeViewHolder.checkBox.setChecked(true);
            } else {
                typeViewHolder.checkBox.setChecked(false);
            }
            // A new listener on each bind ties the click to this position; the listener gets the
            // adapter and holder, and it can reach the dialog through popView and the static
            // accessors.
            typeViewHolder.checkBox.setOnClickListener(new RecordCssFilterCheckClickListener(RecordAdapter.this, position, typeViewHolder));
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
     * Adapter for the product grid; it mirrors RecordAdapter but checks the cell whose position
     * equals productIndex.
     */
    public class RecordProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** The enclosing RecordCssFilterPopView. */
        public final RecordCssFilterPopView popView = RecordCssFilterPopView.this;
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

            ProductViewHolder typeViewHolder = (ProductViewHolder) holder;
            typeViewHolder.checkBox.setText(item);
            // Row 0 is the leading label, so productIndex 0 checks that cell even though onClick
            // sends no product for it.
            if (productIndex == position) {
                typeViewHolder.checkBox.setChecked(true);
            } else {
                typeViewHolder.checkBox.setChecked(false);
            }
            // Rebound on each bind for the same reason as in RecordAdapter, so a recycled holder
            // never keeps an older position.
            typeViewHolder.checkBox.setOnClickListener(new RecordCssFilterProductCheckClickListener(RecordProductAdapter.this, position, typeViewHolder));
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
    public static int getCheckStatus(RecordCssFilterPopView view) {
        return view.checkStatus;
    }

    /** Sets the selected type row, or -1. */
    public static void setCheckStatus(RecordCssFilterPopView view, int index) {
        // Only stores the index; the grid shows the change the next time its cells are rebound.
        view.checkStatus = index;
    }

    /** Returns the selected product row, or -1. */
    public static int getProductIndex(RecordCssFilterPopView view) {
        return view.productIndex;
    }

    /** Sets the selected product row, or -1. */
    public static void setProductIndex(RecordCssFilterPopView view, int index) {
        // Only stores the index; onClick later reads dataResult item index - 1 for any value above
        // 0, and the grid updates on its next rebind.
        view.productIndex = index;
    }
}
