package common.mvp.view;

/**
 * A view that shows results of server requests.
 */
public interface BaseView {

    /**
     * Shows a failed request: the server's code and message.
     */
    void onError(int code, String message);
}
