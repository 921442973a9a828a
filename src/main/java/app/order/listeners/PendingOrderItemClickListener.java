/*
 * Applies a pending-order price mode picked from a list: it sets the fragment's order type from
 * the row position, shows the mode text, recomputes price levels, and then updates the price
 * range, price field and bottom preview.
 */
package app.order.listeners;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;

import app.order.pending.OrderPriceHelper;
import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class PendingOrderItemClickListener implements RecyclerClickListener {
    public final PendingOrderFragment fragment;

    public PendingOrderItemClickListener(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position, DataItemDetail item) {
        // 选择挂单价格类型
        String[] priceModes = PendingOrderFragment.getPriceModes(fragment);
        // position must lie within priceModes, or this line throws.
        String selectedMode = priceModes[position];
        // Row 0 maps to order type 2, and every other row maps to 4.
        if (position == 0) {
            PendingOrderFragment.setOrderType(fragment, 2);
        } else {
            PendingOrderFragment.setOrderType(fragment, 4);
        }
        fragment.priceLeftText.setText(selectedMode);
        fragment.priceLeftText.setSelected(false);

        // 刷新挂单价格
        OrderPriceHelper.fillLevelsWithPrice(fragment.priceDetail, fragment.paramDetail,
                fragment.dataModel, PendingOrderFragment.getPendingPrice(fragment),
                fragment.direction, PendingOrderFragment.getOrderType(fragment));

        // 联动更新底部预览视图
        PendingOrderFragment.refreshPriceRange(fragment, false);
        // This runs after the level fill and range refresh, so it shows dataModel.price as they
        // leave it.
        fragment.priceEdit.setText(fragment.dataModel.price);
        // The preview reads the lot field's value string, not its raw text.
        fragment.bottomView.setProductInfo(fragment.dataModel, fragment.lotEdit.getValueString(), fragment.paramDetail);
    }
}
