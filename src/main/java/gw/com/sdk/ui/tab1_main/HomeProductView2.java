/*
 * Home-screen panel of recommended products in a horizontal scroll, with page dots and an animated
 * placeholder. onFinishInflate looks up the child views and builds the list, so the other methods
 * assume inflation from XML has finished. refreshProduct and refreshItem act only when quoteType
 * is the recommend zone. refreshPoints decides whether the list, the empty notice or the animation
 * is shown, based on FakeTradeFeed.enabled and DataManager switch "15". subscribeQuote picks the
 * product codes to subscribe for quotes according to quoteType.
 */
package gw.com.sdk.ui.tab1_main;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.anim.ImageAnim;

import app.data2.DataManager;
import app.home.more.listeners.FakeTradeFeed;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.ScrollPoints;

public class HomeProductView2 extends RelativeLayout implements View.OnClickListener{

    public View recommendLayout;
    public HorizontalRecyclerView productList;  // 横向滚动推荐品种
    public HomeQuoteListAdapter quoteAdapter;   // 横向滚动推荐品种adapter
    public TextView emptyView;                  // 品种暂停提示
    public ScrollPoints scrollPoints;
    public int quoteType = GTSConst.ZONE_TYPE_RECOMMEND;

    public DataItemDetail selectedItem = null;
    public ImageAnim animLayout;
    public Activity hostActivity;

    public boolean autoRefresh = true;
    public DataItemDetail placeholderItem = new DataItemDetail();

    public String sourceTag = "fromHome";


    public HomeProductView2(Context context) {
        super(context);
        // The context must be an Activity, since any other context makes this cast throw; the same
        // holds for every constructor.
        hostActivity = (Activity) context;
    }

    public HomeProductView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        hostActivity = (Activity) context;
    }

    public HomeProductView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostActivity = (Activity) context;
    }


    public void subscribeQuote() {
        if(quoteType == GTSConst.ZONE_TYPE_RECOMMEND) {
            // The recommend zone subscribes FakeTradeFeed's favourite ids, and any other zone uses
            // the codes DataManager holds under the zone number written as a string.
            AppTerminal.instance().sendQuoteSubscribe(FakeTradeFeed.getFavoriteIds());
        } else {
            AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodes("" + quoteType));
        }
    }

    public void refreshProduct() {
        Logger.d("HomeFragment2 refreshProduct " + DataManager.getInstance().isSwitchOn("" + quoteType));
        if(quoteType == GTSConst.ZONE_TYPE_RECOMMEND) {
            refreshPoints();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored without a network connection or when they follow the previous click
        // too quickly.
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            return;
        } else if (CommonUtils.isFastDoubleClick()) {
            return;
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recommendLayout = findViewById(R.id.recommend_list_layout);
        productList = (HorizontalRecyclerView)findViewById(R.id.recommend_product_list);
        emptyView = (TextView)findViewById(R.id.recommend_empty_layout);
        scrollPoints = (ScrollPoints)findViewById(R.id.recommend_scrollPoints);
        animLayout = (ImageAnim)findViewById(R.id.animLayout);
        animLayout.setOnClickListener(this);
        initProductList();
        // The animation is shown at first, and refreshPoints may hide it later.
        animLayout.setVisibility(View.VISIBLE);
    }

    private void initProductList() {
        // 添加假成交记录
        FakeTradeFeed.showFakeTrades(hostActivity, false);
        // 品种推荐列表
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false);
        productList.setLayoutManager(layoutManager1);
        quoteAdapter = new HomeQuoteListAdapter("16", hostActivity);
        productList.setAdapter(quoteAdapter);
        // Scrolling the list drives the scrollPoints indicator.
        productList.setProRecyclerScroll(scrollPoints);
    }

    // 刷新推荐品种数据
    private void refreshPoints() {
        // Returns quietly if called before onFinishInflate has set up the list.
        if (quoteAdapter == null || productList == null) {
            return;
        }
        quoteAdapter.refreshData();
        int total = quoteAdapter.getItemCount();
        int pageNum;
        // Products are paged three at a time by ceiling division: 7 items give 3 pages, 6 items
        // give 2.
        if (total % 3 != 0) {
            pageNum = (total / 3) + 1;
        } else {
            pageNum = total / 3;
        }
        productList.firstVisiblePos = total;
        int curPagePos = productList.lastVisiblePos;
        // The last remembered page is clamped into range, so page 4 with 3 pages becomes page 2.
        if(curPagePos >= pageNum) {
            curPagePos = pageNum - 1;
        }
        // A single page shows no dots at all.
        if (pageNum == 1) {
            pageNum = 0;
            curPagePos = 0;
        }
        scrollPoints.initPoints2(getContext(), pageNum, curPagePos, R.drawable.home_point_unselected, R.drawable.home_point_selected, false);
        // The list is shown only when FakeTradeFeed is enabled and switch "15" is on, and then
        // either the list or the empty notice appears depending on whether any item exists;
        // otherwise both are hidden and the animation takes their place.
        if (FakeTradeFeed.enabled && DataManager.getInstance().isSwitchOn("15")) {
            animLayout.setVisibility(View.GONE);

            if (quoteAdapter.getItemCount() < 1) {
                productList.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                productList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the list's space in the layout while it is hidden.
            productList.setVisibility(INVISIBLE);
            emptyView.setVisibility(View.GONE);
            animLayout.setVisibility(VISIBLE);
        }
    }

    public void refreshItem(int i) {
        // Does nothing before onFinishInflate has created the adapter, or for any zone other than
        // the recommend zone.
        if (quoteType == GTSConst.ZONE_TYPE_RECOMMEND && quoteAdapter != null) {
            quoteAdapter.notifyCodeChanged(i);
        }
    }

}
