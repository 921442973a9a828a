/*
 * Gson TypeToken subclass with no type argument, holding the PrefsStore passed in.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

public class RawListToken extends TypeToken {
    public final PrefsStore store;
    public RawListToken(PrefsStore outer) {
        super();
        store = outer;
    }
}
