/*
 * Button callback for the home menu guide dialog that moves on to the home fragment's point guide,
 * reusing the activity's highlight dialog.
 */
package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import www.com.library.view.BtnClickListener;

public class HomeMenuGuideClickListener implements BtnClickListener {

    public final HomeMenuGuideLayoutListener guide;

    public HomeMenuGuideClickListener(HomeMenuGuideLayoutListener guide) {
        this.guide = guide;
    }

    @Override
    public void onBtnClick(int which) {
        // Only a HomeFragment_Anto offers showPointGuide, so a null home fragment or one of
        // another type ends the guide here.
        if (MainActivity.getHomeFragment(guide.activity) != null && MainActivity.getHomeFragment(guide.activity) instanceof HomeFragment_Anto) {
            ((HomeFragment_Anto) MainActivity.getHomeFragment(guide.activity)).showPointGuide(guide.activity.lightTranDialog);
        }
    }

}
