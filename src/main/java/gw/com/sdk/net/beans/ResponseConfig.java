package gw.com.sdk.net.beans;

/**
 * Reply of the log-recovery check; data is the switch, e.g. "open" when logs are wanted.
 */
public class ResponseConfig {

    public String data;

    public String getData() {
        return data;
    }
}
