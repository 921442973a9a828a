/*
 * Bottom sheet that edits a NewsFilter through checkboxes: a public/private status pair that
 * writes keyword "1" or "0", three importance boxes held to one choice, three tag boxes, and a
 * four-column grid of country boxes. bindContent finds every view and routes all eight fixed boxes
 * to onCheckedChanged, which turns each toggle into a change on mFilter. onBeforeShow loads the
 * country list from initialFilter and checks boxes to match mFilter, so it relies on bindContent
 * having created the views. Reset clears mFilter and every box; confirm dismisses and passes
 * mFilter to the listener.
 */
package gw.com.sdk.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import app.dialog.CountryCheckListener;
import app.news.calendar.NewsFilter;

import java.util.List;

import www.com.library.util.DeviceUtil;
import www.com.library.view.RecyclerViewDecoration;

public class CalendarFilterPopViewNew extends BaseBottomDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in bindContent and null before it runs, so syncCheckBoxes and resetFilter must not
     * be called earlier.
     */
    public CheckBox cbPublic, cbPrivate, cbImportance1, cbImportance2, cbImportance3, cbData, cbEvent, cbVacation;
    public CountryAdapter mAdapter;
    /**
     * The filter this dialog edits and hands back on confirm. It is a new object, separate from
     * initialFilter, and the country rows read their checked state from it.
     */
    public NewsFilter mFilter = new NewsFilter();

    public FilterConfirmListener listener;

    /**
     * Static accessor that CountryAdapter uses to read the enclosing dialog's filter.
     */
    public static NewsFilter getFilter(CalendarFilterPopViewNew CalendarFilterPopViewNew) {
        return CalendarFilterPopViewNew.mFilter;
    }

    public static CheckBox getCheckBox(CountryAdapter.CountryViewHolder viewHolder) {
        return viewHolder.checkBox;
    }

    /**
     * Receives the edited filter when the confirm button is pressed.
     */
    public interface FilterConfirmListener {
        void onConfirm(NewsFilter filter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking a box from code also lands here, so each setChecked(false) call below runs
        // its own branch before the next line executes.
        int id = buttonView.getId();
        if (id == R.id.cb_status_public) {
            if (isChecked) {
                // Unchecking private first runs its else branch, which nulls keyword and
                // re-enables vacation. The lines after it then overwrite that, leaving keyword "1"
                // and vacation cleared and disabled. Swapping the order would leave keyword null.
                cbPrivate.setChecked(false);
                mFilter.keyword = "1";
                // A chosen status excludes the vacation tag: unchecking vacation runs
                // removeTag("3"), and disabling it blocks the user until the status is cleared.
                cbVacation.setChecked(false);
                cbVacation.setEnabled(false);
            } else {
                // Also reached when the private box unchecks this one; vacation becomes selectable
                // again.
                mFilter.keyword = null;
                cbVacation.setEnabled(true);
            }
        } else if (id == R.id.cb_status_private) {
            if (isChecked) {
                cbPublic.setChecked(false);
                // Same ordering as the public branch: public is unchecked first, so its null write
                // is replaced by "0".
                mFilter.keyword = "0";
                cbVacation.setChecked(false);
                cbVacation.setEnabled(false);
            } else {
                mFilter.keyword = null;
                cbVacation.setEnabled(true);
            }
        } else if (id == R.id.cb_importance_1) {
            if (isChecked) {
                // The importance boxes act as a single choice. Unchecking the other two fires
                // their removeSelectedType calls first, so after setSingleType only this level's type remains.
                cbImportance2.setChecked(false);
                cbImportance3.setChecked(false);
                mFilter.setSingleType("1");
            } else {
                mFilter.removeSelectedType("1");
            }
        } else if (id == R.id.cb_importance_2) {
            if (isChecked) {
                cbImportance1.setChecked(false);
                cbImportance3.setChecked(false);
                mFilter.setSingleType("2");
            } else {
                mFilter.removeSelectedType("2");
            }
        } else if (id == R.id.cb_importance_3) {
            if (isChecked) {
                cbImportance1.setChecked(false);
                cbImportance2.setChecked(false);
                mFilter.setSingleType("3");
            } else {
                mFilter.removeSelectedType("3");
            }
        } else if (id == R.id.cb_data) {
            if (isChecked) {
                // Tags are independent, so any mix of "1", "2" and "3" can be held at once, unlike
                // the importance types.
                mFilter.addTag("1");
            } else {
                mFilter.removeTag("1");
            }
        } else if (id == R.id.cb_event) {
            if (isChecked) {
                mFilter.addTag("2");
            } else {
                mFilter.removeTag("2");
            }
        } else if (id == R.id.cb_vacation) {
            if (isChecked) {
                mFilter.addTag("3");
            } else {
                mFilter.removeTag("3");
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_reset) {
            resetFilter();
        } else if (id == R.id.tv_confirm) {
            // The dialog closes before the callback runs, and the callback receives mFilter
            // itself; no copy is made here.
            dismiss();
            if (listener != null) {
                listener.onConfirm(mFilter);
            }
        }
    }

    private void resetFilter() {
        // The fields are nulled before the boxes are cleared. Each box that was checked still
        // fires its onCheckedChanged branch, which then runs against the null fields.
        mFilter.selectedIds = null;
        mFilter.selectedTypes = null;
        mFilter.tags = null;
        mFilter.keyword = null;
        cbPublic.setChecked(false);
        cbPrivate.setChecked(false);
        cbImportance1.setChecked(false);
        cbImportance2.setChecked(false);
        cbImportance3.setChecked(false);
        cbData.setChecked(false);
        cbEvent.setChecked(false);
        cbVacation.setChecked(false);
        // Rebinding makes every country row read selectedIds again; with it null, each row comes
        // back unchecked.
        mAdapter.refresh();
    }

    public NewsFilter initialFilter;

    public CalendarFilterPopViewNew(Context context, NewsFilter newsFilter) {
        super(context);
        // Only its selectedIds are used, as the list of countries to show.
        this.initialFilter = newsFilter;
    }

    @Override
    public void onBeforeShow() {
        // Either may be null. A null initialFilter keeps whatever list the adapter already holds.
        if (mAdapter != null && initialFilter != null) {
            mAdapter.setCountries(initialFilter.selectedIds);
        }

        syncCheckBoxes();
    }

    @Override
    public void initLayoutId() {
        contentLayoutId = R.layout.view_pop_filter;
    }

    /**
     * Sync checkboxes with current filter state
     */
    public void syncCheckBoxes() {
        if (mFilter == null) {
            return;
        }

        // Boxes are only checked here, never unchecked. Each setChecked(true) that changes a box
        // fires onCheckedChanged, so the filter's own methods run again for the restored values.
        if (mFilter.keyword != null) {
            if (mFilter.keyword.equals("1")) {
                cbPublic.setChecked(true);
            } else if (mFilter.keyword.equals("0")) {
                cbPrivate.setChecked(true);
            }
        }

        // The else-if keeps importance single: a filter holding types "1" and "3" checks only the
        // first box.
        if (mFilter.selectedTypes != null) {
            if (mFilter.selectedTypes.contains("1")) {
                cbImportance1.setChecked(true);
            } else if (mFilter.selectedTypes.contains("2")) {
                cbImportance2.setChecked(true);
            } else if (mFilter.selectedTypes.contains("3")) {
                cbImportance3.setChecked(true);
            }
        }

        if (mFilter.tags != null) {
            // Tags are checked independently, one box per tag present.
            if (mFilter.tags.contains("1")) {
                cbData.setChecked(true);
            }
            if (mFilter.tags.contains("2")) {
                cbEvent.setChecked(true);
            }
            if (mFilter.tags.contains("3")) {
                cbVacation.setChecked(true);
            }
        }
    }

    @Override
    public void bindContent(View view) {
        RecyclerView rvCountries = (RecyclerView) view.findViewById(R.id.rcv_country);
        // Ten dp of spacing, converted to pixels for the item decoration, with four country boxes
        // per grid row.
        int spacingInPixels = DeviceUtil.instance().dip2px(10f, activity);
        rvCountries.addItemDecoration(new RecyclerViewDecoration(spacingInPixels));
        rvCountries.setLayoutManager(new GridLayoutManager(activity, 4));
        // The adapter starts on initialFilter's selectedIds, and onBeforeShow sets the same list
        // again.
        mAdapter = new CountryAdapter(activity, initialFilter == null ? null : initialFilter.selectedIds);
        rvCountries.setAdapter(mAdapter);

        cbPublic = (CheckBox) view.findViewById(R.id.cb_status_public);
        cbPrivate = (CheckBox) view.findViewById(R.id.cb_status_private);
        cbPublic.setOnCheckedChangeListener(this);
        cbPrivate.setOnCheckedChangeListener(this);

        cbImportance1 = (CheckBox) view.findViewById(R.id.cb_importance_1);
        cbImportance2 = (CheckBox) view.findViewById(R.id.cb_importance_2);
        cbImportance3 = (CheckBox) view.findViewById(R.id.cb_importance_3);
        cbImportance1.setOnCheckedChangeListener(this);
        cbImportance2.setOnCheckedChangeListener(this);
        cbImportance3.setOnCheckedChangeListener(this);

        cbData = (CheckBox) view.findViewById(R.id.cb_data);
        cbEvent = (CheckBox) view.findViewById(R.id.cb_event);
        cbVacation = (CheckBox) view.findViewById(R.id.cb_vacation);
        cbData.setOnCheckedChangeListener(this);
        cbEvent.setOnCheckedChangeListener(this);
        cbVacation.setOnCheckedChangeListener(this);

        view.findViewById(R.id.tv_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    public void setListener(FilterConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Grid adapter whose items are country strings. Each row is one checkbox labelled with the
     * string and checked when mFilter.selectedIds contains it.
     */
    public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** The enclosing CalendarFilterPopViewNew. */
        public final CalendarFilterPopViewNew popView = CalendarFilterPopViewNew.this;

        public List<String> countries;
        public Context context;

        public CountryAdapter(Context applicationContext, List<String> selectCountryList) {
            this.context = applicationContext;
            this.countries = selectCountryList;
        }

        private String getItem(int position) {
            // A missing list or an out-of-range position yields null, which onBindViewHolder uses
            // as both the label and the lookup key.
            if (this.countries == null || position < 0 || position >= this.countries.size()) {
                return null;
            }
            return this.countries.get(position);
        }

        /**
         * Stores the given list reference and redraws all rows.
         */
        public void setCountries(List<String> countries) {
            this.countries = countries;
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.countries == null ? 0 : this.countries.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String country = getItem(position);
            CountryViewHolder viewHolder = (CountryViewHolder) holder;
            getCheckBox(viewHolder).setText(country);//设置text值
            //避免出现onCheckedChange重复执行
            getCheckBox(viewHolder).setOnCheckedChangeListener(null);
            // Checked only when selectedIds is non-null and holds this country; with selectedIds
            // null, every row binds unchecked.
            getCheckBox(viewHolder).setChecked((getFilter(CalendarFilterPopViewNew.this).selectedIds != null && getFilter((CalendarFilterPopViewNew.this)).selectedIds.contains(country)));
            // A new listener on each bind ties the box to this row's country, so a recycled view
            // reports the country it now shows.
            getCheckBox(viewHolder).setOnCheckedChangeListener(new CountryCheckListener(CountryAdapter.this, country));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //创建视图holder
            return new CountryViewHolder(LayoutInflater.from(CountryAdapter.this.context).inflate(R.layout.item_country, parent, false));
        }

        public void refresh() {
            this.notifyDataSetChanged();
        }

        class CountryViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public CountryViewHolder(View itemView) {
                super(itemView);
                // Resolves the row's single checkbox once per holder so binds can reuse it.
                checkBox = itemView.findViewById(R.id.rb_country);
            }
        }
    }

}
