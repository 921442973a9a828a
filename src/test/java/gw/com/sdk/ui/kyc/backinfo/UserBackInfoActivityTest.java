/*
 * Tests the bank card screens against a server started through TestSupport, with a fresh account
 * signed in before each test. Cards are seeded into the account's "banks" list on the server
 * before the activity opens. The list fragment then loads them, and the tests check the row count,
 * the text of each row and the add button. The add flow runs through three steps: the list, the
 * photo step (infoFragment1) and the form step (infoFragment2). Photos come from a simulated
 * gallery result, and the bank and card type come from the first row of each picker. The final
 * check reads back the card the server stored.
 */
package gw.com.sdk.ui.kyc.backinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.kyc.backinfo.BackListReqCallback;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.kyc.card.UserCardActivityTest;
import testsupport.Screens;
import testsupport.TestSupport;

/** The bank card list, and adding a card (photos, bank and card type pickers, number). */
@RunWith(RobolectricTestRunner.class)
public class UserBackInfoActivityTest {

    /**
     * Key into TestSupport.serverAccount for the account signed in before the current test.
     */
    private String account;

    /**
     * A fresh account per test means the server has no "banks" entry until a card is seeded or
     * submitted.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.startServer();
        account = TestSupport.signInNewAccount("pass123");
    }

    /**
     * Builds the activity, then waits until the list fragment has its token presenter and a
     * non-empty token is held. Every test's later waits depend on requests that run only after
     * this point.
     */
    private UserBackInfoActivity open() throws Exception {
        UserBackInfoActivity activity = Robolectric.buildActivity(UserBackInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserBackInfoActivity.class)).setup().get();
        assertTrue(TestSupport.waitFor(() -> activity.listFragment.tokenPresenter != null
                && !TokenPresenter.getToken().isEmpty(), 10000));
        return activity;
    }

    /** Adds a card to the server's account. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> serverCard(String bank, String bankName, String number) {
        // Concurrent containers are used so the test can keep changing a returned card, as
        // cardsShowNumberAndState does with put, while other threads read the account's data.
        Map<String, Object> card = new ConcurrentHashMap<>();
        card.put("bank", bank);
        card.put("bankName", bankName);
        card.put("bankAccountName", "周八");
        card.put("bankAccountNumber", number);
        // Every seeded card starts as APPROVAL with bankOrder 1; callers change the returned map
        // to set another status.
        card.put("bankFileStatus", "APPROVAL");
        card.put("bankOrder", 1);
        ((List<Map<String, Object>>) TestSupport.serverAccount(account)
                .computeIfAbsent("banks", k -> new CopyOnWriteArrayList<>())).add(card);
        // The returned map is the one stored in the list, so a later put changes the server's copy
        // of the card.
        return card;
    }

    /** The cards the server holds for the account, or null. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> cards() {
        // Stays null until a card is seeded or submitted, which is why cardAdded checks for null
        // before size.
        return (List<Map<String, Object>>) TestSupport.serverAccount(account).get("banks");
    }

    /** Taps the frame, chooses the gallery and returns a picture. */
    private void pick(UserBackInfoActivity activity, View frame, String name) throws Exception {
        TestSupport.tap(frame);
        // Item 1, the second entry of the chooser, is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The gallery request the chooser started is taken so the result can be delivered against
        // it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(picture.toPath(), ("picture " + name).getBytes());
        // A small file in the cache directory is returned as the picked image through its file
        // Uri, with RESULT_OK.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Taps the first row of the recycler list once it shows one. */
    private static void tapFirstRow(RecyclerView list) throws Exception {
        assertTrue(TestSupport.waitFor(() -> {
            // The list is measured and laid out on each poll: width exactly 1080, height at most
            // 1920. Until then the recycler has no laid-out rows, so getChildCount stays 0.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > 0;
        }, 10000));
        TestSupport.tap(list.getChildAt(0));
    }

    /** The cards the server holds are listed, and with fewer than three the add button shows. */
    @Test
    public void listShowsServerCards() throws Exception {
        // One card is fewer than three, so the add button is expected to be visible.
        serverCard("ICBC", "中国工商银行", "6222020000000001");
        UserBackInfoActivity activity = open();
        UserBackListFragment list = activity.listFragment;
        assertTrue(TestSupport.waitFor(() -> list.bankCount == 1, 10000));
        assertEquals(1, list.bankListLayout.getChildCount());
        assertTrue(TestSupport.windowTexts().contains("中国工商银行"));
        assertEquals(View.VISIBLE, list.addButton.getVisibility());
    }

    /**
     * Each saved card's row shows its number and state on screen, and 重新提交 only on the refused
     * card; 添加银行卡 follows just below.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void cardsShowNumberAndState() throws Exception {
        // Seeded states: PRE_APPROVAL is expected to show as 待审核 and CANCEL as 审核失败.
        serverCard("ICBC", "中国工商银行", "6222020000000001").put("bankFileStatus", "PRE_APPROVAL");
        serverCard("ABC", "中国农业银行", "6228480000000002").put("bankFileStatus", "CANCEL");
        UserBackInfoActivity activity = open();
        UserBackListFragment list = activity.listFragment;
        assertTrue(TestSupport.waitFor(() -> list.bankCount == 2, 10000));
        View screen = activity.getWindow().getDecorView();
        // A 300 ms pause lets the rows finish layout before their positions are read.
        Screens.waitFor(() -> false, 300);
        // Numbers are expected masked to their first and last four digits: for example,
        // 6222020000000001 shows as "6222 **** **** 0001".
        String[][] rows = {{"6222 **** **** 0001", "待审核"}, {"6228 **** **** 0002", "审核失败"}};
        for (int i = 0; i < 2; i++) {
            View row = list.bankListLayout.getChildAt(i);
            for (String text : rows[i]) {
                View shown = Screens.withText(row, text);
                int[] at = new int[2];
                shown.getLocationOnScreen(at);
                // Each text must have a width and a right edge within the screen's width, so no
                // text is cut off at the side.
                assertTrue(text + " on screen", shown.getWidth() > 0 && at[0] + shown.getWidth() <= screen.getWidth());
            }
            // Only row 1, the CANCEL card, may offer 重新提交.
            assertEquals(i == 1, Screens.withText(row, "重新提交") != null);
        }
        // Under the w411dp-h891dp screen, the add button's bottom must fall inside the scroll
        // view's visible height.
        assertTrue("添加银行卡 in view", list.addButton.getBottom() < list.userInfoScrollView.getHeight());
    }

    /** A pending card that the server still holds as a proposal is listed as pending, with the proposal's number. */
    @Test
    public void proposedCardShowsPending() throws Exception {
        UserBackInfoActivity activity = open();
        UserBackListFragment list = activity.listFragment;
        // Waits for the list and for outstanding requests to finish, so a late server reply does
        // not replace the list the callback below builds.
        assertTrue(TestSupport.waitFor(() -> list.bankList != null, 10000));
        assertTrue(TestSupport.waitForRequests(5000));
        // Entry id 2 in bankList carries only status and order; its bank, name and number come
        // from the bankProposalList entry that has the same id.
        JSONObject data = new JSONObject().put("custFileMap", new JSONObject())
                .put("bankList", new JSONArray()
                        .put(new JSONObject().put("id", 1).put("bank", "ICBC").put("bankName", "中国工商银行")
                                .put("bankAccountName", "周八").put("bankAccountNumber", "6222020000000001")
                                .put("bankFileStatus", "APPROVAL").put("bankOrder", 1))
                        .put(new JSONObject().put("id", 2).put("bankFileStatus", "PRE_APPROVAL").put("bankOrder", 2)))
                .put("bankProposalList", new JSONArray()
                        .put(new JSONObject().put("id", 2).put("bank", "ABC").put("bankName", "中国农业银行")
                                .put("bankAccountNumber", "6228480000000002")));
        // The reply is fed straight to the callback, and the list is checked right after without
        // any wait.
        new BackListReqCallback(list).onReqSuccess(new JSONObject().put("code", "OK").put("data", data));
        assertEquals(2, list.bankCount);
        View row = list.bankListLayout.getChildAt(1);
        assertTrue(Screens.withText(row, "0002") != null && Screens.withText(row, "待审核") != null);
    }

    /** Three cards are the most: the add button is hidden. */
    @Test
    public void threeCardsHideAdd() throws Exception {
        for (int i = 1; i <= 3; i++) {
            // Numbers run 6222020000000001 to 6222020000000003, giving three cards.
            serverCard("ICBC", "中国工商银行", "622202000000000" + i);
        }
        UserBackInfoActivity activity = open();
        assertTrue(TestSupport.waitFor(() -> activity.listFragment.bankCount == 3, 10000));
        assertEquals(View.GONE, activity.listFragment.addButton.getVisibility());
    }

    /** The bank's region comes from the city picker: the chosen province and city show on the form. */
    @Test
    public void regionFromCityPicker() throws Exception {
        UserBackInfoActivity activity = open();
        assertTrue(TestSupport.waitFor(() -> activity.listFragment.bankList != null, 10000));
        TestSupport.tap(activity.listFragment.addButton);
        UserBackInfoFragment1 photos = activity.infoFragment1;
        pick(activity, photos.frontContainer, "card_front.jpg");
        // Both photos are picked before submit, because the step moves on only with both sides.
        pick(activity, photos.backContainer, "card_back.jpg");
        TestSupport.tap(photos.submitButton);
        assertTrue(TestSupport.waitFor(() -> UserBackInfoActivity.getCurrentFragment(activity) == activity.infoFragment2, 10000));

        UserBackInfoFragment2 form = activity.infoFragment2;
        TestSupport.tap(form.backInfoAddressLayout);
        // Tapping the region row opens a city picker as an AlertDialog.
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the city picker shows", picker != null && picker.isShowing());
        // Accepting the picker without changing its selection is expected to fill the form with
        // 北京市东城区.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> "北京市东城区".equals(form.backInfoAddressLayout.getText().toString()), 5000));
    }

    /**
     * A new card: the list shows alone at start; photos uploaded, bank and type chosen, number entered
     * on the steps that follow one at a time: the server holds the card.
     */
    @Test
    public void cardAdded() throws Exception {
        UserBackInfoActivity activity = open();
        assertTrue(TestSupport.waitFor(() -> activity.listFragment.bankList != null, 10000));
        // seenStep returns the top shown step only when it fills its parent, so this checks that
        // the list covers the other steps.
        assertSame(activity.listFragment.getView(), UserCardActivityTest.seenStep(activity.listFragment.getView()));
        TestSupport.tap(activity.listFragment.addButton);
        assertEquals(activity.infoFragment1, UserBackInfoActivity.getCurrentFragment(activity));

        UserBackInfoFragment1 photos = activity.infoFragment1;
        pick(activity, photos.frontContainer, "card_front.jpg");
        pick(activity, photos.backContainer, "card_back.jpg");
        TestSupport.tap(photos.submitButton);
        assertTrue(TestSupport.waitFor(() -> UserBackInfoActivity.getCurrentFragment(activity) == activity.infoFragment2, 10000));

        UserBackInfoFragment2 form = activity.infoFragment2;
        assertSame(form.getView(), UserCardActivityTest.seenStep(form.getView()));
        TestSupport.tap(form.backInfoLayout);
        // Each picker's first row is taken; the checks below expect ICBC / 中国工商银行 and DEBIT_CARD
        // as those rows.
        tapFirstRow(form.bankDialog.recyclerView);
        TestSupport.tap(form.backInfoTypeLayout);
        tapFirstRow(form.bankTypeDialog.recyclerView);
        form.loginNameEditText.setText("周八");
        form.codeEditText.setText("6222020000000099");
        // The form checks for a rapid repeat tap twice in one tap (onClick and submitInfo, 500 ms window on
        // the wall clock), so a slow machine may drop the tap; the user then taps again.
        for (int attempt = 0; attempt < 3 && !(cards() != null && cards().size() == 1); attempt++) {
            TestSupport.tap(form.submitButton);
            // Each try waits up to 4000 ms for the server to hold the card, and there are at most
            // three taps.
            TestSupport.waitFor(() -> cards() != null && cards().size() == 1, 4000);
        }
        // Exactly one card must be on the server, so a repeat tap must not have added a second
        // one.
        assertTrue(cards() != null && cards().size() == 1);
        Map<String, Object> card = cards().get(0);
        assertEquals("6222020000000099", card.get("bankAccountNumber"));
        assertEquals("ICBC", card.get("bank"));
        assertEquals("中国工商银行", card.get("bankName"));
        assertEquals("DEBIT_CARD", card.get("bankAccountType"));
        assertEquals("周八", card.get("bankAccountName"));
        // The server holds the newly added card with status APPROVAL.
        assertEquals("APPROVAL", card.get("bankFileStatus"));
    }
}
