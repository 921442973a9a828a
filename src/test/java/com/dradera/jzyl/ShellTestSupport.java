package com.dradera.jzyl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradera.jzyl.ui.activity.JZYLMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.PrefsStore;
import testsupport.TestSupport;

/**
 * What the shell-app (jzyl) screen tests share: the main screen, list rows and clicks, dialog texts,
 * and the SMS the stand-in server sends.
 */
public final class ShellTestSupport {

    private static final List<ActivityController<?>> MAINS = new ArrayList<>();

    private ShellTestSupport() {
    }

    /** The texts of the dialog shown last, joined by "|", while it still shows; else null. */
    public static String shownDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return String.join("|", texts(dialog.getWindow().getDecorView()));
    }

    /** True when the dialog shown last still shows and has the text. */
    public static boolean dialogShows(String text) {
        String shown = shownDialogText();
        return shown != null && shown.contains(text);
    }

    /** True when each view shows and takes a non-empty area of its window once laid out (a blank screen fails). */
    public static boolean onScreen(View... views) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect area = new Rect();
        for (View view : views) {
            if (!view.isShown() || !view.getGlobalVisibleRect(area) || area.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Starts the shell's main screen the way IntentNavigator.startMain does, signed in as the account. */
    public static JZYLMainActivity startMain(String account) {
        PrefsStore.getInstance().putString("now_account", account, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JZYLMainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        ActivityController<JZYLMainActivity> controller = Robolectric.buildActivity(JZYLMainActivity.class, intent).setup();
        MAINS.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Destroys the main screens started by {@link #startMain}, which stops the home tab's page timer. */
    public static void closeMains() {
        for (ActivityController<?> controller : MAINS) {
            controller.pause().stop().destroy();
        }
        MAINS.clear();
    }

    /** Taps the main screen's bottom bar item (0 home, 1 shop, 2 recycle, 3 me). */
    public static void tapTab(Activity main, int position) {
        clickItem(main.findViewById(R.id.list_view), position, 0);
    }

    /** Scrolls the list to the row and lays it out, then clicks the row's child view (or the row for 0). */
    public static void clickItem(RecyclerView list, int position, int childId) {
        list.scrollToPosition(position);
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = childId == 0 ? row : row.findViewById(childId);
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and answers the texts of its rows, row by row, each joined by "|". */
    public static List<String> rowTexts(RecyclerView list) {
        layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** Lays the list out on a phone-wide area; a vertical list unbounded downwards, so every row is laid out. */
    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        boolean across = list.getLayoutManager().canScrollHorizontally();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                across ? View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, Math.max(list.getMeasuredWidth(), 1), Math.max(list.getMeasuredHeight(), 1));
    }

    /** The non-empty texts of every shown TextView under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        TestSupport.collectTexts(view, texts);
        return texts;
    }

    /**
     * Reads the SMS the stand-in server sends (it prints them, whichever Robolectric sandbox started it):
     * open one before the request, then {@link #code(String)} gives the last code sent to the phone.
     */
    public static final class SmsInbox implements AutoCloseable {
        private final PrintStream original = System.out;
        private final ByteArrayOutputStream seen = new ByteArrayOutputStream();

        /** Starts copying what is printed, while still printing it. */
        public SmsInbox() {
            OutputStream tee = new OutputStream() {
                @Override
                public synchronized void write(int b) {
                    seen.write(b);
                    original.write(b);
                }

                @Override
                public synchronized void write(byte[] b, int off, int len) {
                    seen.write(b, off, len);
                    original.write(b, off, len);
                }
            };
            System.setOut(new PrintStream(tee, true));
        }

        /** The last verification code sent to the phone, or null. */
        public String code(String phone) {
            Matcher m = Pattern.compile("\\[stand-in SMS\\] to " + phone + ": verification code (\\d+)")
                    .matcher(new String(seen.toByteArray(), StandardCharsets.UTF_8));
            String code = null;
            while (m.find()) {
                code = m.group(1);
            }
            return code;
        }

        /** Stops copying. */
        @Override
        public void close() {
            System.setOut(original);
        }
    }
}
