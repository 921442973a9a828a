/*
 * Collects the five query values of an issue list request and writes them into the map handed to
 * writeParamegers.
 */
package gw.com.sdk.net.beans;

import java.util.HashMap;

public class IssueListRequest extends BaseRequest {
    public int chatId;
    public long ctime;
    public int limit;
    public int pid;
    public int typeId;

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public void writeParamegers(HashMap<String, String> signMap) {
        signMap.put("ctime", String.valueOf(ctime));
        signMap.put("chatId", String.valueOf(chatId));
        signMap.put("limit", String.valueOf(limit));
        signMap.put("pid", String.valueOf(pid));
        signMap.put("typeId", String.valueOf(typeId));
    }
}
