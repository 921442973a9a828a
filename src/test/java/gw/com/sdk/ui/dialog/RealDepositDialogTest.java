/*
 * Checks the deposit prompt dialog shown over an OTCNoticActivity screen. Before each test, a
 * server is started through TestSupport and a fresh account is signed in. One test taps the open
 * button and expects the dialog to close, its autoShow flag to be cleared and a WebPageActivity to
 * start with the deposit URL. The other test taps the close icon and expects the same closed state
 * with no screen started.
 */
package gw.com.sdk.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.WebPageActivity;
import gw.com.sdk.ui.otc.OTCNoticActivity;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/** The deposit prompt dialog (it has no caller in the app; shown here over a plain SDK screen). */
@RunWith(RobolectricTestRunner.class)
public class RealDepositDialogTest {

    /**
     * Key that TestSupport.serverAccount uses to reach this account's data held by the server.
     */
    private String account;
    private OTCNoticActivity host;

    @Before
    public void open() throws Exception {
        TestSupport.startServer();
        account = TestSupport.signInNewAccount("pass123");
        // setup() takes the host through create, start and resume so it can own a showing dialog.
        host = Robolectric.buildActivity(OTCNoticActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OTCNoticActivity.class)).setup().get();
    }

    /** "open" closes the prompt and starts the deposit (H5 page, as the name is verified). */
    @Test
    public void openStartsDeposit() throws Exception {
        // Name and ID are put on the server account before the dialog is built, so the deposit
        // path finds them when open is tapped.
        TestSupport.serverAccount(account).put("chineseName", "张三");
        TestSupport.serverAccount(account).put("idDocumentNumber", "11010519491231002X");
        RealDepositDialog dialog = new RealDepositDialog(host);
        dialog.show();
        TestSupport.tap(dialog.openButton);
        assertFalse(dialog.isShowing());
        assertFalse(dialog.autoShow);
        // The start can come later than the tap, so this polls for up to 10000 ms; peek leaves the
        // intent in place for getNextStartedActivity to take.
        assertTrue(TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        DataItemDetail page = next.getParcelableExtra("mItem");
        // The expected URL is the deposit_url string resource with "bt_savings?" appended, read
        // from the DataItemDetail sent as the "mItem" extra.
        assertEquals(AppMain.getAppString(R.string.deposit_url) + "bt_savings?", page.getString("url"));
    }

    /** Closing the prompt starts nothing and it will not show by itself again. */
    @Test
    public void closeStartsNothing() throws Exception {
        RealDepositDialog dialog = new RealDepositDialog(host);
        dialog.show();
        TestSupport.tap(dialog.closeIcon);
        assertFalse(dialog.isShowing());
        assertFalse(dialog.autoShow);
        // A condition that is never true makes waitFor a 300 ms pause, which gives a late start
        // time to show up before the null check.
        TestSupport.waitFor(() -> false, 300);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
