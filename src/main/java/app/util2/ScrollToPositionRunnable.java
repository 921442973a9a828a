/*
 * Runnable that scrolls the held ScrollView to the x and y pixel offsets captured at construction,
 * each time it runs.
 */
package app.util2;

import android.widget.ScrollView;

public class ScrollToPositionRunnable implements Runnable
{
    public final ScrollView scrollView;

    public final int x;
    public final int y;

    public ScrollToPositionRunnable(final ScrollView scrollView, final int x, final int y)
    {
        this.scrollView = scrollView;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run()
    {
        scrollView.scrollTo(x, y);
    }
}
