/*
 * Runnable that keeps an AppConfig reference while run has an empty body.
 */
package app.config2;

public class PlaceholderRunnable implements Runnable{

    public final AppConfig target;

    public PlaceholderRunnable(AppConfig target) {
        this.target=target;
    }

    @Override
    public void run() {

    }
}
