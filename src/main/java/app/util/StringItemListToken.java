/*
 * Gson type token for ArrayList<String>, used by PrefsStore.getItemList, holding the creating
 * store.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class StringItemListToken extends TypeToken<ArrayList<String>> {
    public final PrefsStore store;
    public StringItemListToken(PrefsStore outer) {
        super();
        store = outer;
    }
}
