package gw.com.sdk.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gw.com.sdk.ui.WebFragment;
import gw.com.sdk.ui.WebPageActivity;
import gw.com.sdk.ui.main_account.ForgetPwdActivity;
import testsupport.TradingSide;
import www.com.library.model.DataItemDetail;

/** J046: the locked-account notice on the web page screen and its forgot-password link. */
@RunWith(RobolectricTestRunner.class)
public class AccountLockingViewTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
    }

    /** J046: tapping the link in the first notice opens the password reset (ForgetPwdActivity). */
    @Test
    public void forgotLinkOpensPasswordReset() throws Exception {
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("url", "http://127.0.0.1:8089/news/news/h5/101");
        item.setStringValue("title", "Notice");
        item.setBooleanValue("hasTitle", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class);
        intent.putExtra("mItem", item);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebFragment web = page.webFragment;
        AccountLockingView notice = web.lockingView;
        assertNotNull(notice);
        TextView tip = notice.findViewById(R.id.tv_tip1);
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(tip);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!next.getBooleanExtra("isLock", false));
    }
}
