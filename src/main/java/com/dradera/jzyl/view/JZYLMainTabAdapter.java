/*
 * Renders one bottom tab per ShopItemSummary. Each cell is a quarter of the screen width, and its
 * image and title colour depend on whether the row is the selected one. setSelectedPosition only
 * stores the index; callers must refresh the adapter afterwards to redraw.
 */
package com.dradera.jzyl.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradera.jzyl.R;

import app.model.ShopItemSummary;
import app.util.DisplayUtils;

public class JZYLMainTabAdapter extends BaseQuickAdapter<ShopItemSummary, BaseViewHolder> {

    /**
     * Index of the tab drawn as selected; the first tab at 0 is selected until changed.
     */
    public int selectedPosition = 0;
    public Context context;
    public JZYLMainTabAdapter(Context con) {
        super(R.layout.jzyl_main_bottom_item_layout);
        this.context = con;
    }

    public final int columnCount = 4;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder holder, ShopItemSummary item) {
        // Integer division gives each cell the screen width divided by columnCount, e.g. 1080 px
        // and 1081 px both give 270 px cells.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(context) / columnCount, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.getView(R.id.item_root).setLayoutParams(params);
        ((LinearLayout) holder.getView(R.id.item_root)).setGravity(Gravity.CENTER);
        holder.setText(R.id.tab_item_title, item.name);
        // The row whose layout position equals selectedPosition shows the image id in amount and
        // one colour; every other row shows the id in quantity and a second colour.
        if (selectedPosition == holder.getLayoutPosition()) {
            holder.setImageResource(R.id.tab_item_img, item.amount);
            holder.setTextColor(R.id.tab_item_title,context.getResources().getColor(R.color.jzyl_color_2BB763));
        } else {
            holder.setImageResource(R.id.tab_item_img, item.quantity);
            holder.setTextColor(R.id.tab_item_title,context.getResources().getColor(R.color.jzyl_color_97A3B2));
        }
    }
}
