/*
 * Holds the device and app fields sent with requests and turns them into an ordered string map.
 * toParamMap writes the five common keys first and then calls addExtraParams, the hook that
 * subclasses override to append their own keys.
 */
package app.data.params;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CommonParams {
    public int appVerCode;
    public String appVerName;
    public String deviceType;
    public String phoneModel;
    public String platform;

    public int getAppVerCode() {
        return this.appVerCode;
    }

    public void setAppVerCode(int appVerCode) {
        this.appVerCode = appVerCode;
    }

    public String getAppVerName() {
        return this.appVerName;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getPhoneModel() {
        return this.phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public HashMap<String, String> toParamMap() {
        // A LinkedHashMap keeps insertion order, so the common keys always precede the extras.
        // Null string fields go in as null values, and an unset appVerCode becomes "0".
        HashMap<String, String> params = new LinkedHashMap();
        params.put("platform", this.platform);
        params.put("deviceType", this.deviceType);
        params.put("appVerCode", String.valueOf(this.appVerCode));
        params.put("appVerName", this.appVerName);
        params.put("phoneModel", this.phoneModel);
        addExtraParams(params);
        return params;
    }

    /**
     * Does nothing here. An override that puts an existing key replaces its value but keeps that
     * key's first position.
     */
    public void addExtraParams(HashMap<String, String> params) {
    }
}
