package gw.com.sdk.ui.kyc.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.account.ui2.KycPresenter;
import testsupport.Screens;
import testsupport.TestSupport;

/**
 * The KYC screens (overview, personal info form, account info / email change, bind
 * email with a mailed code), each signed in with a new account of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class KycInfoActivityTest {

    /** A valid 18-digit ID number of an adult. */
    private static final String ADULT_ID = "11010519491231002X";

    private String account;

    @Before
    public void signIn() throws Exception {
        TestSupport.startServer();
        account = TestSupport.signInNewAccount("pass123");
    }

    private Map<String, Object> server() {
        return TestSupport.serverAccount(account);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the layout; true when the button stands below each of the shown fields. */
    private static boolean below(View button, View... fields) throws InterruptedException {
        return Screens.waitFor(() -> {
            int[] at = new int[2];
            button.getLocationOnScreen(at);
            int top = at[1];
            for (View field : fields) {
                field.getLocationOnScreen(at);
                if (!field.isShown() || field.getHeight() == 0 || at[1] + field.getHeight() > top) {
                    return false;
                }
            }
            return button.isShown();
        }, 3000);
    }

    /**
     * A new account shows every step not submitted, 0%, hints that do not say a review failed, and a tap
     * on the info row opens nothing.
     */
    @Test
    public void overviewOfNewAccount() throws Exception {
        KycInfoActivity activity = start(KycInfoActivity.class, intent(KycInfoActivity.class));
        assertTrue(TestSupport.waitFor(() -> text(activity, R.id.level_view).endsWith("%"), 10000));
        String notSubmitted = activity.getString(R.string.not_submitted);
        assertEquals(notSubmitted, text(activity, R.id.info_status_view));
        assertEquals(notSubmitted, text(activity, R.id.card_status_view));
        assertEquals(notSubmitted, text(activity, R.id.email_status_view));
        assertEquals("0%", text(activity, R.id.level_view));
        assertEquals(activity.getString(R.string.kyc_hint_1_fail), text(activity, R.id.info_status_view_hint));
        String hints = text(activity, R.id.info_status_view_hint) + text(activity, R.id.card_status_hint);
        assertFalse(hints, hints.contains("未通过"));

        activity.findViewById(R.id.info_status_layout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Name, ID and a verified email on the server show two steps passed (50%); the info row opens the account info. */
    @Test
    public void overviewOfVerifiedSteps() throws Exception {
        server().put("chineseName", "张三");
        server().put("idDocumentNumber", ADULT_ID);
        server().put("email", "zs@example.com");
        server().put("emailVerified", true);
        KycInfoActivity activity = start(KycInfoActivity.class, intent(KycInfoActivity.class));
        assertTrue(TestSupport.waitFor(() -> text(activity, R.id.level_view).endsWith("%"), 10000));
        assertEquals("50%", text(activity, R.id.level_view));
        assertEquals(50, activity.levelSeekBar.getProgress());
        assertEquals("已通过", text(activity, R.id.info_status_view));
        assertEquals("已验证", text(activity, R.id.email_status_view));

        activity.findViewById(R.id.info_status_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Name and ID submitted below the fields: the server holds them and the form shows its result view. */
    @Test
    public void personalInfoSubmitted() throws Exception {
        UserInfoInputActivity activity = start(UserInfoInputActivity.class,
                intent(UserInfoInputActivity.class).putExtra("type", 1));
        UserInfoInputFragment form = activity.inputFragment;
        TestSupport.waitFor(() -> form.presenter != null && !TokenPresenterState.token().isEmpty(), 10000);
        form.nameEdit.setText("李四");
        form.codeEdit.setText(ADULT_ID);
        form.emailEdit.setText("ls@example.com");
        assertTrue("submit below the fields", below(form.submitButton, form.nameEdit, form.codeEdit, form.emailEdit));
        TestSupport.tap(form.submitButton);
        assertTrue(TestSupport.waitFor(() -> form.resultLayout != null, 10000));
        assertEquals("李四", server().get("chineseName"));
        assertEquals(ADULT_ID, server().get("idDocumentNumber"));
        assertEquals("ls@example.com", server().get("email"));
    }

    /** An ID number of a minor is refused with the app's message and nothing is sent. */
    @Test
    public void personalInfoOfMinorRefused() throws Exception {
        UserInfoInputActivity activity = start(UserInfoInputActivity.class,
                intent(UserInfoInputActivity.class).putExtra("type", 1));
        UserInfoInputFragment form = activity.inputFragment;
        TestSupport.waitFor(() -> !TokenPresenterState.token().isEmpty(), 10000);
        form.nameEdit.setText("王五");
        form.codeEdit.setText("110105" + (java.time.Year.now().getValue() - 5) + "0101002X");
        TestSupport.tap(form.submitButton);
        TestSupport.waitFor(() -> false, 300);
        assertTrue(TestSupport.windowTexts().contains(activity.getString(R.string.adult)));
        assertFalse(server().containsKey("chineseName"));
        assertNull(form.resultLayout);
    }

    /**
     * The account info shows the masked ID and no submit button; a tap on the email opens its edit
     * form in its place, submit below the address; a new email is saved on the server and the screen closes.
     */
    @Test
    public void accountInfoAndEmailChange() throws Exception {
        server().put("chineseName", "赵六");
        server().put("idDocumentNumber", ADULT_ID);
        server().put("email", "old@example.com");
        UserInfoActivity activity = start(UserInfoActivity.class, intent(UserInfoActivity.class));
        assertTrue(TestSupport.waitFor(() -> "赵六".contentEquals(activity.nameView.getText()), 10000));
        assertFalse(activity.cardView.getText().toString().contains("19491231"));
        assertFalse(activity.signInButton.isShown());

        TestSupport.tap(activity.emailView);
        assertTrue(activity.isEditing);
        activity.emailInput.setText("new@example.com");
        assertFalse(activity.nameView.isShown());
        assertTrue("submit below the address", below(activity.signInButton, activity.emailInput));
        TestSupport.tap(activity.signInButton);
        assertTrue(TestSupport.waitFor(activity::isFinishing, 10000));
        assertEquals("new@example.com", server().get("email"));
        assertEquals(false, server().get("emailVerified"));
    }

    /** An address the server refuses keeps the screen open and shows the server's message and code. */
    @Test
    public void badEmailChangeShowsServerMessage() throws Exception {
        UserInfoActivity activity = start(UserInfoActivity.class, intent(UserInfoActivity.class));
        TestSupport.waitFor(() -> !TokenPresenterState.token().isEmpty(), 10000);
        TestSupport.tap(activity.emailView);
        activity.emailInput.setText("not-an-address");
        TestSupport.tap(activity.signInButton);
        assertTrue(TestSupport.waitFor(() -> "邮箱格式不正确10009".contentEquals(activity.emailHint.getText()), 10000));
        assertFalse(activity.isFinishing());
    }

    /** The mailed code, submitted below the fields, binds the email: the server marks it verified and the screen closes. */
    @Test
    public void emailBoundWithMailedCode() throws Exception {
        UserInfoEmailActivity activity = start(UserInfoEmailActivity.class,
                intent(UserInfoEmailActivity.class).putExtra("emailStr", ""));
        TestSupport.waitFor(() -> !TokenPresenterState.token().isEmpty(), 10000);
        activity.emailEdit.setText("bind@example.com");
        TestSupport.tap(activity.sendCodeButton);
        assertTrue(TestSupport.tapText(com.netease.nis.captcha.CaptchaDialog.VERIFY_TEXT));
        @SuppressWarnings("unchecked")
        Map<String, String> codes = (Map<String, String>) TestSupport.serverState().get("codes");
        String key = "bindEmail/" + account + ":bind@example.com";
        assertTrue(TestSupport.waitFor(() -> codes.containsKey(key), 10000));
        activity.codeEdit.setText(codes.get(key));
        assertTrue("submit below the fields", below(activity.submitButton, activity.emailEdit, activity.codeEdit));
        TestSupport.tap(activity.submitButton);
        assertTrue(TestSupport.waitFor(activity::isFinishing, 10000));
        assertEquals(true, server().get("emailVerified"));
        assertEquals("bind@example.com", server().get("email"));
    }

    /** A wrong code is refused with the server's message and code, and the email stays unbound. */
    @Test
    public void wrongEmailCodeRefused() throws Exception {
        UserInfoEmailActivity activity = start(UserInfoEmailActivity.class,
                intent(UserInfoEmailActivity.class).putExtra("emailStr", ""));
        TestSupport.waitFor(() -> !TokenPresenterState.token().isEmpty(), 10000);
        activity.emailEdit.setText("bind@example.com");
        activity.codeEdit.setText("000000x");
        TestSupport.tap(activity.submitButton);
        assertTrue(TestSupport.waitFor(() -> {
            try {
                return TestSupport.windowTexts().contains("验证码错误或已失效10003");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000));
        assertFalse(activity.isFinishing());
        assertFalse(server().containsKey("emailVerified"));
    }

    /** The session token the app holds. */
    private static final class TokenPresenterState {
        static String token() {
            return gw.com.sdk.common_presenter.TokenPresenter.getToken();
        }
    }
}
