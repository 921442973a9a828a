package app.push.ui;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab5_sub_information.BulletinFragment;

import app.common.ValueUtils;
import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class PopupItemClickListener implements RecyclerClickListener {
    public final BulletinFragment fragment;

    public PopupItemClickListener(BulletinFragment bulletinFragment) {
        this.fragment = bulletinFragment;
    }

    @Override
    public void onClick(int position, DataItemDetail item) {
        if (position == 0) {
            BulletinFragment.invokeRequestNewsList(fragment);
            fragment.contactCountText.setVisibility(View.GONE);
        } else if (position == 1) {
            if (ValueUtils.isLoggedInAccount()) {

                ActivityManager.gotoPushManagerActivity(fragment.getActivity());

            } else {
                ActivityManager.toLoginResult(fragment.getActivity(), 204, 2);
            }
        }
        if (null != fragment.moreMenu) {
            fragment.moreMenu.hidden();
        }
    }
}
