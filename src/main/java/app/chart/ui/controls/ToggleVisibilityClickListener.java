/*
 * Toggles the PositionPanel list. If the list is not shown it calls expand with the expanded
 * height then the collapsed height; otherwise it calls collapse with the two heights in the other
 * order.
 */
package app.chart.ui.controls;

import android.view.View;

public class ToggleVisibilityClickListener implements android.view.View.OnClickListener {
    public final PositionPanel owner;

    public ToggleVisibilityClickListener(PositionPanel positionpanel) {
        owner = positionpanel;
    }

    @Override
    public void onClick(View view) {
        // isShown is also false when any parent is hidden, so in that case the click expands.
        if (!owner.getListView().isShown()) {
            owner.expand(owner.getListView(), owner.getExpandedHeight(), owner.getCollapsedHeight());
            return;
        } else {
            owner.collapse(owner.getListView(), owner.getCollapsedHeight(), owner.getExpandedHeight());
            return;
        }
    }
}
