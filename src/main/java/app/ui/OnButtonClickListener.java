/*
 * Callback receiving an int p when a button is clicked.
 */
package app.ui;

public interface OnButtonClickListener {
    void onBtnClick(int p);
}
