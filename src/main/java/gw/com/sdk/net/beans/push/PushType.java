/*
 * Holds a push summary under data: popup title, content and link plus a list of DetailListBean
 * entries, one per message type with its latest item and counts. The nested classes only store
 * values; fields are public and each getter or setter reads or writes just its own field. Nothing
 * is sorted, counted or checked here.
 */
package gw.com.sdk.net.beans.push;

import java.util.List;

public class PushType extends BaseBean {

    /**
     * Null until set, so readers check it before using the popup fields or detailList.
     */
    public PushBean data;

    public static class PushBean {

        public String popContent;
        public String popTitle;
        public String popUrl;
        /**
         * setDetailList keeps the given list reference as is, and getDetailList hands back the
         * same object, so it is shared rather than copied; null when never set.
         */
        public List<DetailListBean> detailList;

        public String getPopContent() {
            return popContent;
        }

        public String getPopTitle() {
            return popTitle;
        }

        public String getPopUrl() {
            return popUrl;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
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

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        /**
         * Per-type entry; int fields default to 0 and String fields to null when not set.
         */
        public static class DetailListBean {

            public String typeCode;
            public String typeName;
            /**
             * sort is stored only; any ordering of detailList by it has to be done by the caller,
             * since the list is kept in the order it was set.
             */
            public int sort;
            public String latestTime;
            public String latestContent;
            public String iconUrl;
            public String status;
            /**
             * statusCount, latestId and count are independent ints; nothing keeps count in step
             * with statusCount.
             */
            public int statusCount;
            public int latestId;
            public int count;
            /**
             * status, frontManage and touristDisplay are kept as raw strings, so callers compare
             * their text with equals and must allow for null.
             */
            public String frontManage;
            public String touristDisplay;

            public String getTypeCode() {
                return typeCode;
            }

            public String getTypeName() {
                return typeName;
            }

            public int getSort() {
                return sort;
            }

            public String getLatestTime() {
                return latestTime;
            }

            public String getLatestContent() {
                return latestContent;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getStatus() {
                return status;
            }

            public int getStatusCount() {
                return statusCount;
            }

            public int getLatestId() {
                return latestId;
            }

            public int getCount() {
                return count;
            }

            public String getFrontManage() {
                return frontManage;
            }

            public String getTouristDisplay() {
                return touristDisplay;
            }

            public void setTypeCode(String typeCode) {
                this.typeCode = typeCode;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setLatestTime(String latestTime) {
                this.latestTime = latestTime;
            }

            public void setLatestContent(String latestContent) {
                this.latestContent = latestContent;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusCount(int statusCount) {
                this.statusCount = statusCount;
            }

            public void setLatestId(int latestId) {
                this.latestId = latestId;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setFrontManage(String frontManage) {
                this.frontManage = frontManage;
            }

            public void setTouristDisplay(String touristDisplay) {
                this.touristDisplay = touristDisplay;
            }
        }
    }
}
