package gw.com.sdk.ui.tab2_sub_chart.graph;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.data2.DataManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import testsupport.TestSupport;

/** J077: the product chart opened with K-line data from the terminal. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h780dp-xxhdpi")
public class ChartActivity4Test {

    static final int GOLD = 3617588;

    @Test
    public void opensWithKLineFromTerminal() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestSupport.startServer();
        AppMain.getApp().initAppTerminal();
        AppMain.getApp().startFlag = false;
        app.common.ReconnectManager.getInstance();
        GTConfig.instance().setAccountType(1);
        GTConfig.instance().mCurName = "demo";
        AppTerminal.instance().loginFun(0, 1, "demo", "demo123");
        assertTrue(TestSupport.waitFor(() -> DataManager.getInstance().getTickByCode(GOLD) != null, 10000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity4.class);
        intent.putExtra("proCode", GOLD);
        intent.putExtra("zoneType", 4);
        intent.putExtra("fromType", 0);
        ChartActivity4 activity = Robolectric.buildActivity(ChartActivity4.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.waitFor(() -> false, 4000);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/dev/shots-t4/chart.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(activity.indexFragment);
        com.velvino.chart.output.customer.MyCombinedChart main = activity.indexFragment.kFragment.mainChart;
        System.out.println("CHART " + main + " data=" + main.getData() + " w=" + main.getWidth() + " h=" + main.getHeight());
        if (main.getData() != null) {
            com.velvino.chart.data.CombinedData d = (com.velvino.chart.data.CombinedData) main.getData();
            System.out.println("CANDLES " + d.getCandleData() + " x=" + d.getXValCount());
        }
    }
}
