package gw.com.sdk.ui.sub_warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.data2.DataManager;
import gw.com.sdk.ui.tab3_main.closing.PositionDetailActivityTest;
import testsupport.RealAccount;
import testsupport.TestSupport;

/**
 * Price alerts: creating one and the alert list with delete, through the app's
 * screens and its HTTP presenter against the stand-in server's customer/*PriceWarn endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningActivityTest {

    static final int GOLD = 3617588;

    private RealAccount account;

    @Before
    public void login() throws Exception {
        account = RealAccount.login();
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().getTickByCode(GOLD) != null, 10000));
    }

    /** The account's price alerts as the server keeps them. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> serverWarns() {
        return (List<Map<String, Object>>) TestSupport.serverAccount(account.name).get("priceWarns");
    }

    /** Starts the alert screen as ActivityManager.gotoWarnActivity does from the alert list. */
    private WarningActivity openWarning() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarningActivity.class);
        intent.putExtra("codeId", GOLD);
        intent.putExtra("fromList", true);
        intent.putExtra("warnTypeEdit", 0);
        WarningActivity activity = Robolectric.buildActivity(WarningActivity.class, intent).setup().get();
        PositionDetailActivityTest.userPause();
        return activity;
    }

    /** A price typed on the alert screen is stored on the server for the product. */
    @Test
    public void priceAlertIsCreated() throws Exception {
        WarningActivity activity = openWarning();
        double bid = Double.parseDouble(DataManager.getInstance().getTickByCode(GOLD).getString("SellPrice"));
        String price = String.format(Locale.US, "%.2f", bid + 30);
        activity.warnPriceView.pointInput.setText(price);
        activity.findViewById(R.id.sign_in_button).performClick();

        assertTrue("stored on the server", TestSupport.waitFor(() -> serverWarns().size() == 1, 10000));
        Map<String, Object> warn = serverWarns().get(0);
        assertEquals(GOLD, ((Number) warn.get("symbolCode")).intValue());
        assertEquals(price, warn.get("price"));
        assertTrue("the screen closes", TestSupport.waitFor(activity::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }

    /** With no price typed the submit only shows the hint and sends nothing. */
    @Test
    public void emptyPriceIsNotSent() throws Exception {
        WarningActivity activity = openWarning();
        activity.warnPriceView.pointInput.setText("");
        activity.findViewById(R.id.sign_in_button).performClick();
        TestSupport.waitFor(() -> false, 500);

        assertTrue(serverWarns().isEmpty());
        assertEquals(activity.getString(R.string.input_text_empty), activity.warnPriceView.priceHintView.getText().toString());
        assertTrue(!activity.isFinishing());
    }

    /**
     * The alert list shows the account's alert; its delete removes it from the server and the list,
     * which then offers its add entry.
     */
    @Test
    public void listShowsAndDeletesAlert() throws Exception {
        WarningActivity create = openWarning();
        create.warnPriceView.pointInput.setText("2100.00");
        create.findViewById(R.id.sign_in_button).performClick();
        assertTrue(TestSupport.waitFor(() -> serverWarns().size() == 1, 10000));

        WarningListActivity list = Robolectric.buildActivity(WarningListActivity.class).setup().get();
        PriceWarnFragment fragment = list.priceWarnFragment;
        assertTrue("the list shows the alert", TestSupport.waitFor(() -> fragment.recyclerView.getChildCount() == 1, 10000));
        String shown = PositionDetailActivityTest.shownText(list);
        assertTrue(shown, shown.contains("2100.00"));

        PositionDetailActivityTest.userPause();
        fragment.recyclerView.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertTrue("deleted on the server", TestSupport.waitFor(() -> serverWarns().isEmpty(), 10000));
        assertTrue("the empty view shows", TestSupport.waitFor(
                () -> fragment.noMessageLayout.getVisibility() == View.VISIBLE, 5000));
        // the empty list's add entry shows its text and opens the alert screen
        assertTrue(testsupport.Screens.texts(fragment.addLayout).contains("添加提醒"));
        assertTrue("the add entry can be tapped", testsupport.Screens.touch(fragment.addLayout));
        Intent add = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(WarningActivity.class.getName(), add.getComponent().getClassName());
    }
}
