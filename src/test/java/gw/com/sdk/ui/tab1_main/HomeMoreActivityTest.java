/*
 * Exercises HomeMoreActivity after setUp has logged in through TradingSide, so the saved order
 * lands under that phone's key. The test switches edit mode on and off with the title bar's right
 * button and moves entries with tapContainer. It checks the adapter's myChannels and otherChannels
 * lists between taps, then reads the stored order from GTConfig.
 */
package gw.com.sdk.ui.tab1_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab1_main.dragModel.ChannelAdapterTest;
import testsupport.TestSupport;
import testsupport.TradingSide;

/** Reordering the home menu entries on HomeMoreActivity; the order is kept per phone. */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreActivityTest {

    @Before
    public void setUp() throws Exception {
        TradingSide.start();
        assertTrue(TradingSide.login());
    }

    /** Taps the name of the entry at the position, as a finger does. */
    private static void tapContainer(RecyclerView list, int position) throws Exception {
        // Until the RecyclerView is measured and laid out it has no view holders, so
        // findViewHolderForAdapterPosition would return null; an exact 1080×2400 pixel size gives
        // the rows room to bind.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("the entry's name takes a tap", testsupport.Screens.touch(holder.itemView.findViewById(R.id.tv)));
        // Runs whatever the tap posted to the main looper within 600 ms, so the entry has moved
        // between lists before the caller checks sizes.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** In edit mode one entry is taken out and another put in; finishing saves that order. */
    @Test
    public void editedOrderIsSavedForThePhone() throws Exception {
        HomeMoreActivity screen = Robolectric.buildActivity(HomeMoreActivity.class).setup().get();
        ChannelAdapterTest adapter = screen.channelAdapter;
        int mine = adapter.myChannels.size();
        String removed = adapter.myChannels.get(0).getString("key");
        String added = adapter.otherChannels.get(0).getString("key");

        TradingSide.nextTap();
        screen.titleBar.rightButton.performClick();
        assertTrue(adapter.editMode);
        // Position 1 holds myChannels.get(0), the entry recorded as removed, so this tap shrinks
        // myChannels by one.
        tapContainer(screen.channelRecycler, 1);
        assertEquals(mine - 1, adapter.myChannels.size());
        // With mine = 8, after the removal myChannels has 7 entries at positions 1 to 7, so
        // firstOther is 9; the +2 steps over the row at position 0 and the row after the last of
        // mine.
        int firstOther = adapter.myChannels.size() + 2;
        // The removed entry must not have taken first place in otherChannels, or the next tap
        // would put it back instead of adding the recorded entry.
        assertEquals(added, adapter.otherChannels.get(0).getString("key"));
        tapContainer(screen.channelRecycler, firstOther);
        assertEquals(mine, adapter.myChannels.size());

        TradingSide.nextTap();
        screen.titleBar.rightButton.performClick();
        assertFalse(adapter.editMode);
        // The order is stored per phone under TradingSide.PHONE followed by "_homeSort", with each
        // key in double quotes; the saved string doubles as the failure message.
        String saved = GTConfig.instance().getStringValue(TradingSide.PHONE + "_homeSort");
        assertTrue(saved, saved.contains("\"" + added + "\""));
        assertFalse(saved, saved.contains("\"" + removed + "\""));
    }
}
