/*
 * Adds paging parameters for a news query to the common request fields; ctime and limit are sent
 * as decimal strings, and each goes out as "0" if never set.
 */
package gw.com.sdk.net.beans;

import java.util.HashMap;

public class FlashNewsRequest extends BaseRequest {
    public long ctime;     // 最后一条新闻的发布时间
    public int limit;      // 每页记录数

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        map.put("ctime", String.valueOf(ctime));
        map.put("limit", String.valueOf(limit));
    }
}
