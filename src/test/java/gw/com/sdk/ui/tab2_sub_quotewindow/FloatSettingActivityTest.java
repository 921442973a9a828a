package gw.com.sdk.ui.tab2_sub_quotewindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import app.config2.HomeMenu;
import app.quote.floatstore.QuoteSpUtil;
import testsupport.Screens;
import testsupport.TradingSide;
import www.com.library.model.DataItemDetail;

/**
 * The floating quote window's settings (FloatSettingActivity), reached from the home menu's
 * "real_time_tracking" entry: switching it on asks for the overlay permission or starts
 * FloatViewService, and the row count picked in FloatNumPopWindow is kept in QuoteSpUtil's prefs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FloatSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
        // the prefs singleton outlives the Application of an earlier test: bind it to this one
        QuoteSpUtil.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Taps the home menu's "real_time_tracking" entry, as the trading home builds it, and opens the screen it starts. */
    static FloatSettingActivity openFromHomeMenu() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeMenu menu = new HomeMenu();
        DataItemDetail entry = null;
        for (DataItemDetail item : menu.buildDemoMenu(false)) {
            if ("real_time_tracking".equals(item.getString("key"))) {
                entry = item;
            }
        }
        assertNotNull("home menu entry", entry);
        TradingSide.nextTap();
        menu.onItemClick(home, entry, false);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FloatSettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FloatSettingActivity.class, next).setup().get();
    }

    /**
     * Without the overlay permission the switch opens the system's overlay settings and stays off;
     * with it, the switch stays on, the flag is stored and the window service is started. The row
     * count picked from the pop-up is shown and stored, and the screen opens again in that state.
     */
    @Test
    public void switchAsksPermissionThenStartsServiceAndKeepsRowCount() throws Exception {
        FloatSettingActivity screen = openFromHomeMenu();
        assertFalse(screen.floatCheck.isChecked());

        ShadowSettings.setCanDrawOverlays(false);
        TradingSide.nextTap();
        screen.floatCheck.performClick();
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:" + screen.getPackageName(), asked.getDataString());
        assertFalse(screen.floatCheck.isChecked());
        assertFalse(QuoteSpUtil.getInstance().getBoolean(QuoteSpUtil.KEY_SHOW_FLOAT, false));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        TradingSide.nextTap();
        screen.floatCheck.performClick();
        assertTrue(screen.floatCheck.isChecked());
        assertTrue(QuoteSpUtil.getInstance().getBoolean(QuoteSpUtil.KEY_SHOW_FLOAT, false));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatViewService.class.getName(), service.getComponent().getClassName());

        TradingSide.nextTap();
        screen.findViewById(R.id.float_num_layout).performClick();
        assertTrue(screen.numPopWindow.isShowing());
        assertTrue(Screens.waitFor(() -> screen.numPopWindow.recyclerView.findViewHolderForAdapterPosition(2) != null, 3000));
        assertTrue(Screens.touch(screen.numPopWindow.recyclerView.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.item_title)));
        assertFalse(screen.numPopWindow.isShowing());
        assertEquals("3", screen.floatNumText.getText().toString());
        assertEquals("3", QuoteSpUtil.getInstance().getString(QuoteSpUtil.KEY_SHOW_NUMBER, "6"));

        FloatSettingActivity again = openFromHomeMenu();
        assertTrue(again.floatCheck.isChecked());
        assertEquals("3", again.floatNumText.getText().toString());
    }
}
