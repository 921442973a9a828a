package gw.com.sdk.ui.tab3_sub_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import testsupport.RealAccount;

/** The trade record's date picker: a start date picked on the wheels becomes the query's range. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HistoryDatePickerTest {

    /** Collects the wheels of the picker dialog in order (year, month, day). */
    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Turns a wheel to the value the way a user's spin does: value set, change reported. */
    private static void spin(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /**
     * The time tab opens the picker; the start tab is chosen and the wheels turned to ten days
     * back; the start view shows that date, and the query button reloads the list from it to today.
     */
    @Test
    public void pickedStartDateBecomesQueryRange() throws Exception {
        RealAccount.login();
        HistoryActivity activity = HistoryActivityTest.open(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.timePicker);

        HistoryActivityTest.tap(activity.findViewById(R.id.tvhistorytime));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        TextView start = root.findViewById(R.id.start_time);
        assertEquals(activity.todayDate, start.getText().toString());
        HistoryActivityTest.tap(start);

        Calendar target = Calendar.getInstance();
        target.add(Calendar.DAY_OF_MONTH, -10);
        List<NumberPicker> found = new ArrayList<>();
        wheels(root, found);
        assertEquals(3, found.size());
        spin(found.get(0), target.get(Calendar.YEAR));
        spin(found.get(1), target.get(Calendar.MONTH) + 1);
        spin(found.get(2), target.get(Calendar.DAY_OF_MONTH));
        String picked = new SimpleDateFormat("yyyy-MM-dd").format(target.getTime());
        assertEquals(picked, start.getText().toString());
        assertEquals(activity.todayDate, ((TextView) root.findViewById(R.id.end_time)).getText().toString());

        HistoryActivityTest.tap(root.findViewById(R.id.time_sure));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, activity.recordFragment.startDate);
        assertEquals(activity.todayDate, activity.recordFragment.endDate);
        assertTrue(!dialog.isShowing());
    }
}
