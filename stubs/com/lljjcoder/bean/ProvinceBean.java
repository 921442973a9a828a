/*
 * Stand-in for CityPicker (com.lljjcoder.bean.ProvinceBean): a province with its code, name and
 * cities.
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

/**
 * A province.
 */
public class ProvinceBean {

    /** Administrative code. */
    public String id;
    /** Name shown. */
    public String name;
    /** Cities of the province. */
    public ArrayList<CityBean> cityList;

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
