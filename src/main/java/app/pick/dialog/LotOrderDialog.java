/*
 * Modal dialog that shows the trading parameters of one symbol. It has a fixed set of label texts,
 * filled at construction, and a set of value rows, filled later by bindData. The layout is
 * inflated in the constructor, so the labels are bound before onCreate attaches it with
 * setContentView. bindData scans title/value details for four known titles, formats a lot range
 * and hands everything to bindLineFields. bindLineFields also chooses between one currency row and
 * separate base and profit currency rows. Back and touches outside cancel the dialog, and the
 * close view dismisses it.
 */
package app.pick.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;

public class LotOrderDialog extends Dialog {

    /**
     * Kept for resource lookups in initView and bindData.
     */
    public Context context;
    /**
     * Inflated once in the constructor; every bind method writes into this same view tree, whether
     * or not the dialog is showing yet.
     */
    public View contentView;
    /**
     * Holds the symbolName constructor argument, which is what the name line shows.
     */
    public String symbol;
    /**
     * Shown in parentheses after the name, and only when it is non-empty.
     */
    public String suffix;

    public LotOrderDialog(Context context, String symbol, String symbolName, String name) {
        super(context, R.style.dialog_loading_bar_no_frame);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_lot, null);
        this.context = context;
        this.symbol = symbolName;
        this.suffix = name;
        // Runs before onCreate; this works because contentView already exists, so the label texts
        // are in place when setContentView attaches it.
        initView(symbol);
    }

    private void initView(String symbol) {
        if (contentView != null) {
            TextView textView = contentView.findViewById(R.id.order_deposit_close);
            if (textView != null) {
                textView.setOnClickListener(new CloseClickListener(this));
            }
        }
        // With symbolName "Gold" and name "Spot", the name line reads Gold(Spot); with an empty or
        // null name it reads just Gold.
        bindLotFields(AppMain.getAppString(R.string.order_title_lot), this.symbol + (TextUtils.isEmpty(suffix) ? "" : "(" + suffix + ")"), context.getString(R.string.property_contract_unit2), context.getString(R.string.property_currency_unit), context.getString(R.string.property_base_currency), context.getString(R.string.property_profit_currency), context.getString(R.string.property_lot_unit));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the view built and bound in the constructor rather than inflating a new one.
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // Makes repeated show calls on an open dialog a no-op.
        if (isShowing()) {
            return;
        }
        super.show();

    }

    /**
     * Each TextView found gets its text, and null or empty input is shown as an empty string;
     * views missing from the layout are skipped.
     */
    private void bindLotFields(String title, String name, String contractUnit, String currencyUnit, String originalUnit, String profitUnit, String singleUnit) {
        if (contentView != null) {
            TextView tvTitle = contentView.findViewById(R.id.order_deposit_title);
            TextView tvClose = contentView.findViewById(R.id.order_deposit_close);
            TextView tvName = contentView.findViewById(R.id.order_deposit_name);
            TextView tvContractUnit = contentView.findViewById(R.id.order_deposit_line_title_order_unit);
            TextView tvCurrencyUnit = contentView.findViewById(R.id.order_deposit_line_title_currency_unit);
            TextView tvOriginalUnit = contentView.findViewById(R.id.order_deposit_line_title_original_unit);
            TextView tvProfitUnit = contentView.findViewById(R.id.order_deposit_line_title_profit_unit);
            TextView tvLot = contentView.findViewById(R.id.order_deposit_line_title_order_lot);
            if (tvTitle != null) {
                tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            }
            if (tvName != null) {
                tvName.setText(TextUtils.isEmpty(name) ? "" : name);
            }
            if (tvContractUnit != null) {
                tvContractUnit.setText(TextUtils.isEmpty(contractUnit) ? "" : contractUnit);
            }
            if (tvCurrencyUnit != null) {
                tvCurrencyUnit.setText(TextUtils.isEmpty(currencyUnit) ? "" : currencyUnit);
            }
            if (tvOriginalUnit != null) {
                tvOriginalUnit.setText(TextUtils.isEmpty(originalUnit) ? "" : originalUnit);
            }
            if (tvProfitUnit != null) {
                tvProfitUnit.setText(TextUtils.isEmpty(profitUnit) ? "" : profitUnit);
            }
            if (tvLot != null) {
                tvLot.setText(TextUtils.isEmpty(singleUnit) ? "" : singleUnit);
            }
            // A view holds one click listener, so this replaces the CloseClickListener set in
            // initView; both dismiss the dialog.
            tvClose.setOnClickListener(new OrderCloseListener(this));
        }
    }

    /**
     * Parameters map to views as follows: originalUnit to the first line, currencyUnit to the
     * single currency row, maintainUnit to the original-unit row, costUnit to the profit-unit row
     * and orderLot to the lot row.
     */
    private void bindLineFields(String originalUnit, String currencyUnit, String maintainUnit, String costUnit, String orderLot) {
        if (contentView != null) {
            TextView tvTitle = contentView.findViewById(R.id.order_deposit_line1);
            LinearLayout llCurrency = contentView.findViewById(R.id.order_deposit_line_currency_unit_parent);
            TextView tvCurrency = contentView.findViewById(R.id.order_deposit_line_currency_unit);
            LinearLayout llOriginal = contentView.findViewById(R.id.order_deposit_line_original_unit_parent);
            TextView tvOriginal = contentView.findViewById(R.id.order_deposit_line_original_unit);
            LinearLayout llProfit = contentView.findViewById(R.id.order_deposit_line_profit_unit_parent);
            TextView tvProfit = contentView.findViewById(R.id.order_deposit_line_profit_unit);
            TextView tvLot = contentView.findViewById(R.id.order_deposit_line_order_lot);
            // Without base and profit currencies only the single currency row is shown
            if (TextUtils.isEmpty(maintainUnit) && TextUtils.isEmpty(costUnit)) {
                llCurrency.setVisibility(View.VISIBLE);
                llOriginal.setVisibility(View.GONE);
                llProfit.setVisibility(View.GONE);
            } else {
                // If either one is present, both separate rows are shown, and the missing one
                // appears empty.
                llCurrency.setVisibility(View.GONE);
                llOriginal.setVisibility(View.VISIBLE);
                llProfit.setVisibility(View.VISIBLE);
            }
            if (tvTitle != null) {
                tvTitle.setText(TextUtils.isEmpty(originalUnit) ? "" : originalUnit);
            }
            if (tvCurrency != null) {
                tvCurrency.setText(TextUtils.isEmpty(currencyUnit) ? "" : currencyUnit);
            }
            if (tvOriginal != null) {
                tvOriginal.setText(TextUtils.isEmpty(maintainUnit) ? "" : maintainUnit);
            }
            if (tvProfit != null) {
                tvProfit.setText(TextUtils.isEmpty(costUnit) ? "" : costUnit);
            }
            if (tvLot != null) {
                tvLot.setText(TextUtils.isEmpty(orderLot) ? "" : orderLot);
            }
        }
    }

    /**
     * Does nothing when result is null. Entries whose title matches none of the four resource
     * strings are ignored. A title seen twice keeps its last value, and a title never seen stays
     * null, which bindLineFields shows as empty text.
     */
    public void bindData(DataItemResult result, DataItemDetail orderLot) {
        if (result != null) {
            String contractUnit = null;
            String currencyUnit = null;
            String baseCurrency = null;
            String profitCurrency = null;
            for (DataItemDetail detail : result.getDataList()) {
                // Titles are compared with the property_contract_unit string, not with the
                // property_contract_unit2 label text used in bindLotFields.
                if (detail.getString("title").equals(AppMain.getAppString(R.string.property_contract_unit))) {
                    contractUnit = detail.getString("value");
                } else if (detail.getString("title").equals(AppMain.getAppString(R.string.property_currency_unit))) {
                    currencyUnit = detail.getString("value");
                } else if (detail.getString("title").equals(AppMain.getAppString(R.string.property_base_currency))) {
                    baseCurrency = detail.getString("value");
                } else if (detail.getString("title").equals(AppMain.getAppString(R.string.property_profit_currency))) {
                    profitCurrency = detail.getString("value");
                }
            }

            StringBuilder sb = new StringBuilder();
            // Builds the text as min～max plus the lot unit. The minimum comes from VolumesMin_ and
            // the maximum from VolumesMax_, each formatted by DoubleConverter with normalPoint.
            sb.append(DoubleConverter.toStringData(orderLot.getString("VolumesMin_"), DoubleConverter.normalPoint)).append("～").append(DoubleConverter.toStringData(orderLot.getString("VolumesMax_"), DoubleConverter.normalPoint)).append(context.getString(R.string.order_trade_lot_unit));
            // The contract unit goes to the first line; the base and profit currencies decide
            // which rows are visible.
            bindLineFields(contractUnit, currencyUnit, baseCurrency, profitCurrency, sb.toString());

        }
    }
}
