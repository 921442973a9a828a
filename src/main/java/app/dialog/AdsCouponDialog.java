/*
 * Full-screen coupon advertisement dialog over a dimmed window. The constructor inflates the
 * layout and binds views, so the views exist before setData is called. setData stores the coupon
 * list, wires both action buttons to DepositButtonListener and registers AdImageShowListener. When
 * the dialog shows, that listener loads the image and calls bindData through the static
 * refreshData bridge. Call order matters: setData must run before show, or nothing is loaded or
 * bound.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import app.presenter.AccountSwitchPresenter;
import app.presenter.AdPopupManager;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.AdsCouponAdapter;
import gw.com.sdk.ui.main_account.LoginActivity;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;

public class AdsCouponDialog extends Dialog {
   /**
    * Stays null until setData gets a non-null list; bindData dereferences it without a check.
    */
   public DataItemResult data;
   public ImageView adImage;
   public TextView moneyView1;
   public TextView moneyView2;
   public TextView moneyView3;
   public TextView btnView1;
   public TextView btnView2;
   public View layoutView1;
   public View layoutView2;
   public RecyclerView couponRecycler;
   /**
    * Replaced with a new adapter on each setupCouponList call.
    */
   public AdsCouponAdapter couponAdapter;
   /**
    * The constructor casts its Activity argument, so any Activity that is not a FragmentActivity
    * throws ClassCastException.
    */
   public FragmentActivity activity;

   /**
    * The static bridges below let the separate listener classes in this package reach private
    * members.
    */
   public static void triggerDeposit(AdsCouponDialog dialog) {
      dialog.openDeposit();
   }

   public static ImageView getAdImage(AdsCouponDialog dialog) {
      return dialog.adImage;
   }

   public static void refreshData(AdsCouponDialog dialog) {
      dialog.bindData();
   }

   /**
    * Branches on the account type in GTConfig. A guest goes to login with 200 and 1. A demo
    * account is switched with 1 and "deposit". Any other type opens the deposit screen with 0.0.
    */
   private void openDeposit() {
      if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
         ActivityManager.toLoginResult(this.activity, 200, 1);
      } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
         (new AccountSwitchPresenter(this.activity)).changeAccount(1, "deposit");
      } else {
         ActivityManager.showDeposit(this.activity, 0.0);
      }

   }

   /**
    * Runs on every start. 0x4D in the alpha byte is 77 of 255, so the black backdrop is about 30%
    * opaque; the window fills the screen.
    */
   public void onStart() {
      this.getWindow().setBackgroundDrawable(new ColorDrawable(0x4D000000));
      this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
   }

   /**
    * The layout is inflated with no parent and then added with explicit MATCH_PARENT params. Views
    * are bound only when an inflater is available.
    */
   private void createContent() {
      LayoutInflater inflater = this.getLayoutInflater();
      if (inflater != null) {
         View contentView = inflater.inflate(R.layout.dialog_ads_coupon_image, null, false);
         this.bindViews(contentView);
         this.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      }

   }

   /**
    * Rebuilds the layout manager and adapter each time, giving the adapter the whole coupon list.
    */
   private void setupCouponList() {
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
      this.couponRecycler.setLayoutManager(layoutManager);
      this.couponAdapter = new AdsCouponAdapter(this.activity, this.data, "unused");
      this.couponRecycler.setAdapter(this.couponAdapter);
   }

   public AdsCouponDialog(Activity activity) {
      super(activity, R.style.dialog_loading_bar_no_frame);
      this.activity = (FragmentActivity)activity;
      this.createContent();
   }

   public void setData(DataItemResult data, AdPopupManager manager) {
      if (!(this.activity instanceof LoginActivity)) {
         this.btnView1.setOnClickListener(new DepositButtonListener(this));
         this.btnView2.setOnClickListener(new DepositButtonListener(this));
         this.data = data;
         if (this.data != null) {
            this.setOnShowListener(new AdImageShowListener(this));
         }
      }
   }

   /**
    * The layout is chosen by item count. With exactly 1 item, the single-coupon panel shows. With
    * 2 items, the list shows with a fixed 160 dp height and 18/22 dp button margins; at density
    * 3.0 that gives 480 px, 54 px and 66 px. With 0 or 3 or more items, the list keeps its
    * layout's own sizing.
    */
   private void bindData() {
      if (this.data.getDataCount() == 1) {
         this.layoutView1.setVisibility(View.VISIBLE);
         this.layoutView2.setVisibility(View.GONE);
         DataItemDetail item = this.data.getItem(0);
         String amount = item.getString("percentVal");
         // An empty percentVal falls back to discountAmount, shown as for example "$20" with only
         // the "$" sized 35 dp. Otherwise the value shows as for example "15%".
         if (TextUtils.isEmpty(amount)) {
            amount = item.getString("discountAmount");
            SpannableStringBuilder builder = new SpannableStringBuilder("$" + amount);
            // The range 0 to 1 covers just the "$".
            builder.setSpan(new AbsoluteSizeSpan(35, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.moneyView1.setText(builder);
         } else {
            this.moneyView1.setText(amount + "%");
         }

         this.moneyView2.setText(item.getString("couponName"));
         // The trade-time string is formatted with the coupon's endDate.
         this.moneyView3.setText(AppMain.getAppString(R.string.dialog_coupon_trade_time_title, item.getString("endDate")));
      } else if (this.data.getDataCount() == 2) {
         this.layoutView1.setVisibility(View.GONE);
         this.layoutView2.setVisibility(View.VISIBLE);
         this.setupCouponList();
         // These casts need the recycler and the second button to be direct children of a
         // RelativeLayout; otherwise they throw ClassCastException.
         RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams)this.couponRecycler.getLayoutParams();
         listParams.height = (int)(DeviceUtil.instance().getScreenDensity(this.activity) * 160.0F);
         RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams)this.btnView2.getLayoutParams();
         buttonParams.topMargin = (int)(DeviceUtil.instance().getScreenDensity(this.activity) * 18.0F);
         buttonParams.bottomMargin = (int)(DeviceUtil.instance().getScreenDensity(this.activity) * 22.0F);
      } else {
         this.layoutView1.setVisibility(View.GONE);
         this.layoutView2.setVisibility(View.VISIBLE);
         this.setupCouponList();
      }

   }

   /**
    * Tapping either the list_layout area or the cancel button dismisses the dialog. The medium
    * typeface is applied to the first two text views only when GTConfig provides one.
    */
   private void bindViews(View view) {
      view.findViewById(R.id.list_layout).setOnClickListener(new ListDismissListener(this));
      view.findViewById(R.id.btn_cancel).setOnClickListener(new AdsCouponCancelClickListener(this));
      this.adImage = (ImageView)view.findViewById(R.id.ads_imageview);
      this.moneyView1 = (TextView)view.findViewById(R.id.money_view1);
      this.moneyView2 = (TextView)view.findViewById(R.id.money_view2);
      this.moneyView3 = (TextView)view.findViewById(R.id.money_view3);
      this.btnView1 = (TextView)view.findViewById(R.id.btn_view1);
      this.btnView2 = (TextView)view.findViewById(R.id.btn_view2);
      this.layoutView1 = view.findViewById(R.id.layout_view1);
      this.layoutView2 = view.findViewById(R.id.layout_view2);
      this.couponRecycler = (RecyclerView)view.findViewById(R.id.coupon_recycle_view);
      if (GTConfig.instance().typefaceMedium != null) {
         this.moneyView1.setTypeface(GTConfig.instance().typefaceMedium);
         this.moneyView2.setTypeface(GTConfig.instance().typefaceMedium);
      }

   }
}
