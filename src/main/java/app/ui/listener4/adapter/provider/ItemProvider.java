/*
 * Binding strategy for one view type. A subclass names its layout id and view type and fills a
 * holder in convert. Partial updates with payloads and recycling default to doing nothing, and
 * long click defaults to false (not handled). The context and items fields are never assigned in
 * this class.
 */
package app.ui.listener4.adapter.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 数据填充.
 */
public abstract class ItemProvider<T, V extends BaseViewHolder> {

    public Context context;
    public List<T> items;

    public void onItemRecycled( V holder, T data, int position){
    }

    public abstract void convert(@NonNull V holder, T data, int position);

    public void convertPartial(@NonNull V holder, T data, int position, @NonNull List<Object> payloads) {
    }

    public boolean onItemLongClick(V holder, T data, int position) {
        return false;
    }

    public abstract int getItemLayoutId();
    public abstract int getItemViewType();
}
