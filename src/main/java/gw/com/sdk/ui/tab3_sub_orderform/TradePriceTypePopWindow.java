/*
 * Popup list of price-type names shown under an anchor view, with the row at priceTypeIndex
 * highlighted. Tapping a row hides the popup, moves the highlight to that row and reports its
 * position through the base class's callback.
 */
package gw.com.sdk.ui.tab3_sub_orderform;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import www.com.library.dialog.BasePopWindow;
import www.com.library.util.CommonUtils;
import www.com.library.view.RecyclerClickListener;
import www.com.library.view.TintTextView;

/**
 * 类名: TradePriceTypePopWindow.java
 * 类描述: 委托买卖报价/挂单PopupWindow
 */

public class TradePriceTypePopWindow extends BasePopWindow {
    public String[] priceTypes;
    /**
     * Index of the highlighted row, shared with the inner adapter and changed by selectItem.
     */
    public int priceTypeIndex = 0;
    public Activity activity;
    public String selectedType = "";

    public TradePriceTypePopWindow(Activity activity, View parent, String selectedPriceType, int priceTypeIndex, String[] priceTypes, RecyclerClickListener
            listener) {
        this.selectedType = selectedPriceType;
        this.priceTypeIndex = priceTypeIndex;
        this.activity = activity;
        this.priceTypes = priceTypes;
        // Fields are assigned before this call, so anything the base class runs during setup
        // already sees the types and index.
        super.initPopWindow(activity, parent, R.layout.order_product_list_price, listener, RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView
                .LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void createPopWindow(View parent) {
        LinearLayout listContainer = (LinearLayout) parent.findViewById(R.id.list_layout);
        popListView = (RecyclerView) parent.findViewById(R.id.pop_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        popListView.setLayoutManager(linearLayoutManager);
        // The inner adapter reads priceTypes and priceTypeIndex straight from this popup rather
        // than holding its own copy.
        modeListAdapter = new TradeTypeAdapter(activity);
        popListView.setAdapter(modeListAdapter);
    }

    public void showPopWindow(View parent) {
        // Does nothing if the popup is already showing, the list is empty, the activity is
        // finishing or there is no anchor.
        if (hasShowing() || modeListAdapter.getItemCount() < 1 || activity.isFinishing() || parent == null)
            return;

        // From KitKat on, the gravity overload of showAsDropDown is used. Older versions place the
        // popup at the anchor's bottom-right corner, 25 px up; an anchor at (100,400) of size
        // 200x50 gives (300,425).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int[] pos = new int[2];
            parent.getLocationOnScreen(pos);
            popWindow.showAsDropDown(parent, 0, 0, Gravity.BOTTOM);
        } else {
            int[] pos = new int[2];
            parent.getLocationOnScreen(pos);
            popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, pos[0] + parent.getWidth(), pos[1] + parent.getHeight() - 25);
        }
    }

    public class TradeTypeAdapter extends RecyclerView.Adapter {
        public LayoutInflater mInflater;

        public TradeTypeAdapter(Activity activity) {
            super();
            this.mInflater = LayoutInflater.from(activity);
        }

        public void selectItem(int position) {
            priceTypeIndex = position;
            notifyDataSetChanged();
        }

        public String getItem(int position) {
            // Out-of-range positions return null, which would bind empty text.
            if (position < 0 || position >= priceTypes.length) return null;
            return priceTypes[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            if (priceTypes != null) {
                return priceTypes.length;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemView item = (ItemView) viewHolder;
            if (item.textView == null) return;
            String typeName = getItem(position);
            item.textView.setText(typeName);
            // The tag carries the row position, which ItemView.onClick reads back to know which
            // type was tapped.
            item.textView.setTag(position);
            // Both branches are needed because holders are recycled, so a reused row must lose an
            // old selection.
            if (priceTypeIndex == position) {
                item.textView.setSelected(true);
            } else {
                item.textView.setSelected(false);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
                viewType) {
            View view = mInflater.inflate(R.layout.list_item_select, parent, false);
            return new ItemView(view);
        }

        public class ItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TintTextView textView;

            public ItemView(View itemView) {
                super(itemView);
                textView = (TintTextView) itemView.findViewById(R.id.item_select_type);
                textView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Debounce so a fast double tap does not report twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Without a listener the tap does nothing and the popup stays open.
                if (callback != null) {
                    final int position = (Integer) view.getTag();
                    // The popup is hidden and unfocused before the selection is updated and the
                    // listener receives the position with a null payload.
                    hidden();
                    popWindow.setFocusable(false);
                    popWindow.update();
                    ((TradeTypeAdapter) modeListAdapter).selectItem(position);
                    callback.onClick(position, null);
                }
            }
        }
    }
}
