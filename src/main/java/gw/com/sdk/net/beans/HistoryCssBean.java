/*
 * Holds one page of another history list, whose rows carry request fields (price, volume, time)
 * alongside execution price and time, stop loss, take profit, status and expiry type.
 * HistoryCssBean wraps a DataBeanX page of paging counters and DataBean rows, with an untyped ext
 * beside it. Every class here is a plain holder whose accessors read and write public fields with
 * no checks or conversion, and none of them implements Parcelable.
 */
package gw.com.sdk.net.beans;

import gw.com.sdk.net.beans.push.BaseBean;

import java.util.List;

/**
 * Extends BaseBean with the page in data and an Object-typed ext, which callers must cast
 * themselves.
 */
public class HistoryCssBean extends BaseBean {

    public DataBeanX data;
    public Object ext;

    public DataBeanX getData() {
        return data;
    }

    public Object getExt() {
        return ext;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    /**
     * Page wrapper. Unlike HistoryBean's page, it carries no volume figures, only the four paging
     * ints and the rows. The list given to setData is stored by reference, not copied.
     */
    public static class DataBeanX {

        public int total;
        public int totalPage;
        public int pageSize;
        public int pageNo;
        public List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNo() {
            return pageNo;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One row. orderid and dealid are ints here, while HistoryBean rows keep dealId as a
         * String, so ids from the two lists need conversion before they can be compared.
         */
        public static class DataBean {

            public int orderid;
            public int digits;
            public String kind;
            public String expiretype;
            /**
             * exectime and requesttime are the only long fields; both read 0 when absent.
             */
            public long exectime;
            public String direction;
            public int dealid;
            public long requesttime;
            /**
             * Stop loss, prices, volume and take profit are text, so an unset value reads null
             * rather than 0 and must be parsed before any arithmetic.
             */
            public String stoploss;
            public String requestprice;
            public String requestvolume;
            public String status;
            public String takeprofit;
            public String name;
            public String type;
            /**
             * Typed as Object, so it holds whatever value was stored and needs a type check before
             * use.
             */
            public Object commentReason;
            public String execprice;

            public int getOrderid() {
                return orderid;
            }

            public int getDigits() {
                return digits;
            }

            public String getKind() {
                return kind;
            }

            public String getExpiretype() {
                return expiretype;
            }

            public long getExectime() {
                return exectime;
            }

            public String getDirection() {
                return direction;
            }

            public int getDealid() {
                return dealid;
            }

            public long getRequesttime() {
                return requesttime;
            }

            public String getStoploss() {
                return stoploss;
            }

            public String getRequestprice() {
                return requestprice;
            }

            public String getRequestvolume() {
                return requestvolume;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public Object getCommentReason() {
                return commentReason;
            }

            /**
             * The accessors for status, takeprofit and execprice sit between the getters and the
             * remaining setters; they behave like the rest.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTakeprofit() {
                return takeprofit;
            }

            public void setTakeprofit(String takeprofit) {
                this.takeprofit = takeprofit;
            }

            public String getExecprice() {
                return execprice;
            }

            public void setExecprice(String execprice) {
                this.execprice = execprice;
            }

            public void setOrderid(int orderid) {
                this.orderid = orderid;
            }

            public void setDigits(int digits) {
                this.digits = digits;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }

            public void setExpiretype(String expiretype) {
                this.expiretype = expiretype;
            }

            public void setExectime(long exectime) {
                this.exectime = exectime;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public void setDealid(int dealid) {
                this.dealid = dealid;
            }

            public void setRequesttime(long requesttime) {
                this.requesttime = requesttime;
            }

            public void setStoploss(String stoploss) {
                this.stoploss = stoploss;
            }

            public void setRequestprice(String requestprice) {
                this.requestprice = requestprice;
            }

            public void setRequestvolume(String requestvolume) {
                this.requestvolume = requestvolume;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setCommentReason(Object commentReason) {
                this.commentReason = commentReason;
            }
        }
    }
}
