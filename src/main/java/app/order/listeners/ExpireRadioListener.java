/*
 * Maps the expiry radio group to an expire type on the pending-order fragment: the weeks option
 * stores 2, and any other checked id, including -1 when the group is cleared, stores 1.
 */
package app.order.listeners;

import android.widget.RadioGroup;

import com.app.sdk.R;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;

public class ExpireRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final PendingOrderFragment fragment;

    public ExpireRadioListener(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.morder_title_expire_weeks_check) {
            PendingOrderFragment.setExpireType(fragment, 2);
        } else {
            PendingOrderFragment.setExpireType(fragment, 1);
        }
    }
}
