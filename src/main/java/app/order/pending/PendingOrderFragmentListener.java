/*
 * Forwards order-fragment callbacks to a PendingOrderModifyActivity. onResult and onFail copy the
 * detail into the activity's shared emptyDetail, then post message 2 or 3 to its uiHandler.
 * onBegin shows loading, onCancel hides it, onFinish does nothing, and onError shows or hides
 * alarmTitle.
 */
package app.order.pending;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.BaseOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.PendingOrderModifyActivity;

import www.com.library.model.DataItemDetail;

public class PendingOrderFragmentListener implements BaseOrderFragment.OrderCallback {
   public final PendingOrderModifyActivity activity;
   public PendingOrderFragmentListener(PendingOrderModifyActivity activity) {
      this.activity =activity;
   }

   @Override
   public void onResult(DataItemDetail itemDetail) {
      // Clearing first keeps fields from an earlier result out of the copy.
      activity.emptyDetail.clear().append(itemDetail);
      activity.uiHandler.sendEmptyMessage(2);
   }

   @Override
   public void onFail(DataItemDetail itemDetail) {
      activity.emptyDetail.clear().append(itemDetail);
      activity.uiHandler.sendEmptyMessage(3);
   }

   @Override
   public void onBegin() {
      // No loading indicator is shown once orderType is suc_order or fail_order.
      if ("suc_order".equals(activity.orderType) || "fail_order".equals(activity.orderType)) return;
      activity.showLoading();
   }

   @Override
   public void onFinish() {

   }

   @Override
   public void onCancel() {
      activity.dismissLoading();
   }

   @Override
   public void onError(String e) {
      //下单成功或失败后 不显示错误信息
         if (!"".equals(e)&& (!"fail_order".equals(activity.orderType) && !"suc_order".equals(activity.orderType))) {
            activity.alarmTitle.setText(e);
            activity.alarmTitle.setVisibility(View.VISIBLE);
         } else {
            // Reached for an empty message, or once orderType is suc_order or fail_order.
            activity.alarmTitle.setVisibility(View.GONE);
         }

   }
}
