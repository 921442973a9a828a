/*
 * Shows a bottom filter dialog that lists trading products in a four-column checkbox grid and
 * reports the chosen product to an OnConfirmListener. The constructor sets the layout id and then
 * builds the window and content. bindContent wires up the grid and both buttons, then posts a
 * runnable for loading. loadProducts fills the product adapter from DataManager's trading list, so
 * each grid position matches the index of the same item in that list. Product checkbox taps go
 * through a listener class outside the dialog that reads and writes selectedProductIndex through
 * the static accessors. Confirm turns that index back into the symbol name, code id and digits
 * taken from the same trading list.
 */
package gw.com.sdk.ui.tab3_sub_report.popview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseBottomDialog;

import app.data2.DataManager;
import app.report.popview.listener.HistroyQuotationDismissRunnable;
import app.report.popview.listener.HistroyQuotationCheckClickListener;
import app.report.popview.listener.HistroyQuotationProductCheckClickListener;
import app.report.listeners.ReportFilter;

import java.util.List;

import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecyclerViewDecoration;

/**
 * Title: HistroyQuotationPopView
 * Description:
 * 筛选的view
 */
public class HistroyQuotationPopView extends BaseBottomDialog implements View.OnClickListener {

	public Context context;
	public ReportFilter productModel;

	public HistroyQuotationPopView(@NonNull Context context) {
		super(context, R.style.BottomAnimDialogStyle);
		// The cast throws ClassCastException unless the dialog is created with a FragmentActivity
		// as its context.
		this.activity = (FragmentActivity) context;
		this.context = context;
		// initLayoutId runs first so that contentLayoutId is already set when the window and
		// content are initialised.
		initLayoutId();
		initWindow();
		initContentView();
	}

	//供外部监听类调用
	public static void reloadProducts(HistroyQuotationPopView view) {
		// Static wrapper around the private loadProducts. The view must already be bound, because
		// loadProducts writes into productAdapter.
		view.loadProducts();
	}

	/**
	 * Static getters and setters expose the two selection indices to outside listener classes, and
	 * -1 means nothing is selected.
	 */
	public static int getSelectedRecordIndex(HistroyQuotationPopView view) {
		return view.selectedRecordIndex;
	}

	public static int getSelectedProductIndex(HistroyQuotationPopView view) {
		return view.selectedProductIndex;
	}

	/**
	 * Each setter returns the value it has just stored.
	 */
	public static int setSelectedRecordIndex(HistroyQuotationPopView view, int selectedRecordIndex) {
		view.selectedRecordIndex = selectedRecordIndex;
		return selectedRecordIndex;
	}

	public static int setSelectedProductIndex(HistroyQuotationPopView view, int selectedProductIndex) {
		view.selectedProductIndex = selectedProductIndex;
		return selectedProductIndex;
	}

	@Override
	public void initLayoutId() {
		this.contentLayoutId = R.layout.view_pop_quotation_filter;
	}

	public OnConfirmListener listener;
	/**
	 * A value other than -1 is a grid position, which is also the index of that product in
	 * dataResult.
	 */
	public int selectedProductIndex = -1; //当前选择的栏目index
	public int selectedRecordIndex = -1; //当前选择的记录index
	/**
	 * Trading list from the last loadProducts call. onClick reads the selected item from it, so it
	 * must be loaded before a selected product can be confirmed.
	 */
	public DataItemResult dataResult;

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	public interface OnConfirmListener {
		/**
		 * product receives CodeId, SymbolNameGB receives the raw symbol name and digit receives
		 * Digits_; they are 0, empty and 0 when nothing is selected.
		 */
		void onConfirm(int product, String SymbolNameGB, int digit);
	}

	public RecordProductAdapter productAdapter;

