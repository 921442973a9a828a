package www.com.library.view;

import www.com.library.model.DataItemDetail;

/**
 * Listener for a click on a row of a list: told the row's position and its record.
 */
public interface RecyclerClickListener {

    /** The row at position, showing item, was clicked. */
    void onClick(int position, DataItemDetail item);
}
