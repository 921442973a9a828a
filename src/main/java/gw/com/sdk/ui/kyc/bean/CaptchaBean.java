/*
 * Wraps a BaseBean response whose data holds a single captcha flag, with ext left as an untyped
 * Object; the getters and setters only mirror the public fields.
 */
package gw.com.sdk.ui.kyc.bean;

import gw.com.sdk.net.beans.push.BaseBean;

public class CaptchaBean extends BaseBean {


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
         * Primitive boolean, so it reads false until something sets it.
         */
        public boolean captcha;

        public boolean isCaptcha() {
            return captcha;
        }

        public void setCaptcha(boolean captcha) {
            this.captcha = captcha;
        }
    }
}
