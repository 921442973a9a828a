/*
 * Holds a risk assessment reply on top of BaseBean. data carries the customer and product
 * identifiers, a risk level, a score and whether a test was taken; ext is untyped. All accessors
 * read and write public fields with no checks.
 */
package gw.com.sdk.net.beans;

import gw.com.sdk.net.beans.push.BaseBean;

public class RiskProductBean extends BaseBean {

    public DataBean data;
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

    public static class DataBean {

        public String appid;
        public String customerNo;
        public String product;
        public String riskLevel;
        /**
         * score reads 0 and tested reads false when unset, so a missing result looks like a zero
         * score on a test not taken; riskLevel, being a String, reads null instead.
         */
        public int score;
        public boolean tested;

        public String getAppid() {
            return appid;
        }

        public String getCustomerNo() {
            return customerNo;
        }

        public String getProduct() {
            return product;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public int getScore() {
            return score;
        }

        public boolean isTested() {
            return tested;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setCustomerNo(String customerNo) {
            this.customerNo = customerNo;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTested(boolean tested) {
            this.tested = tested;
        }
    }
}
