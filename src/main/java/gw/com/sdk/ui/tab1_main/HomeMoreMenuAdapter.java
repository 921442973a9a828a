/*
 * Binds home menu entries, each a DataItemDetail identified by its "key", into item_home_my cells
 * and reports clicks with the bound position and item. setItems swaps the backing list and redraws
 * everything. getItem and getItemKey return null for a position outside the list, and
 * onBindViewHolder then leaves the cell untouched. The "demoTrade" entry takes its title and badge
 * from the account type and the per-phone "get_has_demo_stauts" flag instead of from its own data,
 * while every other entry uses its "title" and "iconID". Clicks flow from the rl_click view
 * through HomeMoreMenuClickListener to MenuViewHolder.onItemClick and on to the
 * RecyclerClickListener given to the constructor.
 */
package gw.com.sdk.ui.tab1_main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;

import app.home.more.listeners.HomeMoreMenuClickListener;

import java.util.ArrayList;
import java.util.List;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class HomeMoreMenuAdapter extends RecyclerView.Adapter {
	public LayoutInflater layoutInflater = null;
	public RecyclerClickListener clickListener = null;
	public List<DataItemDetail> items;

	public HomeMoreMenuAdapter(Activity activity, RecyclerClickListener clickRecyclerListener) {
		this.layoutInflater = activity.getLayoutInflater();
		this.clickListener = clickRecyclerListener;
		this.items = new ArrayList<>();
	}

	public static RecyclerClickListener getClickListener(HomeMoreMenuAdapter adapter) {
		return adapter.clickListener;
	}

	public static List getItems(HomeMoreMenuAdapter adapter) {
		return adapter.items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int i) {
		View itemView = layoutInflater.inflate(R.layout.item_home_my, viewGroup, false);
		return new MenuViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,int i) {
		MenuViewHolder itemViewHolder = (MenuViewHolder) viewHolder;
		DataItemDetail data = getItem(i);
		if (data == null || itemViewHolder == null) {
			return;
		}
		String key = data.getString("key");
		// The bound position is stored as the view's tag and read back by onItemClick, so a click
		// reports the position from the most recent bind.
		itemViewHolder.itemView.setTag(i);
		if(key.equals("demoTrade")){
			// A demo account sees the real-trade title; otherwise the flag, which defaults to true
			// when unset, picks between the two demo titles, and all three cases use the same
			// icon.
			if(GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_DEMO){
				itemViewHolder.title.setText(R.string.main_trade_real_title);
				itemViewHolder.icon.setImageResource(R.mipmap.a_home_more_real);
			}else{
				boolean hasDemo = GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts", true);//没有模拟，显示“免费体验真钱交易”
				if(!hasDemo) {
					itemViewHolder.title.setText(R.string.main_trade_demo_title_1);
					itemViewHolder.icon.setImageResource(R.mipmap.a_home_more_real);
				}else {
					itemViewHolder.title.setText(R.string.main_trade_demo_title);
					itemViewHolder.icon.setImageResource(R.mipmap.a_home_more_real);
				}
			}
		}else{
			itemViewHolder.title.setText(data.getString("title"));
			int iconResId = data.getInt("iconID");
			itemViewHolder.icon.setImageResource(iconResId);
		}

		// Each branch sets the badge's visibility explicitly because holders are reused; without
		// the GONE cases a recycled cell would keep an earlier badge.
		if (key.equals("xueyuan")){
			itemViewHolder.hotIcon.setVisibility(View.VISIBLE);
			itemViewHolder.hotIcon.setImageResource(R.mipmap.a_icon_hot);
		}else if (key.equals("hotActive")){
			itemViewHolder.hotIcon.setVisibility(View.VISIBLE);
			itemViewHolder.hotIcon.setImageResource(R.mipmap.a_icon_integral);
		}else if (key.equals("demoTrade")){
			// Unlike the title, the demoTrade badge ignores the account type and shows only when
			// the flag is false.
			boolean showDemoIcon = GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts", true);//没有模拟，显示“免费体验真钱交易”
			if (!showDemoIcon){
				itemViewHolder.hotIcon.setVisibility(View.VISIBLE);
				itemViewHolder.hotIcon.setImageResource(R.mipmap.a_icon_home_demo);
			}else {
				itemViewHolder.hotIcon.setVisibility(View.GONE);
			}
		}else{
			itemViewHolder.hotIcon.setVisibility(View.GONE);
		}
		
	}

	@Override
	public long getItemId(int i) {
		// The id is the position itself, so an item's id changes when it moves.
		return i;
	}

	@Override
	public int getItemCount() {
		// A null list, for example after setItems(null), counts as empty instead of throwing.
		return items != null ? items.size() : 0;
	}

	public DataItemDetail getItem(int adapterPosition) {
		return items != null && adapterPosition >= 0 && adapterPosition < items.size() ? items.get(adapterPosition) : null;
	}

	public void setItems(List<DataItemDetail> items) {
		// The given list is kept by reference, so later changes to it show up on the next bind.
		this.items = items;
		this.notifyDataSetChanged();
	}

	public String getItemKey(int i) {
		return items != null && i >= 0 && i < items.size() ? items.get(i).getString("key") : null;
	}

	public class MenuViewHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public TextView redTips;
		public ImageView icon;
		public ImageView hotIcon;

		public MenuViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.tv);
			icon = (ImageView) itemView.findViewById(R.id.iv_img);
			hotIcon = (ImageView) itemView.findViewById(R.id.item_hot);
			redTips = (TextView) itemView.findViewById(R.id.item_red_tips);
			View v = itemView.findViewById(R.id.rl_click);
			// Only the rl_click child reacts to taps, not the whole cell.
			v.setOnClickListener(new HomeMoreMenuClickListener(this, HomeMoreMenuAdapter.this));
		}

		public void onItemClick(View view) {
			// Nothing happens when no click listener was supplied.
			if (HomeMoreMenuAdapter.this.clickListener != null) {
				int i = (int) itemView.getTag();
				HomeMoreMenuAdapter.this.clickListener.onClick(i, items.get(i));
			}
		}
	}
}
