/*
 * Callback that receives the position of the tab the user tapped.
 */
package app.privacy.ui;

public interface OnTabSelectedListener {
    void onTabSelected(int position);
}
