/*
 * Holds a message-type reply: a code and msg at the top, and a DataBean with a pop-up title,
 * content and URL plus a list of DetailListBean entries. Each entry carries counts, the latest
 * message's id, content and time, an icon URL, a sort value, a status, and a type code and name.
 * Unlike the BaseBean subclasses beside it, this class extends nothing. All accessors read and
 * write public fields directly with no checks.
 */
package gw.com.sdk.net.beans;

import java.util.List;

public class MessageTypeBean {

    /**
     * code is a String here, so a caller checking the result compares text, not a number.
     */
    public String code;
    public DataBean data;
    public String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Pop-up text and link plus the detail list. Any field that was never set stays null,
     * including detailList, so callers check it before iterating.
     */
    public static class DataBean {

        public String popContent;
        public String popTitle;
        public String popUrl;
        public List<DetailListBean> detailList;

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public String getPopContent() {
            return popContent;
        }

        public String getPopTitle() {
            return popTitle;
        }

        public String getPopUrl() {
            return popUrl;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        public void setPopContent(String popContent) {
            this.popContent = popContent;
        }

        public void setPopTitle(String popTitle) {
            this.popTitle = popTitle;
        }

        public void setPopUrl(String popUrl) {
            this.popUrl = popUrl;
        }

        /**
         * One entry in detailList. count, latestId, sort and statusCount are ints that read 0 when
         * unset, which looks the same as a real zero; the other fields are Strings that read null.
         */
        public static class DetailListBean {

            public int count;
            public String frontManage;
            public String iconUrl;
            public String latestContent;
            public int latestId;
            /**
             * Kept as text, not as a long like the times in the history beans, so it must be
             * parsed before it can be compared as a time.
             */
            public String latestTime;
            /**
             * Only stored; nothing in this class orders detailList by it.
             */
            public int sort;
            public String status;
            public int statusCount;
            public String typeCode;
            public String typeName;


            public int getCount() {
                return count;
            }

            public String getFrontManage() {
                return frontManage;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getLatestContent() {
                return latestContent;
            }

            public int getLatestId() {
                return latestId;
            }

            public String getLatestTime() {
                return latestTime;
            }

            public int getSort() {
                return sort;
            }

            public String getStatus() {
                return status;
            }

            public int getStatusCount() {
                return statusCount;
            }

            public String getTypeCode() {
                return typeCode;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setFrontManage(String frontManage) {
                this.frontManage = frontManage;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setLatestContent(String latestContent) {
                this.latestContent = latestContent;
            }

            public void setLatestId(int latestId) {
                this.latestId = latestId;
            }

            public void setLatestTime(String latestTime) {
                this.latestTime = latestTime;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusCount(int statusCount) {
                this.statusCount = statusCount;
            }

            public void setTypeCode(String typeCode) {
                this.typeCode = typeCode;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}
