/*
 * Switches the position sum screen between order view and product view when a dropdown item is
 * chosen. It saves the choice in GTConfig under "positionProductType" and puts the item's title on
 * the product button.
 */
package app.closing.listeners;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab3_main.closing.PositionSumFragment;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class PositionSumItemClickListener implements RecyclerClickListener
{
    private final PositionSumFragment fragment;

    public PositionSumItemClickListener(PositionSumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int id, DataItemDetail d)
    {
        // 数据异常时
        if (d == null)
        {
            return;
        }

        // 获取标题内容
        String title = d.getString("title");

        // 下拉框点击事件
        if (id == 0)
        {
            // 展示列表切换为订单方式
            fragment.productMode = false;
            // The saved flag always mirrors productMode, so false here pairs with the order view.
            GTConfig.instance().setBooleanValue("positionProductType", false);
            fragment.showOrderTypeFragment();
        } else
        {
            // 展示列表切换为产品方式
            fragment.productMode = true;
            // Any id other than 0 selects product view; 1 or 2 are treated alike.
            GTConfig.instance().setBooleanValue("positionProductType", true);
            fragment.showProductTypeFragment();
        }

        // 修改按钮标题
        fragment.productBtn.setText(title);
    }
}
