package app.push.ui;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab5_sub_information.BulletinFragment;

import www.com.library.model.DataItemDetail;
import www.com.library.view.BtnClickListener;

public class PopupActionListener implements BtnClickListener {
    public final BulletinFragment fragment;
    public final String url;

    public PopupActionListener(BulletinFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onBtnClick(int btnId) {
        fragment.doubleBtnDialog.dismiss();
        if (fragment.doubleBtnDialog != null) {
            fragment.doubleBtnDialog = null;
        }

        if (btnId == R.id.action_btn_pos) {

            DataItemDetail detail = new DataItemDetail();
            detail.setStringValue("url", url);
            detail.setStringValue("title", fragment.getResources().getString(R.string.system_message_details));
            detail.setStringValue("httpUrlTag", "H5_POSITION_TAG");
            ActivityManager.showWebPageActivity(fragment.getActivity(), detail);
        }
    }
}
