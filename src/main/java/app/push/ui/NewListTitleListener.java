package app.push.ui;

import com.app.sdk.R;

import gw.com.sdk.ui.tab5_sub_information.NewListActivity;

import www.com.library.view.BtnClickListener;

public class NewListTitleListener implements BtnClickListener {

    public final NewListActivity activity;

    public NewListTitleListener(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int btnId) {
        if (btnId == R.id.title_left_btn) {
            activity.finish();
        } else if (btnId == R.id.title_right_btn) {
        }
    }
}
