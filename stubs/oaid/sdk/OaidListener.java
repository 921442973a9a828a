/*
 * Stand-in for the OAID (anonymous device id) SDK (oaid.sdk.OaidListener).
 */
package oaid.sdk;

/**
 * Told the result of an OAID request.
 */
public interface OaidListener {

    /**
     * Called with the device's OAID.
     */
    void onOaidResult(String oaid);

    /**
     * Called when no OAID can be had.
     */
    void onOaidError(Exception error);
}
