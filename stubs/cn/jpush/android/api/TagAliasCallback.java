/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.TagAliasCallback).
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Told the result of setting the push alias and tags.
 */
public interface TagAliasCallback {

    /**
     * Called with the result code (0 is success), the alias and the tags.
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
