/*
 * Shows a bottom filter dialog with a search box and a four-column single-choice grid of eleven
 * record types, and passes the result to an OnSearchListener. bindContent builds the type labels
 * with loadTypes first, so the adapter is created with them, and then binds the search field,
 * title and buttons. Type checkbox taps go through a listener class outside the dialog that uses
 * the static accessors on selectedIndex. Confirm sends either the trimmed search text or the
 * selected type index as a string, then dismisses the dialog.
 */
package gw.com.sdk.ui.tab3_sub_report.popview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseBottomDialog;

import app.report.popview.listener.PointRecordCheckClickListener;
import app.report.listeners.ReportFilter;

import java.util.List;

import www.com.library.util.CommonTextWatcher;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecyclerViewDecoration;

/**
 * Title: PointRecordPopView
 * Description:
 * 筛选的view
 */
public class PointRecordPopView extends BaseBottomDialog implements View.OnClickListener {

	public Context context;

	public PointRecordPopView(@NonNull Context context) {
		super(context);
	}

	//供外部监听类调用
	public static int getSelectedIndex(PointRecordPopView view) {
		// Static accessors let listener classes outside the dialog read and change selectedIndex.
		return view.selectedIndex;
	}

	/**
	 * The setter returns the value it has just stored.
	 */
	public static int setSelectedIndex(PointRecordPopView view, int selectedIndex) {
		view.selectedIndex = selectedIndex;
		return selectedIndex;
	}

	@Override
	public void initLayoutId() {
		// context is set only here, copied from the inherited activity. bindContent and loadTypes
		// both read it, so this has to run before them.
		this.context = activity;
		this.contentLayoutId = R.layout.view_pop_record_fundingdetails;
	}

	public EditText searchEdit;
	public TextView nameView;
	public OnSearchListener listener;


	public ReportFilter typeModel;

	/**
	 * -1 means no type is chosen. 0 is the first label, which confirm treats the same as no type.
	 */
	public int selectedIndex = -1; //当前选择的栏目index

	public void setOnSearchListener(OnSearchListener listener) {
		this.listener = listener;
	}



	public interface OnSearchListener {
		/**
		 * onClick passes the search text as the first argument and the type index as the second.
		 */
		void onSearch(String pointType,String searchValue);
	}

	public RecordAdapter recordAdapter;

