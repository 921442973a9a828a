/*
 * RecyclerView adapter for the rows of the floating quote window. It loads one page of quote items
 * from FloatListManager for the current foldType and unfold state, and reloads the whole page
 * whenever either changes. Price updates for a single code go through updateItemByCode, which
 * triggers a payload bind that only redraws name, percent and price. Tapping a row opens the chart
 * for that quote, either reusing a foreground ChartActivity4 or starting a new chart screen with
 * the full list.
 */
package gw.com.sdk.ui.tab2_sub_quotewindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.quote.floatstore.FloatListManager;
import app.quote.floatstore.QuoteSpUtil;
import app.util2.ColorTheme;

import java.util.List;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;

public class QuoteFloatViewAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Holds the current page; refresh clears and refills it in place.
     */
    public DataItemResult dataResult;

    /**
     * True while a payload bind runs, so updateItemByCode calls made during binding are dropped.
     */
    public boolean binding = false;
    public int foldType = 1;
    /**
     * Starts from the stored "showQuoteUnfold" value, default true.
     */
    public boolean unfold = true;

    public QuoteFloatViewAdapter(Context context) {
        this.context = context;
        this.dataResult = new DataItemResult();

        unfold = QuoteSpUtil.getInstance().getBoolean("showQuoteUnfold", true);
        dataResult.appendItems(FloatListManager.getInstance().getPage(foldType, unfold));
    }

    public void setFoldType(int foldType) {
        this.foldType = foldType;

        refresh();
    }

    /**
     * Returns null for an out-of-range position or a missing item.
     */
    public DataItemDetail getItem(final int position) {
        if (position >= 0 && position < dataResult.getDataCount()) {
            if (null != dataResult && null != dataResult.getItem(position)) {
                return dataResult.getItem(position);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return dataResult == null ? 0 : dataResult.getDataCount();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DataItemDetail detail = getItem(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        if (detail != null) {
            itemViewHolder.itemView.setTag(detail);
            // Compares text exactly: a BuyPrice or SellPrice of "0.0" shows placeholders but keeps
            // the symbol name from SubSymbolName, while "0" or "0.00" would not match.
            if (detail.getString("BuyPrice").equals("0.0") || detail.getString("SellPrice").equals("0.0")) {
                bindEmptyItem(itemViewHolder);
                itemViewHolder.nameText.setText(detail.getString("SubSymbolName"));
            } else {
                bindItem(itemViewHolder, detail);
            }
        } else {
            // With no item, the row shows placeholders and its tag is not updated.
            bindEmptyItem(itemViewHolder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.quote_float_view_item, parent, false);
        return new ItemViewHolder(rootView);
    }

    public void refresh() {
        dataResult.clear();
        dataResult.appendItems(FloatListManager.getInstance().getPage(foldType, unfold));

        // Rebinds every row, since the refilled page may differ in length and order.
        notifyDataSetChanged();
    }

    public void updateItemByCode(int codeId) {
        if (binding) return;

        // Linear scan; only the first item with the code is notified, and an unknown code does
        // nothing.
        for (int i = 0; i < dataResult.getDataCount(); ++i) {

            DataItemDetail detail = dataResult.getItem(i);
            if (null == detail) {
                continue;
            }

            int tmpId = detail.getInt("CodeId");
            if (tmpId == codeId) {
                // Passing the item as payload routes the rebind to the three-argument
                // onBindViewHolder.
                notifyItemChanged(i, detail);
                return;
            }

        }
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
        refresh();
    }

    public void bindItem(ItemViewHolder viewHolder, DataItemDetail detail) {
        viewHolder.nameText.setText(DataManager.getInstance().getDisplayName(detail));
        int percentBg = 0;
        // The sign comes from the first character of Percent: "-0.52" gives -1, "+1.30" gives 1,
        // and "0.00" gives 0 for the neutral color.
        if (detail.getString("Percent").startsWith("-")) {
            percentBg = -1;
        } else if (detail.getString("Percent").startsWith("+")) {
            percentBg = 1;
        }
        viewHolder.percentText.setText(detail.getString("Percent") + "%");
        viewHolder.percentText.setTextColor(ColorTheme.getInstance().getSignTextColor(percentBg));

        viewHolder.priceText.setText(detail.getString("CurPrice"));
        // CurPriceBgState picks the price color through the same sign-color lookup.
        viewHolder.priceText.setTextColor(ColorTheme.getInstance().getSignTextColor(detail.getInt("CurPriceBgState")));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Set for the whole bind and cleared at the end.
        binding = true;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is used, so when several updates are merged before binding,
            // the first is drawn. This path skips the zero-price check of the plain bind.
            DataItemDetail detail = (DataItemDetail) payloads.get(0);

            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            if (detail != null) {
                viewHolder.itemView.setTag(detail);
                bindItem(viewHolder, detail);
            }
        }

        binding = false;
    }

    private void bindEmptyItem(ItemViewHolder viewHolder) {
        viewHolder.nameText.setText("---");
        viewHolder.percentText.setText("---");
        // themeColorC colors the placeholder text.
        viewHolder.percentText.setTextColor(ColorTheme.getInstance().themeColorC);
        viewHolder.priceText.setText("---");
        viewHolder.priceText.setTextColor(ColorTheme.getInstance().themeColorC);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public TextView priceText;
        public TextView percentText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_product_name);
            priceText = itemView.findViewById(R.id.tv_product_price);
            percentText = itemView.findViewById(R.id.tv_product_percent);
            // The medium typeface is applied only when GTConfig has one loaded.
            if (GTConfig.instance().typefaceMedium != null) {
                priceText.setTypeface(GTConfig.instance().typefaceMedium);
                percentText.setTypeface(GTConfig.instance().typefaceMedium);
            }

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps that come too fast after the previous one are ignored.
            if (CommonUtils.isFastDoubleClick()) return;

            // The tag is the item set during the last bind of this row.
            DataItemDetail detail = (DataItemDetail) itemView.getTag();
            if (detail == null) {
                Logger.i("行情数据对象为空！！！");
                // The message text comes from the assets JSON under key "1021".
                Toast.makeText(context, AppConfig.getInstance().getAssetsJson().optString("1021"), Toast.LENGTH_SHORT).show();
                return;
            }
            Activity currentActivity = AppActivities.getSingleton().currentActivity();
            if (currentActivity != null) {

                // Reuses the chart screen when the app is in the foreground and that screen is on
                // top: the new item is loaded and the layout is reapplied for the configured
                // orientation.
                if (AppMain.isAppOnForeground() && currentActivity instanceof ChartActivity4) {
                    ChartActivity4 activity = (ChartActivity4) currentActivity;
                    activity.applyDetailAndReload(detail);
                    activity.applyScreenLayout(ChartConfig.getInstance().mScreenOrientation);
                } else {
                    // Otherwise opens a chart for the item's CodeId and Zone, passing the whole
                    // current page.
                    ActivityManager.showChartActivity2(currentActivity,
                            detail.getInt("CodeId"), detail.getInt("Zone"), 0, dataResult);
                }
            }
        }
    }
}
