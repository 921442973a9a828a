/*
 * Contract for a collapsible group: its child list, count and expanded state.
 */
package app.ui.listener4.adapter.entity;

import java.util.List;

public interface ExpandableItems<T> {
    int getItemCount();
    boolean isExpanded();
    void setExpanded(boolean value);
    List<T> getItems();
}