	@Override
	public void bindContent(View contentView) {
		// Must run before the adapter is built, because otherwise typeModel is null and the grid
		// stays empty.
		loadTypes();
		//搜索
		searchEdit = contentView.findViewById(R.id.et_search_orderid);
		nameView = contentView.findViewById(R.id.tvName);
		nameView.setText(context.getResources().getString(R.string.news_calendar_type));
		CommonTextWatcher.bind(searchEdit, R.id.et_search_orderid_clean);

		RecyclerView typeView = contentView.findViewById(R.id.rcv_type);
		typeView.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10, context)));
		typeView.setLayoutManager(new GridLayoutManager(context, 4));
		recordAdapter = new RecordAdapter(context, typeModel == null ? null : typeModel.secondList);
		typeView.setAdapter(recordAdapter);
		contentView.findViewById(R.id.tv_reset).setOnClickListener(this);
		contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Taps are dropped silently when there is no network or when they repeat too fast.
		if (!NetworkMonitor.hasNetWorkNoToast()) {
			return;
		}
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		int i = v.getId();
		if (i == R.id.tv_reset) { //点击重置
			// Reset clears both the search text and the chosen type.
			searchEdit.setText("");
			resetSelection();
		} else if (i == R.id.tv_confirm) {  //点击确认
			//提交当前筛选条件
			if (!searchEdit.getText().toString().trim().equals("")) {
				// A non-empty trimmed search takes priority. It is sent with an empty second
				// argument, the selection is cleared and the dialog closes without reading
				// selectedIndex.
				listener.onSearch(searchEdit.getText().toString().trim(), "");
				resetSelection();
				dismiss();
				return;
			}
			// The type index becomes a string: -1 and 0 give "", and any other position gives its
			// decimal text, so selecting the fourth label (index 3) sends "3".
			String type = "";
			if (selectedIndex != -1) {
				if (selectedIndex !=0){
					type = "" +selectedIndex ;
				}
			}
			// listener must be set through setOnSearchListener before confirm, or this call
			// throws.
			listener.onSearch("", type);
			dismiss();
		}
	}

	//是否有虚拟导航栏
	private boolean hasNavigationBar(Activity activity) {
		// From API 17 on, a navigation bar is assumed when the real display height differs from
		// the usable height; for example, 2340 real against 2214 usable gives true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			Point realSize = new Point();
			defaultDisplay.getSize(size);
			defaultDisplay.getRealSize(realSize);
			return realSize.y != size.y;
		}
		// Older versions assume a bar only when the device has neither a permanent menu key nor a
		// hardware back key.
		boolean hasPermanentMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		return !hasPermanentMenuKey && !hasBackKey;
	}

	//获取虚拟导航栏高度
	private int getNavigationBarHeight(Activity activity) {
		// Returns 0 when no bar is detected.
		if (!hasNavigationBar(activity)) {
			return 0;
		}
		// getIdentifier returns 0 when the framework has no config_showNavigationBar resource.
		// Only whether that resource exists is checked, not its value, before
		// navigation_bar_height is read in pixels.
		if (activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
			int identifier = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
			return activity.getResources().getDimensionPixelSize(identifier);
		}
		return 0;
	}

	private void resetSelection() { //全部置为-1
		// The selection goes back to -1 and the grid redraws, leaving every box unchecked.
		selectedIndex = -1;
		recordAdapter.notifyDataSetChanged();
	}

	/**
	 * The label order fixes the index sent on confirm: position n becomes type n, and position 0
	 * sends no type.
	 */
	private void loadTypes(){
		//列表模型
		typeModel = new ReportFilter();

		typeModel.addSecondItem(context.getResources().getString(R.string.time_select_type_1));
		typeModel.addSecondItem(context.getResources().getString(R.string.score_success));
		typeModel.addSecondItem(context.getResources().getString(R.string.score_func));
		typeModel.addSecondItem(context.getResources().getString(R.string.score_cancel));
		typeModel.addSecondItem(context.getResources().getString(R.string.score_make));
		typeModel.addSecondItem(context.getResources().getString(R.string.score_make_cancel));
		typeModel.addSecondItem(context.getResources().getString(R.string.score_make_betting));
		typeModel.addSecondItem(context.getResources().getString(R.string.score_make_win));
		typeModel.addSecondItem(context.getResources().getString(R.string.score_make_luke));
		typeModel.addSecondItem(context.getResources().getString(R.string.score_make_luke2));
		typeModel.addSecondItem(context.getResources().getString(R.string.score_make_day));
	}


	/**
	 * Single-choice type grid adapter that keeps no selection of its own and, on every bind,
	 * checks the row matching the dialog's selectedIndex.
	 */
	public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/** The enclosing PointRecordPopView. */
		public final PointRecordPopView popView = PointRecordPopView.this;

		public RecordAdapter(Context context, List<String> dateItems) {
			this.context = context;
			this.items = dateItems;
		}

		public void refresh() {
			notifyDataSetChanged();
		}

		public Context context;
		public List<String> items;

		@Override
		public int getItemCount() {
			return items == null ? 0 : items.size();
		}


		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			String item = getItem(position);
			TypeViewHolder typeHolder = (TypeViewHolder) holder;
			typeHolder.getCheckBox().setText(item);
			// The checked state is set on every bind, so recycled rows never keep an old tick.
			if (selectedIndex == position) {
				typeHolder.getCheckBox().setChecked(true);
			} else {
				typeHolder.getCheckBox().setChecked(false);
			}
			// Each bind attaches a new PointRecordCheckClickListener carrying this adapter, the
			// position and the holder.
			typeHolder.getCheckBox().setOnClickListener(new PointRecordCheckClickListener(this,position,typeHolder));

		}

		private String getItem(int position) { //获取当前数据
			// A null list or an out-of-range position gives null, which is shown as empty text.
			if (items != null && position >= 0 && position < items.size()) {
				return items.get(position);
			}
			return null;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
		}

		public class TypeViewHolder extends RecyclerView.ViewHolder {

			public CheckBox checkBox;

			public TypeViewHolder(@NonNull View itemView) {
				super(itemView);
				checkBox = itemView.findViewById(R.id.rb_country);
			}

			public CheckBox getCheckBox() {
				return checkBox;
			}
		}
	}
}
