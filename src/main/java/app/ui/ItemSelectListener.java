package app.ui;

import app.model.ChannelItem;

/**
 * Reports a selection as an int p paired with its ChannelItem.
 */
public interface ItemSelectListener {
    void select(int p, ChannelItem item);
}
