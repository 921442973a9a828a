package www.com.library.view;

/**
 * Listener for a button of a dialog or view: told which button (its id or index) was clicked.
 */
public interface BtnClickListener {

    /** The button btnId was clicked. */
    void onBtnClick(int btnId);
}
