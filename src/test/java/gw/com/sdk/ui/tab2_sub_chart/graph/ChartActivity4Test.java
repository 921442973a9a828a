package gw.com.sdk.ui.tab2_sub_chart.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velvino.chart.data.CandleEntry;
import com.velvino.chart.data.CombinedData;
import com.velvino.chart.data.CandleDataSet;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import gw.com.jni.library.terminal.GTSTerminal;
import testsupport.TerminalSession;
import testsupport.TestSupport;

/**
 * The product chart (J077, J078): ChartActivity4 opened the way ActivityManager.showChartActivity
 * opens it, after a login to the terminal; the K-line comes from the terminal (requestKData, 10001)
 * and is drawn as candles, indicator lines and axes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h780dp-xxhdpi")
public class ChartActivity4Test {

    @Before
    public void login() throws Exception {
        assertTrue("terminal login with the seeded account", TerminalSession.loginDemo());
    }

    /** Opens the chart of a product as ActivityManager.showChartActivity builds the intent. */
    static ChartActivity4 openChart(int code, int zone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity4.class);
        intent.putExtra("proCode", code);
        intent.putExtra("zoneType", zone);
        intent.putExtra("fromType", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(ChartActivity4.class, intent).setup().get();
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

    static void screenshot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("/tmp/dev/shots-t4/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** J077: the chart opens on the K-line of the terminal's bars and draws candles, lines and axes from them. */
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
        screenshot(activity.getWindow().getDecorView(), "chart.png");
    }

    /** J077: a product the app holds no quote of closes the chart at once. */
    @Test
    public void unknownProductClosesChart() {
        ChartActivity4 activity = openChart(999999, 4);
        assertTrue(activity.isFinishing());
        assertNull(activity.indexFragment);
    }
}
