/*
 * Routes the web fragment's title bar clicks. The second right button starts a deposit or withdraw
 * guide while the guide is shown. The right button either returns a result and closes, or opens a
 * product chart. The left button hands off to the fragment's leave handling.
 */
package app.ui.listener4;

import android.text.TextUtils;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.WebFragment;

import app.data2.DataManager;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.view.BtnClickListener;

public class WebFragmentTitleBtnListener implements BtnClickListener {
    private final WebFragment fragment;

    public WebFragmentTitleBtnListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    public void onBtnClick(int i) {
        Logger.i("onBtnClick=" + fragment.currentPageUrl);
        if (i == R.id.title_right_btn2) {
            if (WebFragment.isGuideShown(fragment)) {
                // The deposit guide runs inside the page through a JavaScript call, while the
                // withdraw guide opens its own web page activity; any other URL does nothing.
                if (!TextUtils.isEmpty(fragment.currentPageUrl) && fragment.currentPageUrl.contains("bt_savings")) {
                    fragment.webView.loadUrl("javascript:deposit_GuideFun()");
                } else if (!TextUtils.isEmpty(fragment.currentPageUrl) && fragment.currentPageUrl.contains("bt_withdraw")) {
                    DataItemDetail item = new DataItemDetail();
                    item.setStringValue("url", "withdraw_guide");
                    item.setStringValue("httpUrlTag", "H5_POSITION_TAG");
                    ActivityManager.showWebPageActivity(fragment.getActivity(), item);
                }
            }
        } else if (i == R.id.title_right_btn) {
            // A page whose URL contains jingcai_content closes its activity with result code 311
            // instead of opening a chart.
            if (fragment.currentPageUrl.contains("jingcai_content")) {
                fragment.getActivity().setResult(311);
                fragment.getActivity().finish();
            } else {
                // With a load stage of 0 the click does nothing; any other value is used as the
                // code for the tick lookup.
                if (fragment.loadStage == 0) return;
                DataItemDetail item = DataManager.getInstance().getTickByCode(fragment.loadStage);
                // A chart opens only for an existing tick whose TradeState is nonzero, using its
                // Zone; a missing tick or a TradeState of 0 shows the quote tip instead.
                if (item != null && item.getInt("TradeState") != 0) {
                    int zone = item.getInt("Zone");
                    ActivityManager.showChartActivity(
                            fragment.getActivity(), fragment.loadStage, zone, 0, null
                    );
                } else {
                    fragment.showToastPopWindow(
                            fragment.getResources().getString(R.string.bulletin_quote_tips)
                    );
                }
            }
        } else if (i == R.id.title_left_btn) {
            fragment.handleLeave();
        }
    }
}
