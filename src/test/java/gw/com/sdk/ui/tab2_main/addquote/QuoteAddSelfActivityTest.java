/*
 * Robolectric tests that log in to the terminal, then drive the add screen and the edit screen of
 * self-select, checking how quote rows are laid out and how the seeded demo account's server-side
 * self-select list is ordered after each add, top, save and delete. The helpers walk the view
 * tree: addButtons collects the visible add buttons that sit inside a tagged row, rowItem climbs
 * from a view to its row's product, rowOf finds an edit-list row by CodeId, and serverList
 * snapshots the account's "selfChoose" list. Screens load asynchronously, so every check polls
 * with waitFor. Tests that change the seeded account keep the runnable from keepSeededAccount in
 * restore, and tearDown runs it.
 */
package gw.com.sdk.ui.tab2_main.addquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.app.sdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data2.DataManager;
import gw.com.sdk.ui.tab2_main.editquote.EditOptionalActivity;
import testsupport.Screens;
import testsupport.TerminalSession;
import testsupport.TestSupport;
import testsupport.TradingSide;
import www.com.library.model.DataItemDetail;

/**
 * Products added to self-select from the add screen, then topped and deleted on the
 * edit screen; the server's self-select list (customer/listSelfChoose's data) follows each step.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteAddSelfActivityTest {

    /**
     * Set only by tests that change the seeded account; it stays null in the others.
     */
    private Runnable restore;

    @After
    public void tearDown() {
        // JUnit builds a new instance for each test, so restore is null here after
        // oneLineAProduct, which leaves the account alone.
        if (restore != null) {
            restore.run();
        }
    }

    /** The server's self-select ids of the seeded account, in order. */
    @SuppressWarnings("unchecked")
    private static List<Integer> serverList() {
        // A missing key counts as an empty list. The copy is a snapshot, so equals compares the
        // list as it stood at this call.
        Object list = TradingSide.account("demo").get("selfChoose");
        return list == null ? new ArrayList<>() : new ArrayList<>((List<Integer>) list);
    }

    /** The shown add buttons of quote rows under the view, each with its row's product. */
    private static void addButtons(View view, List<View> found) {
        // Returning on a hidden view prunes its whole subtree, so no button under a hidden parent
        // is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An add_view counts only when some ancestor carries a DataItemDetail tag, so rowItem
        // never returns null for a collected button, which the removeIf in
        // addTopAndDeleteSelfSelect relies on.
        if (view.getId() == R.id.add_view && rowItem(view) != null) {
            found.add(view);
        }
        // Children are visited in index order, depth first, so found follows view-tree order and
        // found.get(0) is the first tagged row reached.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The product bound to the row holding the view, or null. */
    private static DataItemDetail rowItem(View view) {
        // The view's own tag is checked first, then each ancestor's; the loop ends at the root,
        // whose parent is not a View.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getTag() instanceof DataItemDetail) {
                return (DataItemDetail) ((View) v).getTag();
            }
        }
        return null;
    }

    /** The shown row of the edit list bound to the product. */
    private static View rowOf(EditOptionalActivity edit, int codeId) {
        // Only the RecyclerView's attached children are searched, so a row that is not laid out
        // fails with the AssertionError below.
        for (int i = 0; i < edit.recyclerView.getChildCount(); i++) {
            View row = edit.recyclerView.getChildAt(i);
            if (row.getTag() instanceof DataItemDetail && ((DataItemDetail) row.getTag()).getInt("CodeId") == codeId) {
                return row;
            }
        }
        throw new AssertionError("no row of " + codeId);
    }

    /** The add screen lists one line a product (name, spread, change side by side) under the 名称 / 涨跌幅 header. */
    @Test
    public void oneLineAProduct() throws Exception {
        TradingSide.start();
        assertTrue(TradingSide.login());
        assertTrue("quotes after login", TestSupport.waitFor(
                () -> DataManager.getInstance().getTickByCode(TerminalSession.GOLD) != null, 15000));
        QuoteAddSelfActivity add = Robolectric.buildActivity(QuoteAddSelfActivity.class).setup().get();
        add.viewPager.setCurrentItem(1);
        View screen = add.getWindow().getDecorView();
        List<View> buttons = new ArrayList<>();
        // The search is redone on each poll because rows bind asynchronously; a width above zero
        // means the first button has been laid out.
        assertTrue("rows", Screens.waitFor(() -> {
            buttons.clear();
            addButtons(screen, buttons);
            return buttons.size() > 1 && buttons.get(0).getWidth() > 0;
        }, 10000));
        View row = Screens.rowOf(buttons.get(0));
        View name = row.findViewById(R.id.product_name);
        View spread = row.findViewById(R.id.product_sub_name);
        View percent = row.findViewById(R.id.percent_view);
        assertTrue("name and spread shown", name.getWidth() > 0 && spread.getWidth() > 0);
        int[] nameAt = new int[2];
        int[] percentAt = new int[2];
        name.getLocationOnScreen(nameAt);
        percent.getLocationOnScreen(percentAt);
        // The change counts as beside the name when its left edge is past the name's midpoint and
        // its top is above the bottom of a row started at the name's top; a name at x=40 that is
        // 200 wide needs a change at x above 140.
        assertTrue("change beside the name", percentAt[0] > nameAt[0] + name.getWidth() / 2
                && percentAt[1] < nameAt[1] + row.getHeight());
        // A one-line row must be shorter than a sixth of the window; a 2400px window allows rows
        // up to 399px.
        assertTrue("a row is one line", row.getHeight() < screen.getHeight() / 6);
        // The row's direct parent is taken to be the list.
        View list = (View) row.getParent();
        int[] listAt = new int[2];
        int[] headerAt = new int[2];
        list.getLocationOnScreen(listAt);
        Screens.withText(screen, "涨跌幅").getLocationOnScreen(headerAt);
        assertTrue("header above the list", headerAt[1] < listAt[1]);
    }

    /** Add two products, top the second, delete the first; the server list after each step. */
    @Test
    public void addTopAndDeleteSelfSelect() throws Exception {
        TradingSide.start();
        restore = TradingSide.keepSeededAccount();
        assertTrue(TradingSide.login());
        assertTrue("quotes after login", TestSupport.waitFor(
                () -> DataManager.getInstance().getTickByCode(TerminalSession.GOLD) != null, 15000));
        // Both sides are emptied first, the server's key and each local self-select item, so the
        // first add yields a one-element list.
        TradingSide.account("demo").remove("selfChoose");
        // Iterating a copy keeps the loop apart from the removals that removeSelfSelect makes; ids
        // without a tick are skipped because removal takes the item, not the id.
        for (Integer id : new ArrayList<>(DataManager.getInstance().getSelfSelectIds())) {
            DataItemDetail item = DataManager.getInstance().getTickByCode(id);
            if (item != null) {
                DataManager.getInstance().removeSelfSelect(item);
            }
        }

        // the add screen, the add button of two rows
        QuoteAddSelfActivity add = Robolectric.buildActivity(QuoteAddSelfActivity.class).setup().get();
        View screen = add.getWindow().getDecorView();
        List<View> buttons = new ArrayList<>();
        assertTrue("rows with add buttons", TestSupport.waitFor(() -> {
            buttons.clear();
            addButtons(screen, buttons);
            return !buttons.isEmpty();
        }, 10000));
        int first = rowItem(buttons.get(0)).getInt("CodeId");
        TestSupport.tap(buttons.get(0));
        // Exactly [first] on the server, which shows that the clearing above left nothing behind.
        assertTrue("first added", TestSupport.waitFor(() -> serverList().equals(List.of(first)), 10000));
        // the next tab's first product
        add.viewPager.setCurrentItem(1);
        assertTrue("next tab's rows", TestSupport.waitFor(() -> {
            buttons.clear();
            addButtons(screen, buttons);
            // Buttons of the first product are dropped in case it also shows on the next tab, so
            // second always differs from first.
            buttons.removeIf(v -> rowItem(v).getInt("CodeId") == first);
            return !buttons.isEmpty();
        }, 10000));
        int second = rowItem(buttons.get(0)).getInt("CodeId");
        TestSupport.tap(buttons.get(0));
        // The message holds the list as read when the assertion is built.
        assertTrue("second added: " + serverList(), TestSupport.waitFor(() -> serverList().equals(List.of(first, second)), 10000));
        // Pending requests are allowed to finish before the screen closes, so the edit screen
        // starts from settled data.
        assertTrue(TestSupport.waitForRequests(10000));
        add.finish();

        // the edit screen, the second row to the top, then saved
        EditOptionalActivity edit = Robolectric.buildActivity(EditOptionalActivity.class).setup().get();
        // The edit list holds just the two products added above.
        assertEquals(2, edit.adapter.getItemCount());
        assertTrue(TestSupport.waitFor(() -> edit.recyclerView.getChildCount() == 2, 5000));
        assertTrue(TestSupport.waitForRequests(10000));
        View toTop = rowOf(edit, second).findViewById(R.id.to_top);
        assertTrue("the to-top icon takes a tap", testsupport.Screens.touch(toTop));
        // Topping reorders the adapter at once, but the server order changes only after the 完成
        // button saves it.
        assertEquals(second, edit.adapter.getItem(0).getInt("CodeId"));
        TradingSide.nextTap();
        assertEquals("完成", Screens.texts(edit.findViewById(R.id.title_right_btn)));
        edit.findViewById(R.id.title_right_btn).performClick();
        // After saving, the server order is [second, first].
        assertTrue("topped: " + serverList(), TestSupport.waitFor(() -> serverList().equals(List.of(second, first)), 10000));

        // the edit screen again, the topped row checked and deleted
        EditOptionalActivity edit2 = Robolectric.buildActivity(EditOptionalActivity.class).setup().get();
        // A new edit screen reloads the saved order.
        assertTrue(TestSupport.waitFor(() -> edit2.recyclerView.getChildCount() == 2, 5000));
        assertTrue(TestSupport.waitForRequests(10000));
        // Checking a row enables delete; deleting second leaves [first] on the server and a single
        // row.
        TestSupport.tap(rowOf(edit2, second).findViewById(R.id.checkbox));
        assertTrue("delete enabled", edit2.deleteOptionalView.isEnabled());
        TestSupport.tap(edit2.deleteOptionalView);
        assertTrue("deleted: " + serverList(), TestSupport.waitFor(() -> serverList().equals(List.of(first)), 10000));
        assertEquals(1, edit2.adapter.getItemCount());
    }

    /** Behind two ids the terminal does not quote, saving puts the listed products first, in their order. */
    @Test
    public void savingKeepsListedProducts() throws Exception {
        TradingSide.start();
        restore = TradingSide.keepSeededAccount();
        // Ids 1 and 2 stand before the two quoted products; the terminal quotes neither of them.
        TradingSide.account("demo").put("selfChoose", new CopyOnWriteArrayList<>(List.of(1, 2, TerminalSession.GOLD, TerminalSession.EURUSD)));
        assertTrue(TradingSide.login());
        // All four ids reach the local list even though only two have ticks.
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().getTickByCode(TerminalSession.EURUSD) != null
                && DataManager.getInstance().getSelfSelectIds().size() == 4, 15000));

        EditOptionalActivity edit = Robolectric.buildActivity(EditOptionalActivity.class).setup().get();
        // Only the two quoted products are listed.
        assertEquals(2, edit.adapter.getItemCount());
        assertTrue(TestSupport.waitForRequests(10000));
        TradingSide.nextTap();
        edit.findViewById(R.id.title_right_btn).performClick();
        // Saving writes the listed products first, in their shown order, then the unlisted ids in
        // their earlier order: [GOLD, EURUSD, 1, 2].
        assertTrue("saved: " + serverList(), TestSupport.waitFor(
                () -> serverList().equals(List.of(TerminalSession.GOLD, TerminalSession.EURUSD, 1, 2)), 10000));
    }
}
