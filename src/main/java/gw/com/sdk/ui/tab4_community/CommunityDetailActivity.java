/*
 * Shows one community post and lets the user vote on it. loadData pops the post's DataItemDetail
 * from ObjectSessionStore under the intent's "key" extra, sets up the title bar and finds every
 * view. bindListeners then reads id, product and Zone from the post, takes the cached tick for the
 * product and fills the screen. fillDetail writes into views that loadData looks up, so loadData
 * has to run first. Listener and callback classes in another package reach the private state and
 * methods through the static helpers at the end of the class.
 */
package gw.com.sdk.ui.tab4_community;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.sdk.R;

import com.bumptech.glide.Glide;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.BaseActivity;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.dialog.ConfirmDialog;
import app.community.listener.CommunityDetailTitleBtnClickListener;
import app.community.listener.CommunityDetailRightBtnClickListener;
import app.community.listener.CommunityDetailCodeIdConsumer;
import app.community.listener.CommunityDetailMySelfBtnClickListener;
import app.community.listener.CommunityVoteReqCallBack;
import app.util2.ColorTheme;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.util.StringFormatter;

public class CommunityDetailActivity extends BaseActivity {

    public TextView newsTitleText;
    public TextView newsNameText;
    public TextView newsTimeText;
    public TextView newsCommentText;

    public TextView proValue1Text;
    public TextView proValue2Text;
    public TextView proValue3Text;
    public CommunityPriceBtn priceBtnLayout;

    public TextView seekTitleLeft;
    public TextView seekTitleRight;
    public TextView seekBtnLeft;
    public TextView seekBtnRight;
    public TextView seekNumValue;
    public TextView seekQuestion;

    public TextView analyzeText;
    public TextView suggestionText;
    public SeekBar seekView;
    public ImageView iconImage;

    public int productId;
    public int detailId = 0;

