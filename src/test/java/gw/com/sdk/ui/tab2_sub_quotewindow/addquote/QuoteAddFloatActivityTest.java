/*
 * Drives the product-picking screen reached from the float settings and checks that
 * FloatListManager's in-memory code list and QuoteSpUtil's saved list change together as rows' add
 * buttons are tapped. The helpers walk the live view tree: addButtons collects visible add buttons
 * that sit inside a row tagged with a DataItemDetail, rowItem reads that tag, and tapAdd polls
 * until the wanted product's button exists, taps it and returns the toast. The test first empties
 * the saved list and releases the manager, so the order of taps alone decides every expected list.
 */
package gw.com.sdk.ui.tab2_sub_quotewindow.addquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.app.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.quote.floatstore.FloatListManager;
import app.quote.floatstore.QuoteSpUtil;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab2_sub_quotewindow.FloatSettingActivity;
import testsupport.Screens;
import testsupport.TerminalSession;
import testsupport.TradingSide;
import www.com.library.model.DataItemDetail;

/**
 * Choosing the floating window's products on QuoteAddFloatActivity (opened from the float
 * settings' "add" row); the choice is kept in FloatListManager and QuoteSpUtil's saved list.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteAddFloatActivityTest {

    /** The product bound to the row holding the view, or null. */
    private static DataItemDetail rowItem(View view) {
        // Starts at the view itself and climbs through each parent; the loop ends when getParent
        // yields something that is not a View, so the nearest tagged ancestor wins.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getTag() instanceof DataItemDetail) {
                return (DataItemDetail) ((View) v).getTag();
            }
        }
        return null;
    }

    /** The shown add buttons of product rows under the view. */
    private static void addButtons(View view, List<View> found) {
        // A hidden view cuts off its whole subtree, so rows on hidden pages or invisible rows
        // never contribute buttons.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only add_view buttons inside a product row count; an add_view with no tagged ancestor is
        // ignored.
        if (view.getId() == R.id.add_view && rowItem(view) != null) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps the add button of the product's row and returns the toast it shows. */
    private static String tapAdd(QuoteAddFloatActivity add, int codeId) throws Exception {
        List<View> buttons = new ArrayList<>();
        // The list is rebuilt on every poll because rows may still be appearing or rebinding;
        // filtering by CodeId is safe from nulls because addButtons keeps only buttons with a
        // tagged row.
        assertTrue("row of " + codeId, Screens.waitFor(() -> {
            buttons.clear();
            addButtons(add.getWindow().getDecorView(), buttons);
            buttons.removeIf(b -> rowItem(b).getInt("CodeId") != codeId);
            return !buttons.isEmpty();
        }, 5000));
        TradingSide.nextTap();
        buttons.get(0).performClick();
        // A 100 ms wait on a condition that never holds, giving the click's work time to show the
        // toast before it is read.
        Screens.waitFor(() -> false, 100);
        return TradingSide.toastOf(add);
    }

    /**
     * Two products are added (the newer first in the window, appended to the saved list); the
     * last one left cannot be taken out; taking one of two out drops it from both.
     */
    @Test
    public void chosenProductsAreKept() throws Exception {
        assertTrue(TerminalSession.loginDemo());
        QuoteSpUtil prefs = QuoteSpUtil.getInstance();
        prefs.init(RuntimeEnvironment.getApplication());
        // Clearing the saved list and dropping the manager's instance makes the later getInstance
        // start with no codes; leftovers from earlier runs would otherwise fail the "nothing
        // chosen yet" check.
        prefs.saveFloatList("");
        if (FloatListManager.instance != null) {
            FloatListManager.instance.release();
        }
        FloatSettingActivity settings = Robolectric.buildActivity(FloatSettingActivity.class).setup().get();
        TradingSide.nextTap();
        settings.findViewById(R.id.float_add_layout).performClick();
        ShadowActivity.IntentForResult next = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(QuoteAddFloatActivity.class.getName(), next.intent.getComponent().getClassName());
        // The settings row must start the add screen for a result with exactly this request code.
        assertEquals(0x78, next.requestCode);
        QuoteAddFloatActivity add = Robolectric.buildActivity(QuoteAddFloatActivity.class, next.intent).setup().get();

        List<View> buttons = new ArrayList<>();
        assertTrue("rows with add buttons", Screens.waitFor(() -> {
            buttons.clear();
            addButtons(add.getWindow().getDecorView(), buttons);
            return !buttons.isEmpty();
        }, 10000));
        // The first visible row's product becomes the first choice.
        int first = rowItem(buttons.get(0)).getInt("CodeId");
        // the next tab's product
        add.viewPager.setCurrentItem(1);
        assertTrue("next tab's rows", Screens.waitFor(() -> {
            buttons.clear();
            addButtons(add.getWindow().getDecorView(), buttons);
            // Buttons of the first product are filtered out, so second is always a different
            // product, taken after switching the pager to page 1.
            buttons.removeIf(b -> rowItem(b).getInt("CodeId") == first);
            return !buttons.isEmpty();
        }, 10000));
        int second = rowItem(buttons.get(0)).getInt("CodeId");
        // This keeps a reference to the manager's live list, so the assertions below see each
        // change without fetching it again.
        List<String> codes = FloatListManager.getInstance().codes;
        assertTrue("nothing chosen yet: " + codes, codes.isEmpty());

        assertEquals(AppMain.getAppString(R.string.float_menu_self_add_suc), tapAdd(add, first));
        assertEquals(List.of(first + ""), codes);
        assertEquals(first + "", prefs.getString(QuoteSpUtil.KEY_FLOAT_LIST, null));

        // Tapping the only chosen product again shows the delete message but leaves the list as it
        // was: the last product cannot be removed.
        assertEquals(AppMain.getAppString(R.string.float_menu_self_delete), tapAdd(add, first));
        assertEquals(List.of(first + ""), codes);

        tapAdd(add, second);
        // The two stores order differently: memory puts the newer code first, giving [second,
        // first], while the saved string appends with '#', giving "first#second".
        assertEquals(List.of(second + "", first + ""), codes);
        assertEquals(first + "#" + second, prefs.getString(QuoteSpUtil.KEY_FLOAT_LIST, null));
        assertTrue(FloatListManager.getInstance().codeSet.contains(second));

        // With two chosen, tapping first removes it, leaving only second in both the list and the
        // saved string.
        assertEquals(AppMain.getAppString(R.string.float_menu_self_cancel_suc), tapAdd(add, first));
        assertEquals(List.of(second + ""), codes);
        assertEquals(second + "", prefs.getString(QuoteSpUtil.KEY_FLOAT_LIST, null));
    }
}
