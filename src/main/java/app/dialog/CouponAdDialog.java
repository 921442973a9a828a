/*
 * Full-screen dialog that shows a coupon ad. The constructor inflates the layout and binds every
 * view field, so the views exist before setCoupon wires the action button and stores the coupon.
 * refreshCoupon then fills the price, name and expiry from that stored item. The host must be a
 * FragmentActivity. On the login screen setCoupon does nothing, which leaves the dialog without
 * coupon data.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import app.presenter.AdPopupManager;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.main_account.LoginActivity;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class CouponAdDialog extends Dialog {

    /**
     * The constructor casts its argument to this type, so any other Activity throws
     * ClassCastException.
     */
    public FragmentActivity activity;
    public ImageView adsImage;
    public TextView priceView;
    public TextView couponNameView;
    public TextView expiryView;
    public TextView actionView;

    /**
     * Holds only the first item of the result passed to setCoupon. It stays null until then, and
     * bindCoupon skips all text while it is null.
     */
    public DataItemDetail couponItem;

    public CouponAdDialog(Activity cx) {
        super(cx, R.style.dialog_loading_bar_no_frame);
        this.activity = (FragmentActivity)cx;
        // Runs inside the constructor, so actionView and the other fields are set before setCoupon
        // calls into them.
        initLayout();
    }

    @Override
    public void onStart() {
        // Runs each time the dialog starts, replacing the themed window background and size with a
        // translucent full-window dim.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
        // The dim layer covers the whole window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initLayout() {
        LayoutInflater inflater = getLayoutInflater();
        // When no inflater is returned, no content is added and every view field stays null.
        if (inflater != null) {
            // Inflated without a parent, so the match-parent size comes from the params given to
            // addContentView.
            View root = inflater.inflate(R.layout.dialog_ads_trade_coupon_image, null, false);
            bindViews(root);
            addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setCoupon(DataItemResult coupon, AdPopupManager adSupplyImpl) {
        // Returning here skips the action listener, the coupon item and the show listener alike.
        if (activity instanceof LoginActivity) {
            return;
        }
        actionView.setOnClickListener(new ShowCouponClickListener(this));
        // Any items after index 0 in the result are ignored.
        couponItem = coupon.getItem(0);
        setOnShowListener(new CouponResultShowListener(this, coupon));
    }

    private void bindCoupon() {
        if (couponItem != null) {
            String percentVal = couponItem.getString("percentVal");
            // An empty or missing percentage falls back to a fixed amount. For example,
            // discountAmount "5" shows "$5", while percentVal "20" shows "20%".
            if (TextUtils.isEmpty(percentVal)) {
                String dis = couponItem.getString("discountAmount");
                SpannableStringBuilder spannableString = new SpannableStringBuilder("$" + dis);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24, true);
                // The span covers index 0 to 1, so only the "$" sign is set to 24dp and the amount
                // keeps the view's own size.
                spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(spannableString);
            } else {
                priceView.setText(percentVal + "%");
            }
            couponNameView.setText(couponItem.getString("couponName"));
            // The end date is inserted into a formatted string resource rather than shown raw.
            expiryView.setText(AppMain.getAppString(R.string.dialog_coupon_trade_time_title, couponItem.getString("endDate")));
        }
    }

    private void bindViews(View root) {
        // The list_layout area and btn_cancel each get their own close listener, both bound to
        // this dialog.
        root.findViewById(R.id.list_layout).setOnClickListener(new CouponCloseClickListener(this));
        root.findViewById(R.id.btn_cancel).setOnClickListener(new CouponDialogCloseClickListener(this));
        this.adsImage = (ImageView)root.findViewById(R.id.ads_imageview);
        priceView = (TextView)root.findViewById(R.id.money_view1);
        couponNameView = (TextView)root.findViewById(R.id.money_view2);
        expiryView = (TextView)root.findViewById(R.id.money_view3);
        actionView = (TextView)root.findViewById(R.id.btn_view1);

        // The medium typeface is applied only when it has been loaded; otherwise the views keep
        // their layout fonts.
        if (GTConfig.instance().typefaceMedium != null) {
            priceView.setTypeface(GTConfig.instance().typefaceMedium);
            couponNameView.setTypeface(GTConfig.instance().typefaceMedium);
        }
    }


    /** Returns the ad image view. */
    public static ImageView getAdsImage(CouponAdDialog dialog) {
        return dialog.adsImage;
    }

    /** Shows the coupon's value, name and expiry. */
    public static void refreshCoupon(CouponAdDialog dialog) {
        // Does nothing when setCoupon never stored an item, for example on the login screen.
        dialog.bindCoupon();
    }
}
