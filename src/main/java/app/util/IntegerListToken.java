/*
 * Gson type token for ArrayList<Integer>, used by PrefsStore.getIntList to rebuild stored JSON
 * lists.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class IntegerListToken extends TypeToken<ArrayList<Integer>> {
    public final PrefsStore store;
    public IntegerListToken(PrefsStore outer) {
        super();
        store = outer;
    }
}
