package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Reading what a screen shows: the texts of its shown views, and views found by text or id. */
public final class Screens {

    private Screens() {
    }

    /**
     * Like TestSupport.waitFor, but also moves the main looper's clock on (by the real time
     * passed), so that layout passes and animations run while waiting.
     */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The texts of every shown TextView under the view, joined by '|'. */
    public static String texts(View view) {
        List<String> texts = new ArrayList<>();
        TestSupport.collectTexts(view, texts);
        return String.join("|", texts);
    }

    /** The texts the activity's window shows. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the windows added over the activity (pop-ups such as the app's toast window). */
    public static String popupTexts(Activity activity) {
        org.robolectric.shadows.ShadowWindowManagerImpl windows =
                org.robolectric.shadow.api.Shadow.extract(activity.getSystemService(android.content.Context.WINDOW_SERVICE));
        List<String> texts = new ArrayList<>();
        for (View view : windows.getViews()) {
            if (view != activity.getWindow().getDecorView()) {
                texts.add(texts(view));
            }
        }
        return String.join("|", texts);
    }

    /** The texts the dialog's window shows. */
    public static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts (as texts() joins them) that read like a label made from a view id: "Net error", "Tv item type". */
    public static List<String> idLabels(String texts) {
        List<String> found = new ArrayList<>();
        for (String text : texts.split("\\|")) {
            if (text.matches("[A-Z][a-z]+( [a-z0-9]+)*")) {
                found.add(text);
            }
        }
        return found;
    }

    /** The first shown TextView under the view whose text holds the part, or null. */
    public static TextView withText(View view, String part) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the view as a finger does, past the app's 500 ms double-tap guards: a touch down and up at the
     * middle of the part of it that shows, sent to its window; false (nothing tapped) when it shows no area.
     */
    public static boolean touch(View view) throws InterruptedException {
        waitFor(() -> false, 550);
        android.graphics.Rect area = new android.graphics.Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(area) || area.isEmpty()) {
            return false;
        }
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, area.exactCenterX(), area.exactCenterY(), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return true;
    }

    /** The list row (the child of a RecyclerView) that holds the view, or null. */
    public static View rowOf(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
                return at;
            }
        }
        return null;
    }

    /** The nearest ancestor of the view (or the view) that holds a view with the id, and that view; null when none does. */
    public static View besideOf(View view, int id) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            View found = at.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
