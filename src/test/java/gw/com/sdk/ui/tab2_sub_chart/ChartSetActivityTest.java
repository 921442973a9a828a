package gw.com.sdk.ui.tab2_sub_chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.sdk.R;
import com.velvino.chart.output.utils.GTTFormularContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gw.com.jni.library.terminal.GTSTerminal;
import testsupport.Screens;
import testsupport.TerminalSession;
import testsupport.TestSupport;

/**
 * Indicator parameters (ChartSetActivity, opened as ActivityManager.showChartSetActivity opens it
 * from the K-line page): saved to the terminal's formula store, refused out of range, restored to
 * defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartSetActivityTest {

    @Before
    public void login() throws Exception {
        assertTrue(TerminalSession.loginDemo());
        // the MA parameters start from the terminal's defaults
        GTSTerminal.instance().setFormularDefalut("MA", new GTTFormularContent(), 0);
    }

    private static ChartSetActivity open(String formula) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartSetActivity.class);
        intent.putExtra("mCurFormularName", formula);
        return Robolectric.buildActivity(ChartSetActivity.class, intent).setup().get();
    }

    /** The terminal's current value of the formula's parameter. */
    private static double saved(String formula, int index) {
        GTTFormularContent content = new GTTFormularContent();
        GTSTerminal.instance().getFormularContent(formula, content, 0);
        return content.mParamList.get(index).mDefaultVal;
    }

    private static EditText input(ChartSetActivity activity, int index) {
        LinearLayout rows = activity.findViewById(R.id.parmas_right_list_view);
        return rows.getChildAt(index).findViewById(R.id.index_param_number);
    }

    /** Shows the terminal's MA parameters; a changed period is saved to the terminal. */
    @Test
    public void savesChangedParameter() throws Exception {
        ChartSetActivity activity = open("MA");
        LinearLayout rows = activity.findViewById(R.id.parmas_right_list_view);
        assertEquals(4, rows.getChildCount());
        assertEquals("5", input(activity, 0).getText().toString());
        input(activity, 0).setText("7");
        TestSupport.tap(activity.findViewById(R.id.btn_save_parameters));
        assertTrue(TestSupport.windowTexts().contains("设置已保存"));
        assertTrue(TestSupport.waitFor(() -> saved("MA", 0) == 7.0, 5000));
    }

    /** The formula tapped in the list (BOLL) shows its own parameters. */
    @Test
    public void pickedFormulaShowsItsParameters() throws Exception {
        ChartSetActivity activity = open("MA");
        assertTrue(Screens.touch(Screens.withText(activity.getWindow().getDecorView(), "BOLL")));
        LinearLayout rows = activity.findViewById(R.id.parmas_right_list_view);
        assertEquals(2, rows.getChildCount());
        assertEquals("20", input(activity, 0).getText().toString());
    }

    /** A value above the MA limit (300) is refused with the range, and nothing is saved. */
    @Test
    public void refusesValueOutOfRange() throws Exception {
        ChartSetActivity activity = open("MA");
        input(activity, 1).setText("301");
        TestSupport.tap(activity.findViewById(R.id.btn_save_parameters));
        assertTrue(TestSupport.windowTexts().contains("请输入 1 到 300 之间的数值。"));
        TestSupport.waitFor(() -> false, 300);
        assertEquals(10.0, saved("MA", 1), 0);
    }

    /** "Reset default" puts the terminal's formula back to its defaults and shows them. */
    @Test
    public void resetRestoresDefaults() throws Exception {
        ChartSetActivity activity = open("MA");
        input(activity, 0).setText("8");
        TestSupport.tap(activity.findViewById(R.id.btn_save_parameters));
        assertTrue(TestSupport.waitFor(() -> saved("MA", 0) == 8.0, 5000));
        TestSupport.tap(activity.findViewById(R.id.btn_reset_default));
        assertEquals("5", input(activity, 0).getText().toString());
        assertEquals(5.0, saved("MA", 0), 0);
    }
}
