/*
 * A RecyclerView adapter that turns coupon beans into item_coupon rows. The background and status
 * badge come from the couponType fixed at construction, and the price and type labels come from
 * each bean's own coupon type and discount method. The constructor keeps the caller's list object
 * itself, not a copy. replaceData clears and refills that same list for a first page, addData
 * appends to it for later pages, and both redraw every row through notifyDataSetChanged.
 */
package gw.com.sdk.ui.sub_coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.net.beans.CouponListBean;

import app.coupon.CouponItemClickListener;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;

public class CouponManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the constructor received, so clear and addAll in replaceData and
     * addData also change the caller's list.
     */
    public List<CouponListBean.DataBeanX.DataBean> coupons;//数据
    public Context context;//上下文
    public String logTag = "HistoryAdapter";


    public int count = 0;
    /**
     * Chooses the row styling for every item in this adapter. onBindViewHolder matches only
     * "unused", "used" and "expired", and any other value leaves the background and badge as the
     * recycled row had them.
     */
    public String couponType = "unused";

    public CouponManagerAdapter(Context context, List<CouponListBean.DataBeanX.DataBean> messages, String mCouponType) {
        this.context = context;
        coupons = messages;
        couponType = mCouponType;
    }

    // Gives the item click listener access to the context
    public static Context getContext(CouponManagerAdapter adapter) {
        return adapter.context;
    }

    /**
     * Empties the held list and copies all of messages into it. A list that was still null becomes
     * a new ArrayList first.
     */
    public void replaceData(List<CouponListBean.DataBeanX.DataBean> messages) {
        Logger.i(logTag, "replaceData");
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        coupons.clear();
        coupons.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a negative, past-the-end or missing list instead of throwing, and
     * onBindViewHolder treats null as nothing to draw.
     */
    public CouponListBean.DataBeanX.DataBean getItem(int pos) {
        if (coupons != null && pos >= 0 && coupons.size() > pos) {
            return coupons.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding lands in the catch below. That includes a null result
        // from a bean getter that is then used with equals or length.
        try {
            Logger.i(logTag, getItemCount() + "position=" + position);

            CouponListBean.DataBeanX.DataBean bean = getItem(position);
            // Returning here leaves the recycled row showing whatever the previous binding wrote.
            if (bean == null) return;
            ((CouponViewHolder) holder).itemView.setOnClickListener(new CouponItemClickListener(this, bean));
            // Switches on the adapter-wide tab type, not on the bean, so every row in one adapter
            // shares the same background family.
            switch (couponType) {
                case "unused":
                    ((CouponViewHolder) holder).bgImage.setBackgroundResource(R.mipmap.coupon_not_user_item);
                    ((CouponViewHolder) holder).statusImage.setVisibility(View.GONE);
                    break;
                case "used":
                    ((CouponViewHolder) holder).bgImage.setBackgroundResource(R.mipmap.coupon_used_item);
                    // Inside the "used" tab, the bean's expire flag picks between two different
                    // badges.
                    if (bean.isExpireStatus()) {
                        ((CouponViewHolder) holder).statusImage.setImageResource(R.mipmap.ic_use_1);
                    } else {
                        ((CouponViewHolder) holder).statusImage.setImageResource(R.mipmap.ic_use_3);
                    }
                    ((CouponViewHolder) holder).statusImage.setVisibility(View.VISIBLE);
                    break;
                case "expired":
                    ((CouponViewHolder) holder).bgImage.setBackgroundResource(R.mipmap.coupon_used_item);
                    ((CouponViewHolder) holder).statusImage.setImageResource(R.mipmap.ic_use_2);
                    ((CouponViewHolder) holder).statusImage.setVisibility(View.VISIBLE);

                    break;
            }
            ((CouponViewHolder) holder).nameText.setText("" + bean.getCouponName());
            String endDate = bean.getEndDate();
            // Inserts the end date into a formatted string resource rather than showing the raw
            // date.
            String endTimeStr = AppMain.getAppString(R.string.dialog_coupon_trade_time_title, endDate);
            ((CouponViewHolder) holder).timeText.setText(endTimeStr);

            // Deposit coupons show "$" plus the amount for "fix", or the percent value plus "%"
            // for "percent". Trade coupons always show "$" plus the amount. Other coupon types or
            // methods leave the type and price text from the previous binding.
            if (bean.getCouponType().equals("deposit")) {
                ((CouponViewHolder) holder).typeText.setText(R.string.coupon_type_deposit);
                //入金
                if (bean.getDiscountMethod().equals("fix")) {
                    //优惠金额
                    String discountAmount = bean.getDiscountAmount();
                    ((CouponViewHolder) holder).priceText.setText("$" + discountAmount);
                    // Longer strings get a smaller size in the default sp unit. For example,
                    // "12.50" has length 5 and gets 30, while "100" has length 3 and gets 33.
                    if (discountAmount.length() > 4) {
                        ((CouponViewHolder) holder).priceText.setTextSize(30);
                    } else {
                        ((CouponViewHolder) holder).priceText.setTextSize(33);
                    }
                } else if (bean.getDiscountMethod().equals("percent")) {
                    //按照从钱的比例获取优惠金额
                    String percentVal = bean.getPercentVal();
                    ((CouponViewHolder) holder).priceText.setText(percentVal + "%");
                    if (percentVal.length() > 4) {
                        ((CouponViewHolder) holder).priceText.setTextSize(30);
                    } else {
                        ((CouponViewHolder) holder).priceText.setTextSize(33);
                    }

                }
            } else if (bean.getCouponType().equals("trade")) {
                //交易
                ((CouponViewHolder) holder).typeText.setText(R.string.coupon_type_trade);

                String discountAmount = bean.getDiscountAmount();
                ((CouponViewHolder) holder).priceText.setText("$" + discountAmount);
                if (discountAmount.length() > 4) {
                    ((CouponViewHolder) holder).priceText.setTextSize(30);
                } else {
                    ((CouponViewHolder) holder).priceText.setTextSize(33);
                }
            }
            ((CouponViewHolder) holder).priceHintText.setText("" + bean.getSubTitle());
        } catch (Exception e) {
            // Only the type, price and hint texts are cleared. Name, time and images keep what was
            // set before the failure.
            Logger.i(logTag, "onBindViewHolder position=" + position + " " + e);
            ((CouponViewHolder) holder).typeText.setText("");
            ((CouponViewHolder) holder).priceText.setText("");
            ((CouponViewHolder) holder).priceHintText.setText("");

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes layout params from the RecyclerView without attaching
        // the row, since RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
        return new CouponViewHolder(itemView);
    }

    /**
     * Caches the row's views once per inflation. The casts in onBindViewHolder rely on
     * onCreateViewHolder only ever returning this type.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView priceText, priceHintText, nameText, timeText, typeText;
        public ImageView bgImage, statusImage;

        public CouponViewHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.tv_price_item);
            priceHintText = itemView.findViewById(R.id.tv_price_hint_item);
            nameText = itemView.findViewById(R.id.tv_coupon_name);
            typeText = itemView.findViewById(R.id.tv_coupon_name_type);
            timeText = itemView.findViewById(R.id.tv_coupon_name_time);
            bgImage = itemView.findViewById(R.id.iv_bg_coupon);
            statusImage = itemView.findViewById(R.id.iv_status_item);
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Appends without clearing, then rebinds every row, not only the new ones.
     */
    public void addData(List<CouponListBean.DataBeanX.DataBean> moreData) {
        Logger.i(logTag, "CouponListBean");
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        coupons.addAll(moreData);
        notifyDataSetChanged();
    }
}
