/*
 * Robolectric tests that the message centre is reachable two ways: showMessage on the main screen
 * puts its fragment on screen, and SettingsPresenter's handling of a "page" item keyed "MyMessage"
 * starts BulletinActivity. Before each test, setUp calls TradingSide.start(), builds MainActivity
 * with a "home" tag, and drains the main looper.
 */
package gw.com.sdk.ui.tab5_sub_information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.SettingsPresenter;
import gw.com.sdk.ui.MainActivity;
import testsupport.TradingSide;
import www.com.library.model.DataItemDetail;

/** The message centre opens from the main screen's "message" tab and from the Me menu's entry. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreEntryTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("where", 0).putExtra("mCurTag", "home");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs work posted during setup, so the tests see the main screen in a settled state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "message" tab shows the message centre's fragment in the main screen. */
    @Test
    public void messageTabShowsTheCentre() {
        main.showMessage();
        // A fragment commit is posted, not run at once; without this idle, isAdded and isVisible
        // would still be false.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.messageFragment);
        assertTrue(main.messageFragment.isAdded());
        assertTrue(main.messageFragment.isVisible());
    }

    /** The Me menu's "MyMessage" entry opens the message centre's screen. */
    @Test
    public void menuEntryOpensTheCentre() {
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("type", "page");
        item.setStringValue("key", "MyMessage");
        new SettingsPresenter().onItemClick(main, item, "");
        // This returns null when nothing was started, so the null check below fails first, before
        // getComponent is called.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BulletinActivity.class.getName(), next.getComponent().getClassName());
    }
}
