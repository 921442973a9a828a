/*
 * Holds a child list and an expanded flag for one collapsible group. Each accessor tolerates a
 * null list, and addItem creates an ArrayList on first use. Subclasses still have to supply
 * getItemCount from ExpandableItems.
 */
package app.ui.listener4.adapter.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableItemList<T> implements ExpandableItems<T> {
    public List<T> items;

    public boolean expanded = false;

    @Override
    public List<T> getItems(){
        return items;
    }

    public boolean containsItem(T paramT){
        return items != null && items.contains(paramT);
    }

    public boolean hasItems(){
        return items != null && items.size() > 0;
    }

    /**
     * Returns false for a null list. Otherwise it removes only the first element equal to paramT.
     */
    public boolean removeItem(T paramT){
        return items != null && items.remove(paramT);
    }

    public void setItems(List<T> paramList){
        items = paramList;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean value) {
        expanded = value;
    }

    public boolean removeItemAt( int index){
        if(items != null && index >= 0 && index < items.size()){
            items.remove(index);
            return true;
        }
        return false;
    }

    public int indexOfItem(T paramT){
        return items != null ? items.indexOf(paramT) : -1;
    }

    public T getItem(int paramInt){
        T result = null;
        // A null or empty list, or an index at or past the size, returns null instead of throwing.
        if(hasItems() && paramInt < items.size()){
            result = items.get(paramInt);
        }
        return result;
    }

    public void addItem( T paramT){
        // The list is created lazily here, so it can start null.
        if(items == null){
            items = new ArrayList();
        }
        items.add(paramT);
    }

    public void addItemAt( int index, T paramT){
        // Any index outside 0..size-1, or a null list, falls back to appending. For example, index
        // 5 on a 3-item list adds at the end, the same place index 3 would.
        if(items != null && index >= 0 && index < items.size()){
            items.add( index, paramT);
            return;
        }
        addItem(paramT);
    }
}
