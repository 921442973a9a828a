/*
 * A bottom dialog for filtering funding-detail records, either by an order id typed into a search
 * field or by one of seventeen type options shown in a four-column grid. bindContent builds the
 * options and the grid using the context that initLayoutId copies from activity, so initLayoutId
 * must run first. The selected grid row is kept in selectedIndex, where -1 means none.
 * RecordAdapter reads selectedIndex to decide which checkbox is checked, and the static accessors
 * expose it outside the class. On confirm, onClick turns either the search text or the selected
 * row into one call to SelectListener.onSelected and then dismisses the dialog.
 */
package gw.com.sdk.ui.tab3_sub_report.popview;

import android.app.Activity;
import android.content.Context;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseBottomDialog;

import app.report.listeners.ReportFilter;
import app.report.popview.listener.FundingRecordCheckClickListener;

import java.util.List;

import www.com.library.util.CommonTextWatcher;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecyclerViewDecoration;

/**
 * 资金明细筛选
 */
public class FundingDetailsPopView extends BaseBottomDialog implements View.OnClickListener{

    /**
     * Copied from the base class's activity in initLayoutId; initOptions and both adapters use it
     * for resources and inflation.
     */
    public Context context;
    /**
     * Rebuilt by initOptions each time bindContent runs.
     */
    public ReportFilter optionList;
    public EditText searchEdit;
    public RecordAdapter adapter;
    /**
     * -1 means no row is selected; otherwise it is a position in the option list that onClick maps
     * to a type code.
     */
    public int selectedIndex = -1;
    /**
     * Must be set before the confirm button is used, because onClick calls it with no null check.
     */
    public SelectListener listener;

