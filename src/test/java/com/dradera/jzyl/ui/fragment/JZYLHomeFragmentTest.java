/*
 * Tests for the home tab inside a started main screen: the buy/sell preview pager, the school
 * banner, the policy marquee, the shortcut entries and the category grid. setUp starts the local
 * server, zeroes the shared shop filter, opens a main screen for a fixed account through
 * ShellTestSupport.startMain and takes its current fragment as the home tab. tearDown closes the
 * main screens again. Navigation is checked through intents queued on the main activity's shadow.
 * Tab switches are checked through main.currentFragment.
 */
package com.dradera.jzyl.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;
import com.dradera.jzyl.ui.activity.JZYLKYCActivity;
import com.dradera.jzyl.ui.activity.JZYLMainActivity;
import com.dradera.jzyl.ui.activity.JZYLProductInfoActivity;
import com.dradera.jzyl.ui.activity.JZYLSchoolActivity;
import com.dradera.jzyl.ui.activity.JZYLSchoolWebActivity;
import com.dradera.jzyl.ui.activity.JZYLShopBuyDetailActivity;
import com.dradera.jzyl.ui.activity.JZYLWebActivity;
import com.dradera.jzyl.ui.activity.JZYLWebActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.article.ShopRepository;
import app.article.WasteProductStore;
import app.model.BannerInfo;
import app.model.ShopInfo;
import testsupport.TestSupport;

/** The home tab: school banner, buy/sell previews, policy marquee, category grid and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class JZYLHomeFragmentTest {

    private JZYLMainActivity main;
    private JZYLHomeFragment home;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // ShopRepository is a singleton, so a filter left by another test class would otherwise
        // change which listings the previews show.
        ShopRepository.getInstance().setFilter(0, 0, 0);
        main = ShellTestSupport.startMain("13900003333");
        // The cast expects home to be the current fragment right after the main screen starts; it
        // throws otherwise.
        home = (JZYLHomeFragment) main.currentFragment;
    }

    @After
    public void tearDown() {
        ShellTestSupport.closeMains();
    }

    /**
     * Pops the next started intent and returns its class name. Each call consumes one start, so
     * each shortcut click is followed by exactly one call.
     */
    private String startedClass() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** The previews show the first two buy listings and open the buy detail; pages switch by themselves. */
    @Test
    public void previewsShowListingsAndSwitch() throws Exception {
        // Two pages: page 0 holds the buy previews, and page 1 starts with the 供应废铝 listing.
        assertEquals(2, home.productPager.getAdapter().getCount());
        View buyPage = home.productViews.get(0);
        assertEquals("长期求购废铜，量大从优", ((TextView) buyPage.findViewById(R.id.tv_title_1)).getText().toString());
        assertEquals("42000元/吨", ((TextView) buyPage.findViewById(R.id.tv_description_1)).getText().toString());
        assertNotNull(((ImageView) buyPage.findViewById(R.id.iv_picture_1)).getDrawable());
        assertEquals("供应废铝，货源稳定", ((TextView) home.productViews.get(1).findViewById(R.id.tv_title_1)).getText().toString());

        // Clicking cl_main_2 on page 0 starts the buy detail with the listing of id 1 in its
        // "bean" extra.
        buyPage.findViewById(R.id.cl_main_2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(JZYLShopBuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((ShopInfo) detail.getSerializableExtra("bean")).getId());

        assertEquals(0, home.productPager.getCurrentItem());
        // waitFor reports whether the condition came true within 6 s; that leaves headroom over
        // the 3 s switch the message names.
        assertTrue("the pager moves on after 3 s", TestSupport.waitFor(() -> home.productPager.getCurrentItem() == 1, 6_000));
    }

    /** The banner is today's school article and opens it; the marquee runs the policy texts. */
    @Test
    public void bannerOpensTodaysSchoolArticle() {
        assertNotNull(home.bannerImage.getDrawable());
        home.bannerImage.performClick();
        Intent school = shadowOf(main).getNextStartedActivity();
        assertEquals(JZYLSchoolWebActivity.class.getName(), school.getComponent().getClassName());
        // The article handed on is the fragment's schoolBanner, matched by title.
        assertEquals(home.schoolBanner.getTitle(), ((BannerInfo) school.getSerializableExtra("bean")).getTitle());
        assertTrue(ShellTestSupport.texts(home.marqueeView).get(0).contains("生活垃圾分类"));
    }

    /** The shortcuts open about-us, settle-in, product info and school, and switch to the shop tab. */
    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        home.aboutUsLayout.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(JZYLWebActivity.class.getName(), web.getComponent().getClassName());
        // About-us opens the generic web activity with an asset URL, whose text assertChinese then
        // checks under the 关于我们 title.
        assertEquals("file:///android_asset/about_us.html", web.getStringExtra("url"));
        JZYLWebActivityTest.assertChinese("关于我们", web.getStringExtra("url"));
        home.certificationLayout.performClick();
        assertEquals(JZYLKYCActivity.class.getName(), startedClass());
        home.productInfoLayout.performClick();
        assertEquals(JZYLProductInfoActivity.class.getName(), startedClass());
        home.schoolLayout.performClick();
        assertEquals(JZYLSchoolActivity.class.getName(), startedClass());
        // The shop shortcut switches tabs inside main instead of starting an activity, so no
        // intent is taken here.
        home.shopLayout.performClick();
        assertTrue(main.currentFragment instanceof JZYLShopFragment);
    }

    /** The grid lists the ten categories; with the guess switch off the push block hides. */
    @Test
    public void categoryGridAndGuessSwitch() {
        // Ten categories, with 废金属 first.
        assertEquals(10, home.iconListAdapter.getItemCount());
        assertEquals("废金属", home.iconItems.get(0).getName());
        assertEquals(View.VISIBLE, home.pushLayout.getVisibility());
        // The guess switch lives in the shared store. onResume is called directly so the fragment
        // applies the new value without a lifecycle change.
        WasteProductStore.getInstance().setArticleGuessEnabled(false);
        home.onResume();
        assertEquals(View.GONE, home.pushLayout.getVisibility());
    }
}
