/*
 * Bridges order-fragment callbacks to MarketOrderModifyActivity. Results and failures are copied
 * into the activity's shared emptyDetail, and the activity's uiHandler is signalled with message 2
 * or 3. Begin and cancel drive the loading indicator, and errors drive alarmTitle. An orderType of
 * "suc_order" or "fail_order" suppresses both the loading indicator and the error text.
 */
package app.order.pending;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.BaseOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.MarketOrderModifyActivity;

import www.com.library.model.DataItemDetail;

public class ModifyOrderCallback implements BaseOrderFragment.OrderCallback {
	
    public final MarketOrderModifyActivity activity;

    public ModifyOrderCallback(MarketOrderModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DataItemDetail result) {
        // The shared detail is cleared before appending, so whatever handles message 2 reads only
        // this result. The data is written before the message is sent.
        activity.emptyDetail.clear().append(result);
        activity.uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void onFail(DataItemDetail result) {
        // Same pattern as onResult, but signalled as message 3, so results and failures share one
        // buffer and differ only by message code.
        activity.emptyDetail.clear().append(result);
        activity.uiHandler.sendEmptyMessage(3);
    }

    @Override
    public void onFinish() {

    }

  
    @Override
    public void onError(String errorStr) {
    	// The error text is shown only when it is non-empty and orderType is neither result
    	// action. Otherwise the error view is hidden.
    	if(!"".equals(errorStr) 
    			&& !"fail_order".equals(activity.orderType) 
    			&& !"suc_order".equals(activity.orderType)){
    		activity.alarmTitle.setText(errorStr);
    		activity.alarmTitle.setVisibility(View.VISIBLE);
    		
    	}else{
    		activity.alarmTitle.setVisibility(View.GONE);
    	}
    }
    
    @Override
    public void onBegin() {
    	String action = activity.orderType;
    	if("suc_order".equals(action) || "fail_order".equals(action)){
    		return;
    	}
    	// Only reached for other order types; onCancel is the matching call that hides the
    	// indicator.
    	activity.showLoading();
    }
    
    @Override
    public void onCancel() { 
    	activity.dismissLoading();
	}  
}
