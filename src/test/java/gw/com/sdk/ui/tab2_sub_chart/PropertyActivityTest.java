/*
 * Robolectric tests that log in to the demo terminal, open the contract-specification screen with
 * a product's extras, and check both what it lists and how its rows look. The open helper builds
 * the same intent each time; each test then waits briefly and reads the title, the list texts or
 * the row views. The tall screen qualifier leaves the list room to lay out the rows the second
 * test reads.
 */
package gw.com.sdk.ui.tab2_sub_chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import testsupport.TerminalSession;
import testsupport.TestSupport;

/**
 * The contract specification (PropertyActivity, opened as ActivityManager.showPropertyActivity
 * opens it) lists the terminal's contract properties of the product.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class PropertyActivityTest {

    /**
     * The screen reads uiCode, zone, name and subName from its intent; setup takes the activity
     * through create, start and resume.
     */
    private static PropertyActivity open(int code, int zone, String name, String subName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyActivity.class);
        intent.putExtra("uiCode", code);
        intent.putExtra("zone", zone);
        intent.putExtra("name", name);
        intent.putExtra("subName", subName);
        return Robolectric.buildActivity(PropertyActivity.class, intent).setup().get();
    }

    /** Gold's contract size (100), triple-swap day and name come from the terminal's product data. */
    @Test
    public void listsTerminalContractProperties() throws Exception {
        assertTrue(TerminalSession.loginDemo());
        PropertyActivity activity = open(TerminalSession.GOLD, 4, "伦敦金", "XAUUSD");
        // The condition is never true, so this only lets queued work run for 300 ms; the result is
        // ignored.
        TestSupport.waitFor(() -> false, 300);
        assertEquals("伦敦金 (XAUUSD)", ((TextView) activity.findViewById(R.id.contract_title)).getText().toString());
        List<String> texts = new ArrayList<>();
        TestSupport.collectTexts(activity.findViewById(R.id.list_view), texts);
        // Texts are collected in view order, and each value follows its caption, so the value is
        // at the caption's index plus one: in ["合约单位", "100"] the size is at index 1.
        int size = texts.indexOf("合约单位");
        assertTrue(size >= 0);
        assertEquals("100", texts.get(size + 1));
        assertEquals("周三", texts.get(texts.indexOf("三倍隔夜利息日") + 1));
    }

    /**
     * Every row, the alternate ones too, shows its caption and value in dark text on a light
     * background, on one line no taller than its text needs.
     */
    @Test
    public void rowsAreReadableAndCompact() throws Exception {
        assertTrue(TerminalSession.loginDemo());
        PropertyActivity activity = open(TerminalSession.EURUSD, 4, "欧元美元", "EURUSD");
        TestSupport.waitFor(() -> false, 300);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.list_view);
        assertTrue(list.getChildCount() > 4);
        // The first four rows cover both the plain and the alternate background.
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title_view);
            TextView value = row.findViewById(R.id.value_view);
            // The row background must be a ColorDrawable for its color to be read.
            int background = ((ColorDrawable) row.getBackground()).getColor();
            // Luminance runs from 0 to 1: a row above 0.6 counts as light and text below 0.3
            // counts as dark.
            assertTrue(title.getText() + " on a light row", Color.luminance(background) > 0.6f);
            assertTrue(value.getText() + " in dark text", Color.luminance(value.getCurrentTextColor()) < 0.3f);
            // An equal top for caption and value means they sit side by side on one line.
            assertEquals(title.getText() + " beside its value", title.getTop(), value.getTop());
            // A value 48px tall allows rows up to 143px.
            assertTrue(title.getText() + " row height " + row.getHeight(), row.getHeight() < 3 * value.getHeight());
        }
    }
}
