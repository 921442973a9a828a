/*
 * Checks the buy and sell listing detail screens against ShopRepository. This singleton keeps, for
 * each side, favourite ids, requested ids and the day's remaining request count. The open helper
 * loads listings the way the shop tab does and passes one as the "bean" extra. The text helper
 * reads a TextView by id. The tests check the listing's H5 page, how one request records the id
 * and lowers the count, how a count of zero swaps the request button for certification that opens
 * JZYLKYCActivity, and how favourites toggle.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.article.ShopRepository;
import app.model.ShopInfo;
import app.util.PrefsStore;
import testsupport.TestSupport;

/** Buy and sell listing details: favourite, request contact within the daily quota, KYC when used up. */
@RunWith(RobolectricTestRunner.class)
public class JZYLShopDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        PrefsStore.getInstance().putString("now_account", "13900005555", true);
    }

    /** The listing the app would pass: as the shop tab opens it (IntentNavigator.startShopDetail). */
    private static <T extends Activity> T open(Class<T> screen, boolean buy, int index) {
        // loadShopItems returns buy listings when buy is true and sell listings when it is false,
        // and index picks a position in that list. The tests tie positions to pages: buy index 3
        // loads shop_buy_3, and sell index 0 loads shop_sell_0.
        ShopInfo item = ShopRepository.getInstance().loadShopItems(RuntimeEnvironment.getApplication(), buy).get(index);
        // The intent names the screen class explicitly. setup() then runs the activity through
        // create, start and resume, so its views are bound and filled before the test reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bean", item);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        // The view is cast to TextView, so an id naming any other kind of view throws
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The buy detail shows the listing and its H5 page; a request uses one of three asks, is recorded and confirmed. */
    @Test
    public void buyRequestUsesQuotaAndIsRecorded() throws Exception {
        JZYLShopBuyDetailActivity detail = open(JZYLShopBuyDetailActivity.class, true, 3);
        assertEquals("二手设备", text(detail, R.id.tv_tag));
        // The buy detail's pager adapter holds two pages.
        assertEquals(2, detail.pageAdapter.getCount());
        String page = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        // The H5 URL ends with news/h5/shop_buy_ plus the listing index, here 3.
        assertTrue(page.endsWith("news/h5/shop_buy_3"));
        String shown = TestSupport.fetch(page);
        assertTrue("the listing's page", shown.contains("长期求购机床") && shown.contains("18000元/台"));
        // For each description value, the caption is child 1 of the value's parent. The page must
        // contain the caption, a full-width colon and then the value, so the native rows and the
        // H5 page show the same figures.
        for (int id : new int[]{R.id.tv_description_2, R.id.tv_description_3}) {
            View value = detail.findViewById(id);
            String caption = ((TextView) ((ViewGroup) value.getParent()).getChildAt(1)).getText().toString();
            assertTrue(caption, shown.contains(caption + "：" + text(detail, id)));
        }
        assertTrue(ShellTestSupport.onScreen(detail.findViewById(R.id.iv_back), detail.subTitleText, detail.requireButton));

        // One request hides requireButton and shows successButton in its place.
        detail.requireButton.performClick();
        assertEquals(View.VISIBLE, detail.successButton.getVisibility());
        assertEquals(View.GONE, detail.requireButton.getVisibility());
        // The tip is formatted with 3, 1 and 2: three asks a day, one used, two left.
        // Html.fromHtml strips the markup, so the comparison matches the TextView's plain text.
        assertEquals(Html.fromHtml(detail.getString(R.string.jzyl_shop_detail_ask_tip, 3, 1, 2)).toString(),
                text(detail, R.id.tv_ask_tip));
        assertTrue(ShellTestSupport.dialogShows(detail.getString(R.string.jzyl_shop_buy_dialog_content)));
        assertTrue("the dialog holds its message and button", ShellTestSupport.onScreen(
                detail.supportDialog.findViewById(R.id.tv_content), detail.supportDialog.agreeButton));
        // The recorded id is the listing's index, 3, and the remaining buy count has dropped to 2.
        assertEquals(List.of(3), ShopRepository.getInstance().getBuyRequireIds());
        assertEquals(2, ShopRepository.getInstance().getBuyRequireCount());

        // A freshly opened screen reads the recorded id, so it starts in the success state without
        // a new request.
        JZYLShopBuyDetailActivity again = open(JZYLShopBuyDetailActivity.class, true, 3);
        assertEquals("already requested", View.VISIBLE, again.successButton.getVisibility());
    }

    /** With the day's asks used up the page offers certification instead, which opens KYC. */
    @Test
    public void usedUpQuotaLeadsToKyc() {
        // The count is set to zero before open, because the screen chooses which buttons to show
        // while it is being created.
        ShopRepository.getInstance().setBuyRequireCount(0);
        JZYLShopBuyDetailActivity detail = open(JZYLShopBuyDetailActivity.class, true, 4);
        assertEquals(View.GONE, detail.requireButton.getVisibility());
        assertEquals(View.VISIBLE, detail.updateButton.getVisibility());
        detail.updateButton.performClick();
        assertEquals(JZYLKYCActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The heart adds the listing to favourites and a second tap takes it out again. */
    @Test
    public void favouriteToggles() {
        JZYLShopBuyDetailActivity detail = open(JZYLShopBuyDetailActivity.class, true, 5);
        detail.collectIcon.performClick();
        assertEquals(List.of(5), ShopRepository.getInstance().getBuyCollectIds());
        // A new screen for the same listing reads collected from the repository, so the first
        // tap's change is kept.
        assertTrue(open(JZYLShopBuyDetailActivity.class, true, 5).collected);
        // A second tap on the same instance removes the id, which leaves the buy favourites empty.
        detail.collectIcon.performClick();
        assertTrue(ShopRepository.getInstance().getBuyCollectIds().isEmpty());
    }

    /** The sell detail shows amount before price, and the listing's H5 page; request and favourite go to the sell lists only. */
    @Test
    public void sellRequestAndFavourite() throws Exception {
        JZYLShopSellDetailActivity detail = open(JZYLShopSellDetailActivity.class, false, 0);
        // On the sell detail, description_1 holds the amount and description_2 the price.
        assertEquals("1吨", text(detail, R.id.tv_description_1));
        assertEquals("16800元/吨", text(detail, R.id.tv_description_2));
        // Screens.texts joins the screen's texts with "|" in on-screen order, so each caption must
        // follow its value.
        assertTrue("captions say what is under them", testsupport.Screens.texts(detail).contains("1吨|起订量|16800元/吨|价格"));
        assertTrue(ShellTestSupport.onScreen(detail.findViewById(R.id.iv_back), detail.findViewById(R.id.tv_sub_title),
                detail.findViewById(R.id.btn_require)));
        String page = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page.endsWith("news/h5/shop_sell_0"));
        assertTrue("the listing's page", TestSupport.fetch(page).contains("供应废铝") && TestSupport.fetch(page).contains("江苏省南京市鼓楼区"));

        // A request and a favourite on a sell listing go to the sell lists only, which the
        // buy-request check below confirms.
        detail.findViewById(R.id.btn_require).performClick();
        detail.findViewById(R.id.iv_collect).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_success).getVisibility());
        assertEquals(List.of(0), ShopRepository.getInstance().getSellRequireIds());
        assertEquals(List.of(0), ShopRepository.getInstance().getSellCollectIds());
        assertEquals(2, ShopRepository.getInstance().getSellRequireCount());
        assertTrue(ShopRepository.getInstance().getBuyRequireIds().isEmpty());
        // The sell tip uses its own string resource, jzyl_shop_detail_ask_quota_tip, with the same
        // counts as the buy tip.
        assertEquals(Html.fromHtml(detail.getString(R.string.jzyl_shop_detail_ask_quota_tip, 3, 1, 2)).toString(),
                text(detail, R.id.tv_ask_tip));
    }

    /** A used-up sell quota offers certification, which opens KYC. */
    @Test
    public void sellUsedUpQuotaLeadsToKyc() {
        // With the sell count set to zero before open, the request button is not visible; GONE and
        // INVISIBLE both pass this check.
        ShopRepository.getInstance().setSellRequireCount(0);
        JZYLShopSellDetailActivity detail = open(JZYLShopSellDetailActivity.class, false, 1);
        assertFalse(detail.findViewById(R.id.btn_require).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_update).performClick();
        assertEquals(JZYLKYCActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
