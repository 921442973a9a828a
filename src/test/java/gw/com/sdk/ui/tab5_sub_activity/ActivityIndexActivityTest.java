package gw.com.sdk.ui.tab5_sub_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.dialog.activity.CheckinDialog;
import gw.com.sdk.ui.WebPageActivity;
import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;
import testsupport.RealAccount;
import testsupport.Screens;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/** The points centre, its points record and the points exchange. */
@RunWith(RobolectricTestRunner.class)
public class ActivityIndexActivityTest {

    /** Waits past the app's 500 ms double-tap guard, then taps the view. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        assertTrue("tap taken", view.performClick());
    }

    /** The account's points on the server; -1 when it cannot be read. */
    static int points(RealAccount account) {
        try {
            return account.points();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Opening the centre checks in (the check-in dialog, 10 points); the guessing
     * entry opens its page; the done "register" task's points are claimed with the button beside its name;
     * the points record lists the check-in; exchanging 100 points spends them on the server and shows the result.
     */
    @Test
    public void checkInClaimRecordAndExchange() throws Exception {
        RealAccount account = RealAccount.login();
        ActivityIndexActivity index = Robolectric.buildActivity(ActivityIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityIndexActivity.class)).setup().get();
        assertTrue(TestSupport.waitFor(() -> index.activityContentLayout.getVisibility() == View.VISIBLE, 10000));
        Dialog checkin = ShadowDialog.getLatestDialog();
        assertTrue(checkin instanceof CheckinDialog && checkin.isShowing());
        assertEquals("10", ((CheckinDialog) checkin).pointView.getText().toString());
        assertEquals("10", index.userPoints.getText().toString());
        checkin.dismiss();
        // today's card (its background marks the check-in) holds its point circle and 今天
        View card = Screens.besideOf(Screens.withText(index.weekRecyclerView, "今天"), R.id.item_layout);
        assertNotNull("today's card holds its day", Screens.withText(card, "今天"));
        assertNotNull(card.findViewById(R.id.point_value));

        // scrolled to, the guessing entry opens its page at a finger's tap
        View cash = index.findViewById(R.id.rl_index_cash);
        cash.requestRectangleOnScreen(new android.graphics.Rect(0, 0, cash.getWidth(), cash.getHeight()), true);
        assertTrue("the guessing entry can be tapped", Screens.touch(cash));
        Intent guess = shadowOf(index).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), guess.getComponent().getClassName());
        assertEquals("/jingcai/zh-CN/index", ((DataItemDetail) guess.getParcelableExtra("mItem")).getString("url"));

        tap(index.findViewById(R.id.task_page_title));
        assertTrue(TestSupport.waitFor(() -> Screens.withText(index.getWindow().getDecorView(), "注册账户") != null, 5000));
        View name = Screens.withText(index.getWindow().getDecorView(), "注册账户");
        View claim = Screens.besideOf(name, R.id.task_statu_btn);
        View desc = Screens.besideOf(name, R.id.task_title2);
        int[] n = new int[2], b = new int[2], d = new int[2];
        name.getLocationInWindow(n);
        claim.getLocationInWindow(b);
        desc.getLocationInWindow(d);
        assertTrue("the button beside the name and its description, at a button's size", b[0] >= n[0] + name.getWidth()
                && b[1] < d[1] + desc.getHeight() && b[1] + claim.getHeight() > n[1] && claim.getWidth() < index.getWindow().getDecorView().getWidth() / 3);
        tap(claim);
        assertTrue(TestSupport.waitFor(() -> points(account) == 110, 5000));

        tap(index.findViewById(R.id.right_title));
        Intent recordIntent = shadowOf(index).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), recordIntent.getComponent().getClassName());
        HistoryActivity record = Robolectric.buildActivity(HistoryActivity.class, recordIntent).setup().get();
        assertTrue(TestSupport.waitFor(() -> record.pointFragment.adapter.getItemCount() == 2, 10000));
        assertEquals("每日签到", record.pointFragment.adapter.getItem(1).getTaskName());
        assertTrue(Screens.texts(record), Screens.texts(record).contains("|10|100|110"));

        tap(index.findViewById(R.id.user_btn));
        Intent exchangeIntent = shadowOf(index).getNextStartedActivity();
        ActivityExchangeActivity exchange = Robolectric.buildActivity(ActivityExchangeActivity.class, exchangeIntent).setup().get();
        exchange.pointInput.setText("100");
        tap(exchange.submitButton);
        assertTrue(TestSupport.waitFor(() -> exchange.findViewById(R.id.result_order_id) != null, 10000));
        assertEquals(10, points(account));
        assertTrue(Screens.texts(exchange).contains("+1.00 USD"));
    }

    /** Points that are not a whole multiple of the rate are refused before anything is sent. */
    @Test
    public void exchangeBelowRateIsRefused() throws Exception {
        RealAccount account = RealAccount.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityExchangeActivity.class);
        intent.putExtra("pointStr", "150");
        intent.putExtra("rateStr", "100");
        ActivityExchangeActivity exchange = Robolectric.buildActivity(ActivityExchangeActivity.class, intent).setup().get();
        exchange.pointInput.setText("50");
        tap(exchange.submitButton);
        TestSupport.waitFor(() -> false, 300);
        assertTrue(Screens.popupTexts(exchange), Screens.popupTexts(exchange).contains("至少需要 100 积分。"));
        assertEquals(0, points(account));
        assertEquals(null, exchange.findViewById(R.id.result_order_id));
    }

    /** Opened without a point count (the centre's detail not loaded), the exchange shows nothing to exchange. */
    @Test
    public void exchangeWithoutPointCountOpens() throws Exception {
        RealAccount.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityExchangeActivity.class);
        intent.putExtra("pointStr", "");
        intent.putExtra("rateStr", "100");
        ActivityExchangeActivity exchange = Robolectric.buildActivity(ActivityExchangeActivity.class, intent).setup().get();
        assertEquals("0.00", exchange.valueText.getText().toString());
    }
}
