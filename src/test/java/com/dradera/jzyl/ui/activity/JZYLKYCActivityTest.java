/*
 * Every test opens the settle-in screen for the fixed account stored in setUp and fills the form
 * through its edit fields. The tests follow requestButton's enabled state as fields are filled on
 * the person or the company tab. After a submit, they read what was kept from PrefsStore under
 * keys prefixed with the account. Once the in-review dialog is confirmed, the status flag is set,
 * and a screen opened later shows "in review" in place of the form.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.privacy.ui.TipDialog;
import app.util.PrefsStore;
import testsupport.TestSupport;

/** The settle-in (merchant certification) form, person and company. */
@RunWith(RobolectricTestRunner.class)
public class JZYLKYCActivityTest {

    /**
     * Both the current account and the prefix of the kept keys: for example ACCOUNT +
     * "settle_in_name".
     */
    private static final String ACCOUNT = "13900007777";

    private JZYLKYCActivity kyc;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        PrefsStore.getInstance().putString("now_account", ACCOUNT, true);
        kyc = Robolectric.buildActivity(JZYLKYCActivity.class).setup().get();
    }

    /** A person fills name, WeChat and QQ, sends; the data is kept and the page shows "in review". */
    @Test
    public void personSettleInIsKeptAndUnderReview() {
        assertEquals(ACCOUNT, ((TextView) kyc.findViewById(R.id.tv_phone_number)).getText().toString());
        assertTrue(ShellTestSupport.onScreen(kyc.backView, kyc.personTabLayout, kyc.companyTabLayout));
        kyc.personTabLayout.performClick();
        assertTrue(ShellTestSupport.onScreen(kyc.nameEdit, kyc.qqEdit));
        // The person tab hides the company section.
        assertEquals(View.GONE, kyc.eventInfoLayout.getVisibility());

        kyc.nameEdit.setText("张三");
        kyc.weChatEdit.setText("zhangsan_wx");
        // The button stays disabled until every person field is filled; with QQ still empty it is
        // off.
        assertFalse("QQ still empty", kyc.requestButton.isEnabled());
        kyc.qqEdit.setText("12345678");
        assertTrue(kyc.requestButton.isEnabled());
        kyc.requestButton.performClick();

        // Name and QQ are kept under the account-prefixed keys as soon as the request is sent.
        assertEquals("张三", PrefsStore.getInstance().getString(ACCOUNT + "settle_in_name", ""));
        assertEquals("12345678", PrefsStore.getInstance().getString(ACCOUNT + "settle_in_qq", ""));
        String said = ShellTestSupport.shownDialogText();
        assertTrue(said, said.contains("已提交，正在审核中"));
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        dialog.agreeButton.performClick();
        // Runs the work queued by the dialog's button before the status is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The status flag is true once the dialog is confirmed, and the form gives way to the
        // in-review layout.
        assertTrue(PrefsStore.getInstance().getBoolean(ACCOUNT + "settle_in_status", false));
        assertEquals(View.VISIBLE, kyc.inRequestLayout.getVisibility());
        assertEquals(View.GONE, kyc.requestButton.getVisibility());

        // A second instance reads the kept status and opens straight in review, with no tabs.
        JZYLKYCActivity again = Robolectric.buildActivity(JZYLKYCActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.inRequestLayout.getVisibility());
        assertEquals(View.GONE, again.tabLayout.getVisibility());
    }

    /** A company also needs company and brand before it can send. */
    @Test
    public void companyNeedsCompanyAndBrand() {
        kyc.companyTabLayout.performClick();
        // The company tab shows the extra company fields.
        assertEquals(View.VISIBLE, kyc.eventInfoLayout.getVisibility());
        kyc.nameEdit.setText("李四");
        kyc.weChatEdit.setText("lisi_wx");
        kyc.qqEdit.setText("87654321");
        // The three person fields are not enough on this tab: company and brand are both still
        // needed.
        assertFalse(kyc.requestButton.isEnabled());
        kyc.companyEdit.setText("杭州回收有限公司");
        assertFalse(kyc.requestButton.isEnabled());
        kyc.brandEdit.setText("绿源");
        assertTrue(kyc.requestButton.isEnabled());
        kyc.requestButton.performClick();
        // The brand is kept under the same account-prefixed scheme.
        assertEquals("绿源", PrefsStore.getInstance().getString(ACCOUNT + "settle_in_brand", ""));
    }
}
