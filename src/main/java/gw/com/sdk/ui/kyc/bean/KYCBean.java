/*
 * Wraps a BaseBean response whose data carries five string fields, KYC1, KYC2_BANK, KYC2_IDCARD,
 * KYC1_EMAIL and EMAIL, with ext left as an untyped Object. Accessors only mirror the public
 * fields.
 */
package gw.com.sdk.ui.kyc.bean;

import gw.com.sdk.net.beans.push.BaseBean;

public class KYCBean extends BaseBean {

    public DataBean data;
    public Object ext;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getExt() {
        return ext;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public static class DataBean {

        /**
         * All five are Strings and null until set; nothing in this class gives meaning to their
         * values.
         */
        public String KYC1;
        public String KYC2_BANK;
        public String KYC2_IDCARD;
        public String KYC1_EMAIL;
        public String EMAIL;

        /**
         * EMAIL and KYC1_EMAIL have getters but no setters, so code that writes them must use the
         * public fields directly.
         */
        public String getEMAIL() {
            return EMAIL;
        }

        public String getKYC1() {
            return KYC1;
        }

        public void setKYC1(String KYC1) {
            this.KYC1 = KYC1;
        }

        public String getKYC2_BANK() {
            return KYC2_BANK;
        }

        public void setKYC2_BANK(String KYC2_BANK) {
            this.KYC2_BANK = KYC2_BANK;
        }

        public String getKYC2_IDCARD() {
            return KYC2_IDCARD;
        }

        public void setKYC2_IDCARD(String KYC2_IDCARD) {
            this.KYC2_IDCARD = KYC2_IDCARD;
        }

        public String getKYC1_EMAIL() {
            return KYC1_EMAIL;
        }

    }
}
