package com.dradera.jzyl;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the shell-app (jzyl) screen tests share: dialog texts, screen texts and the SMS the stand-in sends. */
public final class ShellTestSupport {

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

    /** Starts the shell's main screen the way IntentNavigator.startMain does, signed in as the account. */
    public static com.dradera.jzyl.ui.activity.JZYLMainActivity startMain(String account) {
        app.util.PrefsStore.getInstance().putString("now_account", account, true);
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.dradera.jzyl.ui.activity.JZYLMainActivity.class).setFlags(android.content.Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        com.dradera.jzyl.ui.activity.JZYLMainActivity main =
                org.robolectric.Robolectric.buildActivity(com.dradera.jzyl.ui.activity.JZYLMainActivity.class, intent).setup().get();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the main screen's bottom bar item (0 home, 1 shop, 2 recycle, 3 me). */
    public static void tapTab(android.app.Activity main, int position) {
        clickItem(main.findViewById(R.id.list_view), position, 0);
    }

    /** Lays the list out on a phone-sized area so its rows exist, then clicks the row's child view (or the row). */
    public static void clickItem(RecyclerView list, int position, int childId) {
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = childId == 0 ? row : row.findViewById(childId);
        target.performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a phone-sized area and answers the texts of its rows, row by row. */
    public static List<String> rowTexts(RecyclerView list) {
        layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", texts(list.getChildAt(i))));
        }
        return rows;
    }

    private static void layOut(RecyclerView list) {
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
    }

    /** The non-empty texts of every shown TextView under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Reads the SMS the stand-in server sends (it prints them, whichever Robolectric sandbox started it):
     * open one before the request, then {@link #code(String)} gives the last code sent to the phone.
     */
    public static final class SmsInbox implements AutoCloseable {
        private final PrintStream original = System.out;
        private final ByteArrayOutputStream seen = new ByteArrayOutputStream();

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

        @Override
        public void close() {
            System.setOut(original);
        }
    }
}
