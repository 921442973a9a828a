/*
 * Title-bar listener for the push manager screen: the left button finishes the activity, while the
 * right button and any other id do nothing.
 */
package app.push.ui;

import com.app.sdk.R;

import gw.com.sdk.ui.tab5_sub_information.PushManagerActivity;

import www.com.library.view.BtnClickListener;

public class PushManagerBackListener implements BtnClickListener {
    public final PushManagerActivity activity;

    public PushManagerBackListener(PushManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            activity.finish();
        } else if (id == R.id.title_right_btn) {
            // the right title button has no action here
        }
    }
}
