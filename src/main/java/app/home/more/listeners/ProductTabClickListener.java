/*
 * Selects one product tab on the product selection screen. The chosen tab gets a visible, selected
 * underline and bold color_b text, and the others get a hidden underline and normal color_c text.
 * The zone id is then taken from the chosen tab's type, the data is refreshed, and quotes are
 * resubscribed.
 */
package app.home.more.listeners;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.ui.tab1_main.TradeProSelectActivity;

/** 品种tab标签点击 - TradeProSelectActivity */
public class ProductTabClickListener implements View.OnClickListener {

    public final TradeProSelectActivity activity;
    /**
     * Index of the clicked tab; it must match the order of both tabTitles items and typeContainer
     * children.
     */
    public final int tabPosition;

    public ProductTabClickListener(TradeProSelectActivity activity, int tabPosition) {
        this.activity = activity;
        this.tabPosition = tabPosition;
    }

    @Override
    public void onClick(View v) {
        TextView tv;
        View under;
        // Every index below the tabTitles count must have a typeContainer child, or getChildAt
        // returns null and the lookup fails.
        for (int i = 0; i < activity.tabTitles.getDataCount(); i++) {
            tv = (TextView) activity.typeContainer.getChildAt(i).findViewById(R.id.view_all_pro_name);
            under = activity.typeContainer.getChildAt(i).findViewById(R.id.view_all_pro_under);
            if (i == tabPosition) {
                under.setSelected(true);
                under.setVisibility(View.VISIBLE);
                tv.setTextColor(activity.getResources().getColor(R.color.color_b));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                under.setSelected(false);
                // INVISIBLE keeps the underline's space, so tab text does not shift between
                // states.
                under.setVisibility(View.INVISIBLE);
                tv.setTextColor(activity.getResources().getColor(R.color.color_c));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // The zone comes from the clicked tab at tabPosition, not from the loop index.
            activity.zoneId = activity.tabTitles.getItem(tabPosition).getInt("type");
            activity.refreshData();
        }
        // Runs once per click, after the loop.
        activity.subscribeQuotes();
    }
}
