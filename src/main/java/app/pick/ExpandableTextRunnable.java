/*
 * Runnable that sets an ExpandableTextView's compound padding to its height minus its content
 * view's height. For example, heights of 300 and 240 give 60.
 */
package app.pick;

import gw.com.sdk.ui.views.ExpandableTextView;

public class ExpandableTextRunnable implements Runnable {
    public final ExpandableTextView view;

    public ExpandableTextRunnable(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ExpandableTextView.setCompoundPadding(view, view.getHeight()
                - view.contentView.getHeight());
    }
}
