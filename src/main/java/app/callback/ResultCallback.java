package app.callback;

/**
 * Receives the outcome of a request or a step of the login/token flow: a success code, or a
 * failure code with its message.
 */
public interface ResultCallback {

    /**
     * Called when the step succeeded; code tells which result it was.
     */
    void successShow(int code);

    /**
     * Called when the step failed, with the failure code and the message to show.
     */
    void failShow(int code, String message);
}
