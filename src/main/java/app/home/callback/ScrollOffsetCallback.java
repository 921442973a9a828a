/*
 * Callback that receives a scroll offset as a horizontal and a vertical value, dx and dy.
 */
package app.home.callback;

public interface ScrollOffsetCallback {
    void onScrollOffset(int dx, int dy);
}
