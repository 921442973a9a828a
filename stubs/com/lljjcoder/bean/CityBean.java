/*
 * Stand-in for CityPicker (com.lljjcoder.bean.CityBean): a city with its code, name and districts.
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

/**
 * A city of a province.
 */
public class CityBean {

    /** Administrative code. */
    public String id;
    /** Name shown. */
    public String name;
    /** Districts of the city. */
    public ArrayList<DistrictBean> cityList;

    /**
     * Returns the administrative code.
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the name.
     */
    public String getName() {
        return name;
    }
}
