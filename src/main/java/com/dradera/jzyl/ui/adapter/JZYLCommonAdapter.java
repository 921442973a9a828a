/*
 * Base list adapter that sends the library's convert callback to the abstract convertItem, so
 * subclasses bind each row by implementing only that method; the item-click override just
 * delegates to the library.
 */
package com.dradera.jzyl.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class JZYLCommonAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

  public JZYLCommonAdapter(int layoutResId, @Nullable List<T> data) {
    super(layoutResId, data);
  }

  public JZYLCommonAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  public void setOnItemClick(final View v, final int position) {
    super.setOnItemClick(v, position);
  }

  @Override
  public void convert(BaseViewHolder viewHolder, T item) {
    convertItem(viewHolder, item);
  }

  public abstract void convertItem(BaseViewHolder viewHolder, T item);
}
