/*
 * Keeps a rolling tick list for one product and shows it newest first in a RecyclerView with a
 * price trend marker per row. initViewData seeds the list with the current tick from DataManager.
 * appendDetail adds each matching pushed tick, caps the list at 50 and recomputes trends. The
 * chronological sourceResult is then copied and reversed into displayResult, which the inner
 * adapter binds. Precision must be set (by initViewData, updatePrecision or replaceAllDetails)
 * before trends or prices are computed or shown.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;

import app.data2.DataManager;
import app.chart.dialog.ChartOptionsManager;
import app.util2.ColorTheme;

import java.util.Collections;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.ProductPrecision;
import www.com.library.util.StringFormatter;

public class ChartDetailFragment extends PushMsgTabFragment {

    public LinearLayout rootLayout;
    public RecyclerView listView;
    /**
     * Newest-first copy of sourceResult that the adapter reads; it holds the same detail objects,
     * not copies.
     */
    public DataItemResult displayResult;
    /**
     * Chronological ticks, oldest at index 0, capped at 50 entries by appendDetail.
     */
    public DataItemResult sourceResult;
    public ProductPrecision precision;
    public DataAdapter adapter;
    public int codeId;
    public int zoneType;

    /**
     * Static accessors let the inner adapter reach the current list and precision of its enclosing
     * fragment.
     */
    public static DataItemResult getDisplayResult(ChartDetailFragment f) {
        return f.displayResult;
    }

    public static ProductPrecision getPrecision(ChartDetailFragment f) {
        return f.precision;
    }

    public void updatePrecision(DataItemDetail detail) {
        if (detail != null) {
            precision = new ProductPrecision(detail.getInt("Digits_"));
        }
    }

    public void clearData() {
        if (sourceResult != null) {
            sourceResult.clear();
        }
        if (displayResult != null) {
            displayResult.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart_detail;
    }

    @Override
    public void initLayoutView() {
        rootLayout = (LinearLayout) mRootView.findViewById(R.id.chart_detail_root);
        listView = (RecyclerView) mRootView.findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        displayResult = new DataItemResult();
        sourceResult = new DataItemResult();
        adapter = new DataAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void initViewData() {
        // Each call adds one more snapshot to both lists without clearing them; onHiddenChanged
        // and setCodeAndZone both come through here.
        DataItemDetail detail = DataManager.getInstance().getTickByCode(codeId);
        if (detail != null) {
            precision = new ProductPrecision(detail.getInt("Digits_"));
            DataItemDetail newDetail = new DataItemDetail();
            copyDetail(newDetail, detail);
            sourceResult.addItem(newDetail);
            // The same new object goes into both lists, so trend values set on sourceResult later
            // show up in displayResult too.
            displayResult.addItem(newDetail);
        }
        adapter.notifyDataSetChanged();
        applyNightMode(ChartOptionsManager.initialized);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initViewData();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The argument key is uiCode, stored here as codeId; defaults are 0 and 14.
        codeId = getArguments().getInt("uiCode", 0);
        zoneType = getArguments().getInt("zoneType", 14);
    }

    /**
     * Only price, time and state are carried over; CodeId and Digits_ are not, and the arrow flag
     * starts at 1 until computeTrend sets it.
     */
    private void copyDetail(DataItemDetail dst, DataItemDetail src) {
        dst.setStringValue("CurPrice_Map", src.getString("CurPrice_Map"));
        dst.setIntValue("Time", src.getInt("Time"));
        dst.setIntValue("CurPriceArraw", 1);
        dst.setIntValue("CurPriceState", src.getInt("CurPriceState"));
    }

    public void replaceAllDetails(DataItemDetail detail) {
        if (detail == null) {
            return;
        }
        // Only the digit count is taken from the argument; the rows are rebuilt from the existing
        // sourceResult.
        precision = new ProductPrecision(detail.getInt("Digits_"));

        computeTrend(sourceResult);

        displayResult.clear();
        displayResult.appendItems(sourceResult);
        Collections.reverse(displayResult.getDataList());
        adapter.notifyDataSetChanged();
    }

    public void appendDetail(DataItemDetail detail) {
        if (sourceResult == null) {
            return;
        }
        // An empty sourceResult means initViewData never seeded a tick, so pushed ticks are
        // ignored until then.
        if (sourceResult.getDataCount() <= 0 || detail == null || adapter == null) {
            return;
        }

        // Ticks for other products are dropped, since the push stream can carry several codes.
        if (detail.getInt("CodeId") != codeId) {
            return;
        }

        DataItemDetail newDetail = new DataItemDetail();
        copyDetail(newDetail, detail);
        sourceResult.addItem(newDetail);

        // After adding the 51st tick the oldest is dropped, keeping exactly 50.
        if (sourceResult.getDataCount() > 50) {
            sourceResult.removeByIndex(0);
        }

        computeTrend(sourceResult);

        displayResult.clear();
        displayResult.appendItems(sourceResult);
        // Reversal puts the newest tick at adapter position 0.
        Collections.reverse(displayResult.getDataList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Compares each tick with the one before it after converting both prices with the current
     * decimal count. Example with prices 1.10, 1.12, 1.12, 1.11: the first keeps its copied state
     * with arrow 1; the second gets state 1, arrow 0; the third inherits state 1 with arrow 1; the
     * fourth gets state -1, arrow 0. Precision must be non-null here.
     */
    private void computeTrend(DataItemResult dataResult) {
        int i = 0;
        while (i < dataResult.getDataCount()) {
            DataItemDetail curDetail = dataResult.getItem(i);
            if (i == 0) {
                curDetail.setIntValue("CurPriceArraw", 1);
            } else {
                DataItemDetail subDetail = dataResult.getItem(i - 1);
                float curPrice = DoubleConverter.toFloat(precision.mNumOfDecimalsPoint,
                        DoubleConverter.toFloatData(curDetail.getString("CurPrice_Map")));
                float subPrice = DoubleConverter.toFloat(precision.mNumOfDecimalsPoint,
                        DoubleConverter.toFloatData(subDetail.getString("CurPrice_Map")));
                if (curPrice > subPrice) {
                    curDetail.setIntValue("CurPriceState", 1);
                    curDetail.setIntValue("CurPriceArraw", 0);
                } else if (curPrice < subPrice) {
                    curDetail.setIntValue("CurPriceState", -1);
                    curDetail.setIntValue("CurPriceArraw", 0);
                } else {
                    // Equal prices carry the previous row's state forward, so a run of unchanged
                    // ticks keeps the last direction.
                    curDetail.setIntValue("CurPriceState", subDetail.getInt("CurPriceState"));
                    curDetail.setIntValue("CurPriceArraw", 1);
                }
            }
            i++;
        }
    }

    public void applyNightMode(boolean nightMode) {
        if (nightMode) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
        }
        // The adapter is created in initLayoutView, so it can be null if this runs before the
        // views exist.
        if (adapter != null) {
            adapter.setNightMode(nightMode);
        }
    }

    /**
     * Does not clear the lists first, so ticks for the previous code stay until clearData is
     * called.
     */
    public void setCodeAndZone(int code, int zoneType) {
        this.codeId = code;
        this.zoneType = zoneType;
        initViewData();
    }

    public class DataAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;
        public boolean nightMode = false;

        public DataAdapter(Activity activity) {
            inflater = LayoutInflater.from(activity);
        }

        public void setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            // Rebinding every row is needed because row colours are set in onBindViewHolder.
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Out-of-range positions return null, which onBindViewHolder treats as a row with nothing
         * to fill in.
         */
        public DataItemDetail getItem(int index) {
            if (index >= 0 && index < getDisplayResult(ChartDetailFragment.this).getDataCount()) {
                return getDisplayResult(ChartDetailFragment.this).getItem(index);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            if (getDisplayResult(ChartDetailFragment.this) != null) {
                return getDisplayResult(ChartDetailFragment.this).getDataCount();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Even and odd rows alternate between two background colours, night colours from
            // resources and day colours from the theme.
            if (position % 2 == 0) {
                if (nightMode) {
                    itemHolder.itemView.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
                } else {
                    itemHolder.itemView.setBackgroundColor(ColorTheme.getInstance().themeColorA);
                }
            } else {
                if (nightMode) {
                    itemHolder.itemView.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
                } else {
                    itemHolder.itemView.setBackgroundColor(ColorTheme.getInstance().themeColorE);
                }
            }

            DataItemDetail data = getItem(position);
            // Without precision the row keeps only its background; time, price and marker are left
            // as they were.
            if (data != null && getPrecision(ChartDetailFragment.this) != null) {
                float curPrice = DoubleConverter.toFloat(getPrecision(ChartDetailFragment.this).mNumOfDecimalsPoint,
                        DoubleConverter.toFloatData(data.getString("CurPrice_Map")));

                itemHolder.timeView.setText(StringFormatter.instance().secToTime(data.getInt("Time")));

                itemHolder.priceView.setText(getPrecision(ChartDetailFragment.this).format(curPrice));

                // The trend state and arrow flag computed by computeTrend choose the price text's
                // sign marker.
                ColorTheme.getInstance().setSignArrowDrawable(itemHolder.priceView,
                        data.getInt("CurPriceState"), data.getInt("CurPriceArraw"), true, true);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.list_item_chart_detail, parent, false);
            return new ItemViewHolder(itemView);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView timeView;
            public TextView priceView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                timeView = (TextView) itemView.findViewById(R.id.chart_time);
                priceView = (TextView) itemView.findViewById(R.id.chart_price);

                if (GTConfig.instance().typefaceMedium != null) {
                    priceView.setTypeface(GTConfig.instance().typefaceMedium);
                }
            }
        }
    }
}
