/*
 * Keeps the calendar filter's selected ids in step with one country's check box, using the country
 * name as the id.
 */
package app.dialog;

import android.widget.CompoundButton;

import gw.com.sdk.ui.dialog.CalendarFilterPopViewNew;

public class CountryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CalendarFilterPopViewNew.CountryAdapter adapter;
    public final String countryName;

    public CountryCheckListener(CalendarFilterPopViewNew.CountryAdapter adapter, String countryName) {
        this.adapter = adapter;
        this.countryName = countryName;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking removes the name. Checking adds it only when selectedIds is null or lacks it,
        // so a repeated check event does not add the same name twice.
        if (!isChecked)
            CalendarFilterPopViewNew.getFilter(adapter.popView).removeSelectedId(countryName);
        else {
            if (CalendarFilterPopViewNew.getFilter(adapter.popView).selectedIds == null || !CalendarFilterPopViewNew.getFilter(adapter.popView).selectedIds.contains(countryName))
                CalendarFilterPopViewNew.getFilter(adapter.popView).addSelectedId(countryName);
        }
    }
}
