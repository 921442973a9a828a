package app.push.ui;

import com.app.sdk.R;

import gw.com.sdk.ui.tab5_sub_information.BulletinFragment;

import www.com.library.view.BtnClickListener;

public class TitleBarListener implements BtnClickListener {

    public final BulletinFragment fragment;

    public TitleBarListener(BulletinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(int btnId) {
        if (btnId == R.id.title_left_btn) {
            fragment.getActivity().finish();

        } else if (btnId == R.id.title_right_btn) {
            BulletinFragment.invokeToggleMoreMenu(fragment);
        }
    }
}
