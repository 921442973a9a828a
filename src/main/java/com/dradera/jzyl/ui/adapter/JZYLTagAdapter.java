/*
 * Shows each tag string in its row's title view and registers the row container for child clicks;
 * it keeps no selection state, so taps are handled by the attached child-click listener.
 */
package com.dradera.jzyl.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradera.jzyl.R;

public class JZYLTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  public Context context;

  public JZYLTagAdapter(Context context) {
    super(R.layout.jzyl_item_tag);
    this.context = context;
  }

  @Override
  public void convert(BaseViewHolder helper, String item) {
    TextView mTvText = helper.getView(R.id.tv_title);
    mTvText.setText(item);
    helper.addOnClickListener(R.id.cl_main);
  }
}
