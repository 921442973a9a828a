/*
 * A Robolectric test that the device list shows this device after a login. The test starts
 * TradingSide, logs in, opens the screen and waits up to 10 s for the adapter to hold items. It
 * then lays out the RecyclerView at 1080x1920 and checks the first row's title against the Build
 * values. It also checks that the empty and error layouts are hidden.
 */
package gw.com.sdk.ui.tab5_main.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestSupport;
import testsupport.TradingSide;

/** The list of devices signed in to the account. */
@RunWith(RobolectricTestRunner.class)
public class AppMyDeviceActivityTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
    }

    /** After a login the screen lists this device as the server recorded it. */
    @Test
    public void listsTheSignedInDevices() throws Exception {
        assertTrue(TradingSide.login());
        AppMyDeviceActivity screen = Robolectric.buildActivity(AppMyDeviceActivity.class).setup().get();
        assertTrue("devices listed", TestSupport.waitFor(() -> screen.adapter.getItemCount() > 0, 10000));
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt(0)
        // would return null.
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.recyclerView.layout(0, 0, 1080, 1920);
        TextView title = screen.recyclerView.getChildAt(0).findViewById(com.app.sdk.R.id.device_title_view);
        // The expected title joins manufacturer, model, the word "Android" and the release with
        // single spaces.
        assertEquals("the model this device reported at login", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
                + " Android " + android.os.Build.VERSION.RELEASE, title.getText().toString());
        assertEquals(View.GONE, screen.emptyLayout.getVisibility());
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
    }
}
