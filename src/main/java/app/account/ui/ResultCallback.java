package app.account.ui;

/**
 * Hands one result of a screen step (picked item, filled-in form, uploaded files) back to the
 * screen that asked for it.
 */
public interface ResultCallback<T> {

    /**
     * Called with the result.
     */
    void onResult(T data);
}
