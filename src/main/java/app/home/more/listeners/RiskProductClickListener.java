/*
 * Marks a recommended product as selected on click. It stores the choice on the result screen and
 * persists the id under a key built from the login phone.
 */
package app.home.more.listeners;

import android.view.View;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab1_main.RiskResultActivity;

/** 推荐产品项点击 - 选中并保存 */
public class RiskProductClickListener implements View.OnClickListener {

    public final RiskResultActivity.ProductAdapter adapter;
    /**
     * Row index into the adapter's productIdList.
     */
    public final int position;
    /**
     * Id persisted for the phone; for example, the key is the phone followed by
     * "_save_risk_product".
     */
    public final int productId;

    public RiskProductClickListener(RiskResultActivity.ProductAdapter adapter, int position, int productId) {
        this.adapter = adapter;
        this.position = position;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        RiskResultActivity.setSelectedIndex(adapter.activity, position);
        // The in-memory id is read from the list at position, while the stored id is the
        // constructor's productId.
        adapter.activity.savedProductId = Integer.valueOf(adapter.productIdList.get(position).intValue());
        GTConfig.instance().setIntValue(GTConfig.instance().getLoginPhone() + "_save_risk_product", productId);
        // Redraws all rows so the previous selection loses its highlight.
        adapter.notifyDataSetChanged();
    }
}
