/*
 * Runnable that scrolls the held ScrollView back to offset 0,0 each time it runs.
 */
package app.util2;

import android.widget.ScrollView;

public class ScrollToTopRunnable implements Runnable
{
    public final ScrollView scrollView;

    public ScrollToTopRunnable(final ScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public void run()
    {
        scrollView.scrollTo(0, 0);
    }
}
