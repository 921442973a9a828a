package common.callback;

/**
 * Answer of a help-center request: the reply body, or the error message.
 */
public interface RequestCallback {

    /**
     * The request succeeded with the reply body.
     */
    void onSuccess(String body);

    /**
     * The request failed; message tells why.
     */
    void onError(String message);
}
