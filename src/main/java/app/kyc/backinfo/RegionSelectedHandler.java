/*
 * Applies a chosen region to UserBackInfoFragment2. It sets the front and back image URLs from the
 * city code, shows province plus city as the address text, then rechecks the submit button.
 */
package app.kyc.backinfo;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment2;

public class RegionSelectedHandler implements RegionSelectCallback<Object> {

  public final UserBackInfoFragment2 fragment;

    public RegionSelectedHandler(UserBackInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRegionSelected(String provinceName, String provinceCode, String cityName, String cityCode) {
        // Only the part before the first underscore goes to the front URL, while the full code
        // goes to the back URL. For example, "12_3" gives "12" and "12_3"; a code without an
        // underscore gives the whole code to both.
        String[] arr= cityCode.split("_");
        String cityNo = arr[0];
        fragment.setFrontImageUrl(cityNo);
        fragment.setBackImageUrl(cityCode);
        fragment.backInfoAddressLayout.setText(provinceName + cityName);
        fragment.updateSubmitButtonState();
    }
}
