/*
 * Bridges the city picker library's selection event to a RegionSelectCallback. It passes the
 * chosen province and city names and ids on and ignores the district; cancelling does nothing.
 */
package app.kyc.backinfo;

public class CityPickerCallback extends com.lljjcoder.Interface.OnCityItemClickListener {

    public final CityPickerHelper picker;
    public final RegionSelectCallback callback;

    public CityPickerCallback(CityPickerHelper picker, RegionSelectCallback callback) {
        this.picker = picker;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(com.lljjcoder.bean.ProvinceBean province, com.lljjcoder.bean.CityBean city, com.lljjcoder.bean.DistrictBean district) {
        // With a null callback the selection is dropped.
        if (callback != null)
            callback.onRegionSelected(province.getName(), province.getId(), city.getName(), city.getId());
    }
}
