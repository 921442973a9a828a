package app.ui;

import www.com.library.model.DataItemDetail;

/**
 * Reports a selection as an int p paired with its DataItemDetail.
 */
public interface ItemSelectListener {
    void select(int p, DataItemDetail item);
}
