/*
 * Holds an account-opening status reply: a code, and a DataBean with an event title and content
 * and three flags. Both classes implement Serializable, so the whole object, including the nested
 * bean, can be written with Java serialization.
 */
package gw.com.sdk.net.beans;

import java.io.Serializable;

public class OpenAccoutStatus implements Serializable {

    public String code;
    public DataBean data;
    /**
     * Fixed so that serialized forms stay readable; changing it makes earlier serialized copies
     * fail to deserialize. DataBean declares none, so the JVM computes its id from the class
     * structure.
     */
    public static final long serialVersionUID = 663576039418234998L;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        public String eventContent;
        public String eventTitle;
        /**
         * The three flags read false when unset.
         */
        public boolean hasAuth;
        public boolean hasDeposit;
        public boolean hasTrade;

        public String getEventContent() {
            return eventContent;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public boolean isHasAuth() {
            return hasAuth;
        }

        public boolean isHasDeposit() {
            return hasDeposit;
        }

        public boolean isHasTrade() {
            return hasTrade;
        }

        public void setEventContent(String eventContent) {
            this.eventContent = eventContent;
        }

        public void setEventTitle(String eventTitle) {
            this.eventTitle = eventTitle;
        }

        public void setHasAuth(boolean hasAuth) {
            this.hasAuth = hasAuth;
        }

        public void setHasDeposit(boolean hasDeposit) {
            this.hasDeposit = hasDeposit;
        }

        public void setHasTrade(boolean hasTrade) {
            this.hasTrade = hasTrade;
        }
    }
}
