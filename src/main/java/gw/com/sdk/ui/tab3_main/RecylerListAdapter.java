/*
 * Base adapter for the trade lists. onCreateViewHolder inflates the subclass's getItemLayoutId and
 * passes the view to createViewHolder. The three-argument onBindViewHolder sends empty payloads to
 * bindItem and others to bindItemWithPayloads, and sets isPayloadBinding around that call. While
 * the flag is set, notifyDataChanged does nothing. Subclasses fill their data in refreshData and
 * then call notifyDataChanged. onItemsChanged, onItemRemoved and onItemUpdated are empty hooks
 * that SubFragment calls.
 */
package gw.com.sdk.ui.tab3_main;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import gw.com.sdk.ui.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import www.com.library.view.UISpannableStringBuilder;

public abstract class RecylerListAdapter extends RecyclerView.Adapter {

    public BaseActivity activity;

    public LayoutInflater inflater;

    public Resources resources;

    public UISpannableStringBuilder spannableBuilder;

    /**
     * True only during the three-argument onBindViewHolder.
     */
    public boolean isPayloadBinding=false;

    public boolean isRefreshing;

    public RecyclerView recyclerView;

    public DecimalFormat priceFormat = new DecimalFormat();

    //初始化
    public RecylerListAdapter(Context context,RecyclerView recyclerView){
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.spannableBuilder = new UISpannableStringBuilder();
        this.isPayloadBinding=false;
        this.isRefreshing=false;
        this.recyclerView=recyclerView;
        // With the pattern "0.00", 1.5 formats as "1.50" and 0 as "0.00".
        priceFormat.applyPattern("0.00");     //设置数据格式
    }
    public abstract int getItemLayoutId();

    public abstract RecyclerView.ViewHolder createViewHolder(View itemView,int viewType);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public abstract void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads);

    //更新数据
    public abstract void refreshData();

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id changes when rows above it are added or removed.
        return position;
    }

    //更新数据（局部绑定过程中不刷新）
    public void notifyDataChanged() {
        // A call made during a bind is dropped, not deferred, so the data shows at the next
        // refresh.
        if (!isPayloadBinding) {
            notifyDataSetChanged();
        }
    }

    /**
     * Empty by default, so partial updates from SubFragment have no effect unless a subclass
     * overrides these hooks.
     */
    public void onItemsChanged(ArrayList<Integer> positionList) {
    }

    public void onItemRemoved(int position) {
    }

    public void onItemUpdated(int position) {
    }
    
    //填充数据项（无局部更新）
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    //创建视图
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getItemLayoutId();
        // The view is not attached to the parent because RecyclerView attaches rows itself. The
        // parent still supplies the layout params.
        return createViewHolder(inflater.inflate(layoutId, parent, false),viewType);
    }
    //填充数据项（最小化UI更新）
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        isPayloadBinding = true;          //保持真
       // Empty payloads mean a full rebind through bindItem.
       if(payloads.isEmpty()){
           onBindViewHolder(holder,position);
        }else {
           bindItemWithPayloads(holder, payloads);
       }
        isPayloadBinding = false;        //更新为假
    }

}
