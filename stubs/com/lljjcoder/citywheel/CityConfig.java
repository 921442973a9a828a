/*
 * Stand-in for CityPicker (com.lljjcoder.citywheel.CityConfig): options of the city picker. Only
 * the members the project calls are here.
 */
package com.lljjcoder.citywheel;

/**
 * Options of the city picker.
 */
public class CityConfig {

    /**
     * Which levels the picker shows.
     */
    public enum WheelType {
        /** Province and city. */
        PRO_CITY
    }

    private WheelType wheelType = WheelType.PRO_CITY;

    private CityConfig() {
    }

    /**
     * Sets which levels the picker shows.
     */
    public void setWheelType(WheelType wheelType) {
        this.wheelType = wheelType;
    }

    /**
     * Returns which levels the picker shows.
     */
    public WheelType getWheelType() {
        return wheelType;
    }

    /**
     * Builds city picker options.
     */
    public static class Builder {

        /**
         * Builds the options with the default levels.
         */
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
