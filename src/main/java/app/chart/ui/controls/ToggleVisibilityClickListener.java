package app.chart.ui.controls;

import android.view.View;

public class ToggleVisibilityClickListener implements android.view.View.OnClickListener {
    public final PositionPanel owner;

    public ToggleVisibilityClickListener(PositionPanel positionpanel) {
        owner = positionpanel;
    }

    @Override
    public void onClick(View view) {
        // isShown is also false when an ancestor is hidden. Expand and collapse receive the two
        // heights in opposite order.
        if (!PositionPanel.getListView(owner).isShown()) {
            PositionPanel.expand(owner, PositionPanel.getListView(owner), PositionPanel.getExpandedHeight(owner), PositionPanel.getCollapsedHeight(owner));
            return;
        } else {
            PositionPanel.collapse(owner, PositionPanel.getListView(owner), PositionPanel.getCollapsedHeight(owner), PositionPanel.getExpandedHeight(owner));
            return;
        }
    }
}
