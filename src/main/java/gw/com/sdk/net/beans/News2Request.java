/*
 * Writes a news request's time, limit and optional types filter into the map given to
 * writeParamegers.
 */
package gw.com.sdk.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

public class News2Request extends BaseRequest {
    public long ctime;
    public int limit;
    public String types;

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    @Override
    public void writeParamegers(HashMap<String, String> signMap) {
        signMap.put("ctime", String.valueOf(ctime));
        // types is added only when it is neither null nor empty, so an unset filter leaves no
        // types key. ctime and limit are always put; for example, 0 and 20 become "0" and "20".
        if (!TextUtils.isEmpty(types))
            signMap.put("types", String.valueOf(types));
        signMap.put("limit", String.valueOf(limit));
    }
}
