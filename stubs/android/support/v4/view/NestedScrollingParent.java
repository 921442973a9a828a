/*
 * Stand-in for the support library's NestedScrollingParent interface (not served in a version that has
 * it): SmartRefreshLayout 2.x (refresh-layout-kernel) declares that it implements it, so it must exist
 * for that class to load.
 */
package android.support.v4.view;

import android.view.View;

/** A parent view that takes part in its children's nested scrolling. */
public interface NestedScrollingParent {

    boolean onStartNestedScroll(View child, View target, int axes);

    void onNestedScrollAccepted(View child, View target, int axes);

    void onStopNestedScroll(View target);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed);

    boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed);

    boolean onNestedPreFling(View target, float velocityX, float velocityY);

    int getNestedScrollAxes();
}
