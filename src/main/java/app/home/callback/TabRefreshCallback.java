/*
 * Pair of no-argument callbacks, one asking for a refresh and one asking for a reset.
 */
package app.home.callback;

public interface TabRefreshCallback {
    void onRefresh();
    void onReset();
}
