/*
 * Stand-in for CityPicker (com.lljjcoder.bean.DistrictBean): a district with its code and name.
 */
package com.lljjcoder.bean;

/**
 * A district of a city.
 */
public class DistrictBean {

    /** Administrative code. */
    public String id;
    /** Name shown. */
    public String name;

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
