package www.com.library.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Header shown while a list is pulled down to refresh: its layout and height, and the parts that
 * follow the pull state (tips, last update time, arrow, progress).
 */
public interface IPullDownElastic {

    /** Pulled less than the header height: releasing springs back. */
    int STATE_NORMAL = 0;
    /** Pulled the full header height: releasing starts a refresh. */
    int STATE_READY = 1;
    /** The refresh is running. */
    int STATE_REFRESHING = 2;
    /** The refresh has finished; the header is about to hide. */
    int STATE_DONE = 3;

    /** Called on each change of pull state; isBack is true when going from ready back to normal. */
    void changeElasticState(int state, boolean isBack);

    /** Full height of the header in pixels; pulling this far makes a release refresh. */
    int getElasticHeight();

    /** The header's view. */
    View getElasticLayout();

    /** Shows or hides the progress indicator (a View visibility constant). */
    void showProgressBar(int visibility);

    /** Shows or hides the pull arrow (a View visibility constant). */
    void showArrow(int visibility);

    /** Stops the arrow animation. */
    void clearAnimation();

    /** Starts an arrow animation. */
    void startAnimation(Animation anim);

    /** Shows the time of the last refresh. */
    void setLastUpdateText(String text);

    /** Shows the hint for the current state. */
    void setTips(String tips);

    /** Shows or hides the last update time (a View visibility constant). */
    void showLastUpdate(int visibility);
}
