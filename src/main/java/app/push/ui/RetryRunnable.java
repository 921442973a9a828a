package app.push.ui;

public class RetryRunnable implements Runnable {
    public final NewListDataListener presenter;

    public RetryRunnable(NewListDataListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.activity.requestNews(presenter.activity.currentPage);
    }
}
