/*
 * A Runnable that holds a presenter and a value and, when run, passes both to
 * AdvertisePresenter.loadAd, so the load can be scheduled later.
 */
package app.presenter;

public class DeferredCallRunnable implements Runnable {
    public final AdvertisePresenter presenter;
    public final String value;

    public DeferredCallRunnable(AdvertisePresenter presenter, String value) {
        this.presenter = presenter;
        this.value = value;
    }

    @Override
    public void run() {
        AdvertisePresenter.loadAd(this.presenter, this.value);
    }
}
