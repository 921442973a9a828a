/*
 * Holds the msg and code strings that the response beans extend.
 */
package gw.com.sdk.net.beans.push;

public class BaseBean {

    public String msg;
    public String code;

}
