/*
 * Models one page of coupons: an outer wrapper holding a DataBeanX with paging numbers, per-state
 * counts and a list of short DataBean entries. The nested DataBean here is a separate class from
 * CouponDetailsBean.DataBean and has fewer fields, with no status, no start date and no
 * description. All fields are public with matching getters and setters, and no method checks or
 * derives any value, so totals and page counts hold only what was stored.
 */
package gw.com.sdk.net.beans;

import gw.com.sdk.net.beans.push.BaseBean;

import java.util.List;

public class CouponListBean extends BaseBean {

    /**
     * Null until set, so a caller checks it before reading the page.
     */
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
     * Holds the page wrapper; its items use the nested DataBean class.
     */
    public static class DataBeanX {
        /**
         * The paging values are stored as given; totalPage is not recomputed from total and
         * pageSize, so total 25 with pageSize 10 shows 3 only if 3 was stored.
         */
        public int pageNo;
        public int pageSize;
        public int total;
        public int totalPage;
        /**
         * The three counts are independent ints, and nothing here ties them to total or to the
         * size of data.
         */
        public int unusedCount;
        public int usedCount;
        public int overtimeCount;
        /**
         * Holds this page's items; getData returns the same list object, so changes made through
         * it affect this bean.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public int getOvertimeCount() {
            return overtimeCount;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getUnusedCount() {
            return unusedCount;
        }

        public int getUsedCount() {
            return usedCount;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setOvertimeCount(int overtimeCount) {
            this.overtimeCount = overtimeCount;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setUnusedCount(int unusedCount) {
            this.unusedCount = unusedCount;
        }

        public void setUsedCount(int usedCount) {
            this.usedCount = usedCount;
        }

        /**
         * A summary form of a coupon, with its amounts and percentages kept as strings.
         */
        public static class DataBean {
            /**
             * Primitive, so a missing id reads as 0.
             */
            public int couponId;
            public String couponName;
            public String couponType;
            public String discountMethod;
            public String discountAmount;
            public String percentVal;
            public String percentMaxAmount;
            /**
             * conditionAmount is text too, so comparing it with another amount needs a parse
             * first.
             */
            public String conditionAmount;
            public String subTitle;
            public String endDate;
            /**
             * False unless set; read through isExpireStatus.
             */
            public boolean expireStatus;

            /**
             * The accessors below pass values straight through with no validation.
             */
            public String getConditionAmount() {
                return conditionAmount;
            }

            public int getCouponId() {
                return couponId;
            }

            public String getCouponName() {
                return couponName;
            }

            public String getCouponType() {
                return couponType;
            }

            public String getDiscountAmount() {
                return discountAmount;
            }

            public String getDiscountMethod() {
                return discountMethod;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getPercentMaxAmount() {
                return percentMaxAmount;
            }

            public String getPercentVal() {
                return percentVal;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public boolean isExpireStatus() {
                return expireStatus;
            }

            public void setConditionAmount(String conditionAmount) {
                this.conditionAmount = conditionAmount;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            public void setDiscountAmount(String discountAmount) {
                this.discountAmount = discountAmount;
            }

            public void setDiscountMethod(String discountMethod) {
                this.discountMethod = discountMethod;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setExpireStatus(boolean expireStatus) {
                this.expireStatus = expireStatus;
            }

            public void setPercentMaxAmount(String percentMaxAmount) {
                this.percentMaxAmount = percentMaxAmount;
            }

            public void setPercentVal(String percentVal) {
                this.percentVal = percentVal;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }
        }
    }
}
