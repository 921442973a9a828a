/*
 * Receives a chosen province and city, each as a name and a code string.
 */
package app.kyc.backinfo;

public interface RegionSelectCallback<PRODUCT> {
    void onRegionSelected(String provinceName, String provinceCode, String cityName, String cityCode);
}
