/*
 * Wraps a BaseBean response whose data carries one audit flag, with ext left as an untyped Object;
 * the accessors only mirror the public fields.
 */
package gw.com.sdk.ui.kyc.bean;

import gw.com.sdk.net.beans.push.BaseBean;

public class InAuditBean extends BaseBean {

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
         * Primitive, so false until set; its getter keeps the doubled prefix isIsInAudit.
         */
        public boolean isInAudit;

        public boolean isIsInAudit() {
            return isInAudit;
        }

        public void setIsInAudit(boolean isInAudit) {
            this.isInAudit = isInAudit;
        }
    }
}
