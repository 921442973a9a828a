/*
 * Tests for the me tab: profile and counts, the settle-in state, where each entry leads, and the
 * two-step logout. setUp starts the server and makes ACCOUNT the current account in PrefsStore.
 * openMe then starts the main screen for it and taps tab 3, and tearDown closes the main screens.
 * Destinations are read one at a time from the main activity's started-activity queue. The logout
 * dialog is found through ShadowDialog.getLatestDialog.
 */
package com.dradera.jzyl.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;
import com.dradera.jzyl.ui.activity.JZYLAccountActivity;
import com.dradera.jzyl.ui.activity.JZYLFeedBackActivity;
import com.dradera.jzyl.ui.activity.JZYLKYCActivity;
import com.dradera.jzyl.ui.activity.JZYLLoginActivity;
import com.dradera.jzyl.ui.activity.JZYLMainActivity;
import com.dradera.jzyl.ui.activity.JZYLMyArticleActivity;
import com.dradera.jzyl.ui.activity.JZYLMyProductActivity;
import com.dradera.jzyl.ui.activity.JZYLUserImgEditActivity;
import com.dradera.jzyl.ui.activity.JZYLVersionActivity;
import com.dradera.jzyl.ui.activity.JZYLWebActivity;
import com.dradera.jzyl.view.JZYLShowCheckDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.article.ShopRepository;
import app.article.WasteProductStore;
import app.util.PrefsStore;
import testsupport.TestSupport;

/** The me tab: profile, counts, settle-in state, entries, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class JZYLUserCenterFragmentTest {

    /**
     * Used both to log in and to build per-account keys; its masked form 139****5678 keeps the
     * first three and last four digits.
     */
    private static final String ACCOUNT = "13912345678";

    private JZYLMainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Stored before the favourites and settle-in flag are written, so they are written while
        // this account is current.
        PrefsStore.getInstance().putString("now_account", ACCOUNT, true);
    }

    @After
    public void tearDown() {
        ShellTestSupport.closeMains();
    }

    private JZYLUserCenterFragment openMe() {
        main = ShellTestSupport.startMain(ACCOUNT);
        ShellTestSupport.tapTab(main, 3);
        return (JZYLUserCenterFragment) main.currentFragment;
    }

    /**
     * Pops one started intent per call, so each click below is followed by exactly one read.
     */
    private String started() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    /** Masked phone, favourite counts, and the settle-in state shown as under review. */
    @Test
    public void showsProfileCountsAndKycState() {
        // Three article favourites give articleCountText "3". The product count "3" is one buy
        // favourite plus two sell favourites.
        WasteProductStore.getInstance().saveCollectIds(Arrays.asList(1, 4, 6));
        ShopRepository.getInstance().saveBuyCollectIds(Arrays.asList(2));
        ShopRepository.getInstance().saveSellCollectIds(Arrays.asList(3, 5));
        // The key is the account followed by "settle_in_status", i.e.
        // "13912345678settle_in_status"; true makes the action read jzyl_kyc_wait.
        PrefsStore.getInstance().putBoolean(ACCOUNT + "settle_in_status", true);
        JZYLUserCenterFragment me = openMe();

        assertEquals("139****5678", me.phoneText.getText().toString());
        assertEquals("3", me.articleCountText.getText().toString());
        assertEquals("3", me.productCountText.getText().toString());
        assertEquals(main.getString(R.string.jzyl_kyc_wait), me.kycActionText.getText().toString());
    }

    /** Each entry opens its screen; the price entries switch to the recycle tab. */
    @Test
    public void entriesOpenTheirScreens() {
        JZYLUserCenterFragment me = openMe();
        // Without that flag the action offers jzyl_kyc_go.
        assertEquals(main.getString(R.string.jzyl_kyc_go), me.kycActionText.getText().toString());
        me.avatarImage.performClick();
        assertEquals(JZYLUserImgEditActivity.class.getName(), started());
        me.kycLayout.performClick();
        assertEquals(JZYLKYCActivity.class.getName(), started());
        me.settingLayout.performClick();
        assertEquals(JZYLAccountActivity.class.getName(), started());
        me.feedbackLayout.performClick();
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(JZYLFeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The -1 default tells a missing extra apart from the type 0 expected here.
        assertEquals(0, feedback.getIntExtra("type", -1));
        // The count texts themselves are clickable and open the article and product lists.
        me.articleCountText.performClick();
        assertEquals(JZYLMyArticleActivity.class.getName(), started());
        me.productCountText.performClick();
        assertEquals(JZYLMyProductActivity.class.getName(), started());
        me.serviceText.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(JZYLWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/server_greement.html", web.getStringExtra("url"));
        me.privacyText.performClick();
        // The privacy entry leads to the same H5 page as the login screen's privacy link.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("news/h5/380734"));
        me.versionText.performClick();
        assertEquals(JZYLVersionActivity.class.getName(), started());
        // The price entry switches to the recycle tab rather than starting an activity.
        me.askPriceLayout.performClick();
        assertTrue(main.currentFragment instanceof JZYLRecycleFragment);
    }

    /** Log out asks first; cancel keeps the account, confirm clears it and opens login. */
    @Test
    public void logoutClearsAccountAndOpensLogin() {
        // A password is stored too, so the confirmed logout can be shown to clear it.
        PrefsStore.getInstance().putString("now_password", "secret123", true);
        JZYLUserCenterFragment me = openMe();
        me.logoutButton.performClick();
        // getLatestDialog returns the most recently shown dialog; the cast expects the logout
        // confirmation to be a JZYLShowCheckDialog.
        JZYLShowCheckDialog dialog = (JZYLShowCheckDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.jzyl_center_confirm_to_logout), dialog.titleView.getText().toString());
        assertTrue(ShellTestSupport.onScreen(dialog.titleView, dialog.noAgreeView, dialog.agreeView));
        // Cancelling dismisses the dialog and leaves "now_account" as it was.
        dialog.noAgreeView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ACCOUNT, PrefsStore.getInstance().getString("now_account", ""));

        // The second confirmation is fetched again through getLatestDialog rather than reusing the
        // dismissed one.
        me.logoutButton.performClick();
        ((JZYLShowCheckDialog) ShadowDialog.getLatestDialog()).agreeView.performClick();
        // Defaults of "x" make the asserts prove an empty string was stored; a removed key would
        // return "x".
        assertEquals("", PrefsStore.getInstance().getString("now_account", "x"));
        assertEquals("", PrefsStore.getInstance().getString("now_password", "x"));
        // The false default means this passes only if logout actually wrote true.
        assertTrue(PrefsStore.getInstance().getBoolean("is_first_login", false));
        // Confirming finishes the main screen and starts the login screen.
        assertTrue(main.isFinishing());
        assertEquals(JZYLLoginActivity.class.getName(), started());
    }
}
