/*
 * Generic callback that delivers one result of type PRODUCT together with an int value.
 */
package app.kyc.backinfo;

 public interface DataResultCallback<PRODUCT> {
    void onResult(PRODUCT data, int value);
}
