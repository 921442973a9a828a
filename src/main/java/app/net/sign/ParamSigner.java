package app.net.sign;

import gw.com.sdk.app.AppMain;

import www.com.library.util.RequestManager;

/**
 * Signs request addresses the way the delivery server checks them: a serial number and the
 * SHA-256 of "address_serialNo_key" are appended as query parameters.
 */
public class ParamSigner {

    /**
     * Returns url with "serialNo" and "sign" added. The serial number is "an" plus the current
     * epoch milliseconds, as in the other signed requests.
     */
    public static String sign(String url) {
        String serialNo = "an" + System.currentTimeMillis();
        String key = RequestManager.getInstance(AppMain.getApp()).DELIVERY_SIGN_KEY;
        String sign = RequestManager.String2SHA256StrJava(url + "_" + serialNo + "_" + key);
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "serialNo=" + serialNo + "&sign=" + sign;
    }
}
