/*
 * Handles the ads response for the home fragment. The presenter parses it into banner image URLs,
 * and the banner view gets a new adapter and click listener. The notice view then loads the same
 * string as notices. Nothing happens if the presenter is gone, and failures and exceptions are
 * dropped silently, leaving the previous banner and notices.
 */
package app.home.more.listeners;

import com.app.sdk.R;

import gw.com.sdk.app.CFCon;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/** 获取广告的回调 - HomeFragment_Anto */
public class HomeNoticeCallback implements ReqCallBack {

    public final HomeFragment_Anto fragment;

    public HomeNoticeCallback(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqSuccess(Object object) {
        try {
            String noticeStr = ((String) object).trim();
            Logger.e("HomeFragment_Anto", "获取广告数据处理。。。。" + noticeStr);
            // Returning early skips both the banner and the notice refresh.
            if (HomeFragment_Anto.getPresenter(fragment) == null) {
                return;
            }
            HomeFragment_Anto.getPresenter(fragment).loadTopBanner(noticeStr);
            //如果没有轮播，加一张默认图
            if (HomeFragment_Anto.getPresenter(fragment).imageUrls.size() == 0) {
                // A single " " entry keeps the banner at one page; the adapter fails the "key="
                // test for it and shows it over the background color set below.
                HomeFragment_Anto.getPresenter(fragment).imageUrls.add(" ");
            }
            fragment.bannerView.setBackgroundResource(R.color.color_e);
            fragment.bannerView.setAdapter(new HomeBannerAdapter(this, HomeFragment_Anto.getPresenter(fragment).imageUrls));
            fragment.bannerView.setOnBannerListener(fragment.new BannerClickListener());

            // 刷新公告
            fragment.noticeView.loadNotice(noticeStr, CFCon.ADS_HOME_NOTICE_TYPE);
            // The click listener set here opens the system bulletin list.
            fragment.noticeView.setOnClickCloseCallBack(new NoticeClickListener(this));
        } catch (Exception e) {
        }
    }

    @Override
    public void onReqFailed(String errorMsg) {
    }
}
