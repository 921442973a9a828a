/*
 * Adds a single "time" key, the long in decimal, after the common fields.
 */
package app.data.params;

import java.util.HashMap;

public class TimeParams extends CommonParams {
    public long time;

    public void setTime(long time) {
        this.time = time;
    }

    public void addExtraParams(HashMap<String, String> params) {
        params.put("time", String.valueOf(this.time));
    }
}
