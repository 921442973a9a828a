/*
 * Adds "ctime" and "limit" after the common request fields; values left unset are sent as "0".
 */
package app.data.params;

import java.util.HashMap;

public class LimitParams extends CommonParams {
    public long createTime;
    public int limit;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void addExtraParams(HashMap<String, String> params) {
        params.put("ctime", String.valueOf(this.createTime));
        params.put("limit", String.valueOf(this.limit));
    }
}
