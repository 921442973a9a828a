package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;
import com.dradera.jzyl.view.JZYLShowCheckDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.article.WasteProductStore;
import app.util.PrefsStore;
import testsupport.TestSupport;

/** Account and security: avatar and password entries, the guess switch, closing the account. */
@RunWith(RobolectricTestRunner.class)
public class JZYLAccountActivityTest {

    /**
     * The number registered in setUp for this test's run.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        JZYLLoginActivity login = Robolectric.buildActivity(JZYLLoginActivity.class).setup().get();
        phone = JZYLLoginActivityTest.newPhone();
        JZYLLoginActivityTest.register(login, phone, "secret123");
        // Registration is over when the login screen finishes itself.
        assertTrue(TestSupport.waitFor(login::isFinishing, 10_000));
        // Takes the screen the registration opened off the started-activity queue, so the later
        // getNextStartedActivity calls see only the account screen's starts.
        shadowOf(login).getNextStartedActivity();
    }

    /** Confirming deregistration closes the account on the server, signs out and opens login. */
    @Test
    public void deregisterClosesAccountAndSignsOut() throws Exception {
        JZYLAccountActivity account = Robolectric.buildActivity(JZYLAccountActivity.class).setup().get();
        account.tvUnregister.performClick();
        JZYLShowCheckDialog dialog = (JZYLShowCheckDialog) ShadowDialog.getLatestDialog();
        // The title check makes sure the dialog is the deregistration confirmation.
        assertEquals(account.getString(R.string.jzyl_center_confirm_to_unregister), dialog.titleView.getText().toString());
        dialog.agreeView.performClick();

        // The default "x" keeps the wait false while the key is absent, so only a stored empty
        // account counts as signed out.
        assertTrue(TestSupport.waitFor(() -> "".equals(PrefsStore.getInstance().getString("now_account", "x")), 10_000));
        assertEquals(JZYLLoginActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsStore.getInstance().getBoolean("is_first_login", false));
        // Logging in with the registration password now gets 5002 from the server; an account that
        // was kept gets 0, as the refused case checks.
        assertEquals(5002, JZYLForgetPasswordActivityTest.loginCode(phone, "secret123"));
    }

    /** With a stored password the server does not accept, the account stays and the refusal shows. */
    @Test
    public void deregisterWithWrongPasswordIsRefused() throws Exception {
        // The stored password no longer matches the registered secret123, so the server refuses.
        PrefsStore.getInstance().putString("now_password", "changedElsewhere", true);
        JZYLAccountActivity account = Robolectric.buildActivity(JZYLAccountActivity.class).setup().get();
        account.tvUnregister.performClick();
        ((JZYLShowCheckDialog) ShadowDialog.getLatestDialog()).agreeView.performClick();
        assertTrue(TestSupport.waitFor(() -> ShellTestSupport.dialogShows("手机号或密码错误"), 10_000));
        // The account stays signed in after the refusal.
        assertEquals(phone, PrefsStore.getInstance().getString("now_account", ""));
        assertEquals(0, JZYLForgetPasswordActivityTest.loginCode(phone, "secret123"));
    }

    /** The entries open avatar editing and forgot-password; the switch turns the guess list off. */
    @Test
    public void entriesAndGuessSwitch() {
        JZYLAccountActivity account = Robolectric.buildActivity(JZYLAccountActivity.class).setup().get();
        // onScreen idles the looper and needs a non-empty visible area for each view, so a blank
        // layout fails.
        assertTrue(ShellTestSupport.onScreen(account.ivBack, account.tvEditPicture, account.swPush, account.tvUnregister));
        // The switch starts checked, so one click turns the guess list off.
        assertTrue(account.swPush.isChecked());
        account.swPush.performClick();
        assertFalse(WasteProductStore.getInstance().isArticleGuessEnabled());

        account.tvEditPicture.performClick();
        assertEquals(JZYLUserImgEditActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.tvForgetPassword.performClick();
        assertEquals(JZYLForgetPasswordActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
