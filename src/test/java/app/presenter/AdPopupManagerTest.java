package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.AdImageDialog;
import gw.com.sdk.ui.MainActivity;
import testsupport.RealAccount;
import testsupport.Screens;

/** The pop-up ads of the main screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AdPopupManagerTest {

    /** The ad image dialog shown so far, or null. */
    static AdImageDialog adDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AdImageDialog && dialog.isShowing()) {
                return (AdImageDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Opening the home tab fetches the home pop-up ads and shows the first one in the ad
     * dialog; tapping the ad closes it and opens the screen of its action.
     */
    @Test
    public void homeShowsItsPopupAd() throws Exception {
        RealAccount.login();
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        tab.putExtra("mCurTag", "home");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        assertTrue(Screens.waitFor(() -> adDialog() != null, 15000));
        AdImageDialog ad = adDialog();
        ad.adImage.performClick();
        assertTrue(!ad.isShowing());
        // the ad (action 3, "complete your real-name details") opens the KYC details form
        assertEquals("gw.com.sdk.ui.kyc.userinfo.UserInfoInputActivity",
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
