/*
 * Backs the edit list with a DataItemResult loaded from DataManager's pruned self-select list,
 * keeping each row's selection as an "isSelected" flag on the item itself. Rows are bound with
 * their name, sub-name and checkbox image, and each bind attaches fresh listeners for the drag
 * handle and the move-to-top icon. Selection changes flow from ItemHolder.toggleSelection to the
 * OnSelectionListener with the new count. Bulk selection and deletion work on the same flags, and
 * deleted CodeIds accumulate in deletedCodeIds. Drag moves and single removals arrive through the
 * two PageSwitchListener methods, and each move writes the new order back at once through
 * persistSelection.
 */
package gw.com.sdk.ui.tab2_main.editquote;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.ui.BaseActivity;

import app.data2.DataManager;
import app.ui.editoptional.OptionalItemTouchListener;
import app.ui.editoptional.OptionalItemMoveToTopListener;
import app.ui.editoptional.OptionalHeaderClickListener;
import app.chart.recycler.PageSwitchListener;
import app.chart.recycler.ViewHolderCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.TintImageView;

/**
 * Its PageSwitchListener methods serve as the move handler (shouldIntercept) and the single-row
 * removal handler (onPageSelected).
 */
public class OptionalListAdapter extends RecyclerView.Adapter implements PageSwitchListener {

    /**
     * onSelectionChanged receives the total number of flagged rows after each toggle.
     */
    public interface OnSelectionListener {
        void onSelectionChanged(int selectedCount);

        void onItemAction(RecyclerView.ViewHolder holder, int pos);
    }

