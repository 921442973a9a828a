/*
 * A single test drives the calculator, the product picker and back. It logs in, forces the
 * isShowBTCCGlobal config flag on, and opens CalculatorActivity through ActivityManager with the
 * gold tick. It then builds the picker from the for-result intent that the calculator's product
 * title starts. shownCodes and tab read the picker's rows and tabs by walking its containers, and
 * the pick is confirmed through the calculator's code id and title text.
 */
package gw.com.sdk.ui.tab1_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.config2.AppConfig;
import app.data2.DataManager;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.sub_calculator.CalculatorActivity;
import testsupport.RealAccount;
import testsupport.TestSupport;
import testsupport.TradingSide;
import www.com.library.model.DataItemDetail;

/**
 * The product picker (TradeProSelectActivity) opened from the calculator's product title: it
 * lists the products of the chosen zone tab; a picked product becomes the calculator's product.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeProSelectActivityTest {

    /**
     * Code ids passed to DataManager.getTickByCode and compared with the CodeId of the picker's
     * rows.
     */
    static final int GOLD = 3617588;
    static final int EURUSD = 200001;

    /**
     * Holds the flag's value from before the test so tearDown can put it back; if the login fails
     * before it is read, it stays false and tearDown writes false.
     */
    private boolean trading;

    @After
    public void tearDown() throws Exception {
        AppConfig.getInstance().configJson.put("isShowBTCCGlobal", trading);
    }

    /** The products bound to the picker's shown rows. */
    private static List<Integer> shownCodes(TradeProSelectActivity picker) {
        List<Integer> codes = new ArrayList<>();
        // Only rows currently attached to the list are seen, and rows whose tag is not a
        // DataItemDetail are skipped.
        for (int i = 0; i < picker.childTypeList.getChildCount(); i++) {
            View row = picker.childTypeList.getChildAt(i);
            if (row.getTag() instanceof DataItemDetail) {
                codes.add(((DataItemDetail) row.getTag()).getInt("CodeId"));
            }
        }
        return codes;
    }

    /** The tab of the picker whose title is the text. */
    private static View tab(TradeProSelectActivity picker, String title) {
        for (int i = 0; i < picker.typeContainer.getChildCount(); i++) {
            View item = picker.typeContainer.getChildAt(i);
            // Matches a tab by its title text but returns the tab's layout, the view that is
            // clicked.
            if (title.contentEquals(((TextView) item.findViewById(R.id.view_all_pro_name)).getText())) {
                return item.findViewById(R.id.view_all_pro_name_layout);
            }
        }
        // Fails the test with the missing title instead of returning null to the caller.
        throw new AssertionError("no tab " + title);
    }

    /** The calculator's title opens the picker on gold's zone; EUR/USD from the forex tab comes back. */
    @Test
    public void pickedProductBecomesCalculatorProduct() throws Exception {
        RealAccount.login();
        trading = AppConfig.getInstance().isShowBtcGlobalEnabled();
        AppConfig.getInstance().configJson.put("isShowBTCCGlobal", true);
        // Both ticks must be loaded: gotoCalculatorActivity is given gold's tick, and the forex
        // check expects EURUSD's row.
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().getTickByCode(GOLD) != null
                && DataManager.getInstance().getTickByCode(EURUSD) != null, 10000));
        // A bare activity serves only as the caller of gotoCalculatorActivity; the calculator is
        // then built from the intent that call started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.gotoCalculatorActivity(host, DataManager.getInstance().getTickByCode(GOLD));
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Lets work the calculator posted during setup run before its product title is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // the product title opens the picker for a result, on gold's zone (metals)
        TradingSide.nextTap();
        calculator.findViewById(R.id.tv_calculator_pro).performClick();
        ShadowActivity.IntentForResult request = shadowOf(calculator).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(TradeProSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        // The calculator must start the picker with request code 103.
        assertEquals(103, request.requestCode);
        // The picker is built from the calculator's own intent, so it receives the extras the
        // calculator sent.
        TradeProSelectActivity picker = Robolectric.buildActivity(TradeProSelectActivity.class, request.intent).setup().get();
        assertTrue("metals listed", TestSupport.waitFor(
                () -> new HashSet<>(shownCodes(picker)).equals(Set.of(GOLD, 3420980, 3486516)), 5000));

        // the forex tab lists EUR/USD; tapping it hands it to the calculator
        TradingSide.nextTap();
        tab(picker, "外汇").performClick();
        assertTrue("forex listed", TestSupport.waitFor(() -> shownCodes(picker).equals(List.of(EURUSD)), 5000));
        TradingSide.nextTap();
        picker.childTypeList.getChildAt(0).findViewById(R.id.ll_product_item).performClick();
        assertTrue("picker closes", TestSupport.waitFor(picker::isFinishing, 5000));
        // The calculator's code id is polled for up to 5 s rather than read once, because the pick
        // may reach the calculator only after the picker finishes.
        assertTrue("calculator's product", TestSupport.waitFor(() -> CalculatorActivity.getCodeId(calculator) == EURUSD, 5000));
        assertTrue(((TextView) calculator.findViewById(R.id.tv_calculator_pro)).getText().toString().contains("EUR"));
    }
}