    public DataItemDetail detail;
    public DataItemDetail quoteDetail = null;
    public int zone;
    public TokenPresenter tokenPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_detail;
    }

    @Override
    public void loadData() {
        String key = getIntent().getStringExtra("key");
        // The result can be null; bindListeners, fillDetail and updateVoteBar then skip filling,
        // and the views keep their layout defaults.
        detail = (DataItemDetail) ObjectSessionStore.popObject(key);
        if (detail != null) {
            detail.Dump();
        }

        titleBar.setAppTitle(R.string.community_time_title);
        titleBar.setRightResource(R.mipmap.a_icon_kline, 0);
        titleBar.setBtnClickListener(new CommunityDetailTitleBtnClickListener(this));

        newsTitleText = (TextView) findViewById(R.id.tv_news_title);
        newsNameText = (TextView) findViewById(R.id.tv_news_name);
        newsTimeText = (TextView) findViewById(R.id.tv_news_time);
        newsCommentText = (TextView) findViewById(R.id.tv_news_comment);

        proValue1Text = (TextView) findViewById(R.id.tv_pro_value1);
        proValue2Text = (TextView) findViewById(R.id.tv_pro_value2);
        proValue3Text = (TextView) findViewById(R.id.tv_pro_value3);

        seekTitleLeft = (TextView) findViewById(R.id.seek_title_left);
        seekTitleRight = (TextView) findViewById(R.id.seek_title_right);

        seekBtnLeft = (TextView) findViewById(R.id.seek_btn_left);
        seekBtnRight = (TextView) findViewById(R.id.seek_btn_right);
        seekNumValue = (TextView) findViewById(R.id.seek_num_value);
        seekQuestion = (TextView) findViewById(R.id.seek_title_question);

        analyzeText = (TextView) findViewById(R.id.tv_analyze_comment);
        suggestionText = (TextView) findViewById(R.id.tv_suggestion_comment);
        seekView = (SeekBar) findViewById(R.id.seek_view);

        iconImage = (ImageView) findViewById(R.id.img_icon);
        priceBtnLayout = (CommunityPriceBtn) findViewById(R.id.price_btn_layout);

        seekBtnLeft.setOnClickListener(this);
        seekBtnRight.setOnClickListener(this);
        seekQuestion.setOnClickListener(this);

        // The price button row is shown and given a click listener only when the BTC global flag
        // is on; otherwise it is hidden and stays without a listener.
        if (AppConfig.getInstance().isShowBtcGlobalEnabled()){
            priceBtnLayout.setBtnClickListener(new CommunityDetailRightBtnClickListener(this));
            priceBtnLayout.setVisibility(View.VISIBLE);
        }else {
            priceBtnLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void bindListeners() {

        // vote() calls through tokenPresenter, so a vote click works only after bindListeners has
        // run.
        tokenPresenter = new TokenPresenter(this);

        if (detail != null) {
            detailId = detail.getInt("id");
            productId = detail.getInt("product");
            // This can be null when no tick is cached for the product; applyQuote then leaves the
            // price views untouched, and openChart treats the product as not tradeable.
            quoteDetail = DataManager.getInstance().getTickByCode(productId);
            zone = detail.getInt("Zone");
            fillDetail();
        }
        // Runs even when detail is null, and then subscribes with productId still at its default
        // of 0.
        sendQuoteSubscribe2();
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        // "5006" events are delivered on the main thread to the code-id consumer; addDisposable
        // ties the subscription to this activity's disposables.
        addDisposable(EventBus.getInstance().toObservable("5006",
                DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommunityDetailCodeIdConsumer(this)));
    }

    @Override
    public void sendQuoteSubscribe2() {
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodesFor(productId));
    }

    private void openChart() {
        // The chart opens only when a quote exists and its TradeState is non-zero; TradeState 0 or
        // no quote shows the quote tip toast instead.
        boolean hasTrade = quoteDetail == null ? false : (quoteDetail.getInt("TradeState")==0? false : true);
        if (hasTrade){
            ActivityManager.showChartActivity(this, productId, zone, 0, null);
        }else {
            showToast(getResources().getString(R.string.bulletin_quote_tips));
        }
    }

    private void fillDetail() {
        if (detail != null) {
            String name = detail.getString("operator");
            newsNameText.setText(name);
            String title = detail.getString("title");
            newsTitleText.setText(title);
            newsCommentText.setText(detail.getString("trend"));
            long ts = detail.getLong("ctime");
            // ctime is in milliseconds and secToDateTime takes seconds, so for example 90000
            // becomes 90.
            newsTimeText.setText(StringFormatter.instance().secToDateTime(ts / 1000));
            String imgUrl = detail.getString("imgUrl");
            Logger.e("imgURl == " + imgUrl);
            // The no-picture image shows both while the URL loads and when loading fails,
            // including for an empty or null URL.
            Glide.with(activity).load(imgUrl)
                    .placeholder(R.mipmap.a_news_nopic)
                    .error(R.mipmap.a_news_nopic)
                    .into(iconImage);
            analyzeText.setText(detail.getString("analysis"));
            suggestionText.setText(detail.getString("suggest"));
            applyQuote(quoteDetail);
            updateVoteBar();
        }
    }

    private void updateVoteBar() {
        if (detail != null) {
            // Only the backgrounds and the bar drawable follow greenUp; the text colours below
            // always put downColor on the left (short) side and upColor on the right (long) side.
            // The bar drawable matches the left button's colour.
            if (ColorTheme.getInstance().greenUp) {
                seekBtnLeft.setBackgroundResource(R.drawable.community_detail_red_bg);
                seekBtnRight.setBackgroundResource(R.drawable.community_detail_green_bg);
                seekView.setProgressDrawable(getResources().getDrawable(R.drawable.community_detail_red_seekbar));
            } else {
                seekBtnLeft.setBackgroundResource(R.drawable.community_detail_green_bg);
                seekBtnRight.setBackgroundResource(R.drawable.community_detail_red_bg);
                seekView.setProgressDrawable(getResources().getDrawable(R.drawable.community_detail_green_seekbar));
            }

            seekBtnLeft.setTextColor(ColorTheme.getInstance().downColor);
            seekBtnRight.setTextColor(ColorTheme.getInstance().upColor);
            seekTitleLeft.setTextColor(ColorTheme.getInstance().downColor);
            seekTitleRight.setTextColor(ColorTheme.getInstance().upColor);
            int bearCount = detail.getInt("shortCount");    // 看空
            int bullCount = detail.getInt("bullCount");     // 看多
            int totalCount = detail.getInt("joinCount");    // 参与人数

            // Zero participants gives a grey bar with no thumb and 0%/0%, and this branch also
            // keeps the division below from dividing by zero. A unanimous short or long side shows
            // 100%/0% with the thumb removed, and short is checked first.
            if (totalCount == 0) {
                seekView.setProgress(0);
                seekTitleLeft.setText("0%");
                seekTitleRight.setText("0%");
                seekView.setThumb(null);
                seekView.setProgressDrawable(getResources().getDrawable(R.drawable.community_detail_gray_seekbar));
            } else if (bearCount == totalCount) {
                seekView.setProgress(100);
                seekTitleLeft.setText("100%");
                seekTitleRight.setText("0%");
                seekView.setThumb(null);
            } else if (bullCount == totalCount) {
                seekView.setProgress(0);
                seekTitleLeft.setText("0%");
                seekTitleRight.setText("100%");
                seekView.setThumb(null);
            } else {
                // Integer division truncates, and the right side takes 100 minus that value so the
                // two labels sum to 100: 1 short of 3 participants gives 33% and 67%.
                int nCurPercent = bearCount * 100 / totalCount;
                seekView.setProgress(nCurPercent);
                seekTitleLeft.setText(nCurPercent + "%");
                seekTitleRight.setText((100 - nCurPercent) + "%");
            }
            seekNumValue.setText(totalCount + "");
        }
    }

    /**
     * voteType 0 comes from the left (short) button and 1 from the right (long) button. A post
     * already marked hasVote only shows a toast; otherwise the callback receives voteType along
     * with the request.
     */
    private void vote(int voteType) {
        if (detail.getBoolean("hasVote")) {
            showToast(getString(R.string.community_vote_check));
        } else {
            tokenPresenter.strategyVote(this, detailId, voteType,
                    new CommunityVoteReqCallBack(this, voteType));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 200 and 316 from a child screen are passed on to this screen's caller and
        // close it; any other code leaves it open.
        if (resultCode == 200) {
            setResult(200);
            finish();
        } else if (resultCode == 316) {
            setResult(316);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Only real accounts can vote or open the question screen. Demo accounts get a dialog
        // offering to switch to a real account, and any other account type is sent to login with
        // request code 317.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            if (v.getId() == R.id.seek_btn_left) {
                vote(0);
            } else if (v.getId() == R.id.seek_btn_right) {
                vote(1);
            } else if (v.getId() == R.id.seek_title_question) {
                ActivityManager.showCommunityQuestionActivity(activity, 0, detail.getString("title"));
            }
        } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            ConfirmDialog.show2(activity, AppMain.getAppString(R.string.change_real_account_title),
                    AppMain.getAppString(R.string.btn_change_trade_real), new CommunityDetailMySelfBtnClickListener(this));
        } else {
            ActivityManager.toLoginResult(activity, 317, 2);
        }
    }

    private void applyQuote(DataItemDetail result) {
        if (result == null) {
            return;
        }
        quoteDetail = result;
        // The leading sign of Percent picks the colour state: "-" gives -1, "+" gives 1, anything
        // else gives 0. For example, "+1.25" is shown as "+1.25%" with state 1.
        int strState = quoteDetail.getString("Percent").startsWith("-") ? -1 : quoteDetail.getString("Percent").startsWith("+") ? 1 : 0;
        String strPercent = quoteDetail.getString("Percent");
        strPercent += "%";


        proValue1Text.setText(quoteDetail.getString("SubSymbolName"));
        proValue2Text.setText(quoteDetail.getString("CurPrice"));
        proValue3Text.setText(strPercent);
        ColorTheme.getInstance().setSignTextColor(proValue3Text, strState);
        // Guarded because this can be called through applyQuoteFrom at any time, independently of
        // the view lookups in loadData.
        if (priceBtnLayout != null) {
            priceBtnLayout.setTickData(quoteDetail,0);
        }
    }


    /** Returns the community post detail. */
    public static DataItemDetail detailOf(CommunityDetailActivity activity) {
        return activity.detail;
    }

    /** Opens the chart of the post's product. */
    public static void openChartFrom(CommunityDetailActivity activity) {
        activity.openChart();
    }

    /** Refreshes the long/short vote bar. */
    public static void updateVoteBarFrom(CommunityDetailActivity activity) {
        activity.updateVoteBar();
    }

    /** Applies a loaded quote to the price views. */
    public static void applyQuoteFrom(CommunityDetailActivity activity, DataItemDetail result) {
        // A null result returns early and leaves the previous quoteDetail and price views in
        // place.
        activity.applyQuote(result);
    }

    /** Returns the product of the post. */
    public static int productIdOf(CommunityDetailActivity activity) {
        return activity.productId;
    }
}
