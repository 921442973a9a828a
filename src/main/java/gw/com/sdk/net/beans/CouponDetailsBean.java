/*
 * Models a single coupon reply: a data object with one coupon's fields and an untyped ext value,
 * on top of whatever BaseBean carries. Every field is public and also has a getter and setter, so
 * both paths read and write the same storage. Money and percentage values are held as strings, so
 * any arithmetic needs an explicit parse by the caller.
 */
package gw.com.sdk.net.beans;

import gw.com.sdk.net.beans.push.BaseBean;

public class CouponDetailsBean extends BaseBean {

    /**
     * Null until set; getData returns it as it is.
     */
    public DataBean data;
    /**
     * Declared as Object, so its concrete type depends on whatever fills it, and callers must cast
     * or inspect it.
     */
    public Object ext;

    public DataBean getData() {
        return data;
    }

    public Object getExt() {
        return ext;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    /**
     * A static nested class, so it can be created without an enclosing CouponDetailsBean instance.
     */
    public static class DataBean {
        /**
         * Primitive, so an absent id reads as 0 rather than null.
         */
        public int couponId;
        public String couponName;
        public String couponType;
        public String status;
        /**
         * The dates are plain strings; nothing here parses them or checks their format.
         */
        public String startDate;
        public String endDate;
        /**
         * discountType and discountMethod are free strings; nothing here limits them to a set of
         * values.
         */
        public String discountType;
        public String discountMethod;
        /**
         * The amount fields stay as text, which keeps the exact digits given; for example "10.50"
         * keeps its trailing zero, which a double would drop.
         */
        public String discountAmount;
        public String percentVal;
        public String percentMaxAmount;
        public String conditionAmount;
        public String unlockAmount;
        public String subTitle;
        public String description;
        public String symbolDisplay;
        /**
         * A primitive boolean, false unless set; its getter is isExpireStatus, not
         * getExpireStatus.
         */
        public boolean expireStatus;

        /**
         * The getters and setters below return and replace the raw field values with no checks.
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

        public String getDescription() {
            return description;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getDiscountMethod() {
            return discountMethod;
        }

        public String getDiscountType() {
            return discountType;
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

        public String getStartDate() {
            return startDate;
        }

        public String getStatus() {
            return status;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getSymbolDisplay() {
            return symbolDisplay;
        }

        public String getUnlockAmount() {
            return unlockAmount;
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

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setDiscountMethod(String discountMethod) {
            this.discountMethod = discountMethod;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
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

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setSymbolDisplay(String symbolDisplay) {
            this.symbolDisplay = symbolDisplay;
        }

        public void setUnlockAmount(String unlockAmount) {
            this.unlockAmount = unlockAmount;
        }
    }
}
