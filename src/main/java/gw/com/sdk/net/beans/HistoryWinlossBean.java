/*
 * Holds one page of trade results. HistoryWinlossBean wraps a DataBeanX page, with an untyped ext
 * beside it. The page carries paging counters, sub and total figures for volume, swap, commission
 * and profit, and a list of DataBean rows. Each row pairs opening details (openNo, openTime,
 * openDirection, openPrice) with trade details (tradeTime, tradePrice, tradeVolume) and its
 * profit, swap and commission. All classes are plain holders whose accessors read and write public
 * fields with no validation, and none of them is Parcelable or Serializable.
 */
package gw.com.sdk.net.beans;

import gw.com.sdk.net.beans.push.BaseBean;

import java.util.List;

/**
 * Extends BaseBean. data and ext stay null until set, so callers check data before reading the
 * page.
 */
public class HistoryWinlossBean extends BaseBean {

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
     * Page payload. Every money and volume figure is a String, so summing rows or comparing a sub
     * figure with its total means parsing first. The class does no arithmetic, and nothing here
     * ties a sub value to its total.
     */
    public static class DataBeanX {
        /**
         * total, pageSize, pageNo and totalPage are ints that read 0 when never set.
         */
        public int total;
        public String totalTradeVolume;
        public int pageSize;
        public int pageNo;
        public String subTradeVolume;
        public String totalSwap;
        public String subCommission;
        public int totalPage;
        public String subProfit;
        public String totalProfit;
        public String totalCommission;
        public String subSwap;
        /**
         * Rows of the page. setData keeps the caller's list reference, so later changes to that
         * list show through getData.
         */
        public List<DataBean> data;


        public int getTotal() {
            return total;
        }

        public String getTotalTradeVolume() {
            return totalTradeVolume;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNo() {
            return pageNo;
        }

        public String getSubTradeVolume() {
            return subTradeVolume;
        }

        public String getTotalSwap() {
            return totalSwap;
        }

        public String getSubCommission() {
            return subCommission;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public String getSubProfit() {
            return subProfit;
        }

        public String getTotalProfit() {
            return totalProfit;
        }

        public String getTotalCommission() {
            return totalCommission;
        }

        public String getSubSwap() {
            return subSwap;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalTradeVolume(String totalTradeVolume) {
            this.totalTradeVolume = totalTradeVolume;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setSubTradeVolume(String subTradeVolume) {
            this.subTradeVolume = subTradeVolume;
        }

        public void setTotalSwap(String totalSwap) {
            this.totalSwap = totalSwap;
        }

        public void setSubCommission(String subCommission) {
            this.subCommission = subCommission;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setSubProfit(String subProfit) {
            this.subProfit = subProfit;
        }

        public void setTotalProfit(String totalProfit) {
            this.totalProfit = totalProfit;
        }

        public void setTotalCommission(String totalCommission) {
            this.totalCommission = totalCommission;
        }

        public void setSubSwap(String subSwap) {
            this.subSwap = subSwap;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One result row. openTime and tradeTime are longs and read 0 when unset; every price,
         * volume, profit, swap and commission is text and reads null.
         */
        public static class DataBean {
            public String dealId;
            /**
             * Kept as a plain int next to the String figures; nothing in this class applies it to
             * them.
             */
            public int digits;
            /**
             * openNo and dealId are both Strings, and the class does not relate them to each
             * other; remark is free text.
             */
            public String openNo;
            public long openTime;
            /**
             * An int code that this class stores without interpreting.
             */
            public int orderType;
            public String openDirection;
            public String openPrice;
            public String displayName;
            public String commission;
            public String tradeVolume;
            public String profit;
            public String swap;
            public long tradeTime;
            public String remark;
            public String tradePrice;

            public String getDealId() {
                return dealId;
            }

            public int getDigits() {
                return digits;
            }

            public String getOpenNo() {
                return openNo;
            }

            public long getOpenTime() {
                return openTime;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getOpenDirection() {
                return openDirection;
            }

            public String getOpenPrice() {
                return openPrice;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getCommission() {
                return commission;
            }

            public String getTradeVolume() {
                return tradeVolume;
            }

            public String getProfit() {
                return profit;
            }

            public String getSwap() {
                return swap;
            }

            public long getTradeTime() {
                return tradeTime;
            }

            public String getRemark() {
                return remark;
            }

            public String getTradePrice() {
                return tradePrice;
            }

            public void setDealId(String dealId) {
                this.dealId = dealId;
            }

            public void setDigits(int digits) {
                this.digits = digits;
            }

            public void setOpenNo(String openNo) {
                this.openNo = openNo;
            }

            public void setOpenTime(long openTime) {
                this.openTime = openTime;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public void setOpenDirection(String openDirection) {
                this.openDirection = openDirection;
            }

            public void setOpenPrice(String openPrice) {
                this.openPrice = openPrice;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public void setTradeVolume(String tradeVolume) {
                this.tradeVolume = tradeVolume;
            }

            public void setProfit(String profit) {
                this.profit = profit;
            }

            public void setSwap(String swap) {
                this.swap = swap;
            }

            public void setTradeTime(long tradeTime) {
                this.tradeTime = tradeTime;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setTradePrice(String tradePrice) {
                this.tradePrice = tradePrice;
            }
        }
    }
}
