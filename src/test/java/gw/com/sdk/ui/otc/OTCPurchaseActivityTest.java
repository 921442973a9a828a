package gw.com.sdk.ui.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gw.com.sdk.app.AppMain;
import testsupport.Screens;
import testsupport.TestSupport;

/** The OTC purchase amount tiles and its notice page (ActivityManager.showOTCPurchaseActivity / showOTCNoticActivity). */
@RunWith(RobolectricTestRunner.class)
public class OTCPurchaseActivityTest {

    private static OTCPurchaseActivity open() {
        AppMain.getApp().startFlag = false;
        return Robolectric.buildActivity(OTCPurchaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OTCPurchaseActivity.class)).setup().get();
    }

    /**
     * The page opens with no network error panel; a tapped tile resets every tile to the plain style;
     * the notice button opens the OTC notice.
     */
    @Test
    public void tilesAndNotice() throws Exception {
        OTCPurchaseActivity activity = open();
        assertFalse(Screens.texts(activity), Screens.texts(activity).contains("重试"));
        int plain = activity.getResources().getColor(R.color.color_k);
        TextView first = (TextView) activity.amountLayouts[0].findViewWithTag("amountNumberTxt");
        first.setTextColor(0xFFFF0000);
        activity.amountLayouts[2].performClick();
        for (int i = 0; i < activity.amountLayouts.length; i++) {
            TextView number = (TextView) activity.amountLayouts[i].findViewWithTag("amountNumberTxt");
            assertEquals(plain, number.getCurrentTextColor());
        }

        TestSupport.tap(activity.titleBar.rightButton);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OTCNoticActivity.class.getName(), next.getComponent().getClassName());
        OTCNoticActivity notice = Robolectric.buildActivity(OTCNoticActivity.class, next).setup().get();
        assertEquals(true, ((android.view.ViewGroup) notice.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    /** Back closes the page when no overlay is open. */
    @Test
    public void backCloses() throws Exception {
        OTCPurchaseActivity activity = open();
        TestSupport.tap(activity.titleBar.leftButton);
        assertEquals(true, activity.isFinishing());
    }

    /** A volume key leaves the page open; the back key closes it. */
    @Test
    public void onlyBackKeyCloses() throws Exception {
        OTCPurchaseActivity activity = open();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(true, activity.isFinishing());
    }
}
