/*
 * Stand-in for CityPicker (com.lljjcoder.Interface.OnCityItemClickListener).
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * Told the outcome of the city picker.
 */
public abstract class OnCityItemClickListener {

    /**
     * Called with the chosen province, city and district (null when districts are not shown).
     */
    public abstract void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    /**
     * Called when the picker is closed without a choice.
     */
    public abstract void onCancel();
}
