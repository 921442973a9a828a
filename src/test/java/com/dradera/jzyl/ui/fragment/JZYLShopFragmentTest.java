package com.dradera.jzyl.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;
import com.dradera.jzyl.ui.activity.JZYLMainActivity;
import com.dradera.jzyl.ui.activity.JZYLShopBuyDetailActivity;
import com.dradera.jzyl.ui.activity.JZYLShopSearchActivity;
import com.dradera.jzyl.ui.activity.JZYLShopSellDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.article.ShopRepository;
import app.model.ShopInfo;
import testsupport.TestSupport;

/** The shop tab: buy/sell listings, their filters, the way to a listing's detail. */
@RunWith(RobolectricTestRunner.class)
public class JZYLShopFragmentTest {

    private JZYLMainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        ShopRepository.getInstance().setFilter(0, 0, 0);
    }

    @After
    public void tearDown() {
        ShellTestSupport.closeMains();
    }

    private JZYLShopFragment openShop() {
        main = ShellTestSupport.startMain("13900002222");
        ShellTestSupport.tapTab(main, 1);
        return (JZYLShopFragment) main.currentFragment;
    }

    /** All buy listings (two on top, the rest in the grid); the sell tab swaps in sell listings. */
    @Test
    public void showsBuyListingsAndSwitchesToSell() {
        JZYLShopFragment shop = openShop();
        List<String> hot = ShellTestSupport.rowTexts(shop.hotList);
        assertEquals(2, hot.size());
        assertTrue(hot.get(0), hot.get(0).contains("废金属") && hot.get(0).contains("42000元/吨"));
        assertEquals(18, shop.contentAdapter.getItemCount());
        assertEquals(View.VISIBLE, shop.tabList.getVisibility());

        ShellTestSupport.clickItem(shop.tabList, 1, R.id.cl_main);
        hot = ShellTestSupport.rowTexts(shop.hotList);
        assertTrue(hot.get(0), hot.get(0).contains("废铝") && hot.get(0).contains("16800元/吨"));
        assertTrue(hot.get(0), hot.get(0).contains(main.getString(R.string.jzyl_shop_to_sell)));

        ShellTestSupport.clickItem(shop.hotList, 0, R.id.cl_main);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JZYLShopSellDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("供应废铝，货源稳定", ((ShopInfo) next.getSerializableExtra("bean")).getTitle());
    }

    /** The grid's first cell is the third listing, and opens the buy detail. */
    @Test
    public void gridCellOpensItsListing() {
        JZYLShopFragment shop = openShop();
        ShellTestSupport.clickItem(shop.contentList, 0, R.id.cl_main);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JZYLShopBuyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((ShopInfo) next.getSerializableExtra("bean")).getId());
    }

    /** On a small phone (cells about 148dp wide) each buy and sell card reads whole: badge, tags, price and place each on one line. */
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridCardsReadWhole() {
        JZYLShopFragment shop = openShop();
        for (int tab = 0; tab < 2; tab++) {
            shop.tabList.findViewHolderForAdapterPosition(tab).itemView.findViewById(R.id.cl_main).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (RecyclerView list : new RecyclerView[]{shop.hotList, shop.contentList}) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    for (int id : new int[]{R.id.tv_type, R.id.tv_tag1, R.id.tv_tag2, R.id.tv_price, R.id.tv_locale}) {
                        TextView text = list.getChildAt(i).findViewById(id);
                        assertTrue(text.getText() + " whole", text.isShown() && text.getLineCount() == 1 && text.getWidth() > 0);
                    }
                }
            }
        }
    }

    /** A category filter keeps its listings only; with one match the grid and tabs hide. */
    @Test
    public void filtersDropOtherListings() {
        ShopRepository.getInstance().setFilter(1, 0, 0); // 废金属: buy ids 0 and 10
        JZYLShopFragment shop = openShop();
        assertEquals(2, shop.hotAdapter.getItemCount());
        assertEquals(0, shop.contentAdapter.getItemCount());
        for (String row : ShellTestSupport.rowTexts(shop.hotList)) {
            assertTrue(row, row.contains("废金属"));
        }

        ShopRepository.getInstance().setFilter(1, 1, 1); // 废金属 in 浙江, buy mode only: id 0
        main.showShopTab();
        assertEquals(1, shop.hotAdapter.getItemCount());
        assertEquals(View.GONE, shop.contentList.getVisibility());
        assertEquals(View.GONE, shop.tabList.getVisibility());
    }

    /** A filter nothing matches shows the empty view. */
    @Test
    public void noMatchShowsEmptyView() {
        ShopRepository.getInstance().setFilter(4, 1, 0); // 二手设备 in 浙江: none on either side
        JZYLShopFragment shop = openShop();
        assertTrue("the no-result view shows", ShellTestSupport.onScreen(shop.noDataLayout));
        assertEquals(View.GONE, shop.contentScroll.getVisibility());
    }

    /** The filter bar and the more button open the filter screen. */
    @Test
    public void moreButtonOpensFilter() {
        JZYLShopFragment shop = openShop();
        shop.moreButton.performClick();
        assertEquals(JZYLShopSearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
