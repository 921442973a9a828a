package gw.com.sdk.ui.tab2_sub_chart.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velvino.chart.data.CandleEntry;
import com.velvino.chart.data.CombinedData;
import com.velvino.chart.data.CandleDataSet;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import gw.com.jni.library.terminal.GTSTerminal;
import gw.com.sdk.app.GTConfig;
import testsupport.TerminalSession;
import testsupport.TestSupport;

/**
 * The product chart: ChartActivity4 opened the way
 * ActivityManager.showChartActivity opens it, after a login to the terminal; the K-line comes from the
 * terminal (requestKData, 10001) and is drawn as candles, indicator lines and axes; periods, chart
 * type, indicators, menu toggles, my positions and the menu guide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h780dp-xxhdpi")
public class ChartActivity4Test {

    /** The charts a test opened; they are closed after it, as the user leaves them. */
    private final List<ActivityController<ChartActivity4>> opened = new ArrayList<>();

    @Before
    public void login() throws Exception {
        assertTrue("terminal login with the seeded account", TerminalSession.loginDemo());
        // the guides were seen on an earlier opening (menuGuideShowsOnce resets them)
        GTConfig.instance().setBooleanValue("ChartMenuGuide", true);
        GTConfig.instance().setBooleanValue("ChartTradeGuide", true);
        // the chart settings as a first opening finds them (tests below change them)
        ChartConfig.getInstance().initPreferences(RuntimeEnvironment.getApplication(), GTConfig.instance().mCurName);
        ChartConfig.getInstance().mScreenOrientation = android.content.res.Configuration.ORIENTATION_PORTRAIT;
        GTConfig.instance().setBooleanValue("keepcurrentklineshow", true);
        ChartConfig.getInstance().setChartRendererType(ChartRendererFactory.ChartRendererType.CANDLE_STICK);
        ChartConfig.getInstance().saveRendererType();
        ChartConfig.getInstance().setMainKType("MA");
        ChartConfig.getInstance().saveMainKType();
        ChartConfig.getInstance().setChartType(ChartConfig.CHART_PERIOD_1_MINS);
        ChartConfig.getInstance().saveChartType();
    }

    @After
    public void closeCharts() {
        for (ActivityController<ChartActivity4> controller : opened) {
            if (!controller.get().isFinishing()) {
                controller.get().finish();
            }
            controller.pause().stop().destroy();
        }
    }

    /** Opens the chart of a product as ActivityManager.showChartActivity builds the intent. */
    ChartActivity4 openChart(int code, int zone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity4.class);
        intent.putExtra("proCode", code);
        intent.putExtra("zoneType", zone);
        intent.putExtra("fromType", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityController<ChartActivity4> controller = Robolectric.buildActivity(ChartActivity4.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The candles of the main K-line chart, or null while it has none. */
    static CandleDataSet candles(MyCombinedChart chart) {
        CombinedData data = (CombinedData) chart.getData();
        if (data == null || data.getCandleData() == null || data.getCandleData().getDataSetCount() == 0) {
            return null;
        }
        return (CandleDataSet) data.getCandleData().getDataSetByIndex(0);
    }

    /** Waits until the K-line page of the chart draws candles. */
    static MyCombinedChart waitForCandles(ChartActivity4 activity) throws InterruptedException {
        assertTrue("the K-line page draws candles", TestSupport.waitFor(() -> activity.indexFragment != null
                && activity.indexFragment.kFragment != null
                && candles(activity.indexFragment.kFragment.mainChart) != null
                && !activity.indexFragment.kFragment.loading, 15000));
        TestSupport.waitFor(() -> false, 400);
        return activity.indexFragment.kFragment.mainChart;
    }

    /**
     * Taps the shown text in the newest window that has it, as a finger does: the tap goes to the text
     * when it takes clicks, else to the nearest enclosing view that does (a list row). False when none.
     */
    @SuppressWarnings("unchecked")
    public static boolean tapRow(String text) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) views.get(instance));
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = TestSupport.findText(roots.get(i), text);
            while (found != null && !found.isClickable() && found.getParent() instanceof View) {
                found = (View) found.getParent();
            }
            if (found != null) {
                TestSupport.tap(found);
                TestSupport.waitFor(() -> false, 300);
                return true;
            }
        }
        return false;
    }

    /** The chart opens on the K-line of the terminal's bars and draws candles, lines and axes from them. */
    @Test
    public void opensWithKLineFromTerminal() throws Exception {
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        MyCombinedChart main = waitForCandles(activity);
        CandleDataSet set = candles(main);

        // the same bars, read from the terminal the chart asked
        int ktype = activity.indexFragment.kFragment.periodicity.getNativeKLineType();
        ArrayList<GTTKDataModel> bars = new ArrayList<>();
        int count = GTSTerminal.instance().getKLineDataList(TerminalSession.GOLD, ktype, 0, 0, 400, bars);
        assertTrue("the terminal holds the product's bars", count > 100);
        assertEquals(GTTKDataManager.getInstance().mCacheList.size(), set.getEntryCount());
        assertEquals(set.getEntryCount(), main.getData().getXValCount());
        // the first (oldest, no longer moving) bar is the terminal's
        CandleEntry first = set.getEntryForIndex(0);
        GTTKDataModel oldest = GTTKDataManager.getInstance().mCacheList.get(0);
        assertEquals(bars.get(0).priceTime, oldest.priceTime);
        assertEquals(bars.get(0).openPrice, first.getOpen(), 0.01);
        assertEquals(bars.get(0).highPrice, first.getHigh(), 0.01);
        assertEquals(bars.get(0).lowPrice, first.getLow(), 0.01);
        assertEquals(bars.get(0).lastPrice, first.getClose(), 0.01);
        // the main chart also draws the terminal's MA lines, and its price axis spans the visible bars
        assertTrue(((CombinedData) main.getData()).getLineData().getDataSetCount() >= 4);
        float low = Float.MAX_VALUE;
        float high = -Float.MAX_VALUE;
        for (int i = main.getLowestVisibleXIndex(); i <= main.getHighestVisibleXIndex() && i < set.getEntryCount(); i++) {
            low = Math.min(low, set.getEntryForIndex(i).getLow());
            high = Math.max(high, set.getEntryForIndex(i).getHigh());
        }
        assertTrue(main.getAxisRight().mAxisMinimum <= low && main.getAxisRight().mAxisMaximum >= high);
        assertTrue(main.getAxisRight().mAxisMaximum - main.getAxisRight().mAxisMinimum < (high - low) * 3);
        // the vice chart draws MACD from the same bars
        MyCombinedChart vice = activity.indexFragment.kFragment.viceChart;
        assertEquals(set.getEntryCount(), vice.getData().getXValCount());
    }

    /** Live ticks move the newest candle, and the bar a minute's turn starts joins both charts. */
    @Test
    public void liveTicksReachTheDrawnChart() throws Exception {
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        MyCombinedChart main = waitForCandles(activity);
        double loaded = GTTKDataManager.getInstance().peekLastKLine().lastPrice;
        assertTrue("a tick moves the newest bar", TestSupport.waitFor(
                () -> GTTKDataManager.getInstance().peekLastKLine().lastPrice != loaded, 15000));
        CandleDataSet set = candles(main);
        assertEquals(GTTKDataManager.getInstance().peekLastKLine().lastPrice,
                set.getEntryForIndex(set.getEntryCount() - 1).getClose(), 0.001);
        int bars = GTTKDataManager.getInstance().mCacheList.size();
        assertTrue("a new minute's bar", TestSupport.waitFor(() -> GTTKDataManager.getInstance().mCacheList.size() > bars, 65000));
        assertEquals(bars + 1, candles(main).getEntryCount());
        assertEquals(bars + 1, activity.indexFragment.kFragment.viceChart.getData().getXValCount());
    }

    /** A K-line error reply that carries no bars still ends the load and tells its message. */
    @Test
    public void kLineErrorReplyWithoutBarsShowsMessage() throws Exception {
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        waitForCandles(activity);
        gw.com.sdk.terminal.GTSDataListener.instance().onServerResponse(10001, TerminalSession.GOLD, null, 1058, 0);
        TestSupport.waitFor(() -> false, 300);
        assertTrue(TestSupport.windowTexts().contains("图表数据加载失败。"));
    }

    /** The last-price marker shows the product's digits: five for EURUSD. */
    @Test
    public void lastPriceMarkerShowsProductDigits() throws Exception {
        ChartActivity4 activity = openChart(TerminalSession.EURUSD, 2);
        MyCombinedChart main = waitForCandles(activity);
        main.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(main.getWidth(), main.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        CandleDataSet set = candles(main);
        float close = set.getEntryForIndex(set.getEntryCount() - 1).getClose();
        assertEquals(new java.text.DecimalFormat("#0.00000").format(close), main.lastPriceMarker.markerTextView.getText().toString());
    }

    /**
     * The rotate button turns the chart to landscape in the same screen: the landscape price bar
     * with the product's price, no title bar, the landscape periods.
     */
    @Test
    public void rotatingLaysOutLandscapeInPlace() throws Exception {
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        waitForCandles(activity);
        TestSupport.tap(activity.findViewById(com.app.sdk.R.id.chart_btn));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<ChartActivity4> controller = opened.get(0);
        controller.configurationChange();

        assertTrue("not recreated", controller.get() == activity);
        assertEquals(View.GONE, activity.titleBar.getVisibility());
        assertEquals(View.VISIBLE, activity.priceBarLandscape.getVisibility());
        assertEquals(View.GONE, activity.priceBarPortrait.getVisibility());
        String price = activity.currentDetail.getString("CurPrice");
        assertFalse(price.isEmpty());
        assertEquals(price, activity.priceBarLandscape.newPriceView.getText().toString());
        assertEquals(View.VISIBLE, activity.indexFragment.tabsLandList.getVisibility());
        assertEquals(View.GONE, activity.indexFragment.tabsList.getVisibility());
    }

    /** A product the app holds no quote of closes the chart at once. */
    @Test
    public void unknownProductClosesChart() {
        ChartActivity4 activity = openChart(999999, 4);
        assertTrue(activity.isFinishing());
    }

    /** The float window opening a product the app holds no quote of closes the open chart. */
    @Test
    public void floatOpeningUnknownProductClosesOpenChart() {
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity4.class);
        intent.putExtra("proCode", 999999);
        intent.putExtra("zoneType", 4);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        opened.get(opened.size() - 1).newIntent(intent);
        assertTrue(activity.isFinishing());
    }

    /** A period tab asks the terminal for that period's bars, and the chart redraws with them. */
    @Test
    public void periodTabLoadsThatPeriodsBars() throws Exception {
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        waitForCandles(activity);
        assertTrue(TestSupport.tapText("1小时"));
        assertTrue("hour bars from the terminal", TestSupport.waitFor(() -> {
            ArrayList<GTTKDataModel> list = GTTKDataManager.getInstance().mCacheList;
            return list.size() > 2 && list.get(1).priceTime - list.get(0).priceTime == 3600
                    && !activity.indexFragment.kFragment.loading;
        }, 15000));
        TestSupport.waitFor(() -> false, 400);
        MyCombinedChart main = activity.indexFragment.kFragment.mainChart;
        assertEquals(GTTKDataManager.getInstance().mCacheList.size(), candles(main).getEntryCount());
        assertEquals(GTTKDataManager.getInstance().mCacheList.get(0).highPrice, candles(main).getEntryForIndex(0).getHigh(), 0.01);
    }

    /** The chart menu's "图表类型" opens the type picker; "折线图" draws the K-line as a line. */
    @Test
    public void menuChartTypeSwitchesToLine() throws Exception {
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        MyCombinedChart main = waitForCandles(activity);
        TestSupport.tap(activity.titleBar.rightButton);
        TestSupport.waitFor(() -> false, 300);
        assertTrue("the menu lists the chart tools", TestSupport.windowTexts().contains("最新价线"));
        assertTrue(tapRow("图表类型"));
        TestSupport.waitFor(() -> false, 300);
        assertTrue(tapRow("折线图"));
        assertEquals(ChartRendererFactory.ChartRendererType.LINE_CHART, ChartConfig.getInstance().getChartRendererType());
        CombinedData data = (CombinedData) main.getData();
        assertNull(data.getCandleData());
        assertNotNull(data.getLineData().getDataSetByLabel("KLine", true));
    }

    /** A product picked while the time chart's request is still out gets its own time chart. */
    @Test
    public void productPickedWhileTimeChartLoadsGetsItsTimeChart() throws Exception {
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        waitForCandles(activity);
        assertTrue(TestSupport.tapText("分时"));
        assertTrue("the time chart of gold", TestSupport.waitFor(() -> activity.indexFragment.timeFragment != null
                && activity.indexFragment.timeFragment.chartRenderer != null
                && activity.indexFragment.timeFragment.chartRenderer.hasData()
                && !activity.indexFragment.timeFragment.isRequesting, 15000));
        ChartTimeFragment time = activity.indexFragment.timeFragment;
        time.requestTimeData2();
        activity.switchProduct(app.data2.DataManager.getInstance().getTickByCode(TerminalSession.EURUSD));
        assertTrue("the time chart of EURUSD", TestSupport.waitFor(() ->
                ((app.chart.kline.LineChartPresenter) time.chartRenderer).uiCode == TerminalSession.EURUSD, 15000));
    }

    /** A menu toggle ("最新价线") flips its saved setting, and the menu shows it off next time. */
    @Test
    public void menuToggleSavesSetting() throws Exception {
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        waitForCandles(activity);
        assertTrue(GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
        TestSupport.tap(activity.titleBar.rightButton);
        TestSupport.waitFor(() -> false, 300);
        assertTrue(tapRow("最新价线"));
        assertFalse(GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
    }

    /** Picking BOLL in the indicator popup makes the terminal compute it and the main chart draw it. */
    @Test
    public void indicatorPopupSwitchesMainIndicator() throws Exception {
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        waitForCandles(activity);
        TestSupport.tap(activity.indexFragment.kFragment.mainBtnLayout);
        TestSupport.waitFor(() -> false, 300);
        assertTrue(tapRow("BOLL"));
        assertEquals("BOLL", ChartConfig.getInstance().getMainKType());
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        popup.dismiss();
        assertTrue("BOLL from the terminal", TestSupport.waitFor(() ->
                GTTKDataManager.getInstance().mSuperIndicators != null
                        && "BOLL".equals(GTTKDataManager.getInstance().mSuperIndicators.mName), 10000));
        TestSupport.waitFor(() -> false, 500);
        CombinedData data = (CombinedData) activity.indexFragment.kFragment.mainChart.getData();
        assertEquals(GTTKDataManager.getInstance().mSuperIndicators.mLineList.size(), data.getLineData().getDataSetCount());
    }

    /** The first chart opening shows the menu guide once; its flag is saved, so it does not show again. */
    @Test
    public void menuGuideShowsOnce() throws Exception {
        GTConfig.instance().setBooleanValue("ChartMenuGuide", false);
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        waitForCandles(activity);
        assertNotNull(activity.guideDialog);
        assertTrue(activity.guideDialog.isShowing());
        assertTrue(TestSupport.windowTexts().contains("点击这里使用图表工具。"));
        assertTrue(GTConfig.instance().getBooleanValue("ChartMenuGuide", false));
        activity.guideDialog.dismiss();
        activity.finish();

        ChartActivity4 again = openChart(TerminalSession.GOLD, 4);
        waitForCandles(again);
        assertFalse(TestSupport.windowTexts().contains("点击这里使用图表工具。"));
    }

    /**
     * With a gold position open, the chart shows the strip of my gold positions, their lots and live total;
     * the strip opens the sheet of them.
     */
    @Test
    public void showsMyPositionsOnChart() throws Exception {
        // a buy of 0.1 lot of gold, as the order screen sends it to the terminal
        gw.com.sdk.terminal.AppTerminal.instance().reqOrder(10, new org.json.JSONObject().put("CodeId", TerminalSession.GOLD)
                .put("Direction", 1).put("Volume", "0.10").put("Seq", 77).put("StopLoss", "").put("StopProfit", "")
                .put("ExpireType", 0).toString());
        assertTrue("the position reached the app", TestSupport.waitFor(() ->
                app.data2.DataManager.getInstance().getPositionSummary(TerminalSession.GOLD).getDataCount() > 0, 10000));
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        waitForCandles(activity);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertNotNull(activity.positionPresenter);
        assertEquals(View.VISIBLE, activity.positionView.getVisibility());
        assertTrue(activity.positionPresenter.buyLotsText.getText().toString().contains("0.10"));
        // the strip's total follows the price: the terminal's position updates of gold refresh it
        String total = activity.positionPresenter.totalProfitText.getText().toString();
        assertTrue("the total follows the price", TestSupport.waitFor(() ->
                !activity.positionPresenter.totalProfitText.getText().toString().equals(total), 15000));
        // the strip's switch opens the sheet, headed by the summary above the positions; a tap on it closes the sheet
        app.chart.dialog.PositionChartDialog sheet = activity.positionPresenter;
        assertTrue(testsupport.Screens.touch(activity.positionView.findViewById(com.app.sdk.R.id.iv_switch)));
        assertTrue(testsupport.Screens.waitFor(() -> sheet.listView.getHeight() > 0, 3000));
        int[] summary = new int[2];
        int[] positions = new int[2];
        sheet.buyLotsText.getLocationInWindow(summary);
        sheet.listView.getLocationInWindow(positions);
        assertTrue(summary[1] + " / " + positions[1], summary[1] < positions[1]);
        assertTrue("the summary can be tapped", testsupport.Screens.touch(sheet.layout1));
        assertFalse(sheet.isShowing());
    }

    /** The analysis tab lists the articles of gold, and no network error shows under the loaded list. */
    @Test
    public void analysisTabShowsNoErrorUnderList() throws Exception {
        ChartActivity4 activity = openChart(TerminalSession.GOLD, 4);
        for (int i = 0; i < activity.tabDataList.getDataCount(); i++) {
            if ("k_analysis".equals(activity.tabDataList.getItem(i).getString("type"))) {
                activity.contentPager.setCurrentItem(i);
            }
        }
        assertTrue("the articles load", TestSupport.waitFor(() -> activity.analysisFragment != null
                && activity.analysisFragment.adapter.getItemCount() > 0, 10000));
        TestSupport.waitFor(() -> false, 300);
        List<String> shown = new ArrayList<>();
        TestSupport.collectTexts(activity.analysisFragment.getView(), shown);
        assertTrue(shown.toString(), shown.contains("XAUUSD"));
        assertFalse(shown.toString(), shown.contains("网络错误"));
    }
}
