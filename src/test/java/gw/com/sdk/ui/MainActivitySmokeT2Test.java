package gw.com.sdk.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gw.com.sdk.app.AppMain;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySmokeT2Test {
    static void texts(android.view.View v, java.util.List<String> out) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView) { CharSequence c = ((android.widget.TextView) v).getText(); if (c != null && c.length() > 0) out.add(c.toString()); }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
    }
    @Test
    public void smoke() throws Exception {
        TestSupport.startServer();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppMain.getApp().startFlag = false;
        app.config2.AppConfig.getInstance().configJson.put("isShowBTCCGlobal", true);
        AppMain.getApp().initAppTerminal();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("mCurTag", "home");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> false, 3000);
        System.out.println("FRAG " + a.homeFragment);
        java.util.List<String> t=new java.util.ArrayList<>(); texts(a.getWindow().getDecorView(), t); System.out.println("TEXTS "+t);
    }
}
