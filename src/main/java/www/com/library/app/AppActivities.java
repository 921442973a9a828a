package www.com.library.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The stack of the app's live activities, oldest first. Activities are pushed when created and
 * popped when destroyed (through the Application's ActivityLifecycleCallbacks and the base
 * activities), so the top is the screen the user sees.
 */
public class AppActivities {

    /** The one instance for the process. */
    private static final AppActivities sInstance = new AppActivities();

    /** Live activities, oldest first. */
    private final ArrayList<Activity> mActivities = new ArrayList<Activity>();

    private AppActivities() {
    }

    /** The stack of the process. */
    public static AppActivities getSingleton() {
        return sInstance;
    }

    /** Puts activity on top of the stack; an activity already in it is not added twice. */
    public synchronized void pushActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /** Takes activity out of the stack (it is not finished here). */
    public synchronized void popActivity(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
        }
    }

    /** The top activity, or null when no activity is alive. */
    public synchronized Activity currentActivity() {
        if (mActivities.isEmpty()) {
            return null;
        }
        return mActivities.get(mActivities.size() - 1);
    }

    /** The newest live activity of class cls, or null when there is none. */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes and pops every activity whose class simple name is not keepName (null keeps none).
     */
    public synchronized void popAllActivityExceptOne(String keepName) {
        Iterator<Activity> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (keepName == null || !keepName.equals(activity.getClass().getSimpleName())) {
                iterator.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /** Finishes every live activity and empties the stack. */
    public synchronized void finishAllActivities() {
        ArrayList<Activity> all = new ArrayList<Activity>(mActivities);
        mActivities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** The stack as text, oldest first, e.g. "[MainActivity, NewOrderActivity]". */
    @Override
    public synchronized String toString() {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < mActivities.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(mActivities.get(i).getClass().getSimpleName());
        }
        return builder.append("]").toString();
    }
}