    /**
     * The checkbox click handler is created once per holder here, unlike the row listeners that
     * onBindViewHolder replaces on every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public TintImageView checkBox;
        public TextView productName;
        public TextView productSubName;
        public TextView productStates;
        public ImageView editSortIcon;
        public ImageView toTopIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            checkBox = (TintImageView) itemView.findViewById(R.id.checkbox);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            productSubName = (TextView) itemView.findViewById(R.id.product_sub_name);
            productStates = (TextView) itemView.findViewById(R.id.product_states);
            editSortIcon = (ImageView) itemView.findViewById(R.id.editsort);
            toTopIcon = (ImageView) itemView.findViewById(R.id.to_top);
            checkBox.setOnClickListener(new OptionalHeaderClickListener(this, OptionalListAdapter.this));
        }

        /**
         * Reads the row data from the view tag set in onBindViewHolder, flips its flag, reports
         * the recounted total and redraws every row so the checkbox images match. With two of five
         * rows flagged, tapping an unflagged row reports 3. setSelectionListener must have run
         * before any toggle.
         */
        public void toggleSelection() {
            DataItemDetail data = (DataItemDetail) itemView.getTag();
            if (data.getBoolean("isSelected")) {
                data.setBooleanValue("isSelected", false);
                selectionListener.onSelectionChanged(getSelectedCount());
            } else {
                data.setBooleanValue("isSelected", true);
                selectionListener.onSelectionChanged(getSelectedCount());
            }
            notifyDataSetChanged();
        }
    }

    public LayoutInflater inflater = null;
    public DataItemResult dataResult;
    /**
     * Grows with the CodeId of each row removed by removeSelectedItems; nothing in this class
     * clears it, so repeated deletions accumulate.
     */
    public List<Integer> deletedCodeIds = new ArrayList<>();
    /**
     * Keyed by row index and filled with false for each initial row; toggling, moving and removing
     * change the per-item flags rather than this map.
     */
    public HashMap<Integer, Boolean> selectionMap;
    public BaseActivity activity;
    public OnSelectionListener selectionListener;

    public final ViewHolderCallback callback;

    /**
     * Loads the rows once from DataManager and clears every row's flag, so a new adapter starts
     * with nothing selected.
     */
    public OptionalListAdapter(final Activity activity, ViewHolderCallback callback) {
        this.activity = (BaseActivity) activity;
        inflater = activity.getLayoutInflater();
        this.callback = callback;
        selectionMap = new HashMap<>();
        dataResult = new DataItemResult();
        dataResult.appendItems(DataManager.getInstance().pruneSelfSelect());
        Logger.e("mTick2 size = " + dataResult.getDataCount());
        initSelection();
    }

    // Accessors used by the listener classes
    public static ViewHolderCallback getCallback(OptionalListAdapter adapter) {
        return adapter.callback;
    }

    public static DataItemResult getDataResult(OptionalListAdapter adapter) {
        return adapter.dataResult;
    }

    public static OnSelectionListener getSelectionListener(OptionalListAdapter adapter) {
        return adapter.selectionListener;
    }

    private void initSelection() {
        if (dataResult != null && dataResult.getDataCount() > 0) {
            int dataCount = dataResult.getDataCount();
            for (int i = 0; i < dataCount; i++) {
                DataItemDetail data = dataResult.getItem(i);
                data.setBooleanValue("isSelected", false);
                selectionMap.put(i, false);
            }
        }
    }

    /**
     * Replaces the rows with a fresh pruned list; unlike the constructor and addItem it does not
     * reset selection flags, so rows keep whatever the returned items carry.
     */
    public void reload() {
        dataResult.clear();
        dataResult.appendItems(DataManager.getInstance().pruneSelfSelect());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (dataResult != null) {
            return dataResult.getDataCount();
        }
        return 0;
    }

    public DataItemDetail getItem(int position) {
        if (dataResult != null && position >= 0 && position < dataResult.getDataCount()) {
            return dataResult.getItem(position);
        }
        return null;
    }

    /**
     * Ids equal positions, so a row's id changes whenever it moves or a row above it is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.optional_item_layout, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final ItemHolder rvh = (ItemHolder) viewHolder;
        // getItem returns null for an out-of-range position, and then the text and checkbox keep
        // what the recycled view last showed.
        final DataItemDetail data = getItem(position);
        if (data != null) {
            String name = DataManager.getInstance().getDisplayName(data);
            // The tag that toggleSelection reads is set only when a display name exists.
            if (name != null) {
                rvh.itemView.setTag(data);
                rvh.productName.setText(name);
                rvh.productSubName.setText(data.getString("SubSymbolName"));
            }
        }
        // Listeners are created again on every bind. The move-to-top listener reads the row's
        // current position when tapped; removals below also notify the following range so those
        // rows get rebound.
        rvh.editSortIcon.setOnTouchListener(new OptionalItemTouchListener(this, rvh));
        rvh.toTopIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = rvh.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    new OptionalItemMoveToTopListener(OptionalListAdapter.this, current).onClick(v);
                }
            }
        });
        if (data != null) {
            if (data.getBoolean("isSelected")) {
                rvh.checkBox.setImageResource(R.mipmap.a_icon_choose);
            } else {
                rvh.checkBox.setImageResource(R.mipmap.a_icon_unchoose);
            }
        }
    }

    /**
     * Counts the true entries of an index-to-flag map such as selectionMap.
     */
    private int countSelected(HashMap<Integer, Boolean> map) {
        int count = 0;
        Set<Integer> keySet = map.keySet();
        for (int key : keySet) {
            if (map.get(key)) {
                count++;
            }
        }
        return count;
    }


    /**
     * Removing through the iterator lets the list shrink while it is walked; each flagged row's
     * CodeId is recorded before its removal and null entries are skipped. The whole list is
     * redrawn afterwards because the removed rows can be scattered.
     */
    public void removeSelectedItems() {
        if (dataResult != null && dataResult.getDataCount() > 0) {
            Iterator<DataItemDetail> iterator = dataResult.getDataList().iterator();
            while (iterator.hasNext()) {
                DataItemDetail next = iterator.next();
                if (next != null && next.getBoolean("isSelected")) {
                    deletedCodeIds.add(next.getInt("CodeId"));
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets every row's flag to the given value and redraws, but does not call the selection
     * listener, so the caller must update any shown count itself.
     */
    public void selectAll(boolean isSelected) {
        int dataCount = dataResult.getDataCount();
        for (int i = 0; i < dataCount; i++) {
            DataItemDetail data = dataResult.getItem(i);
            data.setBooleanValue("isSelected", isSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * Recounts the flags by walking all rows on each call; a null or empty list gives 0.
     */
    public int getSelectedCount() {
        if (dataResult != null && dataResult.getDataCount() > 0) {
            int dataCount = dataResult.getDataCount();
            int count = 0;
            for (int i = 0; i < dataCount; i++) {
                DataItemDetail data = getItem(i);
                boolean selected = data.getBoolean("isSelected");
                if (selected) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }


    /**
     * Hands the whole list, in its current order, to DataManager; the update argument is passed
     * through unchanged, and drag moves pass false.
     */
    public void persistSelection(boolean update) {
        DataManager.getInstance().setSelfSelect(dataResult, update);
    }

    public HashMap<Integer, Boolean> getSelectionMap() {
        return selectionMap;
    }

    public void setSelectionMap(HashMap<Integer, Boolean> map) {
        selectionMap = map;
        notifyDataSetChanged();
    }

    /**
     * Scans from the top and removes only the first row with a matching CodeId, going through
     * onPageSelected so the removal gets the same notifications; with no match nothing changes.
     */
    public void removeByCodeId(int codeId) {
        for (int i = 0; i < getItemCount(); i++) {
            DataItemDetail item = getItem(i);
            if (item != null && item.getInt("CodeId") == codeId) {
                onPageSelected(i);
                break;
            }
        }
    }

    public void setSelectionListener(final OnSelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public boolean shouldIntercept(int fromPosition, int toPosition) {
        Logger.e("OptionalListAdapter onItemMove form = " + fromPosition + ", to = " + toPosition);
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataResult.getDataList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataResult.getDataList(), i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        persistSelection(false);
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        Logger.e("OptionalListAdapter onItemDismiss position = " + position + ", " + dataResult.getDataCount());
        if (position >= 0 && position < dataResult.getDataCount()) {
            dataResult.removeByIndex(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, dataResult.getDataCount() - position);
        }
    }

    /**
     * The item is appended unselected at the end and the whole list is redrawn; it must not be
     * null, since its flag is set first.
     */
    public void addItem(DataItemDetail item) {
        item.setBooleanValue("isSelected", false);
        dataResult.addItem(item);
        notifyDataSetChanged();
    }
}
