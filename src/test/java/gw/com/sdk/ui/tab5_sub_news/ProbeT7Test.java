package gw.com.sdk.ui.tab5_sub_news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab1_main.news.NewTypeActivity;
import gw.com.sdk.ui.tab5_sub_information.BulletinActivity;
import gw.com.sdk.ui.tab5_sub_information.NewListActivity;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ProbeT7Test {
    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
    void run(Class<? extends Activity> c, Intent i) throws Exception {
        TestSupport.startServer();
        gw.com.sdk.app.AppMain.getApp().startFlag = false; org.robolectric.shadows.ShadowLog.stream = System.out;
        try {
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            TestSupport.waitFor(() -> false, 3000);
            List<String> t = new ArrayList<>();
            texts(a.getWindow().getDecorView(), t);
            System.out.println("PROBE " + c.getSimpleName() + " " + t);
        } catch (Throwable e) {
            System.out.println("PROBE FAIL " + c.getSimpleName());
            e.printStackTrace(System.out);
        }
    }
    @Test public void calendar() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewTypeActivity.class); i.putExtra("type", 2);
        run(NewTypeActivity.class, i);
    }
    @Test public void flash() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewTypeActivity.class); i.putExtra("type", 1);
        run(NewTypeActivity.class, i);
    }
    public void news() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class); i.putExtra("mCurTag", "news");
        run(MainActivity.class, i);
    }
    @Test public void bulletin() throws Exception {
        run(BulletinActivity.class, new Intent(RuntimeEnvironment.getApplication(), BulletinActivity.class));
    }
    @Test public void newList() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewListActivity.class); i.putExtra("typeCode", "1"); i.putExtra("typeName", "x");
        run(NewListActivity.class, i);
    }
}
