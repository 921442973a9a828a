package www.com.library.app;

import java.util.HashMap;
import java.util.UUID;

/**
 * Keeps objects in memory by key for the life of the process, so that one screen can hand an
 * object that cannot go into a Bundle (a Handler, an activity, a large record) to another by key.
 */
public class ObjectSessionStore {

    /** The stored objects by key. */
    private static final HashMap<String, Object> sObjects = new HashMap<String, Object>();

    /** The object stored under key, or null; it stays stored. */
    public static synchronized Object getObject(String key) {
        return sObjects.get(key);
    }

    /** Stores object under key, replacing any object stored there before. */
    public static synchronized void setObject(String key, Object object) {
        sObjects.put(key, object);
    }

    /** Stores object under a new unique key and returns that key. */
    public static synchronized String insertObject(Object object) {
        String key = UUID.randomUUID().toString();
        sObjects.put(key, object);
        return key;
    }

    /** The object stored under key, or null; it is removed from the store. */
    public static synchronized Object popObject(String key) {
        return sObjects.remove(key);
    }

    /** Forgets the object stored under key. */
    public static synchronized void removeObject(String key) {
        sObjects.remove(key);
    }
}
