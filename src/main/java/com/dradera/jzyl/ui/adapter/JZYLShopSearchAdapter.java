/*
 * Binds search option strings into rows and highlights the selected row with white text on one
 * button style, and every other row with black text on another. Taps on each row's container are
 * reported through the library's child-click listener.
 */
package com.dradera.jzyl.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradera.jzyl.R;

public class JZYLShopSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  /**
   * -1 means no row starts highlighted, because layout positions begin at 0. setSelectedPosition
   * only stores the value, so rows repaint on their next bind.
   */
  public int selectedPosition = -1;
  public Context context;

  public JZYLShopSearchAdapter(Context context) {
    super(R.layout.jzyl_item_shop_search);
    this.context = context;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  @Override
  public void convert(BaseViewHolder helper, String item) {
    TextView mTvText = helper.getView(R.id.tv_title);
    mTvText.setText(item);
    if (helper.getLayoutPosition() == selectedPosition) {
      mTvText.setTextColor(context.getResources().getColor(R.color.jzyl_white));
      mTvText.setBackgroundResource(R.drawable.jzyl_button_style_6);
    } else {
      mTvText.setTextColor(context.getResources().getColor(R.color.jzyl_black));
      mTvText.setBackgroundResource(R.drawable.jzyl_button_style_5);
    }
    helper.addOnClickListener(R.id.cl_main);
  }
}
