package app.core.base.manager.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, for every open shell activity, the fragment it currently shows, so pushed messages can be
 * routed to the visible page.
 */
public class PushFragmentManager {

    public static PushFragmentManager instance;

    /** Current fragment per registered activity; a registered activity may have none yet. */
    public final Map<Activity, Fragment> currentFragments = new HashMap<>();

    /**
     * Returns the single instance, created on first use.
     */
    public static synchronized PushFragmentManager getInstance() {
        if (instance == null) {
            instance = new PushFragmentManager();
        }
        return instance;
    }

    /**
     * Adds an activity that has no current fragment yet.
     */
    public synchronized void registerActivity(Activity activity) {
        if (!currentFragments.containsKey(activity)) {
            currentFragments.put(activity, null);
        }
    }

    /**
     * Records the fragment the activity now shows.
     */
    public synchronized void setCurrentFragment(Activity activity, Fragment fragment) {
        currentFragments.put(activity, fragment);
    }

    /**
     * Forgets the activity and its fragment when it finishes or is destroyed.
     */
    public synchronized void clearFragments(Activity activity) {
        currentFragments.remove(activity);
    }
}
