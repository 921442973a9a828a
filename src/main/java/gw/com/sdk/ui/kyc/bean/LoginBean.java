/*
 * Models a BaseBean response whose data carries account, username, password, token, serverTime and
 * a hasDemoCustomer flag, and whose ext holds one string, waring.
 */
package gw.com.sdk.ui.kyc.bean;

import gw.com.sdk.net.beans.push.BaseBean;

public class LoginBean extends BaseBean {

    public Data data;
    public Ext ext;

    public static class Ext {
        public String waring;
    }

    public static class Data {
        public String account;
        public boolean hasDemoCustomer;
        public String password;
        public String serverTime;
        public String token;
        public String username;
    }
}
