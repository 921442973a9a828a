/*
 * Holds a page of push message results under data; its Integer and Boolean fields stay null when
 * unset, so unboxing one, as in if (isRead), throws NullPointerException.
 */
package gw.com.sdk.net.beans.push;

import java.util.List;

public class PushList extends BaseBean {

    public Data data;
    public static class Data {

        public Integer totalSize;
        public Integer pageSize;
        public Integer pageNo;
        public Integer totalPage;
        public List<Result> result;

    }

    public static class Result {

        public Integer id;
        public String title;
        public String content;
        public String url;
        public String clickType;
        public Boolean isRead;
        public String updateDate;
        public String symbolId;
    }
}
