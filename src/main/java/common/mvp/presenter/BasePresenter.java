package common.mvp.presenter;

/**
 * Base of a presenter that runs one kind of request and hands its response, or an error, to the
 * attached view.
 *
 * @param <Q> the request type
 * @param <P> the response type
 */
public abstract class BasePresenter<Q extends BasePresenter.Request, P extends BasePresenter.Response> {

    /** Marks a request object. */
    public interface Request {
    }

    /** Marks a response object. */
    public interface Response {
    }

    /**
     * Receiver of a presenter's results.
     */
    public interface ResponseView<P> {
        /** The request succeeded with response. */
        void onSuccess(P response);

        /** The request failed; message tells why. */
        void onError(String message);
    }

    private ResponseView<P> view;

    /**
     * Sets the receiver of later results.
     */
    public void attachView(ResponseView<P> view) {
        this.view = view;
    }

    /**
     * Returns the attached receiver.
     */
    public ResponseView<P> getView() {
        return view;
    }

    /**
     * Starts the request; the result goes to {@link #getView()}.
     */
    public abstract void request(Q request);
}
