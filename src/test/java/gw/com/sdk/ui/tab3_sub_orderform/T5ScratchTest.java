package gw.com.sdk.ui.tab3_sub_orderform;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data2.DataManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class T5ScratchTest {
    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestSupport.startServer();
        AppMain.getApp().startFlag = false;
        testsupport.RealAccount.login();
        boolean ok = TestSupport.waitFor(() -> DataManager.getInstance().getTickByCode(3617588) != null, 10000);
        System.out.println("tick " + ok + " acct=" + AppTerminal.instance().GetAccountInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrderActivity.class);
        Bundle b = new Bundle();
        b.putInt("fromType", 0);
        b.putInt("uiCode", 3617588);
        b.putInt("zoneType", 15);
        b.putInt("orderDir", 1);
        b.putBoolean("hasDialogClose", false);
        intent.putExtra("params", b);
        NewOrderActivity a = Robolectric.buildActivity(NewOrderActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> false, 2000);
        dump(a.getWindow().getDecorView(), "");
    }

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? safe(v) : "";
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    static String safe(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); } }
}
