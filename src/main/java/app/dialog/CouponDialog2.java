/*
 * Shows the user's coupons in a popup that fills the screen over a dimmed backdrop, with an
 * advertisement image behind them. The constructor inflates the layout and looks up every view.
 * setData() then stores the result list and coupon type, wires the two buttons and, when the
 * result is non-null, registers CouponAdShowListener. On show, that listener loads the image and
 * calls refresh(), which runs updateViews() to choose a layout by coupon count. setData() must
 * come before show(), and a LoginActivity host turns setData() into a no-op.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import app.presenter.AdPopupManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.AdsCouponAdapter;
import gw.com.sdk.ui.main_account.LoginActivity;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;

public class CouponDialog2 extends Dialog {

    public ImageView adImage;
    public TextView titleView;
    public TextView titleView2;
    public TextView moneyView1;
    public TextView moneyView2;
    public TextView moneyView3;
    public TextView btnView1;
    public TextView btnView2;
    public View layoutView1;
    public View layoutView2;
    /**
     * "overtime" switches the titles and the single-coupon footer to left-time wording; any other
     * value shows the coupon count and the end date.
     */
    public String couponType;
    public FragmentActivity activity;
    /**
     * Holds the coupon list plus detailInfo, which carries imgUrl. Only setData writes it; the
     * show listener and updateViews read it.
     */
    public DataItemResult dataResult;

    public CouponDialog2(Activity activity) {
        super(activity, R.style.dialog_loading_bar_no_frame);
        this.activity = ((FragmentActivity) activity);
        inflateContent();
    }

    public static ImageView getAdImage(CouponDialog2 dialog) {
        return dialog.adImage;
    }

    /**
     * Static entry point that lets CouponAdShowListener run the private updateViews once the image
     * request has started.
     */
    public static void refresh(CouponDialog2 dialog) {
        dialog.updateViews();
    }

    public RecyclerView couponRecycleView;

    /**
     * Each call builds a new adapter from the current dataResult and couponType, replacing any
     * earlier one.
     */
    private void setupRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        couponRecycleView.setLayoutManager(mLayoutManager);
        couponAdapter = new AdsCouponAdapter(this.activity, dataResult, couponType);
        couponRecycleView.setAdapter(couponAdapter);
    }

    @Override
    public void onStart() {
        Window window = getWindow();
        // An alpha byte of 0x4d gives a backdrop of roughly 30% opaque black.
        ColorDrawable dw = new ColorDrawable(0x4d000000);
        window.setBackgroundDrawable(dw);
        // The window fills the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void inflateContent() {
        LayoutInflater inflater = this.getLayoutInflater();
        if (inflater != null) {
            View contentView = inflater.inflate(R.layout.dialog_ads_me_coupon_image, null, false);
            this.bindViews(contentView);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addContentView(contentView, params);
        }
    }

    public void setData(DataItemResult result, String couponType, AdPopupManager listener) {
        // Returning here leaves the buttons unwired and registers no show listener, so on the
        // login screen only the static layout is shown.
        if (this.activity instanceof LoginActivity) {
            return;
        }
        btnView1.setOnClickListener(new CouponManageClickListener(this));
        btnView2.setOnClickListener(new CouponManageButtonListener(this));
        dataResult = result;
        this.couponType = couponType;
        // A null result registers no show listener, so updateViews never runs and the views keep
        // their layout defaults.
        if (dataResult != null) {
            setOnShowListener(new CouponAdShowListener(this));
        }
    }

    public AdsCouponAdapter couponAdapter;

    private void updateViews() {
        // couponType must be non-null by show time. "overtime" puts the fixed second title on both
        // views; otherwise the count is formatted into the first title, so 3 coupons inserts "3".
        if (couponType.equals("overtime")) {
            titleView.setText(AppMain.getAppString(R.string.dialog_coupon_me_title2));
            titleView2.setText(AppMain.getAppString(R.string.dialog_coupon_me_title2));
        } else {
            titleView.setText(AppMain.getAppString(R.string.dialog_coupon_me_title, "" + dataResult.getDataCount()));
            titleView2.setText(AppMain.getAppString(R.string.dialog_coupon_me_title, "" + dataResult.getDataCount()));
        }

        // Exactly one coupon shows the single card layout and fills it from item 0.
        if (dataResult.getDataCount() == 1) {
            layoutView1.setVisibility(View.VISIBLE);
            layoutView2.setVisibility(View.GONE);
            DataItemDetail itemDetail = dataResult.getItem(0);

            String name = itemDetail.getString("percentVal");
            // A missing percentVal means a fixed amount: discountAmount "10" becomes "$10", and
            // only the "$" (characters 0 to 1) is sized at 25dp. Otherwise a percentVal of "15"
            // shows as "15%".
            if (TextUtils.isEmpty(name)) {
                String percent = itemDetail.getString("discountAmount");
                SpannableStringBuilder AmountBuild = new SpannableStringBuilder("$" + percent);
                AbsoluteSizeSpan AmountSize = new AbsoluteSizeSpan(25, true);
                AmountBuild.setSpan(AmountSize, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneyView1.setText(AmountBuild);
            } else {
                moneyView1.setText(name + "%");
            }

            moneyView2.setText(itemDetail.getString("couponName"));
            // The footer shows the remaining time for "overtime" and the end date for any other
            // type.
            if (couponType.equals("overtime")) {
                moneyView3.setText(AppMain.getAppString(R.string.dialog_coupon_trade_time_title2, itemDetail.getString("leftTime")));
            } else {
                moneyView3.setText(AppMain.getAppString(R.string.dialog_coupon_trade_time_title, itemDetail.getString("endDate")));
            }
        } else if (dataResult.getDataCount() == 2) {
            layoutView1.setVisibility(View.GONE);
            layoutView2.setVisibility(View.VISIBLE);
            setupRecycler();
            ((RelativeLayout.LayoutParams) couponRecycleView.getLayoutParams()).height = (int) (DeviceUtil.instance().getScreenDensity(this.activity) * 160);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnView2.getLayoutParams();
            layoutParams.topMargin = (int) (DeviceUtil.instance().getScreenDensity(this.activity) * 18);
            layoutParams.bottomMargin = (int) (DeviceUtil.instance().getScreenDensity(this.activity) * 22);
        } else {
            layoutView1.setVisibility(View.GONE);
            layoutView2.setVisibility(View.VISIBLE);
            setupRecycler();
        }
    }

    private void bindViews(View root) {
        root.findViewById(R.id.list_layout).setOnClickListener(new CouponDialogBodyClickListener(this));
        root.findViewById(R.id.btn_cancel).setOnClickListener(new CouponCancelClickListener(this));
        adImage = root.findViewById(R.id.ads_imageview);
        moneyView1 = root.findViewById(R.id.money_view1);
        moneyView2 = root.findViewById(R.id.money_view2);
        moneyView3 = root.findViewById(R.id.money_view3);
        titleView = root.findViewById(R.id.title_view);
        titleView2 = root.findViewById(R.id.title_view2);
        btnView1 = root.findViewById(R.id.btn_view1);
        btnView2 = root.findViewById(R.id.btn_view2);
        layoutView1 = root.findViewById(R.id.layout_view1);
        layoutView2 = root.findViewById(R.id.layout_view2);
        couponRecycleView = root.findViewById(R.id.coupon_recycle_view);
        // The medium typeface is optional; when the config has none, the money views keep the
        // layout font.
        if (GTConfig.instance().typefaceMedium != null) {
            moneyView1.setTypeface(GTConfig.instance().typefaceMedium);
            moneyView2.setTypeface(GTConfig.instance().typefaceMedium);
        }
    }
}
