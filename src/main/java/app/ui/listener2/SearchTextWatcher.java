/*
 * Drives the search screen from each edit of the search field, using the activity's static
 * accessors to pick one of three panels. An empty field shows hot searches, a keyword whose filter
 * finds items shows the result list, and anything else shows a no-result message. Work happens in
 * onTextChanged, so filtering runs on every keystroke.
 */
package app.ui.listener2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ui.activity.JZYLSearchActivity;

public class SearchTextWatcher implements TextWatcher {
    public final JZYLSearchActivity activity;
    public SearchTextWatcher(JZYLSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The field is read again rather than using charSequence. Only an exactly empty string
        // counts as empty, so text made only of spaces is still filtered as a keyword.
        if ("".equals(JZYLSearchActivity.getSearchEdit(activity).getText().toString())) {
            JZYLSearchActivity.getHotSearchLayout(activity).setVisibility(View.VISIBLE);
            JZYLSearchActivity.getContentLayout(activity).setVisibility(View.GONE);
            JZYLSearchActivity.getNoResultLayout(activity).setVisibility(View.GONE);
        } else {
            // The keyword is stored before filtering because the filter call and the no-result
            // message both read it back from the activity.
            JZYLSearchActivity.setKeyword(activity, JZYLSearchActivity.getSearchEdit(activity).getText().toString());
            JZYLSearchActivity.setSearchResults(activity, JZYLSearchActivity.filterKeyword(activity, JZYLSearchActivity.getKeyword(activity)));
            if (JZYLSearchActivity.getSearchResults(activity).size() != 0) {
                JZYLSearchActivity.getHotSearchLayout(activity).setVisibility(View.GONE);
                JZYLSearchActivity.getContentLayout(activity).setVisibility(View.VISIBLE);
                JZYLSearchActivity.getNoResultLayout(activity).setVisibility(View.GONE);
                JZYLSearchActivity.getContentAdapter(activity).setNewData(JZYLSearchActivity.getSearchResults(activity));
            } else {
                JZYLSearchActivity.getHotSearchLayout(activity).setVisibility(View.GONE);
                JZYLSearchActivity.getContentLayout(activity).setVisibility(View.GONE);
                JZYLSearchActivity.getNoResultLayout(activity).setVisibility(View.VISIBLE);
                // The no-result resource is a format string whose placeholder receives the typed
                // keyword.
                String format = String.format(activity.getResources().getString(R.string.jzyl_search_no_result), JZYLSearchActivity.getKeyword(activity));
                JZYLSearchActivity.getNoResultText(activity).setText(format);
            }
        }
    }
}
