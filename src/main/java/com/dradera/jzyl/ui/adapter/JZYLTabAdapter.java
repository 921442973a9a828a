/*
 * Binds tab titles, marking the selected tab with bold text and a visible indicator, and all other
 * tabs with normal text and the indicator gone. Taps on each row's container go to the child-click
 * listener.
 */
package com.dradera.jzyl.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradera.jzyl.R;

public class JZYLTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  /**
   * Starts at 0, so the first tab is selected; setSelectedPosition only stores the value, and rows
   * change on their next bind.
   */
  public int selectedPosition = 0;
  public Context context;

  public JZYLTabAdapter(Context context) {
    super(R.layout.jzyl_item_tab);
    this.context = context;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  @Override
  public void convert(BaseViewHolder helper, String item) {
    TextView mTvText = helper.getView(R.id.tv_title);
    View mVSelected = helper.getView(R.id.v_selected);
    mTvText.setText(item);
    if (selectedPosition == helper.getLayoutPosition()) {
      mTvText.setTypeface(mTvText.getTypeface(), Typeface.BOLD);
      mVSelected.setVisibility(View.VISIBLE);
    } else {
      // Passing null resets to the default typeface, so a recycled row that was bold does not stay
      // bold.
      mTvText.setTypeface(null, Typeface.NORMAL);
      mVSelected.setVisibility(View.GONE);
    }
    helper.addOnClickListener(R.id.cl_main);
  }
}