	@Override
	public void bindContent(View contentView) {
		RecyclerView productView = contentView.findViewById(R.id.rcv_product);
		// Spacing of 10 dp, converted to pixels for this device.
		productView.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px(10, context)));
		productView.setLayoutManager(new GridLayoutManager(context, 4));
		// When productModel is null the adapter starts with no items and shows nothing until
		// setItems supplies a list.
		productAdapter = new RecordProductAdapter(context, productModel == null ? null : productModel.fourthList);
		productView.setAdapter(productAdapter);
		contentView.findViewById(R.id.tv_reset).setOnClickListener(this);
		contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

		ensureProductModel();

		//加载数据
		contentView.post(new HistroyQuotationDismissRunnable(this));
	}

	public void ensureProductModel() {
		if (productModel == null) {
		}
	}

	/**
	 * Replaces productModel with a new ReportFilter and appends one display name per trading item,
	 * in trading-list order.
	 */
	private void loadProducts() {
		//产品模型
		productModel = new ReportFilter();

		dataResult = DataManager.getInstance().getTradingList();
		if (dataResult.maxCount > 0) {
			// 开始增加Product
			for (int i = 0; i < dataResult.maxCount; i++) {
				// Display names drop every '/' and '.', so "EUR/USD" becomes "EURUSD". Appending
				// in loop order keeps grid position i tied to trading item i.
				productModel.addFourthItem(dataResult.getItem(i).getString("SymbolNameGB").replace("/","").replace(".",""));
			}
			// When the list comes back empty, the adapter keeps the items it already had.
			if (productModel.getFourthList().size() > 0) {
				productAdapter.setItems(productModel.getFourthList());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Without network, or on a rapid repeat tap, the click is ignored silently, so neither
		// reset nor confirm takes effect.
		if (!NetworkMonitor.hasNetWorkNoToast()) {
			return;
		}
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		int i = v.getId();
		if (i == R.id.tv_reset) { //点击重置
			resetSelection();
		} else if (i == R.id.tv_confirm) {  //点击确认
			//提交当前筛选条件
			String showType = "";
			int packageId =0;
			int decimal =0;
			if (selectedProductIndex != -1) {
				// Fields are read from the raw trading item, so this name keeps the '/' and '.'
				// that the grid label leaves out.
				showType = dataResult.getItem(selectedProductIndex).getString("SymbolNameGB");
				packageId = dataResult.getItem(selectedProductIndex).getInt("CodeId");
				decimal = dataResult.getItem(selectedProductIndex).getInt("Digits_");
			}
			// listener must be set through setOnConfirmListener before confirm is tapped, or this
			// call throws. It is called before the dialog is dismissed.
			listener.onConfirm(packageId,showType,decimal);
			dismiss();
		}
	}

	private void resetSelection() { //全部置为-1
		// The record index is cleared too, although only the product grid is redrawn.
		selectedProductIndex = -1;
		selectedRecordIndex = -1;
		productAdapter.notifyDataSetChanged();

	}

	/**
	 * Single-choice checkbox list of strings whose checked row follows the enclosing dialog's
	 * selectedRecordIndex.
	 */
	public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/** The enclosing HistroyQuotationPopView. */
		public final HistroyQuotationPopView popView = HistroyQuotationPopView.this;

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

		private String getItem(int position) { //获取当前数据
			// A null list or an out-of-range position gives null, which setText shows as empty
			// text.
			if (items != null && position >= 0 && position < items.size()) {
				return items.get(position);
			}
			return null;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			String item = getItem(position);
			RecordViewHolder recordHolder = (RecordViewHolder) holder;
			recordHolder.getCheckBox().setText(item);
			// The checked state is set on every bind, so recycled holders never keep a stale tick.
			if (selectedRecordIndex == position) {
				recordHolder.getCheckBox().setChecked(true);
			} else {
				recordHolder.getCheckBox().setChecked(false);
			}
			// Each bind attaches a new click listener carrying this adapter, the position and the
			// holder.
			recordHolder.getCheckBox().setOnClickListener(new HistroyQuotationCheckClickListener(this,position,recordHolder));

		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
		}

		public class RecordViewHolder extends RecyclerView.ViewHolder {

			public CheckBox checkBox;

			public RecordViewHolder(@NonNull View itemView) {
				super(itemView);
				checkBox = itemView.findViewById(R.id.rb_country);
			}

			public CheckBox getCheckBox() {
				return checkBox;
			}
		}
	}

	/**
	 * Product grid adapter that binds the same way as RecordAdapter but is keyed on
	 * selectedProductIndex; setItems swaps the list and redraws.
	 */
	public class RecordProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/** The enclosing HistroyQuotationPopView. */
		public final HistroyQuotationPopView popView = HistroyQuotationPopView.this;

		public RecordProductAdapter(Context context, List<String> dateItems) {
			this.context = context;
			this.items = dateItems;
		}

		public void setItems(List<String> productItems) {
			this.items = productItems;
			notifyDataSetChanged();
		}

		public Context context;
		public List<String> items;

		@Override
		public int getItemCount() {
			return items == null ? 0 : items.size();
		}

		private String getItem(int position) { //获取当前数据
			if (items != null && position >= 0 && position < items.size()) {
				return items.get(position);
			}
			return null;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			String item = getItem(position);
			ProductViewHolder productHolder = (ProductViewHolder) holder;
			productHolder.getCheckBox().setText(item);
			// Only the row whose position equals selectedProductIndex is checked, so with -1 no
			// row is.
			if (selectedProductIndex == position) {
				productHolder.getCheckBox().setChecked(true);
			} else {
				productHolder.getCheckBox().setChecked(false);
			}
			// The listener receives this adapter, the position and the holder, and can reach the
			// dialog through popView.
			productHolder.getCheckBox().setOnClickListener(new HistroyQuotationProductCheckClickListener(this,position,productHolder));

		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country, parent, false));
		}

		public class ProductViewHolder extends RecyclerView.ViewHolder {

			public CheckBox checkBox;

			public ProductViewHolder(@NonNull View itemView) {
				super(itemView);
				checkBox = itemView.findViewById(R.id.rb_country);
			}

			public CheckBox getCheckBox() {
				return checkBox;
			}
		}
	}
}
