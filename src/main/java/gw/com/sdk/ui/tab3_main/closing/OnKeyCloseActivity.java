/*
 * Shows the progress and running totals of a one-key close for one code and direction. loadData
 * reads the codeId and dir extras and wires the two navigation buttons. bindListeners needs those
 * two values: it builds a zeroed copy of the cached position summary and shows the close list
 * fragment. subscribeEvents sends two event-bus topics to consumer classes on the main thread.
 * Each single close result passed to dispatchCloseDetail is stored, counted and folded into the
 * summary that the head view shows.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.MainActivity;

import app.config2.AppConfig;
import app.data2.OrderCache;
import app.closing.listeners.OnKeyCloseClickListener;
import app.closing.listeners.OnKeyCloseFailConsumer;
import app.closing.listeners.OnKeyCloseProfitConsumer;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;

public class OnKeyCloseActivity extends BaseActivity {
    public String TAG = "OnKeyCloseActivity";
    public OneKeyHeadView headView;                                            // 一键平仓汇总头部
    public OneKeyCloseFragment closeFragment;                                  // 平仓列表fragment

    /**
     * Result of Copy() on the cached position detail. Its Profit, ClosePrice, Pos_YKL and Volume
     * strings are overwritten with the totals of every close result received so far.
     */
    public DataItemDetail closeDetail;                                         // 一键平仓汇总数据
    /**
     * Holds every single close result in arrival order, and accumulateCloseDetail re-sums this
     * whole list on each call.
     */
    public DataItemResult closeResult;                                         // 一键平仓结果信息
    /**
     * Raised once per result in accumulateCloseDetail and also by addCloseCount, so it can differ
     * from the number of items in closeResult.
     */
    public int closeCount = 0;                                                // 平仓个数
    /**
     * Both this and codeId come from the dir and codeId intent extras in loadData and default to 0
     * when the extra is missing.
     */
    public int direction;
    public int codeId;


    /**
     * 获取一键平仓汇总数据
     */
    public static DataItemDetail getCloseDetail(OnKeyCloseActivity that) {
        return that.closeDetail;
    }

    /**
     * 获取一键平仓fragment对象
     *
     * @return OneKeyCloseFragment
     */
    public static OneKeyCloseFragment getCloseFragment(OnKeyCloseActivity that) {
        return that.closeFragment;
    }

    /**
     * 分发平仓对象
     */
    public static void dispatchCloseDetail(final OnKeyCloseActivity that, final DataItemDetail detail) {
        // Static entry point that takes the activity as an argument; all aggregation happens in
        // the private accumulateCloseDetail.
        that.accumulateCloseDetail(detail);
    }

    /**
     * 相加平仓个数
     */
    public static int addCloseCount(OnKeyCloseActivity that, int value) {
        // The compound assignment both stores and returns the new total; for example, a count of 3
        // plus a value of 2 stores and returns 5.
        return that.closeCount += value;
    }

    public static int getCloseCount(OnKeyCloseActivity that) {
        return that.closeCount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_onkey_close;
    }

    @Override
    public void loadData() {
        hasOrderDialog = true;
        Intent intent = getIntent();
        // bindListeners uses these values for the cache lookup and the fragment, so they must be
        // read before it runs.
        codeId = intent.getIntExtra("codeId", 0);
        direction = intent.getIntExtra("dir",0);

        headView = findViewById(R.id.headViewLayout);
        final View orderPosBtn = findViewById(R.id.go_position_btn);
        final View goProfitBtn = findViewById(R.id.go_profit_btn);
        orderPosBtn.setOnClickListener(this);
        goProfitBtn.setOnClickListener(this);
    }

    @Override
    public void bindListeners() {
        closeDetail = new DataItemDetail();
        // Works on the result of Copy() instead of the cached detail, then sets the four totals to
        // 0.00 until the first result arrives.
        closeDetail = OrderCache.getInstance().findDetail(codeId, direction).Copy();
        closeDetail.setStringValue("Profit", "0.00");
        closeDetail.setStringValue("ClosePrice", "0.00");
        closeDetail.setStringValue("Pos_YKL", "0.00");
        closeDetail.setStringValue("Volume", "0.00");

        closeResult = new DataItemResult();
        // 平仓标题头部
        if (null != headView) {
            headView.setTextTitle(
                    getString(R.string.order_title_close_price),
                    getString(R.string.order_title_close_lot));
            // Passes 0.00 as the shown close price because no result has arrived yet.
            headView.updateSummary(closeDetail, "0.00");
        }
        titleBar.setAppTitle(R.string.order_app_title_close);

        titleBar.setBtnClickListener(new OnKeyCloseClickListener(this));

        // The fragment gets the same code and direction, and accumulateCloseDetail later advances
        // its progress through onPriceUpdate.
        closeFragment = OneKeyCloseFragment.newInstance(codeId, direction);
        fragmentTag = "closeOnekeyType";
        showFragment(closeFragment);
    }

    @Override
    public void subscribeEvents() {
        // Topic "3005" delivers DataItemDetail objects to OnKeyCloseProfitConsumer and topic
        // "7002" delivers Bundles to OnKeyCloseFailConsumer. Both are moved to the main thread,
        // and both subscriptions are handed to the inherited addDisposable.
        addDisposable(EventBus.getDefault()
                .observe("3005", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnKeyCloseProfitConsumer(this)));
        addDisposable(EventBus.getDefault()
                .observe("7002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnKeyCloseFailConsumer(this)));
    }

    @Override
    public void onClick(View v) {
        // Both buttons look up the MainActivity stored under its simple class name plus
        // GTSDataListener.mainNum and, if one is found, switch it to a trade tab. They then finish
        // with result code 120 even when no MainActivity is stored.
        if (v.getId() == R.id.go_position_btn) {
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (null != mainActivity) {
                mainActivity.showPage("trade", "positionType");
            }
            setResult(120);
            finish();
        } else if (v.getId() == R.id.go_profit_btn) {
            MainActivity mainActivity =
                    (MainActivity) ObjectSessionStore.getObject(
                            MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (null != mainActivity) {
                mainActivity.showPage("trade", "profitType");
            }
            setResult(120);
            finish();
        }
    }

    /**
     * 累加平仓结果并刷新汇总
     *
     * @param dataItmDetail 单笔平仓结果
     */
    private void accumulateCloseDetail(final DataItemDetail dataItmDetail) {
        // All five totals start at zero on every call because the loop below rebuilds them from
        // the full result list.
        float closePrice = 0, profit = 0, lot = 0, kk = 0, margin = 0;

        // 记录平仓结果对象
        closeResult.addItem(dataItmDetail);

        // 平仓个数
        closeCount++;

        // 更新列表平仓进度
        if (null != closeFragment) {
            // This local codeId hides the field and holds the result's OpenId; together with the
            // new count it drives the fragment's progress.
            int codeId = dataItmDetail.getInt("OpenId");
            closeFragment.onPriceUpdate(codeId, closeCount);
        }

        // 获取所有平仓结果，计算累加结果
        List<DataItemDetail> detailList = closeResult.getDataList();
        // Every stored result is parsed again. For example, results (Profit 10, ClosePrice 1.20,
        // Volume 1) and (Profit -4, ClosePrice 1.30, Volume 3) give profit 6, a closePrice sum of
        // 1.20 + 3.90 = 5.10 and lot 4.
        for (DataItemDetail detail : detailList) {
            // 盈亏数据
            float _profitValue = Float.parseFloat(detail.getString("Profit"));
            // 平仓价格
            float _closePrice = Float.parseFloat(detail.getString("ClosePrice"));
            // 手数
            float _lotValue = Float.parseFloat(detail.getString("Volume"));

            profit += _profitValue;
            // Each price is weighted by its lots, so the division after the loop gives a
            // volume-weighted average.
            closePrice += (_closePrice * _lotValue);
            lot += _lotValue;
            // 保证金
            float _margin, _contractSize;
            _margin = Float.parseFloat(detail.getString("MarginInitial_"));
            _contractSize = Float.parseFloat(detail.getString("OpenMarginRate"));
            // Margin adds MarginInitial_ times OpenMarginRate for each result; two results of 100
            // × 1.5 make 300.
            margin += (_margin * _contractSize);
            Logger.v("一键平仓盈亏计算1 = " + _margin + "， " + _contractSize + ", " + (_margin * _contractSize));
            Logger.v("一键平仓盈亏计算2 = " + profit + "， " + margin+", "+closePrice+", "+lot);

        }

        // Continuing the example, 5.10 / 4 gives an average close price of 1.275.
        closePrice = closePrice / lot;
        // A margin equal to zero at two decimals gives a ratio of 0 instead of a division;
        // otherwise the example's 100 × 6 / 300 gives 2.00 for Pos_YKL.
        if (DoubleConverter.isEqual(margin , 0, 2)) {
            kk = 0;
        } else {
            kk = 100 * profit / margin;
        }
        Logger.v("一键平仓盈亏计算3 = " + closePrice + "， " + profit + ", " + kk+", "+lot);

        // ProfitState becomes 1, -1 or 0 by comparing profit with zero at two-decimal precision.
        if (DoubleConverter.isGT(profit ,0,2)) {
            closeDetail.setIntValue("ProfitState", 1);
        } else if (DoubleConverter.isLT(profit,0,2)) {
            closeDetail.setIntValue("ProfitState", -1);
        } else {
            closeDetail.setIntValue("ProfitState", 0);
        }
        closeDetail.setStringValue("Profit", DoubleConverter.toStringData(profit,2));
        // The close price is formatted with the symbol's Digits_ count, while the other three
        // totals use two decimals.
        closeDetail.setStringValue("ClosePrice", DoubleConverter.toStringData(closePrice , closeDetail.getInt("Digits_")));
        closeDetail.setStringValue("Pos_YKL", DoubleConverter.toStringData(kk,2));
        closeDetail.setStringValue("Volume",DoubleConverter.toStringData(lot,2));

        Logger.v("一键平仓盈亏计算4 = " + closeDetail.getString("ClosePrice") + "， " + closeDetail.getString("Profit")+", "+closeDetail.getString("Pos_YKL")+", "+closeDetail.getString("Volume"));

        // 刷新顶部计算
        if (null != headView) {
            // The head view gets the rebuilt summary along with the newly formatted close price.
            headView.updateSummary(closeDetail, closeDetail.getString("ClosePrice"));
        }

        //更新分享标签
        if (AppConfig.getInstance().isShareEnabled()
                && Float.parseFloat(closeDetail.getString("Profit"))>0F
                && !GTConfig.instance().getBooleanValue(GTConfig.instance().mCurLoginPhone+ "_InviteCode10055",false)) {
            titleBar.setRightResource(R.mipmap.a_icon_onekey_share, 0);

        }
    }

}
