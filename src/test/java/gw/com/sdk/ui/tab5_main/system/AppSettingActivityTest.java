/*
 * Robolectric tests of the account settings list, each run after a login against TradingSide.
 * open() builds the screen with the "systemSetting" tag, and tapRow clicks a child row found by
 * the "key" in its DataItemDetail. Both helpers then idle the main looper so that dialogs and
 * started activities can be inspected. The tests check GTConfig and TokenPresenter after a logout
 * and after switching accounts, the position of the switch on its row, the group headers, and the
 * screens the rows start.
 */
package gw.com.sdk.ui.tab5_main.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.dialog.BottomChangeAccountDialog;
import testsupport.Screens;
import testsupport.TestSupport;
import testsupport.TradingSide;
import www.com.library.model.DataItemDetail;

/**
 * The account settings list (AppSettingActivity, SettingsPresenter): log out, switch
 * to a saved account, and the entries of close account and my devices.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
        // Every test starts logged in, which gives account type 1, the value
        // cancelledLogoutKeepsTheSession expects to remain.
        assertTrue(TradingSide.login());
    }

    /** Opens the settings list the way ActivityManager.showSettingActivity does. */
    private static AppSettingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSettingActivity.class);
        // "mTag" selects which settings page the activity builds; "systemSetting" is the main
        // list.
        intent.putExtra("mTag", "systemSetting");
        intent.putExtra("mBackTitle", "");
        intent.putExtra("mTitle", "");
        // setup() runs the activity through create, start and resume, so the fragment and its
        // listView exist before tapRow reads them.
        return Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
    }

    /** Taps the settings row with the key. */
    private static void tapRow(AppSettingActivity screen, String key) throws Exception {
        ExpandableListView list = screen.fragment.listView;
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (key.equals(((DataItemDetail) adapter.getChild(g, c)).getString("key"))) {
                    // performItemClick takes a flat index that counts group headers. With group 0
                    // expanded to 3 children, child 0 of group 1 is flat 5: header 0, three
                    // children, then header 1 at 4.
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    TradingSide.nextTap();
                    list.performItemClick(null, flat, adapter.getChildId(g, c));
                    // Idling the main looper runs work posted by the click, such as showing a
                    // dialog or starting a screen, before the caller checks for it.
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached only when no child in any group carries the key.
        throw new AssertionError("no settings row " + key);
    }

    /** "log out" and its confirmation end the session: guest again, token gone, screen closed. */
    @Test
    public void logoutEndsTheSession() throws Exception {
        AppSettingActivity screen = open();
        // Checking first that a token exists proves that the later empty token was cleared by the
        // logout.
        assertFalse(TokenPresenter.getToken().isEmpty());
        tapRow(screen, "exit");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.action_btn_pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Type 0 after logging out, against 1 while logged in as the cancelled logout test shows.
        assertEquals(0, GTConfig.instance().getAccountType());
        assertTrue(TokenPresenter.getToken().isEmpty());
        // With true as the default, a false result shows the flag was written as false and not
        // merely absent.
        assertFalse(GTConfig.instance().getBooleanValue("user_exit_login", true));
        assertTrue(screen.isFinishing());
    }

    /** Cancelling the confirmation keeps the user logged in. */
    @Test
    public void cancelledLogoutKeepsTheSession() throws Exception {
        AppSettingActivity screen = open();
        tapRow(screen, "exit");
        ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_neg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, GTConfig.instance().getAccountType());
        assertFalse(TokenPresenter.getToken().isEmpty());
        assertFalse(screen.isFinishing());
    }

    /**
     * "change account" lists the saved accounts; the current one only closes the list,
     * another logs in with its saved password and the settings screen closes.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void switchToSavedAccountLogsIn() throws Exception {
        // A second account is added to the server state and logged in once, so the saved-account
        // list holds both it and TradingSide.PHONE.
        String other = "13900002222";
        java.util.Map<String, Object> second = new java.util.concurrent.ConcurrentHashMap<>();
        second.put("password", "second22");
        second.put("name", "second");
        second.put("phone", other);
        second.put("balance", 5000.0);
        ((java.util.Map<String, Object>) standin.server.StandInServer.running().state.get("accounts")).put("second", second);
        gw.com.sdk.ui.main_account.LoginActivity login = TradingSide.openLogin(1);
        TradingSide.typeAndSignIn(login, other, "second22");
        assertTrue(TestSupport.waitFor(login::isFinishing, 15000));
        // The second account is now the current one, so tapping it later must only close the list.
        assertEquals(other, GTConfig.instance().mCurLoginPhone);

        AppSettingActivity screen = open();
        BottomChangeAccountDialog dialog = openSwitchList(screen);
        // Two entries: PHONE from setUp's login and the account just added.
        assertEquals(2, dialog.dataResult.getDataCount());
        tapAccount(dialog, other);
        assertFalse("the current account only closes the list", dialog.isShowing());
        assertFalse(screen.isFinishing());

        // The list is opened again, because tapping the current account closed it.
        dialog = openSwitchList(screen);
        tapAccount(dialog, TradingSide.PHONE);
        assertTrue("switched", TestSupport.waitFor(screen::isFinishing, 15000));
        assertEquals(1, GTConfig.instance().getAccountType());
        assertEquals(TradingSide.PHONE, GTConfig.instance().mCurLoginPhone);
    }

    /**
     * The instanceof check makes the cast below fail as an assertion rather than as a
     * ClassCastException.
     */
    private static BottomChangeAccountDialog openSwitchList(AppSettingActivity screen) throws Exception {
        tapRow(screen, "changeAccount");
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof BottomChangeAccountDialog);
        assertTrue(latest.isShowing());
        return (BottomChangeAccountDialog) latest;
    }

    private static void tapAccount(BottomChangeAccountDialog dialog, String phone) throws Exception {
        RecyclerView list = dialog.recyclerView;
        for (int i = 0; i < dialog.dataResult.getDataCount(); i++) {
            // The match uses the "name" field, which holds the full phone number, because the row
            // itself shows the number masked.
            if (phone.equals(dialog.dataResult.getItem(i).getString("name"))) {
                // the finger taps the account's masked number
                assertTrue(Screens.touch(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_title)));
                return;
            }
        }
        throw new AssertionError("no saved account " + phone);
    }

    /** The switch rows (auto login) show the switch beside their one-line title, with no empty lines for a subtitle. */
    @Test
    public void switchBesideItsTitle() throws Exception {
        AppSettingActivity screen = open();
        // The row is found through its visible title text, from which the helpers reach sibling
        // views by id.
        View title = Screens.withText(screen.getWindow().getDecorView(), screen.getString(R.string.system_auto_login_title));
        assertBeside(title, R.id.item_value);
        // The subtitle view beside the title must be hidden so that the row keeps one line.
        assertFalse("no subtitle lines", Screens.besideOf(title, R.id.item_title_main).isShown());
    }

    /** Asserts that the title's row shows its view with the id on the title's line, right of the title. */
    static void assertBeside(View title, int id) {
        View value = Screens.besideOf(title, id);
        int[] titleAt = new int[2];
        int[] valueAt = new int[2];
        title.getLocationInWindow(titleAt);
        value.getLocationInWindow(valueAt);
        // The value must start above the title's bottom edge and at or right of its right edge.
        // For example, a title at (40, 100) sized 300x50 accepts a value at (900, 110), since 110
        // < 150 and 900 >= 340.
        assertTrue("beside the title", valueAt[1] < titleAt[1] + title.getHeight() && valueAt[0] >= titleAt[0] + title.getWidth());
    }

    /** The headers between the settings groups show no icon. */
    @Test
    public void groupHeadersWithoutIcon() throws Exception {
        ExpandableListView list = open().fragment.listView;
        // Only the rows currently laid out are checked; a header passes when it has no icon view
        // or the icon is not shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.about_us_logo);
            assertFalse("no icon on a group header", icon != null && icon.isShown());
        }
    }

    /** The rows open the close-account and device-list screens. */
    @Test
    public void rowsOpenCloseAccountAndDevices() throws Exception {
        AppSettingActivity screen = open();
        tapRow(screen, "myDevice");
        // getNextStartedActivity removes the intent it returns, so the check after the second tap
        // sees the close-account screen and not the device list again.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppMyDeviceActivity.class.getName(), next.getComponent().getClassName());
        tapRow(screen, "accountCancel");
        assertEquals(AccountCancelActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
