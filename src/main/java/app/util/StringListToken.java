/*
 * Gson type token for ArrayList<String>, used by PrefsStore.getStringList, holding the creating
 * store.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class StringListToken extends TypeToken<ArrayList<String>> {
    public final PrefsStore store;
    public StringListToken(PrefsStore outer) {
        super();
        store = outer;
    }
}
