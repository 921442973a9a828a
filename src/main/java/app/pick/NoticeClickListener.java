/*
 * Click listener that passes the tap to the NoticeView's close callback when one is set, and does
 * nothing otherwise.
 */
package app.pick;

import android.view.View;

import gw.com.sdk.ui.views.NoticeView;

public class NoticeClickListener implements View.OnClickListener {
    public final NoticeView view;

    public NoticeClickListener(NoticeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (NoticeView.getCloseCallBack(view) != null) {
            NoticeView.getCloseCallBack(view).onClick(v);
        }
    }
}
