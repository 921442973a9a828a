/*
 * Drives the main screen's bottom tab bar under Robolectric and checks which fragment becomes
 * current and which frame container is visible. Before each test, setUp starts the test server,
 * resets the shop filter to zeros on the ShopRepository singleton, and starts a main screen for an
 * account through ShellTestSupport. After each test, tearDown closes main screens through
 * ShellTestSupport, so no test inherits another's activity.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;
import com.dradera.jzyl.ui.fragment.JZYLHomeFragment;
import com.dradera.jzyl.ui.fragment.JZYLRecycleFragment;
import com.dradera.jzyl.ui.fragment.JZYLShopFragment;
import com.dradera.jzyl.ui.fragment.JZYLUserCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.article.ShopRepository;
import testsupport.TestSupport;

/** The shell's main screen with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class JZYLMainActivityTest {

    private JZYLMainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // ShopRepository is a singleton, so its filter outlives a test; it is reset here before
        // the main screen starts and builds its tabs.
        ShopRepository.getInstance().setFilter(0, 0, 0);
        main = ShellTestSupport.startMain("13900001111");
    }

    @After
    public void tearDown() {
        ShellTestSupport.closeMains();
    }

    /** Home shows first; each bottom tab shows its own page in its own container. */
    @Test
    public void bottomTabsSwitchPages() {
        assertTrue(main.currentFragment instanceof JZYLHomeFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_1).getVisibility());

        // Tab indices are zero-based: 0 is home, 1 shop, 2 recycle and 3 user center, as the
        // assertions after each tap show.
        ShellTestSupport.tapTab(main, 1);
        assertTrue(main.currentFragment instanceof JZYLShopFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_2).getVisibility());
        // The shop page gets its own container, fl_2, and home's fl_1 is hidden rather than
        // replaced, so each page keeps its own frame.
        assertEquals(View.GONE, main.findViewById(R.id.fl_1).getVisibility());

        ShellTestSupport.tapTab(main, 2);
        assertTrue(main.currentFragment instanceof JZYLRecycleFragment);
        ShellTestSupport.tapTab(main, 3);
        assertTrue(main.currentFragment instanceof JZYLUserCenterFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_4).getVisibility());
        ShellTestSupport.tapTab(main, 0);
        assertTrue(main.currentFragment instanceof JZYLHomeFragment);
        // Going back to home hides the user center's fl_4, so switching works backward as well as
        // forward.
        assertEquals(View.GONE, main.findViewById(R.id.fl_4).getVisibility());
    }
}
