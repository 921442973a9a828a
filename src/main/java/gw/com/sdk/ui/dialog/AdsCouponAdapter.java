/*
 * A RecyclerView adapter that draws one coupon row per DataItemDetail in a DataItemResult. The row
 * layout is picked once in the constructor from the item count. Each bind shows the coupon as
 * either a percentage or a dollar amount, shrinking the text when the value is long. The bottom
 * line shows either a time left or an end date, depending on couponType. A null result is handled
 * as an empty list.
 */
package gw.com.sdk.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class AdsCouponAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater = null;
    public DataItemResult dataResult;
    public String couponType;
    public int layoutId = 0;

    public AdsCouponAdapter(Activity activity, DataItemResult listResult, String couponType) {
        inflater = activity.getLayoutInflater();
        dataResult = listResult;
        this.couponType = couponType;


        // The layout depends on the count at construction time: three or more items use
        // dialog_ads_coupon_item, and zero to two items (or a null result) use
        // dialog_ads_coupon_item2. A later change in count does not switch layouts.
        if (dataResult != null && dataResult.getDataCount() > 2) {
            layoutId = R.layout.dialog_ads_coupon_item;
        } else {
            layoutId = R.layout.dialog_ads_coupon_item2;
        }
    }

    public DataItemDetail getItem(int position) {
        // An out-of-range position or a null result returns null. onBindViewHolder then leaves the
        // recycled row's previous content in place.
        if (dataResult != null && position >= 0 && position < dataResult.getDataCount()) {
            return dataResult.getItem(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (dataResult != null) {
            return dataResult.getDataCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the positions, so an id changes whenever rows shift.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId,parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder itemHolder = (CouponViewHolder) holder;
        DataItemDetail detail = getItem(position);
        if (detail != null) {
            // The position is stored as the tag so click handling on the row can map it back to
            // the item.
            itemHolder.itemView.setTag(position);
            String percentVal = detail.getString("percentVal");
            // A null or empty percentVal selects the fixed-amount branch. For example,
            // discountAmount "12.50" has five characters, so it is drawn at 22f as "$12.50". A
            // percentVal of "15" has two characters, so it is drawn at 26f as "15%".
            if (TextUtils.isEmpty(percentVal)) {
                String moneyVal = detail.getString("discountAmount");
                if (moneyVal.length() > 4){
                    itemHolder.amountView.setTextSize(22f);
                }else{
                    itemHolder.amountView.setTextSize(26f);
                }
                itemHolder.amountView.setText("$" + moneyVal);
            } else {
                if (percentVal.length() > 4){
                    itemHolder.amountView.setTextSize(22f);
                }else{
                    itemHolder.amountView.setTextSize(26f);
                }
                itemHolder.amountView.setText(percentVal + "%");
            }
            itemHolder.nameView.setText(detail.getString("couponName"));
            // Only the exact value "overtime" shows leftTime with the second title format; every
            // other type shows endDate with the first.
            if (couponType.equals("overtime")) {
                itemHolder.timeView.setText(AppMain.getAppString(R.string.dialog_coupon_trade_time_title2, detail.getString("leftTime")));
            } else {
                itemHolder.timeView.setText(AppMain.getAppString(R.string.dialog_coupon_trade_time_title, detail.getString("endDate")));
            }
        }
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView;
        public TextView nameView;
        public TextView timeView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.money_view1);
            nameView = itemView.findViewById(R.id.money_view2);
            timeView = itemView.findViewById(R.id.money_view3);
            // The medium typeface is applied only when GTConfig has one loaded, and only to the
            // amount and name; the time line keeps the font from the layout.
            if (GTConfig.instance().typefaceMedium != null) {
                amountView.setTypeface(GTConfig.instance().typefaceMedium);
                nameView.setTypeface(GTConfig.instance().typefaceMedium);
            }
        }
    }
}
