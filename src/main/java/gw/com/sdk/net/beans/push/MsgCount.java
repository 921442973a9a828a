/*
 * Adds a nullable data holder whose two counts arrive as strings.
 */
package gw.com.sdk.net.beans.push;

public class MsgCount extends BaseBean {

    public Data data;

    public static class Data {

        public String totalCount;
        public String personalCount;

    }
}