    public FundingDetailsPopView(Context context) {
        super(context);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void initLayoutId() {
        // Both values must be set here because bindContent reads context and relies on this layout
        // id.
        context = activity;
        contentLayoutId = R.layout.view_pop_record_fundingdetails;
    }

    @Override
    public void bindContent(View contentView) {
        // Runs first because the adapter below is built from optionList.secondList.
        initOptions();
        searchEdit = (EditText) contentView.findViewById(R.id.et_search_orderid);
        CommonTextWatcher.bind(searchEdit, R.id.et_search_orderid_clean);
        RecyclerView lv = (RecyclerView) contentView.findViewById(R.id.rcv_type);
        // Spacing of 10 dp between grid cells, converted to pixels by DeviceUtil.
        lv.addItemDecoration(new RecyclerViewDecoration(DeviceUtil.instance().dip2px((float) (10), context)));
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);//每行item数目
        lv.setLayoutManager(layoutManager);

        adapter = new RecordAdapter(context, optionList == null ? null : optionList.secondList);

        lv.setAdapter(adapter);

        contentView.findViewById(R.id.tv_reset).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons do nothing while hasNetWorkNoToast reports no network or isFastDoubleClick
        // reports a repeated tap.
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            return;
        }
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_reset) {
            // Reset clears the search text and the checked row, and the dialog stays open.
            searchEdit.setText("");
            resetSelection();
        } else if (id == R.id.tv_confirm) {
            // A non-blank order id takes priority over the grid. The listener receives the trimmed
            // id and an empty type, so "  123 " is sent as "123". The selection is also cleared
            // before dismissing.
            if (!searchEdit.getText().toString().trim().equals("")) {
                listener.onSelected(searchEdit.getText().toString().trim(), "");
                resetSelection();
                dismiss();
                return;
            }
            // Without an order id, the selected row becomes a type code. Row 0, no selection (-1)
            // and any index above 16 all give "", so the listener receives two empty strings; row
            // 1 gives "81". The case order must match the order of labels in initOptions.
            String t = "";
            switch (selectedIndex) {
                case 0:
                    t = "";
                    break;
                case 1:
                    t = "81";
                    break;
                case 2:
                    t = "100";
                    break;
                case 3:
                    t = "101";
                    break;
                case 4:
                    t = "102";
                    break;
                case 5:
                    t = "200";
                    break;
                case 6:
                    t = "201";
                    break;
                case 7:
                    t = "300";
                    break;
                case 8:
                    t = "501";
                    break;
                case 9:
                    t = "503";
                    break;
                case 10:
                    t = "504";
                    break;
                case 11:
                    t = "1001";
                    break;
                case 12:
                    t = "1002";
                    break;
                case 13:
                    t = "-130";
                    break;
                case 14:
                    t = "-132";
                    break;
                case 15:
                    t = "-133";
                    break;
                case 16:
                    t = "351";
                    break;
            }
            // Unlike the order-id path, this path leaves selectedIndex as it is.
            listener.onSelected("", t);
            dismiss();
        }
    }


    /**
     * The order of these calls fixes the row positions that onClick's switch relies on.
     * time_select_type_1 is row 0, and funding_details_N is row N, from 1 to 16.
     */
    private void initOptions() {
        optionList = new ReportFilter();
        optionList.addSecondItem(context.getResources().getString(R.string.time_select_type_1));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_1));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_2));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_3));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_4));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_5));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_6));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_7));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_8));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_9));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_10));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_11));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_12));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_13));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_14));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_15));
        optionList.addSecondItem(context.getResources().getString(R.string.funding_details_16));
    }

    /**
     * Redraws every row after clearing the index, so that onBindViewHolder unchecks all boxes.
     */
    private void resetSelection(){
        selectedIndex = -1;
        adapter.notifyData();
    }


    /**
     * Below API 17, a soft navigation bar is inferred when the device has neither a permanent menu
     * key nor a back key. From API 17 on, it compares the usable display height from getSize with
     * the real height from getRealSize and treats any difference as a bar.
     */
    private boolean hasSoftNavigationBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            boolean hasPermanentMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean backKeyExist = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !hasPermanentMenuKey && !backKeyExist;
        } else {
            Display d = activity.getWindowManager().getDefaultDisplay();
            android.graphics.Point realDisplaySize = new android.graphics.Point();
            android.graphics.Point displaySize = new android.graphics.Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);
            return displaySize.y != realDisplaySize.y;
        }
    }

    /**
     * Returns 0 when no soft bar is detected. Otherwise it reads the platform's
     * navigation_bar_height dimension, but only when the platform declares a
     * config_showNavigationBar boolean resource. A non-zero identifier only shows that the
     * resource exists; its value is not read.
     */
    private int getNavigationBarHeight(Activity activity) {
        if (!hasSoftNavigationBar(activity)) {
            return 0;
        } else {
            int result = 0;
            if (activity.getResources().
                    getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
                int resourceId = activity.getResources().
                        getIdentifier("navigation_bar_height", "dimen", "android");
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }
    }


    public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** The enclosing FundingDetailsPopView. */
        public final FundingDetailsPopView popView = FundingDetailsPopView.this;
        public Context context;
        /**
         * The same list object as optionList.secondList, so changes to one are seen through the
         * other.
         */
        public List<String> options;

        public RecordAdapter(Context context, List<String> options) {
            this.context = context;
            this.options = options;
        }

        /**
         * Gives null for a missing list or a position outside the list.
         */
        private String getItem(int position) {
            if (this.options != null && position >= 0 && position < this.options.size()) {
                return options.get(position);
            } else {
                return null;
            }
        }

        public void notifyData() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
            // The checked state is set explicitly on every bind, so a recycled checkbox never
            // keeps the state of the row it showed before.
            String t = getItem(position);
            CountryViewHolder holder = (CountryViewHolder) holder0;
            holder.checkBox.setText(t);
            if (selectedIndex == position) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // A new listener is attached on every bind, replacing the previous one, so a click
            // always refers to the position the holder currently shows.
            holder.checkBox.setOnClickListener(new FundingRecordCheckClickListener(this, position, holder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each option row uses the item_country layout, and its rb_country checkbox carries
            // the label.
            return new CountryViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .item_country, parent, false));
        }

        public class CountryViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public CountryViewHolder(View itemView) {
                super(itemView);
                this.checkBox = (CheckBox) itemView.findViewById(R.id.rb_country);
            }

        }
    }

    public interface SelectListener {
        /**
         * From the search path, orderid is non-empty and type is "". From the grid path, orderid
         * is "" and type is the code chosen in onClick, which may also be "".
         */
        void onSelected(String orderid, String type);
    }



    /** Returns the selected row, or -1. */
    public static int getSelectedIndex(FundingDetailsPopView view) {
        return view.selectedIndex;
    }

    /** Sets the selected row, or -1. */
    public static void setSelectedIndex(FundingDetailsPopView view, int index) {
        // Only assigns the field and does not redraw; call adapter.notifyData afterwards for the
        // checkboxes to reflect the new index.
        view.selectedIndex = index;
    }
}
