/*
 * Sends releaseTime under the key "time" after the common request fields; it stays 0 if
 * setReleaseTime is never called.
 */
package gw.com.sdk.net.beans;

import java.util.HashMap;

public class CalendarRequest extends BaseRequest {
    public long releaseTime;

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        map.put("time", String.valueOf(releaseTime));
    }
}
