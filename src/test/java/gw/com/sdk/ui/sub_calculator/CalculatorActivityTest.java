package gw.com.sdk.ui.sub_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import com.app.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.data2.DataManager;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab3_main.closing.PositionDetailActivityTest;
import testsupport.RealAccount;
import testsupport.TestSupport;

/** The profit / margin calculator, reached as the home menu and chart menu reach it. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    static final int GOLD = 3617588;

    private CalculatorActivity calculator;

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    /** Logs in to trading and opens the calculator for gold. */
    @Before
    public void open() throws Exception {
        RealAccount.login();
        open(GOLD);
    }

    /** Opens the calculator for the product through ActivityManager.gotoCalculatorActivity. */
    private void open(int code) throws Exception {
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().getTickByCode(code) != null, 10000));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.gotoCalculatorActivity(host, DataManager.getInstance().getTickByCode(code));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the calculator is started", intent);
        calculator = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        // the contract data is read 100 ms after start (CalculatorDelayRunnable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PositionDetailActivityTest.userPause();
    }

    private void type(int id, String text) {
        ((EditText) calculator.findViewById(id)).setText(text);
    }

    private String shown(int id) {
        return ((TextView) calculator.findViewById(id)).getText().toString();
    }

    /** A buy of 0.5 lot from 2000 to 2010 gains 10 x 0.5 x 100 (gold's contract size) = 500 USD. */
    @Test
    public void buyProfitFromPrices() {
        type(R.id.et_open_price_value, "2000");
        type(R.id.et_close_price_value, "2010");
        type(R.id.et_lot_value, "0.5");
        calculator.findViewById(R.id.sign_in_button).performClick();

        assertTrue(shown(R.id.et_win_loss_value), shown(R.id.et_win_loss_value).startsWith("500"));
        assertTrue(shown(R.id.et_trade_margin_value), shown(R.id.et_trade_margin_value).endsWith("USD"));
    }

    /** A sell, chosen on the direction switch, of 0.3 lot EURUSD from 1.08500 to 1.08300 gains 60 USD. */
    @Test
    public void sellProfitFromPrices() throws Exception {
        open(200001);
        calculator.findViewById(R.id.rl_type_driection_ask).performClick();
        type(R.id.et_open_price_value, "1.08500");
        type(R.id.et_close_price_value, "1.08300");
        type(R.id.et_lot_value, "0.3");
        calculator.findViewById(R.id.sign_in_button).performClick();

        assertEquals(shown(R.id.et_win_loss_value), 60.0, Double.parseDouble(shown(R.id.et_win_loss_value).replace("USD", "")), 0.001);
    }

    /** With both of the lot's decimals typed, a digit can still go before the point: 1.25 becomes 11.25. */
    @Test
    public void lotIntegerPartStaysEditable() {
        type(R.id.et_lot_value, "1.25");
        ((EditText) calculator.findViewById(R.id.et_lot_value)).getText().insert(0, "1");

        assertEquals("11.25", shown(R.id.et_lot_value));
    }

    /** Without a close price nothing is computed and the app's toast says so. */
    @Test
    public void missingClosePriceIsRefused() {
        type(R.id.et_open_price_value, "2000");
        type(R.id.et_close_price_value, "");
        type(R.id.et_lot_value, "0.5");
        String before = shown(R.id.et_win_loss_value);
        calculator.findViewById(R.id.sign_in_button).performClick();

        PopupWindow toast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(toast);
        assertEquals("\u5e73\u4ed3\u4ef7\u4e0d\u80fd\u4e3a\u7a7a", ((TextView) toast.getContentView()).getText().toString());
        assertEquals(before, shown(R.id.et_win_loss_value));
    }
}
