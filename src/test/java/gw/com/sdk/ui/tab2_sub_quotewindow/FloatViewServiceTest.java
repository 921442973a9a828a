/*
 * Tests the floating quote window end to end. A demo login and a saved list of two products feed
 * the settings screen. With the overlay allowed, its switch records a service start, and that
 * intent is used to create FloatViewService. The service's window is measured and laid out by hand
 * so its list binds rows. Tapping the first row records a chart start carrying the product code
 * and the whole row list, and the static windowShowing flag is checked again after the service is
 * destroyed.
 */
package gw.com.sdk.ui.tab2_sub_quotewindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import app.quote.floatstore.FloatListManager;
import app.quote.floatstore.QuoteSpUtil;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;
import testsupport.TerminalSession;
import testsupport.TradingSide;
import www.com.library.model.DataItemResult;

/**
 * The floating quote window (FloatViewService, QuoteFloatView, QuoteFloatViewAdapter) lists the
 * chosen products; tapping a row opens their chart (ActivityManager.showChartActivity2).
 */
@RunWith(RobolectricTestRunner.class)
public class FloatViewServiceTest {

    /**
     * With gold and EUR/USD chosen and the overlay allowed, switching the window on starts the
     * service, whose window shows both rows; tapping the gold row opens gold's chart with the rows.
     */
    @Test
    public void tapOnWindowRowOpensChart() throws Exception {
        assertTrue(TerminalSession.loginDemo());
        QuoteSpUtil prefs = QuoteSpUtil.getInstance();
        prefs.init(RuntimeEnvironment.getApplication());
        // Codes are joined with "#", gold first, which the later check expects to be row 0.
        prefs.saveFloatList(TerminalSession.GOLD + "#" + TerminalSession.EURUSD);
        // Drops a shared instance left over from an earlier test, so the window reads the list
        // saved just above.
        if (FloatListManager.instance != null) {
            FloatListManager.instance.release();
        }
        // With the overlay allowed, the switch starts the service instead of opening the
        // permission settings.
        ShadowSettings.setCanDrawOverlays(true);
        FloatSettingActivity screen = Robolectric.buildActivity(FloatSettingActivity.class).setup().get();
        TradingSide.nextTap();
        screen.floatCheck.performClick();
        // Robolectric only records the start request, so the service has to be built from this
        // intent.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<FloatViewService> controller = Robolectric.buildService(FloatViewService.class, start).create();
        try {
            FloatViewService service = controller.get();
            assertTrue(FloatViewService.windowShowing);
            View window = service.floatView.floatView;
            // No layout pass runs for the overlay window; measuring to 300 wide and up to 2000
            // tall, then laying it out, lets the list create its view holders for positions 0 and
            // 1.
            window.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, 300, window.getMeasuredHeight());
            RecyclerView rows = service.floatView.productList;
            assertEquals(2, rows.getAdapter().getItemCount());
            RecyclerView.ViewHolder gold = rows.findViewHolderForAdapterPosition(0);
            TradingSide.nextTap();
            gold.itemView.performClick();

            Intent chart = shadowOf(screen).getNextStartedActivity();
            assertEquals(ChartActivity4.class.getName(), chart.getComponent().getClassName());
            assertEquals(TerminalSession.GOLD, chart.getIntExtra("proCode", 0));
            // The chart receives the whole window list, two rows, not just the tapped product.
            assertEquals(2, ((DataItemResult) chart.getParcelableExtra("mList")).getDataCount());
        } finally {
            // Destroying in finally removes the window even if an assertion above fails.
            controller.destroy();
        }
        assertFalse(FloatViewService.windowShowing);
    }
}
