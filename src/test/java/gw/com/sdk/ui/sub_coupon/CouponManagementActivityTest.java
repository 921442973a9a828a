package gw.com.sdk.ui.sub_coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.sdk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.CouponDialog;
import gw.com.sdk.ui.sub_coupon.fragment.CouponNotUsedFragment;
import testsupport.RealAccount;
import testsupport.Screens;
import testsupport.TestSupport;

/** The coupon list and a coupon's detail and use. */
@RunWith(RobolectricTestRunner.class)
public class CouponManagementActivityTest {

    /** Waits past the app's 500 ms double-tap guard, then taps the view. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        assertTrue("tap taken", view.performClick());
    }

    /** The number of the account's coupons of the status on the server. */
    static int serverCount(RealAccount account, String status) throws Exception {
        JSONObject data = (JSONObject) account.query("activity/couponList", new JSONObject().put("status", status));
        return data.getInt("total");
    }

    /**
     * The unused coupons are listed; tapping the trade coupon opens its detail, and
     * using it (confirming the order prompt) makes the server hold it as used and shows the
     * coupon dialog.
     */
    @Test
    public void listedCouponIsUsed() throws Exception {
        RealAccount account = RealAccount.login();
        CouponManagementActivity list = Robolectric.buildActivity(CouponManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponManagementActivity.class)).setup().get();
        CouponNotUsedFragment unused = (CouponNotUsedFragment) list.currentFragment;
        assertTrue(TestSupport.waitFor(() -> unused.adapter.getItemCount() == 5, 10000));
        assertTrue(Screens.texts(list).contains("未使用(5)"));
        // scroll down to the last coupon, the trade coupon
        unused.recyclerView.scrollToPosition(unused.recyclerView.getAdapter().getItemCount() - 1);
        assertTrue(TestSupport.waitFor(() -> Screens.withText(list.getWindow().getDecorView(), "交易体验券") != null, 10000));

        tap((View) Screens.besideOf(Screens.withText(list.getWindow().getDecorView(), "交易体验券"), R.id.iv_bg_coupon).getParent());
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CouponDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());
        CouponDetailsActivity detail = Robolectric.buildActivity(CouponDetailsActivity.class, detailIntent).setup().get();
        assertTrue(TestSupport.waitFor(() -> "交易体验券".equals(detail.couponNameView.getText().toString()), 10000));
        assertEquals(0, serverCount(account, "used"));

        tap(detail.signInButton);
        PlaceOrderDialog prompt = null;
        for (androidx.fragment.app.Fragment shown : detail.getSupportFragmentManager().getFragments()) {
            prompt = shown instanceof PlaceOrderDialog ? (PlaceOrderDialog) shown : prompt;
        }
        assertNotNull("the order prompt is shown", prompt);
        tap(prompt.getView().findViewById(R.id.btn_place_order));
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals(1, serverCount(account, "used"));
        assertEquals(4, serverCount(account, "unused"));
    }

    /** The expired tab of an account without expired coupons shows the empty view, not a list. */
    @Test
    public void emptyTabShowsEmptyView() throws Exception {
        RealAccount.login();
        CouponManagementActivity list = Robolectric.buildActivity(CouponManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponManagementActivity.class)).setup().get();
        tap(list.findViewById(R.id.tvExpiredSelect));
        assertTrue(TestSupport.waitFor(() -> list.currentFragment instanceof CouponNotUsedFragment
                && "expired".equals(((CouponNotUsedFragment) list.currentFragment).couponType)
                && ((CouponNotUsedFragment) list.currentFragment).emptyLayout.getVisibility() == View.VISIBLE, 10000));
        CouponNotUsedFragment expired = (CouponNotUsedFragment) list.currentFragment;
        assertEquals(0, expired.adapter.getItemCount());
        assertTrue(expired.recyclerView.getVisibility() != View.VISIBLE);
    }

    /**
     * The result of a coupon used on its detail page (211) reaches a list recreated in between, as on a
     * rotation: the used tab it reloads is the one on screen.
     */
    @Test
    public void usedResultAfterRecreation() throws Exception {
        RealAccount.login();
        org.robolectric.android.controller.ActivityController<CouponManagementActivity> controller = Robolectric.buildActivity(
                CouponManagementActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponManagementActivity.class)).setup();
        controller.recreate();
        CouponManagementActivity list = controller.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.onActivityResult(0, 211, null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        CouponNotUsedFragment used = (CouponNotUsedFragment) CouponManagementActivity.getFragmentCacheOf(list).get("used");
        assertTrue(used.isAdded());
    }
}
