/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter):
 * a RecyclerView adapter that inflates one row layout, binds each item in convert() and reports
 * row and child clicks. Only the members the project calls are here.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list of items of type T, each shown in a row inflated from one layout.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Log tag of the adapter. */
    public static final String TAG = BaseQuickAdapter.class.getSimpleName();

    /** Context of the RecyclerView, known once the first row is created. */
    protected Context mContext;
    /** Layout inflated for every row. */
    protected int mLayoutResId;
    /** Items shown, one per row. */
    protected List<T> mData;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    /**
     * Creates an adapter with the row layout and the first items (null means none).
     */
    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Creates an adapter with the row layout and no items.
     */
    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Binds one item to its row.
     */
    protected abstract void convert(K helper, T item);

    /**
     * Replaces all items and redraws the list.
     */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends items after the current ones.
     */
    public void addData(@NonNull Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /**
     * Replaces the items with a copy of the given ones and redraws the list.
     */
    public void replaceData(@NonNull Collection<? extends T> data) {
        if (data != mData) {
            List<T> copy = new ArrayList<>(data);
            mData.clear();
            mData.addAll(copy);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the items shown.
     */
    @NonNull
    public List<T> getData() {
        return mData;
    }

    /**
     * Returns the item at a position, or null outside the list.
     */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Returns the number of items.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Sets the listener told about taps on a whole row.
     */
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Sets the listener told about taps on the child views registered by addOnClickListener.
     */
    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /**
     * Returns the child-click listener, or null.
     */
    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /**
     * Reports a tap on the row view v at a position to the row-click listener.
     */
    public void setOnItemClick(View v, int position) {
        onItemClickListener.onItemClick(this, v, position);
    }

    /**
     * Creates a row holder and hooks the row tap to the row-click listener.
     */
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.setAdapter(this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    setOnItemClick(v, position);
                }
            }
        });
        return holder;
    }

    /**
     * Inflates the row layout into a new holder.
     */
    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    /**
     * Binds the item at a position to its holder.
     */
    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, getItem(position));
    }

    /**
     * Told about a tap on a whole row.
     */
    public interface OnItemClickListener {
        /** Called with the adapter, the tapped row view and its position. */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Told about a tap on a registered child view of a row.
     */
    public interface OnItemChildClickListener {
        /** Called with the adapter, the tapped child view and its row position. */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
