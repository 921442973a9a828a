package app.util;

import com.google.gson.reflect.TypeToken;

/**
 * Gson TypeToken subclass with no type argument, holding the PrefsStore passed in.
 */
public class RawObjectToken extends TypeToken {
    public final PrefsStore store;
    public RawObjectToken(PrefsStore outer) {
        super();
        store = outer;
    }
}
