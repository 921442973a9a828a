/*
 * Base for the trade list tabs, using the fragment_main_trade_list layout. initLayoutView finds
 * the empty-text view, the list and the loading animation, asks the subclass for its empty text,
 * and gives the list a vertical LinearLayoutManager. The subclass must then set adapter and
 * tradeType, as ProfitFragment does in initViewData. refreshList reloads the adapter only while
 * the user is not touching or scrolling the list. It then shows the list, the empty text or the
 * loading animation, depending on DataManager.isSwitchOn(tradeType) and the row count. The
 * notifyItem methods forward to the adapter's hooks only while the fragment is resumed, visible
 * and the list is idle. showEmptyState picks the icon and clickable text for each empty situation.
 */
package gw.com.sdk.ui.tab3_main;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.anim.ImageAnim;

import app.common.ReconnectManager;
import app.data2.DataManager;
import app.trade.listeners.LoginSpan;
import app.trade.listeners.UserInfoEditSpan;
import app.trade.listeners.DepositSpan;
import app.trade.listeners.OrderSpan;
import app.util2.ColorTheme;
import www.com.library.util.DeviceUtil;

import java.util.ArrayList;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.EfficientRecyclerView;

public abstract class SubFragment extends PushMsgTabFragment {
	/**空数据的提示文本 */
	public TextView emptyTitle;
	/**状态切换动画gif */
	public ImageAnim loadingAnim;
	/**列表 */
	public EfficientRecyclerView recyclerView;
	/**列表数据适配器 */
 	public RecylerListAdapter adapter;
 	/**
 	 * Key passed to DataManager.isSwitchOn in refreshList. It is null until a subclass sets it.
 	 */
 	public String tradeType;
	@Override
	public int getLayoutId() {
		return R.layout.fragment_main_trade_list;
	}
	@Override
	public void initLayoutView() {
		// Relies on mRootView being inflated already by the parent class.
		emptyTitle = (TextView)mRootView.findViewById(R.id.empty_title);
		recyclerView=(EfficientRecyclerView) mRootView.findViewById(R.id.recycler_view);
		loadingAnim=(ImageAnim) mRootView.findViewById(R.id.tradeImageAnim);
		//初始化空数据提示文本
		setEmptyTitle();
		// Stays hidden until refreshList finds the list empty.
		emptyTitle.setVisibility(View.GONE);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setNestedScrollingEnabled(false);
		// Only DealFragment gets its own animation image and a 310dp animation height.
		if(this instanceof DealFragment){
			loadingAnim.setImageSrc(R.mipmap.icon_anim_trade2);
			ViewGroup.LayoutParams lp=loadingAnim.getLayoutParams();
			lp.height = DeviceUtil.instance().dip2px(310, getContext());
			loadingAnim.setLayoutParams(lp);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent call inflates mRootView, and that view is returned instead of the parent's
		// return value.
		super.onCreateView(inflater, container, savedInstanceState);
		return mRootView;
	}
	//设置列表无数据提示文本
	public abstract void setEmptyTitle();
	/**
	 * Empty hooks. refreshList calls onDataChanged whenever the list has rows, while onDataLoaded
	 * is not called here.
	 */
	public void onDataChanged() {}
	public void onDataLoaded() {}
 	//刷新数据并根据状态切换显示列表或空数据提示图文
	public void refreshList() {
		Logger.i(getClass().getSimpleName(), "刷新交易界面列表数据。。。。");
		// Returns quietly if called before the views and adapter exist.
		if (adapter == null || emptyTitle == null || recyclerView == null) return;
		//若列表未被操作则刷新数据
		if (!recyclerView.mIsOnTouch && !recyclerView.mIsScrolling) {
			// When skipped because of touch or scrolling, the visibility choice below still uses
			// the previous row count.
			adapter.refreshData();
		}
		if (DataManager.getInstance().isSwitchOn(tradeType)) {
			// A count below 1 means no rows: the list is hidden and the empty text is shown.
			if (adapter.getItemCount() < 1) {
				recyclerView.setVisibility(View.GONE);
				emptyTitle.setVisibility(View.VISIBLE);
			} else {
				//非空数据时呼调此函数实现特殊状态下操作
				onDataChanged();
				recyclerView.setVisibility(View.VISIBLE);
				emptyTitle.setVisibility(View.GONE);
			}
			// The loading animation is hidden once the switch is on, whichever of the list or
			// empty text shows.
			if(loadingAnim!=null&&loadingAnim.getVisibility()==View.VISIBLE){
				loadingAnim.setVisibility(View.GONE);
			}
		} else {
			// While the switch is off, only the loading animation is visible. Both the list and
			// the empty text are hidden.
			if(loadingAnim!=null)
			loadingAnim.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
			emptyTitle.setVisibility(View.GONE);
			if (NetworkMonitor.hasNetWork()) {
				//读取重连状态，结果未被使用
				boolean reconnecting = ReconnectManager.getInstance().reconnecting;
			}
		}
	}
 	//通知列表刷新数据项
	public void notifyItemsChanged(ArrayList<Integer> positionList) {
		// Updates failing this check are dropped, not queued, so the rows catch up only at the
		// next refreshList.
		if (isResumed() && !isHidden() && recyclerView != null &&
				!recyclerView.mIsOnTouch && !recyclerView.mIsScrolling && adapter != null) {
			adapter.onItemsChanged(positionList);
		}
	}
	/**通知列表移除数据项 */
	public void notifyItemRemoved(int position) {
		if (isResumed() && !isHidden() && recyclerView != null &&
				!recyclerView.mIsOnTouch && !recyclerView.mIsScrolling && adapter != null) {
			adapter.onItemRemoved(position);
		}
	}
	/**通知列表更新数据项 */
	public void notifyItemUpdated(int position) {
		if (isResumed() && !isHidden() && recyclerView != null &&
				!recyclerView.mIsOnTouch && !recyclerView.mIsScrolling && adapter != null) {
			adapter.onItemUpdated(position);
		}
	}
	/**切换无数据状态下各项目内容（根据情景 ，如未成交，挂单，子仓的切换） */
	public void showEmptyState(int position) {
		// Positions 3 and 4 share one text. Any other value leaves the icon and text unchanged.
		switch (position){
			case 0:
				emptyTitle.setCompoundDrawablesWithIntrinsicBounds( 0, R.mipmap.a_icon_empty1_position, 0, 0);
				String logintext=AppMain.getAppString(R.string.order_position_state1);
				SpannableString styledText=new SpannableString(logintext);
				// The span covers the two chars ending four
				// from the end, e.g. 14–15 for a 20-char string. The text needs at least 6 chars
				// or setSpan throws.
				styledText.setSpan(new LoginSpan(this),logintext.length() - 6, logintext.length()-4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				emptyTitle.setText(styledText);
				// LinkMovementMethod lets clickable spans in the text receive taps.
				emptyTitle.setMovementMethod(LinkMovementMethod.getInstance());
				break;
			case 1:
				emptyTitle.setCompoundDrawablesWithIntrinsicBounds( 0, R.mipmap.a_icon_empty2_position, 0, 0);
				String editText=AppMain.getAppString(R.string.order_position_state2);
				SpannableString editStyledText=new SpannableString(editText);
				// Color and bold cover the two chars that start four from the end, for example
				// chars 6–7 of a 10-char text, so the text needs at least 4 chars. The click span
				// covers the whole text.
				editStyledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FB2E3B")),editText.length() - 4, editText.length()-2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				editStyledText.setSpan(new StyleSpan(Typeface.BOLD),editText.length() - 4,editText.length()-2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				editStyledText.setSpan(new UserInfoEditSpan(this),0, editText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				emptyTitle.setText(editStyledText);
				emptyTitle.setMovementMethod(LinkMovementMethod.getInstance());
				break;
			case 2:
				emptyTitle.setCompoundDrawablesWithIntrinsicBounds( 0, R.mipmap.a_icon_empty3_position, 0, 0);
				String limitText=AppMain.getAppString(R.string.order_position_state3);
				SpannableString limitStyledText=new SpannableString(limitText);
				// Color and bold cover the last four chars, for example 8–11 of a 12-char text. A
				// text under 4 chars makes setSpan throw.
				limitStyledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FB2E3B")),limitText.length() - 4, limitText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				limitStyledText.setSpan(new StyleSpan(Typeface.BOLD),limitText.length() - 4,limitText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				limitStyledText.setSpan(new DepositSpan(this),0, limitText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				emptyTitle.setText(limitStyledText);
				emptyTitle.setMovementMethod(LinkMovementMethod.getInstance());
				break;
			case 3:
			case 4:
				emptyTitle.setCompoundDrawablesWithIntrinsicBounds( 0, R.mipmap.a_icon_empty4_position, 0, 0);
				String trade=AppMain.getAppString(R.string.order_position_no_date);
				SpannableString tradeText=new SpannableString(trade);
				// The last two chars take the theme color and bold, and the whole text is
				// clickable.
				tradeText.setSpan(new ForegroundColorSpan(ColorTheme.getInstance().themeColorK),trade.length() - 2, trade.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tradeText.setSpan(new StyleSpan(Typeface.BOLD),trade.length() - 2, trade.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tradeText.setSpan(new OrderSpan(this),0, trade.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				emptyTitle.setText(tradeText);
				emptyTitle.setMovementMethod(LinkMovementMethod.getInstance());
				break;
		}
	}
	/** 拿到fragment依赖的activity */
	public static FragmentActivity hostActivityOf(SubFragment fragment) {
		// Static access to the host activity for span and listener classes that only hold the
		// fragment. Both helpers return mContext.
		return fragment.mContext;
	}
	//拿到fragment依赖的activity
	public static FragmentActivity activityOf(SubFragment fragment) {
		return fragment.mContext;
	}
}
