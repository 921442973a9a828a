package www.com.library.dialog;

/**
 * Listener told when a dialog or pop-up window has been dismissed.
 */
public interface DialogDismissedListener {

    /** The dialog has been dismissed. */
    void onDismissed();
}
